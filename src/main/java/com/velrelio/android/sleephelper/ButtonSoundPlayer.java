/*
 * Plays one short sound effect from a SoundPool, one stream at a time, at a volume scaled from the
 * music stream level.
 */
package com.velrelio.android.sleephelper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class ButtonSoundPlayer {
	private SoundPool player = null;
	private int soundId;
	private int streamId;
	private float volume;
	private boolean loaded = false;
	private boolean enable = true;

	public ButtonSoundPlayer(Context ctx, int resId, float rate) {
		player = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		player.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Set on any completion, whatever the status; play calls made before this do
				// nothing.
				loaded = true;
			}
		});

		soundId = player.load(ctx, resId, 1);

		AudioManager audioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// For example, stream level 10 of 15 with rate 0.5 gives about 0.33 per channel.
		volume = (actualVolume / maxVolume) * rate;
	}

	public void setEnable(boolean e) {
		enable = e;
		if (enable == false && streamId != 0) {
			player.stop(streamId);
		}
	}

	public void play() {
		if (enable && loaded) {
			// A streamId of 0 means nothing has played yet; stopping the previous stream keeps at
			// most one instance audible.
			if (streamId != 0) {
				player.stop(streamId);
			}
			streamId = player.play(soundId, volume, volume, 1, 0, 1f);
		}
	}

	public void destory() {
		player.release();
	}
}
