/*
 * Plays SleepHelperActivity's three modes under Robolectric, each time opened in the purple theme
 * with brightness on. It checks scoring, clearing a round, the next round's target, the spell word
 * list and the music on pause. playCountedRound drives the number and search rounds by sorting
 * buttons into targets and others by their labels. The spell tests reach the static wordList by
 * reflection, so their edits carry over to later opens within the same test. setUp reuses
 * MainActivityTest.prepare, and tearDown restores the default locale that the spell tests change.
 */
package com.velrelio.android.sleephelper;

import static com.velrelio.android.sleephelper.MainActivityTest.field;
import static com.velrelio.android.sleephelper.MainActivityTest.musicPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SleepHelperActivityTest {

	private final Locale locale = Locale.getDefault();
	private ActivityController<SleepHelperActivity> controller;
	private SleepHelperActivity game;

	@Before
	public void setUp() {
		MainActivityTest.prepare();
		// The round's pause runs on the test's thread; its rebuild waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// The spell tests set the default locale, so it is put back here to leave other tests'
		// language unchanged.
		Locale.setDefault(locale);
	}

	/** Opens the game as MainActivity starts it. */
	private void open(int mode, boolean sound) {
		Intent intent = new Intent().putExtra("MODE", mode).putExtra("THEME", R.style.Theme_purple)
				.putExtra("SOUND_ENABLE", sound).putExtra("BRIGHTNESS_ENABLE", true);
		controller = Robolectric.buildActivity(SleepHelperActivity.class, intent).setup();
		game = controller.get();
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private List<Button> buttons() {
		ViewGroup area = game.findViewById(R.id.button_area);
		List<Button> list = new ArrayList<Button>();
		for (int r = 0; r < area.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) area.getChildAt(r);
			// buttons() fails as soon as a row holds other than BUTTON_NUM_IN_ROW buttons.
			assertEquals(SleepHelperActivity.BUTTON_NUM_IN_ROW, row.getChildCount());
			for (int i = 0; i < row.getChildCount(); i++) {
				list.add((Button) row.getChildAt(i));
			}
		}
		return list;
	}

	private static String label(Button b) {
		return b.getText().toString();
	}

	/** Taps one button showing each of the letters in turn, never the same button twice. */
	private void spell(String letters, Set<Button> used) {
		for (char c : letters.toCharArray()) {
			for (Button b : buttons()) {
				// used.add is false for a button already tapped, so a repeated letter goes to
				// another button; a letter with no free button is skipped without error.
				if (label(b).equals(String.valueOf(c)) && used.add(b)) {
					b.performClick();
					break;
				}
			}
		}
	}

	/** Plays a counted round (number or search) to its end; returns the targets' labels. */
	private Set<String> playCountedRound(int rows, String targetsText) {
		List<Button> buttons = buttons();
		assertEquals(rows * SleepHelperActivity.BUTTON_NUM_IN_ROW, buttons.size());
		// The word text is a comma list of digits in number mode and a single letter in search
		// mode.
		Set<String> targets = new HashSet<String>(List.of(targetsText.split(",")));
		List<Button> hits = new ArrayList<Button>();
		Button wrong = null;
		for (Button b : buttons) {
			if (targets.contains(label(b))) {
				hits.add(b);
			} else {
				wrong = b;
			}
		}
		// The score reads hits so far over total targets; a wrong tap changes neither the score
		// nor the button's selection.
		assertEquals("0/" + hits.size(), text(R.id.text_score));
		wrong.performClick();
		assertEquals("0/" + hits.size(), text(R.id.text_score));
		assertFalse(wrong.isSelected());

		hits.get(0).performClick();
		assertTrue(hits.get(0).isSelected());
		assertEquals("1/" + hits.size(), text(R.id.text_score));
		// Tapped again while it still bubbles, after another, it scores no more.
		hits.get(1).performClick();
		hits.get(0).performClick();
		assertEquals("2/" + hits.size(), text(R.id.text_score));
		// After half a second, the first hit's bubble has finished and its button is invisible.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, hits.get(0).getVisibility());
		// This assumes at least two target buttons exist.
		for (Button b : hits.subList(2, hits.size())) {
			b.performClick();
		}
		assertEquals(hits.size() + "/" + hits.size(), text(R.id.text_score));
		// The cleared image shows once the score is full, and five seconds later it is gone as the
		// next round begins.
		assertEquals(View.VISIBLE, game.findViewById(R.id.img_cleared).getVisibility());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(View.GONE, game.findViewById(R.id.img_cleared).getVisibility());
		return targets;
	}

	@Test
	public void numberRoundClearsAndTheNextHasOtherDigits() {
		open(SleepHelperActivity.MODE_NUMBER, false);
		String digits = text(R.id.text_word);
		// The back-references require three distinct digits: the second differs from the first,
		// and the third differs from both.
		assertTrue(digits.matches("(\\d),(?!\\1)(\\d),(?!\\1|\\2)\\d"));
		// Number mode lays out 30 rows, while search mode uses BUTTON_ROW_NUM.
		Set<String> first = playCountedRound(30, digits);

		String next = text(R.id.text_word);
		assertTrue(next.matches("\\d,\\d,\\d"));
		// No digit of the next round repeats one from the cleared round.
		for (String d : next.split(",")) {
			assertFalse(first.contains(d));
		}
		assertTrue(text(R.id.text_score).startsWith("0/"));
		// With BRIGHTNESS_ENABLE true, the game window is dimmed to 0.05, as the menu is.
		assertEquals(0.05f, game.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void searchRoundClearsAndTheNextHasAnotherLetter() {
		open(SleepHelperActivity.MODE_SEARCH, false);
		String letter = text(R.id.text_word);
		assertTrue(letter.matches("[a-z]"));
		playCountedRound(SleepHelperActivity.BUTTON_ROW_NUM, letter);
		assertTrue(text(R.id.text_word).matches("[a-z]"));
		// The next letter differs from the cleared one.
		assertFalse(letter.equals(text(R.id.text_word)));
	}

	@Test
	public void spellRoundSkipsNonLettersAndShowsTheExplanationInChinese() throws Exception {
		// The first round loads the whole list; only the hyphenated word is left to be drawn next.
		Field wordList = SleepHelperActivity.class.getDeclaredField("wordList");
		wordList.setAccessible(true);
		// A null static list makes the next open load it afresh.
		wordList.set(null, null);
		open(SleepHelperActivity.MODE_SPELL, true);
		@SuppressWarnings("unchecked")
		List<Object> words = (List<Object>) wordList.get(null);
		// The word drawn by the first open sits in lastWord, outside the list; adding it back
		// before filtering keeps "ice-cream" even if that open drew it.
		words.add(field(game, "lastWord"));
		words.removeIf(w -> {
			try {
				return !"ice-cream".equals(field(w, "word"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// The Chinese explanation appears under the Taiwan locale.
		Locale.setDefault(Locale.TAIWAN);
		open(SleepHelperActivity.MODE_SPELL, true);
		ShadowSoundPool bubble = shadowOf((SoundPool) field(field(game, "bubbleSound"), "player"));
		// Once the bubble sound is marked loaded, the shadow records its later plays.
		bubble.notifyResourceLoaded(R.raw.sound_bubble, true);

		assertEquals("ice-cream", text(R.id.text_word));
		assertEquals(View.VISIBLE, game.findViewById(R.id.text_explian).getVisibility());
		assertEquals("冰淇淋", text(R.id.text_explian));
		assertEquals(SleepHelperActivity.BUTTON_ROW_NUM * SleepHelperActivity.BUTTON_NUM_IN_ROW, buttons().size());
		Set<Button> used = new HashSet<Button>();
		spell("x", used);
		// A letter not in the word scores nothing: the score text stays empty and no bubble sound
		// plays.
		assertEquals("", text(R.id.text_score));
		assertFalse(bubble.wasResourcePlayed(R.raw.sound_bubble));
		spell("ice", used);
		assertEquals("ice", text(R.id.text_score));
		assertTrue(bubble.wasResourcePlayed(R.raw.sound_bubble));
		spell("cream", used);
		// The hyphen needs no tap: after "ice" and then "cream", the score shows the whole word.
		assertEquals("ice-cream", text(R.id.text_score));
		assertEquals(View.VISIBLE, game.findViewById(R.id.img_cleared).getVisibility());

		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// The emptied list is loaded again for the next word.
		assertFalse(((List<?>) wordList.get(null)).isEmpty());
		assertEquals("", text(R.id.text_score));
	}

	@Test
	public void spellWordsDoNotRepeatUntilAllWereUsedAndExplainOnlyInChinese() throws Exception {
		Locale.setDefault(Locale.US);
		open(SleepHelperActivity.MODE_SPELL, false);
		assertEquals(View.GONE, game.findViewById(R.id.text_explian).getVisibility());
		// left counts the words still in the list after the first draw; left more opens draw each
		// of them once, so left + 1 distinct words appear.
		int left = ((List<?>) field(SleepHelperActivity.class, "wordList")).size();
		Set<String> seen = new HashSet<String>();
		seen.add(text(R.id.text_word));
		for (int i = 0; i < left; i++) {
			open(SleepHelperActivity.MODE_SPELL, false);
			assertTrue(seen.add(text(R.id.text_word)));
		}
		assertEquals(left + 1, seen.size());
		// The static list's words hold no reference to the screen that loaded them.
		for (Field f : field(game, "lastWord").getClass().getDeclaredFields()) {
			// The check looks at field types, so no field of a word object may be typed as the
			// activity.
			assertFalse(SleepHelperActivity.class.equals(f.getType()));
		}
	}

	@Test
	public void backKeepsTheMusicAndAnyOtherPauseStopsIt() throws Exception {
		open(SleepHelperActivity.MODE_NUMBER, true);
		assertTrue(musicPlaying());
		assertTrue(((ViewGroup) game.findViewById(R.id.view_ad_banner)).getChildAt(0) instanceof AdView);
		// Back leads to a pause that keeps the music playing; a plain resume followed by a pause
		// then drops the player.
		game.onBackPressed();
		controller.pause();
		assertTrue(musicPlaying());

		controller.resume().pause();
		assertNull(field(BackgroundMusicPlayer.class, "player"));
	}
}
