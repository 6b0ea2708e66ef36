package com.pay.api;

/** Stand-in for the Midas pay SDK (billing): how the pay view answers the game. */
public interface IAPPayGameServiceCallBack {
	void PayGameNeedLogin();

	void PayGameServiceCallBack(APPayResponseInfo payResponseInfo);
}
