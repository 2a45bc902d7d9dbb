// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String offerId;
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
}
