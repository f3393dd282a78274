// Stand-in for the JPush SDK's bundled Gson tree reader, only so com/google/gson/jpush/b/b.java
// compiles (nothing uses it at run time).
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.a;

public class h extends a {

    public void o() {
    }
}
