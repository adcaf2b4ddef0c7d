/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.zenrador.ehqnh;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.zenrador.ehqnh.openadsdk.permission.TT_PANGOLIN";
    }
}
