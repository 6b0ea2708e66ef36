package com.nd.commplatform;

/** Stand-in for the 91 platform SDK (sign-in and billing): the end of ndInit. */
public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int ndFlag);
}
