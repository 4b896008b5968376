/*
 * Callback that receives the TripleSwitch and the State it changed to.
 */
package com.quavavel.cxrate.view;

import com.quavavel.cxrate.emums.State;

public interface TripleSwitch$OnStateChangeListener {
        public void onStateChanged(TripleSwitch swt,State newState);
    }
