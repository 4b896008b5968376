/*
 * Callback that receives the TripleButton and the State it changed to.
 */
package com.quavavel.cxrate.view;

import com.quavavel.cxrate.emums.State;

public interface TripleButton$OnStateChangeListener {
        public void onStateChanged(TripleButton swt,State newState);
    }
