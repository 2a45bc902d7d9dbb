// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

public class CardRet {
	public List<KVPair> extInfo = new ArrayList<KVPair>();
}
