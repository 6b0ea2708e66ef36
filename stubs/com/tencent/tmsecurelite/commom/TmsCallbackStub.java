package com.tencent.tmsecurelite.commom;

/** Stand-in for the Tmslite SDK (the cache-clean service of com.tencent.qqpimsecure): the callback to subclass. */
public abstract class TmsCallbackStub implements ITmsCallback {
}
