package com.melvanix.Helper;

/**
 * Diagnostic log of the SDK, written to standard error.
 */
public class MyLog {

    public static void P(String tag, String msg) {
        System.err.println("[" + tag + "] " + msg);
    }
}
