/*
 * Holds one permission name string in a nested static class.
 */
package com.brilario;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = ".permission.C2D_MESSAGE";
    }
}
