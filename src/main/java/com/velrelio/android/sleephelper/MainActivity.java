/*
 * Home screen of the sleep helper. It sets up theme, music, sound and brightness toggles and three
 * mode buttons, and routes all of them through one onClick that dispatches on each button's
 * integer tag. A theme change restyles the screen in place through Theme, and each toggle flips
 * its selected state along with the matching player or window setting. A mode click starts
 * SleepHelperActivity once the click animation ends, passing mode, theme and toggle states. The
 * lifecycle methods start and release the background music, the sound players and the ad agents.
 */
package com.velrelio.android.sleephelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.velrelio.android.lib.ad.AdAgent;
import com.velrelio.android.lib.ad.BannerAdAgent;
import com.velrelio.android.lib.ad.PageAdAgent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class MainActivity extends BasicActivity implements View.OnClickListener,
		PageAdAgent.OnPageAdEventListener {

	private ImageView imgLogo = null;

	private Button modeNumber = null;
	private Button modeSpell = null;
	private Button modeSearch = null;
	private int theme = 0;
	private boolean keepPlayBackgroundMusic = false;

	private Button musicToggle = null;
	private Button soundToggle = null;
	private Button brightnessToggle = null;
	private Button nowThemeButton = null;

	private ButtonSoundPlayer themeSound = null;
	private ButtonSoundPlayer menuSound = null;
	private BannerAdAgent bannerAdAgent = null;
	private PageAdAgent pageAdAgent = null;
	private Intent goHelperIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		// Without a THEME extra the green style is used; a theme button starts selected only if
		// its tag equals this value.
		theme = intent.getIntExtra("THEME", R.style.Theme_green);
		Theme.setNowTheme(theme);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		Theme.setBackground(findViewById(R.id.main_screen));

		themeSound = new ButtonSoundPlayer(this, R.raw.sound_change_theme, 1f);

		imgLogo = findViewById(R.id.img_logo);

		// Each theme button is tagged with its style id. onClick dispatches on tags, so style ids,
		// the toggles' view ids and the mode numbers must all differ.
		int[][] themeButtonIdList = {
				{ R.id.button_purple, R.style.Theme_purple },
				{ R.id.button_pink, R.style.Theme_pink },
				{ R.id.button_green, R.style.Theme_green },
				{ R.id.button_yellow, R.style.Theme_yellow },
				{ R.id.button_blue, R.style.Theme_blue } };

		for (int[] themeButton : themeButtonIdList) {
			Button b = findViewById(themeButton[0]);
			b.setOnClickListener(this);
			b.setTag(themeButton[1]);

			if (theme == themeButton[1]) {
				b.setSelected(true);
				nowThemeButton = b;
			}
		}

		musicToggle = findViewById(R.id.button_music);
		musicToggle.setTag(R.id.button_music);
		musicToggle.setOnClickListener(this);
		// Selected means on, as the player's process-wide flag says. Brightness on means dim sleep
		// mode, applied below.
		musicToggle.setSelected(BackgroundMusicPlayer.isEnable());
		Theme.setMusicToggle(musicToggle);

		soundToggle = findViewById(R.id.button_sound);
		soundToggle.setTag(R.id.button_sound);
		soundToggle.setOnClickListener(this);
		// Sound and brightness start on at every creation, whatever an earlier screen had set.
		soundToggle.setSelected(true);
		Theme.setSoundToggle(soundToggle);

		brightnessToggle = findViewById(R.id.button_brightness);
		brightnessToggle.setTag(R.id.button_brightness);
		brightnessToggle.setOnClickListener(this);
		brightnessToggle.setSelected(true);
		// Also sets activity, which the Intent built after a mode click relies on.
		super.setSleepModeBrightness(true);
		Theme.setBrightnessToggle(brightnessToggle);

		modeNumber = findViewById(R.id.button_mode_number);
		modeNumber.setOnClickListener(this);
		// The mode tags are passed to SleepHelperActivity as MODE.
		modeNumber.setTag(SleepHelperActivity.MODE_NUMBER);

		modeSpell = findViewById(R.id.button_mode_spell);
		modeSpell.setOnClickListener(this);
		modeSpell.setTag(SleepHelperActivity.MODE_SPELL);

		modeSearch = findViewById(R.id.button_mode_search);
		modeSearch.setOnClickListener(this);
		modeSearch.setTag(SleepHelperActivity.MODE_SEARCH);

		Theme.setMenuButtonBackground(modeNumber, modeSpell, modeSearch);
		menuSound = new ButtonSoundPlayer(this, R.raw.sound_menu, 1f);

	}

	@Override
	protected void onStart() {
		super.onStart();

		BackgroundMusicPlayer.start(this);
		Anim.loadAnim(this, R.animator.snore, imgLogo).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onStart has already called this; start only plays when the track is not playing, so it
		// takes effect here only after a pause has released the player.
		BackgroundMusicPlayer.start(this);

		// An agent from an earlier resume is destroyed before a new one replaces it, so only one
		// banner agent and one page agent are alive at a time.
		if (bannerAdAgent != null) {
			bannerAdAgent.onDestroy();
		}

		bannerAdAgent = AdAgent.getBannerAdAgent(this, getResources()
				.getString(R.string.ad_agent),
				getResources().getString(R.string.ad_banner_id),
				findViewById(R.id.view_ad_banner));

		if (pageAdAgent != null) {
			pageAdAgent.onDestroy();
		}

		pageAdAgent = PageAdAgent.getPageAdAgent(this, getResources()
				.getString(R.string.ad_agent), getResources().getString(
				R.string.ad_page_id), this);

		// Delays of 200, 400 and 600 make the three mode buttons rise one after another.
		Anim.menuFlyUp(this, modeNumber, 200);
		Anim.menuFlyUp(this, modeSpell, 400);
		Anim.menuFlyUp(this, modeSearch, 600);
	}

	@Override
	protected void onPause() {

		// Only a mode click sets this, so the music keeps playing into SleepHelperActivity;
		// clearing it makes the next pause stop the music again.
		if (!keepPlayBackgroundMusic) {
			BackgroundMusicPlayer.pause();
		}

		keepPlayBackgroundMusic = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the shared static player, which other screens also use.
		BackgroundMusicPlayer.destory();
		if (themeSound != null) {
			themeSound.destory();
		}

		if (menuSound != null) {
			menuSound.destory();
		}

		if (bannerAdAgent != null) {
			bannerAdAgent.onDestroy();
			bannerAdAgent = null;
		}

		if (pageAdAgent != null) {
			pageAdAgent.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	public void onPageAdClosed() {
		Log.d("InitPoint", "onPageAdClosed");
	}

	@Override
	public void onPageAdShown() {
		Log.d("InitPoint", "onPageAdShown");
	}

	@Override
	public void onClick(View v) {
		Button b = (Button) v;
		// Every button registered in onCreate carries an Integer tag, so this unboxing assumes
		// only those buttons call onClick.
		final int tag = (Integer) b.getTag();

		switch (tag) {
		case R.style.Theme_green:
		case R.style.Theme_yellow:
		case R.style.Theme_blue:
		case R.style.Theme_purple:
		case R.style.Theme_pink:

			// Clicking the current theme skips the restyle but still animates and plays the sound.
			if (theme != tag) { // change theme
				Theme.setNowTheme(tag);

				Theme.setBackground(findViewById(R.id.main_screen));

				Theme.setMenuButtonBackground(modeNumber, modeSpell, modeSearch);

				Theme.setMusicToggle(musicToggle);
				Theme.setSoundToggle(soundToggle);
				Theme.setBrightnessToggle(brightnessToggle);

				// reset old theme button
				if (nowThemeButton != null) {
					nowThemeButton.setSelected(false);
				}

				nowThemeButton = b;
				nowThemeButton.setSelected(true);
				theme = tag;
			}

			// After a change nowThemeButton is b, so the clicked button animates in both cases.
			Anim.click(this, nowThemeButton);
			themeSound.play();
			break;

		case R.id.button_music:
			// The button's selected flag mirrors the player's flag, set below.
			boolean isMusicEnable = !musicToggle.isSelected();

			musicToggle.setSelected(isMusicEnable);
			BackgroundMusicPlayer.setEntable(isMusicEnable, this);

			Anim.click(this, b);
			menuSound.play();
			break;

		case R.id.button_sound:
			// Both sound players follow this toggle, so the menu sound below plays only when sound
			// is being turned on.
			boolean isSoundEnable = !soundToggle.isSelected();

			soundToggle.setSelected(isSoundEnable);
			themeSound.setEnable(isSoundEnable);
			menuSound.setEnable(isSoundEnable);

			Anim.click(this, b);
			menuSound.play();
			break;

		case R.id.button_brightness:
			boolean isBrightnessEnable = !brightnessToggle.isSelected();

			brightnessToggle.setSelected(isBrightnessEnable);
			// On means the window is dimmed to sleep brightness.
			super.setSleepModeBrightness(isBrightnessEnable);

			Anim.click(this, b);
			menuSound.play();
			break;

		case SleepHelperActivity.MODE_NUMBER:
		case SleepHelperActivity.MODE_SPELL:
		case SleepHelperActivity.MODE_SEARCH:
			// Stops onPause from releasing the music while the next activity opens.
			keepPlayBackgroundMusic = true;
			menuSound.play();

			// The next activity starts only when the click animation ends; tag is final so the
			// listener can read it, while theme is read at that moment.
			Anim.click(this, b, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {

					goHelperIntent = new Intent(MainActivity.this.activity,
							SleepHelperActivity.class);

					goHelperIntent.putExtra("MODE", tag);
					goHelperIntent.putExtra("THEME", theme);
					goHelperIntent.putExtra("SOUND_ENABLE",
							soundToggle.isSelected());
					goHelperIntent.putExtra("BRIGHTNESS_ENABLE",
							brightnessToggle.isSelected());

					MainActivity.this.startActivity(goHelperIntent);
					// The page ad is requested right after the next activity is started.
					pageAdAgent.showPageAd();
				}
			});
			break;
		}// end of switch
	}
}
