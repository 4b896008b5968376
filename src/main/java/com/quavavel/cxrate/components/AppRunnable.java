/*
 * A Runnable that can also be handed an untyped argument through setArgs.
 */
package com.quavavel.cxrate.components;

public interface AppRunnable extends Runnable {
    void setArgs(Object args);
}
