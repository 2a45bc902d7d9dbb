/*
 * Receives WGPlatform login, wakeup, share and other notifications once AppActivity.initMidas
 * registers it. A successful login collects the open id and access token and builds the session
 * type and pf string for the QQ or WeChat platform. It then opens the currency purchase view at
 * once, with QQPay as the delegate. The other callbacks only log, all but the WeChat card one
 * under the OnLoginNotify tag, and the crash callback returns an extra message with a timestamp.
 */
package com.prisavex.starqcatssquare;

import android.app.Activity;
import android.util.Log;

import com.pay.api.APPayGameService;
import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MsdkCallback implements WGPlatformObserver{
	/**
	 * Static, so each new MsdkCallback replaces the activity that every instance sees; the
	 * constructor casts its argument and throws ClassCastException for anything but an
	 * AppActivity.
	 */
	public static AppActivity mainActivity;
	
	public MsdkCallback(Activity activity)
	{
		mainActivity = (AppActivity) activity;
	}
	@Override
	public void OnLoginNotify(LoginRet ret) {
        Log.i("OnLoginNotify", "called");
        Log.i("OnLoginNotify", "ret.flag: " + ret.flag);
        // Flags 0, 2005 and 3004 all take the payment path, and any other flag only logs the
        // description.
        switch (ret.flag) {
            case 0:
            case 2005:
            case 3004:

                //开发者可通过ret.platform参数区分是QQ还是WX
                String Access_token = "";
                //OpenId
                String OpenId = ret.open_id;
                //所有的token信息都在这 根据token.type区分
                for (TokenRet token : ret.token) {
                    // Types 2 and 3 both set the access token, so when both are present the one
                    // later in the list wins.
                    switch (token.type) {
                        case 2:
                            Access_token = token.value;
                            break;
                        case 3:
                            Access_token = token.value;
                            break;
                        default:
                            break;
                    }
                }
                String sessionType = "st_dummy";
                String sessionId = "hy_gameid";
                StringBuffer pfbuf;
                String zoneId = "1";//分区ID填1区即可
                pfbuf = new StringBuffer(WGPlatform.WGGetPf(""));

                // QQ and WeChat each set their own session id, session type and app id suffix; any
                // other platform keeps the defaults above and gets no suffix.
                if (ret.platform == EPlatform.ePlatform_QQ.val)
                // 手Q
                {
                    sessionId = "openid";
                    sessionType = "kp_actoken";
                    pfbuf.append("-").append(AppActivity.qqAppid);
                } else if (ret.platform == EPlatform.ePlatform_Weixin.val)
                // 微信
                {
                    sessionId = "hy_gameid";
                    sessionType = "wc_actoken";
                    pfbuf.append("-").append(AppActivity.wxAppid);
                }

                // Appends six star-separated fields: with pf base "p", QQ and open id "ab", the
                // result is p-<qqAppid>*1*ab*1*0*1*0.
                pfbuf.append("*").append(1);
                pfbuf.append("*").append(OpenId);
                pfbuf.append("*").append(1);
                pfbuf.append("*").append(0);
                pfbuf.append("*").append(zoneId);
                pfbuf.append("*").append(0);

                String pf = pfbuf.toString();
                String OpenKey = ret.pf_key;

                Log.i("支付参数", "openId: " + OpenId + "\nsessionId: " + sessionId + "\nsessionType: " + sessionType + "\npf: " + pf);
                //购买物品ID
                String tmpBuyNum = "common";
                // QQPay becomes the payment delegate before the currency view opens, so each
                // successful login opens the purchase screen straight away, with the pf key as the
                // open key and the xingzuan drawable passed along.
                APPayGameService.SetDelegate(new QQPay());
                APPayGameService.LaunchSaveCurrencyView(OpenId, Access_token, sessionId,
                        sessionType, zoneId, pf, OpenKey, tmpBuyNum, R.drawable.xingzuan);
                break;
            default:
                Log.i("OnLoginNotify", ret.desc);
                break;
        }
    }

	@Override
	public void OnShareNotify(ShareRet ret) {
		Log.i("OnLoginNotify", "called");

		switch (ret.flag){
			case 0:
				break;
			default:{
				Log.i("OnLoginNotify",ret.desc);
				break;
			}
			
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
        Log.i("OnLoginNotify", "called");
        Log.i("OnLoginNotify", ret.toString() + ":flag:" + ret.flag);
        Log.i("OnLoginNotify", ret.toString() + "desc:" + ret.desc);
        Log.i("OnLoginNotify", ret.toString() + "platform:"+ ret.platform);
        // Only logs: 0 and 3004 count as success, 3002 is ignored, 3003 and 3001 each log their
        // own message, and every other flag logs logout.
        if (0 != ret.flag && 3004 != ret.flag) {
            if (3002 == ret.flag) {
                // 此场景不做处理

            } else if (3003 == ret.flag) {
                //此场景处理不同账号切换

                Log.i("OnLoginNotify", "diff account");
            } else if (3001 == ret.flag) {
                //此场景需重新登录

                Log.i("OnLoginNotify", "need login");
            } else {
                //处理逻辑同未登录时一致

                Log.i("OnLoginNotify", "logout");
            }
        } else {
            //拉起成功

            Log.i("OnLoginNotify", "login success flag:" + ret.flag);
        }
	}

	@Override
	public void OnRelationNotify(RelationRet relationRet) {
        String result = relationRet.toString();

        Log.i("OnLoginNotify", "OnRelationNotify" + result);
    }

	@Override
	public void OnFeedbackNotify(int flag, String desc) {
        String result = String.format(Locale.CHINA, "flag: %d; desc: %s;", flag, desc);

        Log.i("OnLoginNotify", result);
    }

	@Override
	public String OnCrashExtMessageNotify() {
        Log.i("OnLoginNotify", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

        Date nowTime = new Date();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The returned text ends with the current time, formatted as yyyy-MM-dd HH:mm:ss.
        return "new Upload extra crashing message for rqd1.7.8 on " + time.format(nowTime);
    }

	@Override
	public void OnLocationNotify(RelationRet relationRet) {
		Log.i("OnLoginNotify",relationRet.toString());
	}

	@Override
	public void OnLocationGotNotify(LocationRet locationRet) {
		Log.i("OnLoginNotify",locationRet.toString());
	}

	@Override
	public void OnAddWXCardNotify(CardRet cardRet) {
		// Reads the fifth extInfo entry (index 4), so the list needs at least five items.
		Log.i("OnAddWXCardNotify","执行OnAddWXCardNotify;extInfo="+cardRet.extInfo.get(4).value);
	}
	
    
}
