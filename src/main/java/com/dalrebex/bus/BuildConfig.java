package com.dalrebex.bus;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
