package com.bellelor.app;

/**
 * Contains declarations of permissions.
 * 
 * <N>WARNING</N>: AUTO-GENERATED FILE! DO NOT MODIFY THIS FILE.
 */
public final class Manifest {

    /**
     * Contains declarations of permissions. <N>WARNING</N>:
     * AUTO-GENERATED FILE! DO NOT MODIFY THIS FILE.
     */
    public static final class permission {

        /** The Constant DEVICE_STATE. */
        public static final java.lang.String DEVICE_STATE = "com.ut.permission.DEVICE_STATE";
    }
}
