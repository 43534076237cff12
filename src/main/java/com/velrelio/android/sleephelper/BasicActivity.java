/*
 * Base activity that dims the window to 5% brightness for sleep mode, or returns it to the system
 * setting, and stores itself in activity for subclasses.
 */
package com.velrelio.android.sleephelper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class BasicActivity extends Activity {
	protected Activity activity;

	protected void setSleepModeBrightness(boolean isModeOn) {
		activity = this;

		Window window = getWindow();
		WindowManager.LayoutParams layout = window.getAttributes();

		layout.screenBrightness = isModeOn ? 0.05f
				: WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

		window.setAttributes(layout);
	}
}
