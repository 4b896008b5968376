package com.quavavel.cxrate.tasks;

/**
 * Lets a running task pass a UI lock request on to its listener.
 */
public interface LockUiInterraction {
    /**
     * Locks ui actions
     */
    public void lockUiInterraction();

}
