/*
 * Drives MainActivity through Robolectric's activity controller. It checks theme selection,
 * background music, the sound and brightness toggles, the opening animations, the banner and the
 * mode buttons that start SleepHelperActivity. Private state of the activity and of
 * BackgroundMusicPlayer is read by reflection through field. The other test classes reuse field,
 * prepare and musicPlaying. prepare runs before each test so that animations and music left over
 * from earlier tests do not leak into its checks.
 */
package com.velrelio.android.sleephelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity menu;

	@Before
	public void setUp() {
		prepare();
	}

	/** Stops what earlier tests left running and lets the background music play. */
	static void prepare() {
		// Clears animations still registered from earlier tests, so idling the looper advances
		// only this test's animations.
		ValueAnimator.clearAllAnimations();
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(5));
		// A device's decoder knows the music; Robolectric is told its length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ "com.velrelio.android.sleephelper/" + R.raw.background_music),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Clears the static player left by an earlier test, so musicPlaying reflects only the
		// current activity.
		BackgroundMusicPlayer.destory();
	}

	/** Reads a private field, of a class when target is one, else of an object. */
	public static Object field(Object target, String name) throws Exception {
		// For a Class target, f.get ignores the instance and reads a static field;
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	static boolean musicPlaying() throws Exception {
		// player is static on BackgroundMusicPlayer, and it is null when no music was started or
		// after the music was turned off.
		MediaPlayer player = (MediaPlayer) field(BackgroundMusicPlayer.class, "player");
		return player != null && player.isPlaying();
	}

	static int drawable(View v) {
		// The background's shadow records the drawable resource it came from, so theme checks
		// compare resource ids rather than pixels.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private void open(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		menu = controller.get();
	}

	private View view(int id) {
		return menu.findViewById(id);
	}

	/** The shadow of one of the menu's sound players, its sound loaded as a device would. */
	private ShadowSoundPool sound(String player, int resId) throws Exception {
		// Each sound holder keeps its SoundPool in a field named player; after the resource is
		// marked loaded, the shadow records later plays of it.
		ShadowSoundPool pool = shadowOf((SoundPool) field(field(menu, player), "player"));
		pool.notifyResourceLoaded(resId, true);
		return pool;
	}

	private Intent startMode(int buttonId) {
		view(buttonId).performClick();
		// The game starts after a delay, so one second of idling comes before the started intent
		// is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuOpensInItsThemeAndStartsMusicAnimationsAndBanner() throws Exception {
		open(new Intent());
		// With no THEME extra, the menu opens in green.
		assertTrue(view(R.id.button_green).isSelected());
		assertEquals(R.drawable.main_background_green, drawable(view(R.id.main_screen)));
		assertEquals(R.drawable.menu_spell_green_selector, drawable(view(R.id.button_mode_spell)));
		assertEquals(R.drawable.music_green_selector, drawable(view(R.id.button_music)));
		assertTrue(musicPlaying());

		View search = view(R.id.button_mode_search);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// One second in, the search button is still sliding in below its place and the logo has
		// turned; two seconds later the button has settled at 0.
		assertTrue(search.getTranslationY() > 0);
		assertNotEquals(0f, view(R.id.img_logo).getRotation(), 0.01f);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0f, search.getTranslationY(), 0.01f);
		ViewGroup banner = (ViewGroup) view(R.id.view_ad_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// A THEME extra opens the menu in pink and moves the selection to the pink button.
		open(new Intent().putExtra("THEME", R.style.Theme_pink));
		assertTrue(view(R.id.button_pink).isSelected());
		assertFalse(view(R.id.button_green).isSelected());
		assertEquals(R.drawable.main_background_pink, drawable(view(R.id.main_screen)));
	}

	@Test
	public void themeTapRethemesAndMovesTheSelection() throws Exception {
		open(new Intent());
		ShadowSoundPool themeSound = sound("themeSound", R.raw.sound_change_theme);
		View yellow = view(R.id.button_yellow);
		yellow.performClick();

		assertTrue(yellow.isSelected());
		assertFalse(view(R.id.button_green).isSelected());
		assertEquals(R.drawable.main_background_yellow, drawable(view(R.id.main_screen)));
		assertEquals(R.drawable.menu_number_yellow_selector, drawable(view(R.id.button_mode_number)));
		assertEquals(R.drawable.menu_letter_yellow_selector, drawable(view(R.id.button_mode_search)));
		assertEquals(R.drawable.music_yellow_selector, drawable(view(R.id.button_music)));
		assertEquals(R.drawable.sound_yellow_selector, drawable(view(R.id.button_sound)));
		assertEquals(R.drawable.brightness_yellow_selector, drawable(view(R.id.button_brightness)));
		// The tap plays the theme change sound, and 50 ms later the yellow button is shrunk below
		// scale 1 mid-animation.
		assertTrue(themeSound.wasResourcePlayed(R.raw.sound_change_theme));
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		assertTrue(yellow.getScaleX() < 1f);
	}

	@Test
	public void musicToggleStopsAndRestartsTheMusicAndAnyOtherPauseStopsIt() throws Exception {
		open(new Intent());
		View toggle = view(R.id.button_music);
		toggle.performClick();
		assertFalse(toggle.isSelected());
		// Turning music off drops the player entirely; turning it on builds a new one that plays.
		assertNull(field(BackgroundMusicPlayer.class, "player"));
		toggle.performClick();
		assertTrue(toggle.isSelected());
		assertTrue(musicPlaying());

		// With music on, an ordinary pause stops it.
		controller.pause();
		assertFalse(musicPlaying());

		// Off, out of the menu and back in: the new menu shows it off, and one tap turns it on.
		toggle.performClick();
		// The off choice outlives the destroyed activity: the new menu opens with the button
		// unselected.
		controller.stop().destroy();
		open(new Intent());
		assertFalse(view(R.id.button_music).isSelected());
		view(R.id.button_music).performClick();
		assertTrue(musicPlaying());
	}

	@Test
	public void soundToggleSilencesTheMenuAndReachesTheGame() throws Exception {
		open(new Intent());
		ShadowSoundPool themeSound = sound("themeSound", R.raw.sound_change_theme);
		ShadowSoundPool menuSound = sound("menuSound", R.raw.sound_menu);
		view(R.id.button_sound).performClick();
		assertFalse(view(R.id.button_sound).isSelected());
		view(R.id.button_blue).performClick();
		assertFalse(themeSound.wasResourcePlayed(R.raw.sound_change_theme));
		// With sound off, neither the theme sound nor the menu click sound plays, and the game
		// intent carries SOUND_ENABLE false.
		assertFalse(startMode(R.id.button_mode_number).getBooleanExtra("SOUND_ENABLE", true));
		assertFalse(menuSound.wasResourcePlayed(R.raw.sound_menu));

		view(R.id.button_sound).performClick();
		// Turning sound back on plays the menu sound itself.
		assertTrue(menuSound.wasResourcePlayed(R.raw.sound_menu));
	}

	@Test
	public void dimToggleSetsTheWindowBrightnessAndReachesTheGame() {
		open(new Intent());
		// The menu opens dimmed to a window brightness of 0.05; the toggle hands control back to
		// the system setting and sends BRIGHTNESS_ENABLE false to the game.
		assertEquals(0.05f, menu.getWindow().getAttributes().screenBrightness, 0.001f);
		view(R.id.button_brightness).performClick();
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
				menu.getWindow().getAttributes().screenBrightness, 0.001f);
		assertFalse(startMode(R.id.button_mode_spell).getBooleanExtra("BRIGHTNESS_ENABLE", true));
	}

	@Test
	public void modeTapStartsTheGameAfterTheClickAndShowsThePageAd() throws Exception {
		open(new Intent().putExtra("THEME", R.style.Theme_blue));
		// Idling before the tap lets startup work finish, and clearing the log removes its
		// entries.
		ShadowLooper.idleMainLooper();
		ShadowLog.clear();
		view(R.id.button_mode_search).performClick();
		// The tap itself starts nothing; the game intent appears only after the looper runs.
		assertNull(shadowOf(menu).peekNextStartedActivity());

		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(SleepHelperActivity.class.getName(), game.getComponent().getClassName());
		// The search button maps to mode 2, and the theme, sound and brightness choices travel as
		// extras.
		assertEquals(2, game.getIntExtra("MODE", -1));
		assertEquals(R.style.Theme_blue, game.getIntExtra("THEME", 0));
		assertTrue(game.getBooleanExtra("SOUND_ENABLE", false));
		assertTrue(game.getBooleanExtra("BRIGHTNESS_ENABLE", false));
		// The page ad's shown and closed events are logged under the tag InitPoint, in that order.
		assertEquals(2, ShadowLog.getLogsForTag("InitPoint").size());
		assertEquals("onPageAdShown", ShadowLog.getLogsForTag("InitPoint").get(0).msg);
		assertEquals("onPageAdClosed", ShadowLog.getLogsForTag("InitPoint").get(1).msg);

		controller.pause();
		// A pause caused by starting the game keeps the music playing, unlike other pauses.
		assertTrue(musicPlaying());
	}
}
