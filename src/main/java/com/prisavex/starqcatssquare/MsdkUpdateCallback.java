/*
 * Update observer, registered by AppActivity.initMidas, that only logs update checks and download
 * progress and state. OnDownloadAppStateChanged is the exception and does nothing.
 */
package com.prisavex.starqcatssquare;

import android.util.Log;

import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;

class MsdkUpdateCallback extends WGSaveUpdateObserver {

	@Override
	public void OnCheckNeedUpdateInfo(long newApkSize, String versionName,long patchSize, int updateStrategy, 
			String updateDownloadUrl, int updateMethod) {
		Log.i("OnCheckNeedUpdateInfo", "called");
	}

	@Override
	public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
	}
	
	@Override
	public void OnDownloadAppProgressChanged(long curSize, long totalSize) {
		// Logs the total size first and then the received size, joined with no separator between
		// the fields.
		Log.i("OnDownloadAppProgressChanged", "totalData:" + totalSize + "receiveData:" + curSize);
	
	}
    
	//下载应用状态回调
	@Override
	public void OnDownloadYYBStateChanged(String appid, int state, int errorCode, String errorMsg) {
		Log.i("OnDownloadYYBStateChanged", "called");
		// Puts the state, error code and error text on separate lines of one message, logged after
		// the plain "called" entry.
		String result = "OnDownloadYYBStateChanged \nstate:" + state + "\nerrorCode:" 
                + errorCode + "\nerrorMsg:" + errorMsg;
		Log.i("OnDownloadYYBStateChanged", result);
	}
	 
	//下载应用进度回调
	@Override
	public void OnDownloadYYBProgressChanged(String url, long receiveDataLen,long totalDataLen) {
		Log.i("OnDownloadYYBProgressChanged", "totalData:" + totalDataLen + "receiveData:" + receiveDataLen);
	}
}
