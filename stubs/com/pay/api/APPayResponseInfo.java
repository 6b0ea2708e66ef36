package com.pay.api;

/** Stand-in for the Midas pay SDK (billing): the answer of the pay view. */
public class APPayResponseInfo {
	public int resultCode;
	public int payState;
	public int realSaveNum;
}
