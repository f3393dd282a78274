/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.dalrebex.bus.bean;

public class SearchDatas {
}
