package com.nd.commplatform.entry;

/** Stand-in for the 91 platform SDK (sign-in and billing): how the user is logged in. */
public enum NdLoginStatus {
	AccountLogin, GuestLogin
}
