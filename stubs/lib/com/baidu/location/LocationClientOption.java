// Stand-in for the Baidu location SDK (not served by any registry): location request options
// (the stand-in has none to set).
package com.baidu.location;

public class LocationClientOption {
}
