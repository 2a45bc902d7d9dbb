// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.myapp.autoupdate;

public abstract class WGSaveUpdateObserver {
	public abstract void OnCheckNeedUpdateInfo(long newApkSize, String versionName, long patchSize,
			int updateStrategy, String updateDownloadUrl, int updateMethod);

	public abstract void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

	public abstract void OnDownloadAppProgressChanged(long curSize, long totalSize);

	public abstract void OnDownloadYYBStateChanged(String appid, int state, int errorCode, String errorMsg);

	public abstract void OnDownloadYYBProgressChanged(String url, long receiveDataLen, long totalDataLen);
}
