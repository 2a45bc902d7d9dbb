/*
 * Tests AppActivity's QQ and WeChat sign-in, the billing view that follows it, wake-up intents,
 * and the logging of each observer callback, checked through LaunchTest.logged. WGPlatform answers
 * a login before returning, so the billing call and its "not paid" result are already logged when
 * QQLogin or WXLogin returns.
 */
package com.prisavex.starqcatssquare;

import static com.prisavex.starqcatssquare.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.msdk.api.ADRet;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.remote.api.RelationRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Matches the last billing log line field by field. The pf must be the given prefix, then
	 * "*1*", then the openId captured by (\S+) and repeated through \1, then "*1*0*1*0". Zone 1,
	 * save value "common" and the xingzuan drawable are also fixed.
	 */
	private static void assertCurrencyViewLaunched(String sessionId, String sessionType, String pf) {
		List<ShadowLog.LogItem> launches = ShadowLog.getLogsForTag("APPayGameService");
		String launch = launches.get(launches.size() - 1).msg;
		assertTrue(launch, Pattern.matches("LaunchSaveCurrencyView openId: (\\S+) openKey: \\S+ sessionId: " + sessionId
				+ " sessionType: " + sessionType + " zoneId: 1 pf: " + Pattern.quote(pf) + "\\*1\\*\\1\\*1\\*0\\*1\\*0"
				+ " pfKey: \\S+ saveValue: common resId: " + R.drawable.xingzuan, launch));
		// Code 2 reaching QQPay's OnPayNotify shows that QQPay is the delegate the billing service
		// answers.
		assertTrue(logged("OnPayNotify", "resultCode: 2; resultMsg: not paid"));
	}

	@Test
	public void qqLoginOpensTheCurrencyViewAndQQPayGetsTheUnpaidResult() {
		// setup runs onCreate, which initialises the SDKs with app ids, so the login succeeds.
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.QQLogin();
		// A QQ login uses session id "openid" with type "kp_actoken", while WeChat below uses
		// "hy_gameid" with "wc_actoken".
		assertCurrencyViewLaunched("openid", "kp_actoken", "msdk_qq-YOUR_QQ_APP_ID");
	}

	@Test
	public void weChatLoginOpensTheCurrencyViewAndQQPayGetsTheUnpaidResult() {
		Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity.WXLogin();
		assertCurrencyViewLaunched("hy_gameid", "wc_actoken", "msdk_wx-YOUR_WX_APP_ID");
	}

	@Test
	public void failedLoginIsOnlyLogged() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Re-initialising with an empty MsdkBaseInfo leaves both app ids null, so the login fails
		// with flag 1.
		WGPlatform.Initialized(activity, new MsdkBaseInfo());
		AppActivity.QQLogin();
		assertTrue(logged("OnLoginNotify", "no app id for ePlatform_QQ"));
		// Only onCreate's SetActivity line is present, so a failed login launches no billing view
		// and gets no pay result.
		assertEquals(1, ShadowLog.getLogsForTag("APPayGameService").size());
		assertTrue(ShadowLog.getLogsForTag("OnPayNotify").isEmpty());
	}

	private static Intent wakeup(int flag) {
		// Platform 2 is ePlatform_QQ in EPlatform.
		return new Intent().putExtra(WGPlatform.EXTRA_WAKEUP_FLAG, flag).putExtra(WGPlatform.EXTRA_WAKEUP_PLATFORM, 2);
	}

	@Test
	public void wakeupIntentsReachOnWakeupNotify() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// An intent without a wake-up flag is ignored by handleCallback, so nothing reaches
		// OnLoginNotify.
		assertTrue(ShadowLog.getLogsForTag("OnLoginNotify").isEmpty());

		// The success line for flag 0 shows that onCreate passes its intent on to handleCallback.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, wakeup(0)).setup();
		assertTrue(logged("OnLoginNotify", "login success flag:0"));
		// 3004 is also logged as success, 3001 as needing a login, 3003 as a different account and
		// 1 as a logout, each delivered through onNewIntent.
		int[] flags = {3004, 3001, 3003, 1};
		String[] logs = {"login success flag:3004", "need login", "diff account", "logout"};
		for (int i = 0; i < flags.length; i++) {
			controller.newIntent(wakeup(flags[i]));
			assertTrue(logs[i], logged("OnLoginNotify", logs[i]));
		}
		int before = ShadowLog.getLogsForTag("OnLoginNotify").size();
		// 3002 is checked by count only: it must add exactly four OnLoginNotify lines.
		controller.newIntent(wakeup(3002));
		assertEquals(before + 4, ShadowLog.getLogsForTag("OnLoginNotify").size());
	}

	@Test
	public void registeredObserversLogTheSdkNotifications() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// The observer is the one registered by onCreate, and each callback below is called on it
		// directly.
		WGPlatformObserver observer = WGPlatform.observer;

		ShareRet share = new ShareRet();
		share.flag = 1;
		share.desc = "share failed";
		observer.OnShareNotify(share);
		assertTrue(logged("OnLoginNotify", "share failed"));
		RelationRet relation = new RelationRet();
		observer.OnRelationNotify(relation);
		assertTrue(logged("OnLoginNotify", "OnRelationNotify" + relation));
		observer.OnFeedbackNotify(3, "bad");
		assertTrue(logged("OnLoginNotify", "flag: 3; desc: bad;"));
		TimeZone zone = TimeZone.getDefault();
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The default zone is set so that local time reads about 18:00, letting a one-hour move of
		// the clock between the two reads give 17 or 19. A 12-hour format would print 06 and fail
		// the match, so this also checks the HH form. The old zone is restored straight after.
		TimeZone.setDefault(new SimpleTimeZone((18 - hour) * 3600000, "evening"));
		String crash = observer.OnCrashExtMessageNotify();
		TimeZone.setDefault(zone);
		assertTrue(crash, crash.matches(
				"new Upload extra crashing message for rqd1\\.7\\.8 on \\d{4}-\\d\\d-\\d\\d 1[7-9]:\\d\\d:\\d\\d"));
		observer.OnLocationNotify(relation);
		assertTrue(logged("OnLoginNotify", relation.toString()));
		LocationRet location = new LocationRet();
		observer.OnLocationGotNotify(location);
		assertTrue(logged("OnLoginNotify", location.toString()));
		CardRet card = new CardRet();
		for (int i = 0; i < 5; i++) {
			KVPair pair = new KVPair();
			pair.value = "v" + i;
			card.extInfo.add(pair);
		}
		observer.OnAddWXCardNotify(card);
		// A line naming v4, the last of the five values, must be logged.
		assertTrue(logged("OnAddWXCardNotify", "执行OnAddWXCardNotify;extInfo=v4"));

		ADRet ad = new ADRet();
		WGPlatform.adObserver.OnADNotify(ad);
		WGPlatform.adObserver.OnADBackPressedNotify(ad);
		// The ad observer logs each ADRet through its toString.
		assertTrue(logged("OnADNotify", "MsdkADCallback OnADNotify:" + ad));
		assertTrue(logged("OnADBackPressedNotify", "MsdkADCallback OnADBackPressedNotify:" + ad));

		WGPlatform.saveUpdateObserver.OnCheckNeedUpdateInfo(10, "2.0", 5, 1, "url", 1);
		WGPlatform.saveUpdateObserver.OnDownloadAppProgressChanged(40, 100);
		WGPlatform.saveUpdateObserver.OnDownloadYYBStateChanged("app", 1, 0, "ok");
		WGPlatform.saveUpdateObserver.OnDownloadYYBProgressChanged("url", 30, 90);
		assertTrue(logged("OnCheckNeedUpdateInfo", "called"));
		// Arguments arrive as received then total, but the log prints total first: 40 of 100 gives
		// totalData:100receiveData:40.
		assertTrue(logged("OnDownloadAppProgressChanged", "totalData:100receiveData:40"));
		// The state, error code and message are logged as one entry split by newlines.
		assertTrue(logged("OnDownloadYYBStateChanged", "OnDownloadYYBStateChanged \nstate:1\nerrorCode:0\nerrorMsg:ok"));
		assertTrue(logged("OnDownloadYYBProgressChanged", "totalData:90receiveData:30"));
	}
}
