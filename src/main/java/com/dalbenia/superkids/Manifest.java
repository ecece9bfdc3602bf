/*
 * Declares the permission string that limits who receives the app's push-message broadcasts.
 */
package com.dalbenia.superkids;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dalbenia.superkids.permission.C2D_MESSAGE";
    }
}
