// Stand-in for the JPush SDK's bundled Gson reader, only so com/google/gson/jpush/b/b.java compiles
// (nothing uses it at run time); members return defaults.
package com.google.gson.jpush.b;

public class a {

    int i;

    public a() {
    }

    static int access$2400(a reader) {
        return 0;
    }

    static int access$2500(a reader) {
        return 0;
    }

    String f() {
        return null;
    }

    int u() {
        return 0;
    }

    String q() {
        return null;
    }
}
