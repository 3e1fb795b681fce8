/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.GF.palacem3mycn.hwyad.google;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.GF.palacem3mycn.hwyad.google.permission.C2D_MESSAGE";
    }
}
