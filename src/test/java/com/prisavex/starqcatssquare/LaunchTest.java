/*
 * Starts the app as the launcher does and checks that AppActivity sets up the game view, the
 * window and each SDK. It then drives the lifecycle and asserts, through the SDK classes' log
 * lines, that each callback is forwarded.
 */
package com.prisavex.starqcatssquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.msdk.api.WGPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Shared with SignInTest: returns true when any log line under the tag has exactly this
	 * message. It scans all lines logged so far in the test, so the order of calls does not
	 * matter.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launcherStartsTheGameAndLifecycleReachesTheSdks() {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's MAIN/LAUNCHER entry must resolve to AppActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
		AppActivity activity = controller.get();

		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		// The EGL config chooser is read by reflection: the game asks for 5-6-5 colour, no alpha,
		// a 16-bit depth buffer and an 8-bit stencil buffer.
		Object chooser = ReflectionHelpers.getField(content, "mEGLConfigChooser");
		String[] sizes = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
		int[] expected = {5, 6, 5, 0, 16, 8};
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(sizes[i], expected[i], (int) ReflectionHelpers.getField(chooser, sizes[i]));
		}
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(activity, AppActivity.getContext());
		assertTrue(logged("CCUMSocialController", "initSocialSDK com.umeng.social.share"));
		assertTrue(logged("APPayGameService", "SetActivity " + activity));
		// onCreate must register all three MSDK observers, each of its own callback class.
		assertTrue(WGPlatform.observer instanceof MsdkCallback);
		assertTrue(WGPlatform.saveUpdateObserver instanceof MsdkUpdateCallback);
		assertTrue(WGPlatform.adObserver instanceof MsdkADCallback);

		// Pause, resume and restart each reach WGPlatform. By the end of this sequence, the
		// billing service's activity has also been cleared to null.
		controller.pause().resume().stop().restart();
		assertTrue(logged("WGPlatform", "onPause"));
		assertTrue(logged("WGPlatform", "onResume"));
		assertTrue(logged("WGPlatform", "onRestart"));
		assertTrue(logged("APPayGameService", "SetActivity null"));
		// Both the share and sign-in controllers get the request code and the result code, where
		// -1 is RESULT_OK.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertTrue(logged("CCUMSocialController", "onActivityResult 7 -1"));
		assertTrue(logged("WGPlatform", "onActivityResult 7 -1"));
		// The activity is taken back through start and resume so that destroy runs in a valid
		// order and reaches WGPlatform.onDestory.
		controller.start().resume().pause().stop().destroy();
		assertTrue(logged("WGPlatform", "onDestory"));
	}
}
