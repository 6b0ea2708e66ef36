package com.tencent.msdk.schedule;

/** Stand-in for the Tencent MSDK: only a native signature names it. */
public class SchedulingInfo {
}
