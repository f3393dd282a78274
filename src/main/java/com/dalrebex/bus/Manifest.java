/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.dalrebex.bus;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalrebex.bus.permission.JPUSH_MESSAGE"; 
    }
}
