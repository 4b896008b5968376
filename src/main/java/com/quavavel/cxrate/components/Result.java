/*
 * Pairs a ResultReason with optional data of any type; both stay null when the no-argument
 * constructor is used.
 */
package com.quavavel.cxrate.components;

import com.quavavel.cxrate.emums.ResultReason;

public class Result<T> {

    public static final int SUCCESS = 0;

    private ResultReason reason;
    private T data;

    public Result() {

    }

    public Result(ResultReason reason, T data) {
        this.reason = reason;
        this.data = data;
    }


    public T getData() {
        return data;
    }


    public ResultReason getReason() {
        return reason;
    }


    @Override
    public String toString() {
        // Reports only whether data is null, never the data's own contents.
        return "reason:" + reason + ", data==null:" + (data == null);
    }
}
