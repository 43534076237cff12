/*
 * Checks InitPointUtils' two text readers: an asset read through the Robolectric application, and
 * a read from a raw stream.
 */
package com.velrelio.android.lib;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitPointUtilsTest {

	@Test
	public void readsAnAssetAndAStream() throws Exception {
		// Each asset line comes back ending in "\n", and the non-ASCII second line survives the
		// read.
		assertEquals("line one\n第二行\n", InitPointUtils.readAssetFileAsString(
				RuntimeEnvironment.getApplication(), "words.txt"));
		ByteArrayInputStream in = new ByteArrayInputStream("a\r\nb".getBytes(StandardCharsets.UTF_8));
		// With the flag true, "a\r\nb" becomes "a\nb\n": the "\r" is dropped and a final newline
		// is added, though the input had none.
		assertEquals("a\nb\n", InitPointUtils.readString(in, true));
		// An empty stream gives the empty string, not null.
		assertEquals("", InitPointUtils.readString(new ByteArrayInputStream(new byte[0]), false));
	}
}
