// Stand-in for Tencent MSDK (sign-in SDK), which no registry serves: only what the project uses.
package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

public class LoginRet {
	public int flag;
	public String desc;
	public int platform;
	public String open_id;
	public String pf_key;
	public List<TokenRet> token = new ArrayList<TokenRet>();
}
