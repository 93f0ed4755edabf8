/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ralvevex.app12931;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralvevex.app12931.permission.C2D_MESSAGE";
    }
}
