package com.app.shanjiang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.app.shanjiang.permission.JPUSH_MESSAGE";
    }
}
