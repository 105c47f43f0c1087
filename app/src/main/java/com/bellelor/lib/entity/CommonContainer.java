/*
 * Wraps a collection to satisfy HasCollection; getList returns the same reference given to the
 * constructor, not a copy.
 */
package com.bellelor.lib.entity;

import java.util.Collection;

public class CommonContainer<T> implements HasCollection<T> {
	private Collection<T> mCollection;

	public CommonContainer(Collection<T> collection) {
		mCollection = collection;
	}

	@Override
	public Collection<T> getList() {
		return mCollection;
	}
}
