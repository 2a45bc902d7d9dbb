/*
 * Connects the game to the Midas billing service through static calls that set or clear the
 * service's activity, and through an instance that receives each purchase's result code and
 * message and only writes them to the log.
 */
package com.prisavex.starqcatssquare;

import android.app.Activity;
import android.util.Log;

import com.pay.api.APPayDelegate;
import com.pay.api.APPayGameService;

/**
 * Midas billing: init hands the activity to the service, destory releases it, and an instance is
 * the delegate that gets the purchase result.
 */
public class QQPay implements APPayDelegate {

	public static void init(Activity activity) {
		APPayGameService.SetActivity(activity);
	}

	public static void destory() {
		APPayGameService.SetActivity(null);
	}

	@Override
	public void OnPayNotify(int resultCode, String resultMsg) {
		// Nothing is returned to the game here: the result is logged under the OnPayNotify tag and
		// nothing else happens.
		Log.i("OnPayNotify", "resultCode: " + resultCode + "; resultMsg: " + resultMsg);
	}
}
