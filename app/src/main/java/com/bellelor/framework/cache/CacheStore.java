/*
 * Gives callers the process-wide file cache that its install call set up.
 */
package com.bellelor.framework.cache;

import com.bellelor.lib.cache.NeweggFileCache;

/**
 * 持久缓存，即 {@link NeweggFileCache}。
 */
public class CacheStore {

	public static NeweggFileCache persistentStore() {
		return NeweggFileCache.getInstance();
	}
}
