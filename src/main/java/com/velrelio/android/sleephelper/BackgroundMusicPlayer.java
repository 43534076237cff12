/*
 * Keeps one looping background track in a static MediaPlayer shared by every caller; it is started
 * on demand and released when paused or destroyed. A process-wide enable flag decides whether
 * start actually plays, and setEntable flips that flag and then starts or stops the track.
 */
package com.velrelio.android.sleephelper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class BackgroundMusicPlayer {
	private static MediaPlayer player = null;
	private static boolean enable = true;
	private static Context CONTEXT = null;

	public static void start(Context ctx) {
		CONTEXT = ctx;

		try {
			if (player == null) {
				// Created lazily; pause and destory release the player, so the next start builds a
				// new one. Volume is the music stream's level as a fraction; for example, 6 of 15
				// gives 0.4.
				player = MediaPlayer.create(ctx, R.raw.background_music);
				AudioManager audioManager = (AudioManager) ctx
						.getSystemService(Context.AUDIO_SERVICE);
				float actualVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				float maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				float volume = actualVolume / maxVolume;
				player.setVolume(volume, volume);
				player.setLooping(true);
			}

			if (enable && player != null) {
				if (!player.isPlaying()) {
					player.start();
				}
			}
		} catch (Exception err) {
			// ignore
		}

	}

	public static void pause() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public static void destory() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public static boolean isEnable() {
		return enable;
	}

	public static void setEntable(boolean e, Context ctx) {
		enable = e;

		if (enable == true) {
			start(ctx);
		} else {
			pause();
		}
	}
}
