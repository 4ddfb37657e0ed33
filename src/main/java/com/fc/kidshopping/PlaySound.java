package com.fc.kidshopping;

import android.content.Context;
import android.media.MediaPlayer;

public class PlaySound {

	/**
	 * Plays res/raw/name, looping when asked. The player is released when the sound ends.
	 */
	public static void play(Context context, String name, boolean loop) {
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		MediaPlayer player = MediaPlayer.create(context, id);
		// create gives null when the sound can't be played
		if (player == null)
			return;
		player.setLooping(loop);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
