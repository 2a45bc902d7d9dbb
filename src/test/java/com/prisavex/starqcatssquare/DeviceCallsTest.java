/*
 * Robolectric tests of AppActivity's static device calls: photo capture and crop, gallery pick,
 * temp and storage paths, saving an image to the gallery, network type, free memory and the two
 * video players. Each test builds a fresh AppActivity in launch() and marks external storage as
 * mounted, because the static methods act through that activity. Requests are read from
 * ShadowActivity with getNextStartedActivityForResult and answered with receiveResult. That answer
 * drives AppActivity's onActivityResult and so the picker state that getPickerState reports.
 */
package com.prisavex.starqcatssquare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {
	private AppActivity activity;
	private ShadowActivity shadow;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
		// getTempDirectoryPath and getPath both check this state, so each test starts on the card
		// paths unless it changes the state itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void takePictureCapturesThenCrops() throws Exception {
		File file = new File(activity.getCacheDir(), "photo.jpg");
		assertTrue(file.createNewFile());
		// takePicture returns 0 once the capture is started and deletes a file already at the
		// path, so the camera writes a fresh one.
		assertEquals(0, AppActivity.takePicture(file.getPath()));
		assertFalse(file.exists());
		ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(100, capture.requestCode);
		assertEquals(Uri.fromFile(file), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// -1 means a request is still open and no result has come back yet.
		assertEquals(-1, AppActivity.getPickerState());

		// The file is created again, as a camera would leave it, before the capture result is
		// delivered.
		assertTrue(file.createNewFile());
		// An OK capture does not finish the flow: it starts a crop request with code 300 on the
		// same file, and the state stays -1 until the crop returns.
		shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(300, crop.requestCode);
		assertEquals(Uri.fromFile(file), crop.intent.getData());
		assertEquals(-1, AppActivity.getPickerState());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
		// 1 means a finished image is ready.
		assertEquals(1, AppActivity.getPickerState());

		// A cancelled capture ends with state 0.
		AppActivity.takePicture(file.getPath());
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, AppActivity.getPickerState());
		// Here takePicture has deleted the file and nothing recreates it, so an OK result starts
		// no crop and also gives 0, as the null next request shows.
		AppActivity.takePicture(file.getPath());
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(0, AppActivity.getPickerState());
		assertEquals(null, shadow.getNextStartedActivityForResult());
	}

	@Test
	public void pickPictureAsksForACroppedImage() {
		File file = new File(activity.getCacheDir(), "pick.jpg");
		// Request 200 asks the picker itself for a 1200x900 crop at 4:3, so one OK result gives
		// state 1 with no separate crop step, unlike takePicture.
		AppActivity.pickPicture(file.getPath());
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(200, pick.requestCode);
		assertEquals("image/*", pick.intent.getType());
		assertEquals(1200, pick.intent.getIntExtra("outputX", 0));
		assertEquals(900, pick.intent.getIntExtra("outputY", 0));
		assertEquals(4, pick.intent.getIntExtra("aspectX", 0));
		assertEquals(3, pick.intent.getIntExtra("aspectY", 0));
		assertEquals(-1, AppActivity.getPickerState());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertEquals(1, AppActivity.getPickerState());

		AppActivity.pickPicture(file.getPath());
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, AppActivity.getPickerState());
	}

	@Test
	public void tempDirectoryIsOnTheLargestCardElseTheCacheDir() {
		String card = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The cards come ordered by total space, largest first, and the primary external storage
		// must be among them.
		List<File> cards = AppActivity.getAllSDCardsPath();
		assertTrue(cards.contains(new File(card)));
		for (int i = 1; i < cards.size(); i++) {
			assertTrue(cards.get(i - 1).getTotalSpace() >= cards.get(i).getTotalSpace());
		}
		String temp = AppActivity.getTempDirectoryPath();
		// The temp directory is the package's cache folder under the largest card, and it is
		// created if absent.
		assertEquals(card + "/Android/data/com.prisavex.starqcatssquare/cache", temp);
		assertTrue(new File(temp).isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Once storage is unmounted, it falls back to the app's internal cache dir.
		assertEquals(activity.getCacheDir().getAbsolutePath(), AppActivity.getTempDirectoryPath());
	}

	/** Robolectric's legacy image decoder reads no file descriptor: this hands it the file as a stream. */
	@Implements(ImageDecoder.class)
	public static class ShadowFileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
				ImageDecoder.Source src) throws IOException {
			// The descriptor is wrapped in a stream and handed to the stream overload with a
			// 4096-byte buffer, so images read from files can be decoded in the test.
			return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, src);
		}
	}

	@Test
	@Config(shadows = ShadowFileImageDecoder.class)
	public void saveImageToGalleryCopiesInsertsAndScans() throws Exception {
		File image = new File(activity.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		// A real 4x3 PNG is written, so decoding inside saveImageToGallery succeeds.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// 0 means success: the image is copied under Images/StarCatsHall with a numeric name and
		// its .png extension, inserted once into the media store, and announced with a
		// media-scanner broadcast for the copy.
		assertEquals(0, AppActivity.saveImageToGallery(image.getPath()));
		File gallery = new File(AppActivity.getPath("Images/StarCatsHall"));
		File[] saved = gallery.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("\\d+\\.png"));
		// The copy matches the source byte for byte, so the image is copied and not re-encoded.
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved[0].toPath()));
		assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
		Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());

		// A missing file gives -1, and so does a path with no extension.
		assertEquals(-1, AppActivity.saveImageToGallery(new File(activity.getCacheDir(), "none.png").getPath()));
		assertEquals(-1, AppActivity.saveImageToGallery("noext"));
		File dir = new File(activity.getCacheDir(), "dir.png");
		assertTrue(dir.mkdir());
		// A path that exists but is a directory gives -2.
		assertEquals(-2, AppActivity.saveImageToGallery(dir.getPath()));
		// Replacing the gallery folder with a plain file makes the copy step fail with -4.
		assertTrue(saved[0].delete() && gallery.delete() && gallery.createNewFile());
		assertEquals(-4, AppActivity.saveImageToGallery(image.getPath()));
		// After that failure, no descriptor of this process still points at the source image, so
		// the error path has closed its input.
		for (File open : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(image.getCanonicalPath(), open.getCanonicalPath());
		}
	}

	@Test
	public void getPathIsOnExternalStorageElseTheCacheDir() {
		String path = AppActivity.getPath("Images/StarCatsHall");
		// The relative path is resolved under external storage, and the folder is created.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Images/StarCatsHall", path);
		assertTrue(new File(path).isDirectory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// When storage is removed, the app's cache dir is returned in place of the requested
		// folder.
		assertEquals(activity.getCacheDir().getAbsolutePath(), AppActivity.getPath("Images/StarCatsHall"));
	}

	@Test
	public void networkStateTellsWifiMobileAndNone() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wifi maps to 0, mobile to 1, and no active network to -1.
		assertEquals(0, AppActivity.getNetworkState());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, AppActivity.getNetworkState());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(-1, AppActivity.getNetworkState());
	}

	@Test
	public void availableMemoryIsInMegabytes() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 3221225472 bytes divided by 1024*1024 gives 3072, so the result is in megabytes.
		info.availMem = 3221225472L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals(3072, AppActivity.getAvailableMemory());
	}

	@Test
	public void playVideoStartsThePlayerWhichPlaysTheUrl() {
		// playVideo starts VideoViewPlayingActivity, and the player then plays the URL given here.
		AppActivity.playVideo("guide", "file:///sdcard/guide.mp4", true);
		Intent intent = shadow.getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), intent.getComponent().getClassName());
		// The name extra is always "Hello World", not the name passed in, and the player reads its
		// URL from its static field.
		assertEquals("Hello World", intent.getStringExtra("name"));
		VideoViewPlayingActivity player = Robolectric.buildActivity(VideoViewPlayingActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
		assertEquals("file:///sdcard/guide.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Calling the completion listener by hand must end the player.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void playVideo1LaysTheVideoLayoutOverTheGame() {
		// playVideo1 plays inside this activity instead: it adds a VideoView as a second content
		// child, on top of the game view at index 0.
		AppActivity.playVideo1("guide", "file:///sdcard/guide.mp4", true);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(1) instanceof VideoView);
	}
}
