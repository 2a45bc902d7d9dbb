// Stand-in for the Midas billing SDK's result delegate (com.pay.api), which no registry serves.
package com.pay.api;

public interface APPayDelegate {
	void OnPayNotify(int resultCode, String resultMsg);
}
