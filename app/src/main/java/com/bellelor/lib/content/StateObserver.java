/*
 * Listener pair, called when loading starts and when it ends.
 */
package com.bellelor.lib.content;

public interface StateObserver {
	void onLoading();
	void onLoaded();
}
