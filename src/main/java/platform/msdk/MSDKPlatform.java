/*
 * Declares the Java side of a native bridge. Every member is a static native method with no Java
 * body, so JNI resolves each call into a loaded native library, and calling one before that
 * library is loaded throws UnsatisfiedLinkError. The methods cover login and logout, sharing,
 * feedback, crash and event reporting, channel, version and pf queries, and choosing or
 * speed-testing servers. Strings, ints, booleans, byte arrays, lists and SDK objects such as
 * LoginRet and SchedulingInfo cross the boundary.
 */
package platform.msdk;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.schedule.SchedulingInfo;

import java.util.ArrayList;
import java.util.List;

public class MSDKPlatform {

	public static native void WGLogPlatformSDKVersion();
	public static native void WGLogin(int platform);
	public static native boolean WGLogout();
	public static native boolean WGIsPlatformSupportApi(int platform);
	public static native void WGSendToWeixin(int platform, String title, String desc, String extInfo, String mediaTagName, byte[] thumbData, int type);
	public static native void WGSendToWeixinWithPhoto(int platform, String extInfo, byte[] thumbData, int type);
	public static native void WGSendToQQ(int scene, String title, String desc, String extInfo, String mediaTagName, int flag);
	public static native void WGSendToQQWithPhoto(int platform, String albumName);
	public static native boolean WGFeedBack(String msg, String extInfo);
	public static native void WGEnableCrashReport(boolean enable,boolean enableBugly);
	public static native void WGReportEvent(String eventName, String params, boolean isImmediately);
	public static native String WGGetChannelId();
	public static native void WGRefreshWXToken();
	public static native void WGSetPermisson(int permission);
	public static native String WGGetRegisterChannelId();
	public static native boolean WGIsPlatformInstalled(int platform);
	public static native void throwExp();
	public static native String WGGetVersion();
	public static native boolean WGCheckApiSupport(int platform);

	public static native int WGGetLoginRecord(LoginRet loginRet);
	public static native int WGGetBestSchedulingIp(SchedulingInfo scheduleInfo, List<String> serverList);
	public static native void WGTestSpeed(ArrayList<String> serverList);
	public static native String WGGetPf();
	public static native String WGGetPfKey();
	public static native void setObserver(boolean showLog);

}
