/*
 * Holds two custom permission names as string constants in a nested permission class.
 */
package com.ixvavel.proteqtor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvavel.proteqtor.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.ixvavel.travelsafe.permission.MAPS_RECEIVE";
    }
}
