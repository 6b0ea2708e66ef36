/*
 * Wraps a payment SDK. initPayHelper initializes AndroidPay on MainActivity.sbegonia, registers
 * the single tenPayHelper as the payment delegate, then initParams copies login credentials into
 * static fields. The two pay methods build pfValue and open the SDK's save-currency view on the UI
 * thread from those fields, so initPayHelper and a successful initParams must come first. SDK
 * callbacks arrive at the delegate methods, which forward their codes to native code.
 */
package platform.msdk;

import android.util.Log;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.begonia.GameBaseHelper;
import com.tencent.begonia.MainActivity;
import com.tencent.begonia.R;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

public class TenPayHelper implements IAPPayGameServiceCallBack{
	/**
	 * Credentials and payment parameters shared by all static methods; they stay empty until
	 * initParams finds a login record on one of the two accepted platforms.
	 */
	private static String userId = "";
	private static String userKey = "";
	private static String sessionId = "";
	private static String sessionType = "";
	private static String zoneIdStr="";
	private static String saveValue="";
	private static String pf="";
	private static String pfKey="";
	private static String acctType="";
	private static String pfValue;
	private static int resId = 0;
	/**
	 * 1 once initPayHelper completes; 0 before that, when the activity is null, and after
	 * destroyHelper.
	 */
	private static int inited =0;
	
    private static TenPayHelper tenPayHelper = null;
    
	public static void initPayHelper(int zoneId,int isRelease){
        // Without the activity the SDK cannot be initialized, so nothing is set up and inited is
        // reset to 0.
        if(MainActivity.sbegonia == null){
            Log.i("TenPayHelper", "initPayHelper failed,begonia.sbegonia or successUserInfo is null");
            inited=0;
            return;
        }
		Log.i("TenPayHelper", "initPayHelper, zoneId : " + zoneId + " ,isRelease:" + isRelease);

        // Created once and reused as the delegate on later inits.
        if(tenPayHelper == null) tenPayHelper = new TenPayHelper();
        
        zoneIdStr = String.valueOf(zoneId);
        
		AndroidPay.Initialize(MainActivity.sbegonia); //调用初始化
		AndroidPay.setLogEnable(true);
		AndroidPay.setOfferId(GameBaseHelper.getMetaDataByName("offerId"));
		// isRelease 1 selects "release"; any other value, e.g. 2, selects "test".
		AndroidPay.setEnv(isRelease==1?"release":"test");
		AndroidPay.setPropUnit("个");

		APPayGameService.SetDelegate(tenPayHelper); //设置回调函数的对象
		inited =1;
		// Runs after inited is set, so without a matching login record inited is still 1 while the
		// credentials stay as before.
		initParams();
	}
	

    public static void initParams(){
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        // Only QQPLATID and WXPLATID are accepted; for any other platform every static field keeps
        // its earlier value.
        if(ret.platform != WeGame.QQPLATID && ret.platform != WeGame.WXPLATID){
            Log.i("TenPayHelper", "initParams failed,successUserInfo is null");
            return;
        }
        userId = ret.open_id;
        pf = ret.pf;
        pfKey = ret.pf_key;
        // Each platform supplies its own session id and type names and reads a different token
        // type into userKey.
        if (ret.platform == WeGame.QQPLATID)
        {
			sessionId = "openid";
            sessionType = "kp_actoken";
            userKey = ret.getTokenByType(2);
        }else if(ret.platform == WeGame.WXPLATID)
        {
        	sessionId = "hy_gameid";
            sessionType = "wc_actoken";
            userKey = ret.getTokenByType(3);
        }
        acctType = "common"; //该项暂时固定填写common 不需要更改
        saveValue = "100"; //充值的人名币数目
        Log.i("TenPayHelper", "=================================");
        Log.i("TenPayHelper", "offerId : " + GameBaseHelper.getMetaDataByName("offerId"));        
    	Log.i("TenPayHelper", "tenPayEnv : " + GameBaseHelper.getMetaDataByName("tenPayEnv"));
        Log.i("TenPayHelper", "userId : " + userId);
        Log.i("TenPayHelper", "pf : " + pf);
        Log.i("TenPayHelper", "sessionId : " + sessionId);
        Log.i("TenPayHelper", "sessionType : " + sessionType);
        Log.i("TenPayHelper", "=================================");
    }
    
    /**
     * Resets inited and tears down the SDK; credentials and tenPayHelper are kept, so a later
     * initPayHelper reuses the same delegate.
     */
    public static void destroyHelper(){
    	inited =0;
    	AndroidPay.Destory();
    }
    
    public static int getInitState(){
    	return inited;
    }
    
	public static void payGameWithoutSaveNumber(String pfCustomValue) {
		// Joins the login pf and the caller's value with a hyphen, e.g. pf "abc" and "shop" give
		// "abc-shop".
		pfValue = pf + "-" + pfCustomValue;
		Log.i("TenPayHelper", "pfValue : " + pfValue);
		
		// runOnUiThread runs the launch at once on the UI thread, or posts it there from any other
		// thread.
		MainActivity.sbegonia.runOnUiThread(new Runnable() {
			public void run() {
				resId = R.drawable.pay_zijing;
				APPayGameService.LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, zoneIdStr, pfValue, pfKey,
				                                        acctType, resId);
			}
		});
	}
	/**
	 * Same as payGameWithoutSaveNumber, but calls the overload that also takes saveValue and true.
	 */
	public static void payGameWithSaveNumberCanChange(String pfCustomValue) {
		pfValue = pf + "-" + pfCustomValue;
		Log.i("TenPayHelper", "pfValue : " + pfValue);
		
		MainActivity.sbegonia.runOnUiThread(new Runnable() {
			public void run() {
				resId = R.drawable.pay_zijing;
				APPayGameService.LaunchSaveCurrencyView(userId, userKey, sessionId, sessionType, zoneIdStr, pfValue, pfKey,
				                                        acctType, saveValue, true, resId);
			}
		});
	}

	@Override
	public void PayGameNeedLogin() {
		// Reports code 0 to native code.
		onPayGameNeedLoginCallBack(0);
	}
	
	@Override
	public void PayGameServiceCallBack(APPayResponseInfo payResponseInfo) {
		Log.i("cocos2d-x debug info", "resultCode:" + payResponseInfo.resultCode +", payState:" + payResponseInfo.payState + ", realSaveNum:" + payResponseInfo.realSaveNum);
		
		// Forwards resultCode, payState and realSaveNum unchanged.
		onPayCompleteCallBack(payResponseInfo.resultCode,payResponseInfo.payState,payResponseInfo.realSaveNum);
    }
	
	public native static void onPayGameNeedLoginCallBack(int code);
    public native static void onPayCompleteCallBack(int code,int payState,int realNum );
}
