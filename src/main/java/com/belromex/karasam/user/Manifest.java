/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code that refers to it by string.
 */
package com.belromex.karasam.user;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =  "com.belromex.karasam.user.permission.C2D_MESSAGE";
    }
}
