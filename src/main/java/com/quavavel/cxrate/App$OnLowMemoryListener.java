/*
 * Callback that App.onLowMemory invokes on each registered listener that is still reachable.
 */
package com.quavavel.cxrate;

public interface App$OnLowMemoryListener {
	public void onLowMemoryReceived();
}
