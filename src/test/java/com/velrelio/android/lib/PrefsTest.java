/*
 * Exercises Prefs against the application's default shared preferences. It covers typed puts and
 * gets under string or enum keys, removal by a null string, counters, and a batch of puts that
 * stays unwritten until it is committed.
 */
package com.velrelio.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	/**
	 * An enum key is stored under its name, so Key.LEVEL and "LEVEL" read the same entry.
	 */
	private enum Key {
		LEVEL
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private final Prefs prefs = new Prefs(context);

	@Test
	public void putsAndGetsByStringAndEnumKey() {
		prefs.putString("name", "moon");
		prefs.putInt(Key.LEVEL, 3);
		prefs.putLong("time", 1L << 40);
		prefs.putBoolean("done", true);
		assertEquals("moon", prefs.getString("name", null));
		assertEquals(3, prefs.getInt("LEVEL", 0));
		assertEquals(1L << 40, prefs.getLong("time", 0L));
		assertTrue(prefs.isTrue("done", false));

		// A null string removes the key from the default preferences instead of storing a value.
		prefs.putString("name", null);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("name"));
		// increaseInt adds the step to the stored value and uses the default only when the key is
		// absent: LEVEL goes 3 + 2 = 5, while the missing "count" starts at 10 and becomes 11.
		prefs.increaseInt(Key.LEVEL, 0, 2);
		prefs.increaseInt("count", 10, 1);
		assertEquals(5, prefs.getInt(Key.LEVEL, 0));
		assertEquals(11, prefs.getInt("count", 0));
	}

	@Test
	public void batchPutsAreWrittenOnlyAtCommit() {
		Prefs other = new Prefs(context);
		prefs.startBatchPut();
		prefs.batchPutString(Key.LEVEL, "x");
		prefs.batchPutInt("n", 7);
		// A second Prefs on the same context sees none of the batch until batchCommit runs.
		assertEquals("none", other.getString(Key.LEVEL, "none"));
		prefs.batchCommit();
		assertEquals("x", other.getString("LEVEL", "none"));
		assertEquals(7, other.getInt("n", 0));
	}
}
