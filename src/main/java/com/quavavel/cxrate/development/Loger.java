/*
 * Static info and error log entry points; both bodies are empty, discarding every message.
 */
package com.quavavel.cxrate.development;

public class Loger {


    private static final String logTag = Loger.class.getSimpleName();

    public static void i(String tag, String message){
    }

    public static void e(String tag, String message){
    }
}
