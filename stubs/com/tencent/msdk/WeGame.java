package com.tencent.msdk;

/** Stand-in for the Tencent MSDK (sign-in service): the platform ids of its logins. */
public class WeGame {
	public static final int QQPLATID = 1;
	public static final int WXPLATID = 2;
}
