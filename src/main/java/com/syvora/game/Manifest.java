/*
 * Holds one permission name as a string constant for the app.
 */
package com.syvora.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.unspirations.rainbowsplash.permission.C2D_MESSAGE";
    }
}
