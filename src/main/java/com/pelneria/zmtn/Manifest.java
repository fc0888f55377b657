/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.pelneria.zmtn;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pelneria.zmtn.permission.JPUSH_MESSAGE";
    }
}
