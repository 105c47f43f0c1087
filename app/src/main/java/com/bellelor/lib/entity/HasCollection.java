/*
 * Lets callers read any holder's items through one getList method.
 */
package com.bellelor.lib.entity;

import java.util.Collection;

public interface HasCollection<T> {
	Collection<T> getList();
}
