/*
 * Holds custom Android permission name strings as compile-time constants in the nested permission
 * class, so code can refer to each permission through a field instead of repeating its literal.
 */
package com.dormelin.weeye;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.interbra.smarteye.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.interbra.smarteye.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG="com.interbra.smarteye.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER="com.interbra.smarteye.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER="com.interbra.smarteye.permission.PUSH_WRITE_PROVIDER";
    }
}
