package com.quavavel.cxrate.tasks;

/**
 * Implemented by loading tasks so a newer request can stop the running one.
 */
public interface Canceling {
    /**
     * Cancel current task
     */
    public void cancelLoading();
}
