/*
 * Declares the name of one custom permission as a string constant.
 */
package com.lorrenor.game.math.alpha;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lorrenor.game.math.alpha.permission.C2D_MESSAGE";
    }
}
