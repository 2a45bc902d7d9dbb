// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_Weixin(1), ePlatform_QQ(2);

	public final int val;

	EPlatform(int val) {
		this.val = val;
	}
}
