/*
 * Launches MainActivity under Robolectric with native graphics and lets the main looper run for
 * two seconds of frames. It then draws the window's decor view into an ARGB bitmap and writes it
 * to target/screen.png, printing the absolute path. It asserts nothing.
 */
package com.velrelio.android.sleephelper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as a device would, under Robolectric, and saves a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// Frames spaced 5 ms apart let the two-second idle advance animations in small steps.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(5));
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so setup() must already have laid out
		// the window.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory is missing.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen picture: " + file.getAbsolutePath());
	}
}
