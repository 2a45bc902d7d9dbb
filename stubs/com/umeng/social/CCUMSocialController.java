// Stand-in for the Umeng share SDK's controller (com.umeng.social), which no registry serves. It
// keeps what it is given and logs the activity results that reach it; it shares nothing.
package com.umeng.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class CCUMSocialController {
	private static Activity activity;
	private static String descriptor;

	public static void initSocialSDK(Activity act, String desc) {
		activity = act;
		descriptor = desc;
		Log.i("CCUMSocialController", "initSocialSDK " + descriptor);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("CCUMSocialController", "onActivityResult " + requestCode + " " + resultCode);
	}
}
