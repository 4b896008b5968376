/*
 * Logs, under the given tag, only whether the object is null, through Loger's info call.
 */
package com.quavavel.cxrate.development;

public class DeveloperUtils {


    private static final String logTag = DeveloperUtils.class.getSimpleName();

    public static void nullCheck(String tag,  Object object){
        Loger.i(logTag, tag + " ::: (obj==null)=" + (object==null) );
    }
}
