/*
 * Holds the chosen colour theme as a static style resource id and maps it to matching drawables
 * for each themed view. SleepHelperActivity calls setNowTheme before styling anything. Each setter
 * then switches on that id over the same five styles: green, pink, blue, purple and yellow. A
 * value matching none of them leaves the view unchanged, so adding a theme needs a case in every
 * setter. The state is process-wide, so the most recent setNowTheme applies to every caller.
 */
package com.velrelio.android.sleephelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class Theme {

    /**
     * Shared by every setter below, so it must be set before any view is styled.
     */
    private static int theme = 0x00;

    public static void setNowTheme(int t){
        theme = t;
    }

/*
 * Background.
 */

    public static void setBackground(View v){
        // Sets the full-screen background drawable for the current theme.
        switch(theme){
        case R.style.Theme_green:
            v.setBackgroundResource(R.drawable.main_background_green);
            break;
        case R.style.Theme_pink:
            v.setBackgroundResource(R.drawable.main_background_pink);
            break;
        case R.style.Theme_blue:
            v.setBackgroundResource(R.drawable.main_background_blue);
            break;
        case R.style.Theme_purple:
            v.setBackgroundResource(R.drawable.main_background_purple);
            break;
        case R.style.Theme_yellow:
            v.setBackgroundResource(R.drawable.main_background_yellow);
            break;
        }
    }

/*
 * Menu.
 */

    public static void setMenuButtonBackground(Button m0, Button m1, Button m2) {
        // m0, m1 and m2 receive the number, spell and letter menu selectors in that order, so
        // callers must pass the buttons in that order.
        switch (theme) {
        case R.style.Theme_green:
            m0.setBackgroundResource(R.drawable.menu_number_green_selector);
            m1.setBackgroundResource(R.drawable.menu_spell_green_selector);
            m2.setBackgroundResource(R.drawable.menu_letter_green_selector);
            break;
        case R.style.Theme_pink:
            m0.setBackgroundResource(R.drawable.menu_number_pink_selector);
            m1.setBackgroundResource(R.drawable.menu_spell_pink_selector);
            m2.setBackgroundResource(R.drawable.menu_letter_pink_selector);
            break;
        case R.style.Theme_blue:
            m0.setBackgroundResource(R.drawable.menu_number_blue_selector);
            m1.setBackgroundResource(R.drawable.menu_spell_blue_selector);
            m2.setBackgroundResource(R.drawable.menu_letter_blue_selector);
            break;
        case R.style.Theme_purple:
            m0.setBackgroundResource(R.drawable.menu_number_purple_selector);
            m1.setBackgroundResource(R.drawable.menu_spell_purple_selector);
            m2.setBackgroundResource(R.drawable.menu_letter_purple_selector);
            break;
        case R.style.Theme_yellow:
            m0.setBackgroundResource(R.drawable.menu_number_yellow_selector);
            m1.setBackgroundResource(R.drawable.menu_spell_yellow_selector);
            m2.setBackgroundResource(R.drawable.menu_letter_yellow_selector);
            break;
        }
    }


    /**
     * The sound, music and brightness toggles follow one pattern, each taking the selector of its
     * own drawable family in the theme's colour.
     */
    public static void setSoundToggle(Button s) {
        switch (theme) {
        case R.style.Theme_green:
            s.setBackgroundResource(R.drawable.sound_green_selector);
            break;
        case R.style.Theme_pink:
            s.setBackgroundResource(R.drawable.sound_pink_selector);
            break;
        case R.style.Theme_blue:
            s.setBackgroundResource(R.drawable.sound_blue_selector);
            break;
        case R.style.Theme_purple:
            s.setBackgroundResource(R.drawable.sound_purple_selector);
            break;
        case R.style.Theme_yellow:
            s.setBackgroundResource(R.drawable.sound_yellow_selector);
            break;
        }
    }
    public static void setMusicToggle(Button m) {
        switch (theme) {
        case R.style.Theme_green:
            m.setBackgroundResource(R.drawable.music_green_selector);
            break;
        case R.style.Theme_pink:
            m.setBackgroundResource(R.drawable.music_pink_selector);
            break;
        case R.style.Theme_blue:
            m.setBackgroundResource(R.drawable.music_blue_selector);
            break;
        case R.style.Theme_purple:
            m.setBackgroundResource(R.drawable.music_purple_selector);
            break;
        case R.style.Theme_yellow:
            m.setBackgroundResource(R.drawable.music_yellow_selector);
            break;
        }
    }
    public static void setBrightnessToggle(Button b) {
        switch (theme) {
        case R.style.Theme_green:
            b.setBackgroundResource(R.drawable.brightness_green_selector);
            break;
        case R.style.Theme_pink:
            b.setBackgroundResource(R.drawable.brightness_pink_selector);
            break;
        case R.style.Theme_blue:
            b.setBackgroundResource(R.drawable.brightness_blue_selector);
            break;
        case R.style.Theme_purple:
            b.setBackgroundResource(R.drawable.brightness_purple_selector);
            break;
        case R.style.Theme_yellow:
            b.setBackgroundResource(R.drawable.brightness_yellow_selector);
            break;
        }
    }

/*
 * Game.
 */

    public static void setGameButton(Button b){
        // makeButton calls this for every grid button, so all buttons of a round share one theme.
        switch(theme){
        case R.style.Theme_green:
            b.setBackgroundResource(R.drawable.game_button_green_selector);
            break;
        case R.style.Theme_pink:
            b.setBackgroundResource(R.drawable.game_button_pink_selector);
            break;
        case R.style.Theme_blue:
            b.setBackgroundResource(R.drawable.game_button_blue_selector);
            break;
        case R.style.Theme_purple:
            b.setBackgroundResource(R.drawable.game_button_purple_selector);
            break;
        case R.style.Theme_yellow:
            b.setBackgroundResource(R.drawable.game_button_yellow_selector);
            break;
        }
    }

    public static void setCleared(ImageView img){
        // Sets the image, not the background, of the cleared banner that gameCleared animates.
        switch(theme){
        case R.style.Theme_green:
            img.setImageResource(R.drawable.cleared_green);
            break;
        case R.style.Theme_pink:
            img.setImageResource(R.drawable.cleared_pink);
            break;
        case R.style.Theme_blue:
            img.setImageResource(R.drawable.cleared_blue);
            break;
        case R.style.Theme_purple:
            img.setImageResource(R.drawable.cleared_purple);
            break;
        case R.style.Theme_yellow:
            img.setImageResource(R.drawable.cleared_yellow);
            break;
        }
    }

}
