// Stand-in for the Midas billing SDK's service (com.pay.api), which no registry serves; billing is
// not rebuilt. It shows nothing and takes no money: it logs what a purchase asks for, loads the
// icon through the activity it was handed, and answers the delegate that nothing was paid.
package com.pay.api;

import android.app.Activity;
import android.util.Log;

public class APPayGameService {
	private static final int RESULT_NOT_PAID = 2;
	private static final int RESULT_NOT_INITIALISED = -1;
	private static final String TAG = "APPayGameService";

	private static Activity activity;
	private static APPayDelegate delegate;

	public static void SetActivity(Activity act) {
		activity = act;
		Log.i(TAG, "SetActivity " + act);
	}

	public static void SetDelegate(APPayDelegate d) {
		delegate = d;
	}

	public static void LaunchSaveCurrencyView(String openId, String openKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String saveValue, int resId) {
		Log.i(TAG, "LaunchSaveCurrencyView openId: " + openId + " openKey: " + openKey + " sessionId: "
				+ sessionId + " sessionType: " + sessionType + " zoneId: " + zoneId + " pf: " + pf
				+ " pfKey: " + pfKey + " saveValue: " + saveValue + " resId: " + resId);
		if (activity == null) {
			delegate.OnPayNotify(RESULT_NOT_INITIALISED, "not initialised");
			return;
		}
		activity.getResources().getDrawable(resId, null);
		delegate.OnPayNotify(RESULT_NOT_PAID, "not paid");
	}
}
