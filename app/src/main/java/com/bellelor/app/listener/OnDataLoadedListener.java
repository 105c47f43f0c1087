/*
 * Callback pair for a data load: one call when loading starts, and one with the loaded data, a
 * total count and whether more follows.
 */
package com.bellelor.app.listener;

public interface  OnDataLoadedListener{
	public void onDataLoading(boolean isResume);
	public void onDataLoaded(Object data,int total,boolean isHaveNext);
 }
