/*
 * Runs a full-screen tap game in one of three modes chosen by the launching intent: find every
 * button showing one of three target digits, spell a word from a JSON word list letter by letter,
 * or find every button showing one target letter. Each round rebuilds a scrollable grid of themed
 * buttons. onClick sends each tap to the current mode's check, which hides a matching button with
 * a bubble animation and advances the score or the spelling. When a round is complete, gameCleared
 * blocks further taps, shows the cleared image and starts the next round of the same mode five
 * seconds later. Theme must be set before any view is styled, so onCreate stores it first.
 */
package com.velrelio.android.sleephelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrelio.android.lib.ad.AdAgent;
import com.velrelio.android.lib.ad.BannerAdAgent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SleepHelperActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Buttons per grid row; initButtonList divides the screen width by this to size each square
     * button.
     */
    public static final int BUTTON_NUM_IN_ROW = 8;

    /**
     * Grid rows for spell and search modes; number mode uses 50 / 5 * 3 = 30 rows.
     */
    public static final int BUTTON_ROW_NUM = 50;

    public static final int MODE_NUMBER = 0;

    public static final int MODE_SPELL = 1;

    public static final int MODE_SEARCH = 2;

    /**
     * Static so it outlives one activity instance. Words are removed as they are drawn, so none
     * repeats until the list is empty and initModeSpell reloads it.
     */
    private static ArrayList<Word> wordList = null;

    private TextView textWord = null;

    private TextView textExplian = null;

    private TextView textScore = null;

    private LinearLayout buttonArea = null;

    private ScrollView scrollButtonArea = null;

    private ImageView imgCleard = null;

    private String nowWord = null;

    /**
     * The three distinct target digits of the current number round.
     */
    private char[] nowNumberBox = null;

    private int score = 0;

    /**
     * How many buttons in the current grid show a target character; setScore clears the round once
     * the score reaches it.
     */
    private int wordNum = 0;

    private int nowMode = MODE_NUMBER;

    /**
     * Pool of digits not yet used as targets. Each number round takes three, and the pool is
     * refilled at two or fewer, so its size runs 10, 7, 4, 1, then back to 10.
     */
    private ArrayList<Character> numberList = null;

    /**
     * Pool of letters not yet used as search targets, refilled once empty.
     */
    private ArrayList<Character> alphabetList = null;

    private Word lastWord = null;

    /**
     * Index in nowWord of the next character the player must tap in spell mode.
     */
    private int nowSpellIndex = 0;

    private Random rand = new Random(System.currentTimeMillis());

    private int theme = 0;

    /**
     * Set by onBackPressed so that the following onPause leaves the background music playing.
     */
    private boolean keepPlayBackgroundMusic = false;

    private ButtonSoundPlayer bubbleSound = null;

    private boolean soundEnable = false;

    /**
     * True from gameCleared until initButtonList builds the next grid; onClick ignores taps
     * meanwhile.
     */
    private boolean hasCleared = false;

    private BannerAdAgent bannerAdAgent = null;

    /**
     * The button most recently accepted by onClick, correct or not, so an immediate repeat tap on
     * it is ignored.
     */
    private Button lastClicked = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // Without a MODE extra the mode is -1, which matches no case below, so no grid is built.
        nowMode = intent.getIntExtra("MODE", -1);
        theme = intent.getIntExtra("THEME", R.style.Theme_green);
        // Stored before setContentView because the Theme setters below read it.
        Theme.setNowTheme(theme);

        setContentView(R.layout.activity_sleep_helper);
        Theme.setBackground(findViewById(R.id.game_screen));

        textWord = findViewById(R.id.text_word);
        scrollButtonArea = findViewById(R.id.scroll_button_area);
        buttonArea = findViewById(R.id.button_area);
        textScore = findViewById(R.id.text_score);

        imgCleard = findViewById(R.id.img_cleared);
        imgCleard.setVisibility(ImageView.GONE);
        Theme.setCleared(imgCleard);

        switch(nowMode){
        case MODE_NUMBER:
            initModeNumber();
            break;
        case MODE_SPELL:
            // The explanation view is looked up only in spell mode, and is made visible only when
            // the default locale is Chinese or has a Hong Kong country code.
            textExplian = findViewById(R.id.text_explian);
            Locale locale = Locale.getDefault();
            if (Locale.TAIWAN.equals(locale) || Locale.CHINA.equals(locale)
                    || Locale.CHINESE.equals(locale)
                    || Locale.SIMPLIFIED_CHINESE.equals(locale)
                    || Locale.TRADITIONAL_CHINESE.equals(locale)
                    || "HK".equals(locale.getCountry().toUpperCase())) {
                textExplian.setVisibility(View.VISIBLE);
            }
            initModeSpell();
            break;
        case MODE_SEARCH:
            initModeSearch();
            break;
        }

        soundEnable = intent.getBooleanExtra("SOUND_ENABLE", false);
        if(soundEnable){
            bubbleSound = new ButtonSoundPlayer(this, R.raw.sound_bubble, 1.0f);
        }

        boolean brightnessEnable = intent.getBooleanExtra("BRIGHTNESS_ENABLE", false);
        setSleepModeBrightness(brightnessEnable);

    }

    @Override
    protected void onResume() {
        super.onResume();
        BackgroundMusicPlayer.start(this);
        // Any earlier banner agent is destroyed first, so each resume leaves only one live agent.
        if (bannerAdAgent != null) {
            bannerAdAgent.onDestroy();
        }
        bannerAdAgent = AdAgent.getBannerAdAgent(this, getResources().getString(
                R.string.ad_agent), getResources().getString(R.string.ad_banner_id),
                findViewById(R.id.view_ad_banner));
    }

    @Override
    public void onBackPressed() {
        // Leaving with Back keeps the background music going; onPause consumes the flag.
        keepPlayBackgroundMusic = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if(!keepPlayBackgroundMusic){
            BackgroundMusicPlayer.pause();
        }
        // Reset so that a later pause for any other reason pauses the music again.
        keepPlayBackgroundMusic = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if(bubbleSound != null){
            bubbleSound.destory();
        }
        if (bannerAdAgent != null) {
            bannerAdAgent.onDestroy();
            bannerAdAgent = null;
        }
        super.onDestroy();
    }

/*
 * ========================================
 *
 * Init Modes.
 *
 * ========================================
 */

    /**
     * Init Number Mode.
     */
    private void initModeNumber() {
        // Refill the digit pool when it cannot supply three more digits.
        if (numberList == null || numberList.size() <= 2) {
            numberList = new ArrayList<Character>();
            for (char c : "0123456789".toCharArray()) {
                numberList.add(c);
            }
        }
        // 'a' is not a digit, so the duplicate check below cannot match a slot that is not yet
        // filled.
        nowNumberBox = new char[] {
                'a', 'a', 'a'
        };
        for (int i = 0; i < nowNumberBox.length; i++) {
            boolean duplicate = false;
            char newChar;
            // Digits are removed from the pool, so the three targets differ from each other and
            // from earlier rounds until the pool is refilled.
            do {
                duplicate = false;
                newChar = numberList.remove(rand.nextInt(numberList.size()));
                for (int j = 0; j < nowNumberBox.length; j++) {
                    if (newChar == nowNumberBox[j]) {
                        duplicate = true;
                    }
                }
            } while (duplicate);
            nowNumberBox[i] = newChar;
        }
        nowWord = String.format("%c,%c,%c", nowNumberBox[0], nowNumberBox[1], nowNumberBox[2]);
        textWord.setText(nowWord);

        wordNum = 0;
        score = 0;
        String dict = "0123456789";
        // 30 rows of 8 give 240 buttons, each showing a random digit; wordNum counts those showing
        // any target digit.
        ArrayList<Button> list = initButtonList(BUTTON_ROW_NUM / 5 * 3);
        for (Button b : list) {
            char text = dict.charAt(rand.nextInt(dict.length()));
            resetButton(text, b);
            if (isInNumberBox(text)) {
                wordNum++;
            }
        }
        scrollButtonArea.scrollTo(0, 0);
        // Shows 0/wordNum. If no button shows a target, wordNum is 0 and this call clears the
        // round at once.
        setScore(0);
    }

    /**
     * Init Spell Mode.
     */
    private void initModeSpell() {
        // Loads the list the first time, and reloads it once every word has been used.
        if (wordList == null || wordList.size() <= 0) {
            initWordList();
        }
        // Drawing by removal keeps a word from repeating until the list is used up.
        Word word = wordList.remove(rand.nextInt(wordList.size()));
        lastWord = word;
        nowWord = word.getWord();
        nowSpellIndex = 0;
        textWord.setText(word.getWord());
        textExplian.setText(word.getExplian());

        String dict = "abcdefghijklmnopqrstuvwxyz";
        // 50 rows of 8 give 400 random lowercase letters, matching the lowercased word that
        // onCheckSpell compares against.
        ArrayList<Button> list = initButtonList(BUTTON_ROW_NUM);
        for (Button b : list) {
            char text = dict.charAt(rand.nextInt(dict.length()));
            resetButton(text, b);
        }
        scrollButtonArea.scrollTo(0, 0);
        // In spell mode the score view shows the typed prefix instead of a count.
        textScore.setText("");
    }

    /**
     * Load Wordlist.
     */
    private void initWordList() {
        // Reads the raw resource line by line into one string; the dropped line breaks do not
        // affect JSON parsing.
        InputStream input = getResources().openRawResource(R.raw.gept_lv1_wordlist);
        String json = null;
        LineNumberReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new LineNumberReader(new InputStreamReader(input));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            json = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Expects an object whose "wordlist" array holds objects that each map one word to its
        // explanation. A parse error keeps the words added so far.
        if (json != null) {
            try {
                wordList = new ArrayList<Word>();
                JSONObject obj = new JSONObject(json);
                JSONArray words = obj.getJSONArray("wordlist");
                for (int i = 0; i < words.length(); i++) {
                    wordList.add(new Word(words.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks c against all three target digits.
     */
    private boolean isInNumberBox(char c) {
        boolean ret = false;
        for (char x : nowNumberBox) {
            ret |= x == c;
        }
        return ret;
    }

    /**
     * Init SEARCH Mode.
     */
    private void initModeSearch() {
        String dict = "abcdefghijklmnopqrstuvwxyz";

        if (alphabetList == null || alphabetList.size() <= 0) {
            alphabetList = new ArrayList<Character>();
            for (char c : dict.toCharArray()) {
                alphabetList.add(c);
            }
        }
        // One target letter per round, drawn without repeats until all 26 have been used.
        char newWord = alphabetList.remove(rand.nextInt(alphabetList.size()));

        nowWord = String.valueOf(newWord);
        wordNum = 0;
        score = 0;
        // 400 random letters; wordNum counts those equal to the target, and setScore(0) below
        // clears at once if there are none.
        ArrayList<Button> list = initButtonList(BUTTON_ROW_NUM);
        for (Button b : list) {
            char text = dict.charAt(rand.nextInt(dict.length()));
            resetButton(text, b);
            if (newWord == text) {
                wordNum++;
            }
        }
        scrollButtonArea.scrollTo(0, 0);
        textWord.setText(nowWord);
        setScore(0);
    }

/*
 * ========================================
 *
 * Functions.
 *
 * ========================================
 */

    private ArrayList<Button> initButtonList(int buttonRowNum) {
        // Discards the previous round's rows; the buttons are rebuilt every round.
        buttonArea.removeAllViews();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Side of each square in pixels, e.g. 1080 / 8 = 135 on a screen 1080 pixels wide; each
        // button also gets weight 1 in its row.
        int width = displaymetrics.widthPixels / BUTTON_NUM_IN_ROW;
        ArrayList<Button> buttonList = new ArrayList<Button>();
        for (int r = 0; r < buttonRowNum; r++) {
            LinearLayout l = new LinearLayout(this);
            for (int i = 0; i < BUTTON_NUM_IN_ROW; i++) {
                Button b = makeButton(' ', width, width);
                l.addView(b);
                buttonList.add(b);
            }
            buttonArea.addView(l);
        }
        // A fresh grid accepts taps again.
        hasCleared = false;
        return buttonList;
    }

    /**
     * Labels a button and makes it tappable and visible with the normal text colour, the opposite
     * of what disableButton leaves behind.
     */
    private void resetButton(char c, Button b) {
        b.setText(String.valueOf(c));
        b.setEnabled(true);
        b.setVisibility(Button.VISIBLE);
        b.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Builds a themed button of the given size, with 24sp text and this activity as its click
     * listener.
     */
    private Button makeButton(char text, int width, int height) {
        Button b = new Button(this);
        Theme.setGameButton(b);
        b.setTextColor(getResources().getColor(R.color.text_color));
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        b.setText(" ");
        b.setLayoutParams(new LinearLayout.LayoutParams(width, height, 1));
        b.setPadding(2, 2, 2, 2);
        b.setOnClickListener(this);
        return b;
    }

    /**
     * hasCleared is set first so that taps during the animation and the delay are ignored.
     */
    private void gameCleared() {
        hasCleared = true;
        Anim.gameCleared(this, imgCleard, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                imgCleard.setVisibility(ImageView.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgCleard.setVisibility(ImageView.GONE);
            }
        });
        // Spell mode shows the whole word in the score view; the two counting modes zero their
        // target count.
        switch(nowMode){
        case MODE_NUMBER:
            wordNum = 0;
            break;
        case MODE_SPELL:
            textScore.setText(nowWord);
            break;
        case MODE_SEARCH:
            wordNum = 0;
            break;
        }
        // Schedules the next round of the current mode after InitTask's delay.
        new InitTask().execute();
    }

    /**
     * Waits five seconds off the main thread, then rebuilds the round in onProgressUpdate, which
     * runs on the main thread where views may be changed.
     */
    private class InitTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // An interruption only ends the wait early.
                Thread.sleep(5000);
            } catch (Exception e) {
            }
            publishProgress();
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            switch (nowMode) {
            case MODE_NUMBER:
                initModeNumber();
                break;
            case MODE_SPELL:
                initModeSpell();
                break;
            case MODE_SEARCH:
                initModeSearch();
                break;
            }
        }

    }

    @SuppressLint("DefaultLocale")
    private void setSpell(int s) {
        // s is the number of characters spelled. For "ice cream", after i, c and e, s is 3: the
        // view shows "ice", the space at index 3 is skipped so nowSpellIndex becomes 4, and the
        // next tap must be 'c'.
        if (s < nowWord.length()) {
            textScore.setText(nowWord.substring(0, s));

            String checkStr = nowWord.toLowerCase();
            char check;
            while (nowSpellIndex < nowWord.length()) {
                check = checkStr.charAt(nowSpellIndex);
                if (check >= 'a' && check <= 'z') {
                    break;
                }
                nowSpellIndex += 1;
            }
            // Trailing characters that are not letters also count as spelled, so reaching the end
            // this way clears the round.
            if (nowSpellIndex >= nowWord.length()) {
                gameCleared();
            }
        } else {
            // Every character has been tapped.
            gameCleared();
        }
    }

    /**
     * Only the counting modes can clear here; progress in spell mode goes through setSpell.
     */
    private void setScore(int s) {
        textScore.setText(s + "/" + wordNum);
        switch (nowMode) {
        case MODE_NUMBER:
            if (s >= wordNum) {
                gameCleared();
            }
            break;
        case MODE_SEARCH:
            if (s >= wordNum) {
                gameCleared();
            }
            break;
        }
    }

/*
 * ========================================
 *
 * Button Clicked.
 *
 * ========================================
 */

    @Override
    public void onClick(View v) {

        // Clicks during the clear delay are dropped. So is a repeat tap on the last button, or on
        // any button still selected by its bubble animation: it stays enabled until the animation
        // ends and could otherwise score twice.
        if(hasCleared || v == lastClicked || v.isSelected()){
            return;
        }
        lastClicked = (Button)v;

        boolean check = false;
        switch(nowMode){
        case MODE_NUMBER:
            check = onCheckNumber(lastClicked);
            break;
        case MODE_SPELL:
            check = onCheckSpell(lastClicked);
            break;
        case MODE_SEARCH:
            check = onCheckSearch(lastClicked);
            break;
        }
        // The bubble sound plays only for a correct tap.
        if(soundEnable && check && bubbleSound != null){
            bubbleSound.play();
        }
    }

    /**
     * Selected marks the button as taken while its bubble animation runs. When the animation ends,
     * the button is hidden, disabled and given transparent text, and Anim.reset is applied to it.
     */
    private void disableButton(final Button b) {
        b.setSelected(true);
        Anim.clickBubble(this, b, new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                b.setVisibility(Button.INVISIBLE);
                b.setSelected(false);
                b.setEnabled(false);
                b.setTextColor(getResources().getColor(R.color.transparent));
                Anim.reset(activity, b);
            }
        });
    }

    private boolean onCheckNumber(Button b) {
        // Each grid button holds a single character.
        char input = b.getText().charAt(0);
        boolean check = isInNumberBox(input);
        if(check){
            disableButton(b);
            score += 1;
            setScore(score);
        }
        return check;
    }

    @SuppressLint("DefaultLocale")
    private boolean onCheckSpell(Button b) {
        char input = b.getText().charAt(0);
        // Grid letters are lowercase, so the word is lowercased for the comparison.
        char expected = nowWord.toLowerCase().charAt(nowSpellIndex);
        boolean check = (input == expected);
        if(check){
            disableButton(b);
            nowSpellIndex += 1;
            setSpell(nowSpellIndex);
        }
        return check;
    }

    private boolean onCheckSearch(Button b) {
        // Compares the button's text with the one-letter target string.
        boolean check = nowWord.equals(b.getText());
        if(check){
            disableButton(b);
            score += 1;
            setScore(score);
        }
        return check;
    }

    /**
     * Wrap the word info.
     *
     */
    private static class Word {
        String word;

        String explian;

        /**
         * Takes the object's first key as the word and its value as the explanation; a value that
         * is not a String would fail the cast.
         */
        Word(JSONObject word) throws JSONException {
            Iterator<String> keys = word.keys();
            this.word = keys.next();
            this.explian = (String)word.get(this.word);
        }

        public String getWord() {
            return word;
        }

        public String getExplian() {
            return explian;
        }
    }

}
