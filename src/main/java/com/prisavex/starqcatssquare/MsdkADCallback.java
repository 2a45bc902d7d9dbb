/*
 * Ad observer, registered by AppActivity.initMidas, that only logs each ad notification and each
 * ad back-press notification with the result's text.
 */
package com.prisavex.starqcatssquare;

import android.util.Log;

import com.tencent.msdk.api.ADRet;
import com.tencent.msdk.api.WGADObserver;

class MsdkADCallback implements WGADObserver {

	@Override
	public void OnADNotify(ADRet ret) {
		Log.i("OnADNotify","MsdkADCallback OnADNotify:" + ret.toString());
	}

	@Override
	public void OnADBackPressedNotify(ADRet ret) {
		Log.i("OnADBackPressedNotify","MsdkADCallback OnADBackPressedNotify:" + ret.toString());
	}

}
