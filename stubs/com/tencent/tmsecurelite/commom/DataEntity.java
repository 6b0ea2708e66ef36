package com.tencent.tmsecurelite.commom;

/** Stand-in for the Tmslite SDK (the cache-clean service of com.tencent.qqpimsecure): a result's data. */
public class DataEntity {
}
