package com.tencent.msdk.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tencent MSDK (sign-in service): one login and its tokens by type. */
public class LoginRet {
	public int platform;
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public Map<Integer, String> tokens = new HashMap<Integer, String>();

	public String getTokenByType(int type) {
		return tokens.get(type);
	}
}
