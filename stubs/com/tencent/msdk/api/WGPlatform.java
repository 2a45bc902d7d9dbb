// Stand-in for Tencent MSDK's platform entry (sign-in SDK), which no registry serves; the sign-in
// service is not rebuilt. It keeps the base info and the observers it is given, answers a login
// itself with fresh ids (or a failure where the platform has no app id), wakes OnWakeupNotify for
// an intent that carries EXTRA_WAKEUP_FLAG, and logs the lifecycle calls that reach it.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;

import java.util.UUID;

public class WGPlatform {
	public static final String EXTRA_WAKEUP_FLAG = "msdk_wakeup_flag";
	public static final String EXTRA_WAKEUP_PLATFORM = "msdk_wakeup_platform";
	private static final String TAG = "WGPlatform";

	private static MsdkBaseInfo baseInfo;
	public static WGPlatformObserver observer;
	public static WGSaveUpdateObserver saveUpdateObserver;
	public static WGADObserver adObserver;
	private static String pf = "";

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		baseInfo = info;
	}

	public static void WGSetPermission(int permissions) {
		Log.i(TAG, "WGSetPermission " + permissions);
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver o) {
		saveUpdateObserver = o;
	}

	public static void WGSetADObserver(WGADObserver o) {
		adObserver = o;
	}

	public static void WGLogin(EPlatform platform) {
		boolean qq = platform == EPlatform.ePlatform_QQ;
		String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
		LoginRet ret = new LoginRet();
		ret.platform = platform.val;
		if (appId == null || appId.isEmpty()) {
			ret.flag = 1;
			ret.desc = "no app id for " + platform;
		} else {
			TokenRet token = new TokenRet();
			token.type = qq ? 2 : 3;
			token.value = UUID.randomUUID().toString();
			ret.token.add(token);
			ret.open_id = UUID.randomUUID().toString();
			ret.pf_key = UUID.randomUUID().toString();
			pf = qq ? "msdk_qq" : "msdk_wx";
			Log.i(TAG, "WGLogin " + platform + " open_id: " + ret.open_id + " token: " + token.value);
		}
		// OnLoginNotify is called before WGLogin returns, with random UUIDs as ids. The real MSDK
		// hands the login to the QQ or WeChat app and answers later.
		observer.OnLoginNotify(ret);
	}

	public static String WGGetPf(String gameCustomInfo) {
		return pf;
	}

	public static void handleCallback(Intent intent) {
		if (!intent.hasExtra(EXTRA_WAKEUP_FLAG)) {
			return;
		}
		WakeupRet ret = new WakeupRet();
		ret.flag = intent.getIntExtra(EXTRA_WAKEUP_FLAG, 0);
		ret.platform = intent.getIntExtra(EXTRA_WAKEUP_PLATFORM, 0);
		observer.OnWakeupNotify(ret);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public static void onDestory(Activity activity) {
		Log.i(TAG, "onDestory");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
