/*
 * Wraps the app's default SharedPreferences with typed get and put methods, keyed either by a
 * String or by an enum constant's name(). Single puts and deletes each open their own editor and
 * commit synchronously. Batch puts share one editor field instead: call startBatchPut first, then
 * any batchPut methods, then batchCommit, which writes them together and clears the editor.
 */
package com.velrelio.android.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

	private SharedPreferences prefs = null;
	/**
	 * Non-null only between startBatchPut and batchCommit; a batchPut call outside that window
	 * dereferences null.
	 */
	private SharedPreferences.Editor editor = null;
	
	public Prefs(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void del(String key) {
		prefs.edit().remove(key).commit();
	}
	
	/**
	 * The enum overloads use name(), so renaming a constant changes the stored key and values
	 * saved under the old name are no longer found.
	 */
	public void del(Enum<?> key) {
		prefs.edit().remove(key.name()).commit();
	}
	
	public void putString(String key, String value) {
		// A null value removes the key rather than storing null, so a later getString returns the
		// caller's default.
		if(value == null)
			prefs.edit().remove(key).commit();
		else
			prefs.edit().putString(key, value).commit();
	}
	
	public void putString(Enum<?> e, String value) {
		putString(e.name(), value);
	}
	
	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
	
	public String getString(Enum<?> e, String defValue) {
		return getString(e.name(), defValue);
	}
	
	/**
	 * Reads the value and then writes it back: with no stored value, init 5 and increase 2 store
	 * 7; with a stored 10, increase -3 stores 7.
	 */
	public void increaseInt(String key, int init, int increase) {
		int v = prefs.getInt(key, init);
		putInt(key, v + increase);
	}

	public void increaseInt(Enum<?> key, int init, int increase) {
		increaseInt(key.name(), init, increase);
	}

	/**
	 * The Integer is unboxed when passed to the editor, so a null value throws
	 * NullPointerException; putLong and putBoolean behave the same way.
	 */
	public void putInt(String key, Integer value) {
		prefs.edit().putInt(key, value).commit();
	}
	
	public void putInt(Enum<?> e, Integer value) {
		putInt(e.name(), value);
	}

	public int getInt(String key, Integer defValue) {
		return prefs.getInt(key, defValue);
	}
	
	public int getInt(Enum<?> e, Integer defValue) {
		return getInt(e.name(), defValue);
	}

	public void putLong(String key, Long value) {
		prefs.edit().putLong(key, value).commit();
	}
	
	public void putLong(Enum<?> e, Long value) {
		putLong(e.name(), value);
	}

	public long getLong(String key, Long defValue) {
		return prefs.getLong(key, defValue);
	}
	
	public long getLong(Enum<?> e, Long defValue) {
		return getLong(e.name(), defValue);
	}
	
	public void putBoolean(String key, Boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
	
	public void putBoolean(Enum<?> e, Boolean value) {
		putBoolean(e.name(), value);
	}

	public boolean getBoolean(String key, Boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}
	
	public boolean getBoolean(Enum<?> e, Boolean defValue) {
		return getBoolean(e.name(), defValue);
	}

	public boolean isTrue(String key, Boolean defValue) {
		return getBoolean(key, defValue);
	}
	
	public boolean isTrue(Enum<?> e, Boolean defValue) {
		return getBoolean(e, defValue);
	}
	
	/**
	 * The default is applied before negating, so isFalse(key, true) on a missing key returns
	 * false.
	 */
	public boolean isFalse(String key, Boolean defValue) {
		return ! getBoolean(key, defValue);
	}
	
	public boolean isFalse(Enum<?> e, Boolean defValue) {
		return ! getBoolean(e, defValue);
	}
	
	@SuppressLint("CommitPrefEdits")
	public void startBatchPut() {
		editor = prefs.edit();
	}
	
	public void batchPutString(String key, String value) {
		editor.putString(key, value);
	}
	
	public void batchPutString(Enum<?> key, String value) {
		batchPutString(key.name(), value);
	}

	public void batchPutBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}
	
	public void batchPutBoolean(Enum<?> key, boolean value) {
		batchPutBoolean(key.name(), value);
	}

	public void batchPutInt(String key, int value) {
		editor.putInt(key, value);
	}
	
	public void batchPutInt(Enum<?> key, int value) {
		batchPutInt(key.name(), value);
	}
	
	public void batchPutLong(String key, long value) {
		editor.putLong(key, value);
	}

	public void batchPutLong(Enum<?> key, long value) {
		batchPutLong(key.name(), value);
	}

	public void batchCommit() {
		editor.commit();
		// Clearing the editor means the next batch needs a fresh startBatchPut.
		editor = null;
	}
	
}
