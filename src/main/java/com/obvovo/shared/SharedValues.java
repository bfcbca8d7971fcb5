package com.obvovo.shared;

/**
 * Holds a single mutable static string that starts empty and can be read or replaced from anywhere
 * in the process.
 */
public class SharedValues {

    /**
     * 共享字符串
     */
    public static String value = "";
}
