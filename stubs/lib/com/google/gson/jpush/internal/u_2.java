// Stand-in for the JPush SDK's bundled Gson base class, only so com/google/gson/jpush/b/b.java
// compiles (nothing uses it at run time).
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a;

import java.io.IOException;

public abstract class u_2 {

    public abstract void a(a reader) throws IOException;
}
