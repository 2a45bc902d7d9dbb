/*
 * Plays a full-screen video from a URL held in static fields and closes itself when playback ends.
 * The fields are static, so whoever starts the activity must set them first, and a later launch
 * reuses whatever values were set last.
 */
package com.prisavex.starqcatssquare;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays videoUrl in R.layout.activity_test and finishes when the video completes. AppActivity.playVideo
 * sets the static fields before it starts this activity.
 */
public class VideoViewPlayingActivity extends Activity {
	public static String videoName;
	public static String videoUrl;
	public static boolean isGuide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		VideoView videoView = findViewById(R.id.videoView);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Finishing on completion returns to the activity that started the player.
				finish();
			}
		});
		// The URL comes from the static field, not from the intent, and a null value makes
		// Uri.parse throw a NullPointerException.
		videoView.setVideoURI(Uri.parse(videoUrl));
		videoView.start();
	}
}
