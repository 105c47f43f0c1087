/*
 * Installs the file cache on the Robolectric application before each test. It checks that a stored
 * list is read back after a second install, that an entry's age is compared with the limit in
 * milliseconds, and that a removed entry reads as null and expired.
 */
package com.bellelor.lib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeweggFileCacheTest {

	private NeweggFileCache mCache;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		NeweggFileCache.install(app);
		mCache = NeweggFileCache.getInstance();
	}

	@Test
	public void storedValueIsReadBackAfterReinstall() {
		mCache.put("web site common", new ArrayList<String>(Arrays.asList("a", "b")));

		// The read below goes through the instance getInstance returns after this second install,
		// not the one the value was put into.
		NeweggFileCache.install(RuntimeEnvironment.getApplication());

		assertEquals(Arrays.asList("a", "b"), NeweggFileCache.getInstance().get("web site common"));
	}

	@Test
	public void entryExpiresOnceOlderThanTheGivenTime() throws InterruptedException {
		mCache.put("category list", "categories");

		// 2880000 ms is 48 minutes, far beyond the entry's age.
		assertFalse(mCache.isCacheExpired("category list", 2880000L));
		Thread.sleep(30);
		// After 30 ms of sleep, a 10 ms limit is exceeded.
		assertTrue(mCache.isCacheExpired("category list", 10));
	}

	@Test
	public void missingOrRemovedEntryCountsAsExpired() {
		mCache.put("history", "words");
		mCache.remove("history");

		assertNull(mCache.get("history"));
		assertTrue(mCache.isCacheExpired("history", 2880000L));
	}
}
