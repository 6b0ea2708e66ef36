/*
 * Connects the game's native code to the NdCommplatform SDK: each static entry point posts its SDK
 * work to the main looper, and SDK results come back through the native callback methods declared
 * at the end. Login starts at checkLogin, which reports the login state and then either reports
 * the existing session or starts ndLogin; every successful login registers the switch-account and
 * session-invalid listeners. pay stores its generated order serial in curCooOrderSerial, which
 * getGold reads later to report the payment. toolBar is created by init and shared with
 * P91MainActivity, which recycles it on destroy.
 */
package platform.p91;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.tencent.begonia.MainActivity;

import java.io.File;
import java.util.UUID;

public class P91Helper {
    
    /**
     * Null until init runs and again after P91MainActivity.onDestroy recycles it, which is why
     * ndEnter checks it before use.
     */
    public static NdToolBar toolBar;
    /**
     * Set true by P91StartActivity just before it requests SDK init, whatever the init result;
     * P91MainActivity.onResume reads it to decide whether to call ndPause.
     */
    public static Boolean isInited = false;
    
    /**
     * Serial of the latest pay call, written inside the posted runnable on the main thread and
     * read by getGold.
     */
    private static String curCooOrderSerial;
    
	/**
	 * Unlike the other entry points this runs on the caller's thread; it is called from
	 * P91MainActivity.onCreate, which is the main thread.
	 */
	public static void init()
	{
		Log.d("p91","[P91] init NdToolBar + " + NdCommplatform.getInstance());
		toolBar = NdToolBar.create(MainActivity.sbegonia, 2);
		toolBar.show();
	}
    
    public static void ndSetDebugMode(){
    	// Posting to the main looper means the SDK calls in every posted runnable here run on the
    	// main thread, whatever thread called in.
    	new Handler(Looper.getMainLooper()).post(new Runnable(){
	        @Override
	        public void run() {
	        	Log.d("p91","[P91] ndSetDebugMode + " + NdCommplatform.getInstance());
	    		NdCommplatform.getInstance().ndSetDebugMode(0);
	        }
        });
    }
    
    public static void checkLogin(){
    	new Handler(Looper.getMainLooper()).post(new Runnable(){
	        @Override
	        public void run() {
	    		Boolean isLogined = NdCommplatform.getInstance().isLogined();
	    		Log.d("p91","[P91] checkLogin : " + isLogined);
	    		// The state is reported first, 1 when logged in and 0 otherwise, before any login
	    		// result is sent.
	    		onLoginStateChangeCallBack(isLogined ? 1 : 0);
	    		if(isLogined){
		    		// An existing session is reported with code 0, the same code the ndLogin
		    		// success path sends, so native code gets the same arguments either way.
		    		onLoginCallBack(0,
		    				NdCommplatform.getInstance().getSessionId(),
		    				NdCommplatform.getInstance().getLoginUin(),
		    				NdCommplatform.getInstance().getLoginNickName());
		    		initSwitchAccountListener();
		    		initSessionInvalidListener();
	    		}else{
	            	// When not logged in, the interactive login runs and its result arrives later
	            	// through onLoginCallBack.
	            	ndLogin();
	            }
	        }
        });
    }
    public static void ndLogin()
    {
    	new Handler(Looper.getMainLooper()).post(new Runnable(){
	        @Override
	        public void run() {
	        	Log.d("p91","[P91] ndLogin");
	    		NdCommplatform.getInstance().ndLogin(MainActivity.sbegonia, 
	    					new NdMiscCallbackListener.OnLoginProcessListener() {
	    			// Only code 0 is success; -12 and -31 just pick the logged tip, and every
	    			// nonzero code is reported with empty session id, uin and nickname.
	    			public void finishLoginProcess(int code) {
	    				String tip = "";
	    				if (0 == code) {
	    					// If the status is neither account nor guest login, the tip stays
	    					// empty but success is still reported and the listeners still
	    					// registered.
	    					if(NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin){
	    						tip = "账号登录成功";
	    					}else if(NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin){
	    						tip = "游客登录成功";
	    					}
	    					initSwitchAccountListener();
	    		    		initSessionInvalidListener();
	    				}else if(-12 == code) {
	    					tip = "取消账号登录";
	    				}else if(-31 == code) {
	    					tip = "游客转正成功";
	    				}else {
	    					tip = "登录失败，错误代码：" + code;
	    				}
	    				Log.d("p91", tip);
	    				if (0 == code) {
	    					onLoginCallBack(code,
	    				    	NdCommplatform.getInstance().getSessionId(),
	    				    	NdCommplatform.getInstance().getLoginUin(),
	    				    	NdCommplatform.getInstance().getLoginNickName());
	    				} else {
	    					onLoginCallBack(code,"","","");
	    				}
	    				
	    			}
				});
	        }
        });
		return;
    }
	
    public static void loginOut(){
    	new Handler(Looper.getMainLooper()).post(new Runnable(){
	        @Override
	        public void run() {
	        	Log.d("p91","[P91] loginOut");
		        NdCommplatform.getInstance().ndLogout(1,MainActivity.sbegonia);
	        }
	    });
    }

	public static void ndEnter(int type)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			// The argument reaches run through this field, set by init before posting, the same
			// pattern pay and ndShareToThirdPlatform use; 10 to 13 choose platform page, toolbar
			// show, toolbar hide or user settings, and any other value does nothing.
			public int type;
			@Override
			public void run() {
				Log.d("p91","[P91] ndEnter type:" + this.type);
				switch(this.type){
					case 10:
						NdCommplatform.getInstance().ndEnterPlatform(0,MainActivity.sbegonia);
						break;
					case 11:
						if(toolBar!=null)toolBar.show();
						break;
					case 12:
						if(toolBar!=null)toolBar.hide();
						break;
					case 13:
						NdCommplatform.getInstance().ndEnterUserSetting(0,MainActivity.sbegonia);
						break;
				}
			}
			public Runnable init(int pType){
				this.type = pType;
				return this;
			}}.init(type));
	}
	
    public static void pay(int coin,final int zoneId){
    	new Handler(Looper.getMainLooper()).post(
    		new Runnable(){
    			private int coin;
    			private int zoneId;
    	        @Override
    	        public void run() {
    	    		// The serial is a random UUID with hyphens removed, so
    	    		// 123e4567-e89b-12d3-a456-426614174000 becomes the 32 characters
    	    		// 123e4567e89b12d3a456426614174000.
    	    		UUID guid = UUID.randomUUID();
    	    	    String cooOrderSerial=guid.toString();
    	    	    cooOrderSerial=cooOrderSerial.replace("-","");
    	    	    Log.d("p91","[P91] pay, guid:" + cooOrderSerial
    	    	    		+ " coin:" + coin + " zoneID:" + zoneId);
    		    	NdCommplatform.getInstance().ndUniPayForCoin(cooOrderSerial,
    		    		coin,String.valueOf(zoneId),MainActivity.sbegonia);
    		    	// Stored only after the pay request is issued; a second pay before getGold
    		    	// runs overwrites the first serial.
    		    	curCooOrderSerial = cooOrderSerial;
    	    	}

				public Runnable init(int coin,int zoneId) {
					this.coin = coin;
					this.zoneId = zoneId;
					return this;
				}
    		}.init(coin,zoneId)
    	  );
    }
    
    // 充值成功回调
	public static void getGold(){
		// Runs on every resume of P91MainActivity; null or empty means pay has not stored a
		// serial, so nothing is reported.
		if(curCooOrderSerial != null && !curCooOrderSerial.isEmpty()){
				Log.d("p91","[P91] getGold, curCooOrderSerial:" + curCooOrderSerial);
				onPayCallBack(curCooOrderSerial);
		}
	}
	
    public static void ndShareToThirdPlatform(final String content,final String mPhotoPath){
    	new Handler(Looper.getMainLooper()).post(new Runnable(){
			private String content;
			private String mPhotoPath;
	        @Override
	        public void run() {
	        	Log.d("p91","[P91] ndShareToThirdPlatform, content:" + content
		    	    	    		   + " mPhotoPath:" + mPhotoPath);
	        	// A missing image file skips sharing entirely and no callback reports it.
	        	File imgFile = new File(mPhotoPath);
		    	if(imgFile.exists()){
		    		Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			    	NdCommplatform.getInstance().ndShareToThirdPlatform(MainActivity.sbegonia,content,myBitmap);
		    	}
	        }
	
			public Runnable init(String content,String mPhotoPath) {
				this.content = content;
				this.mPhotoPath = mPhotoPath;
				return this;
			}
        }.init(content,mPhotoPath));
    }
	
	public static void exit(){
		new Handler(Looper.getMainLooper()).post(new Runnable(){
	        @Override
	        public void run() {
			    Log.d("p91","[P91] exit");
			    // onExitCallBack fires only when the SDK reports that its exit flow completed.
			    NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(MainActivity.sbegonia) {
					@Override
					public void onComplete() {
						Log.d("p91","[P91] exit onComplete");
						onExitCallBack();
					}
				});
	        }
        });
	}

    private static void initSwitchAccountListener() {
    	// Every code is forwarded unchanged to native code; the tip only goes to the log, with
    	// -50, -51, 0 and -12 getting their own tip and any other code a failure tip.
    	NdCommplatform.getInstance().setOnSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener() {
			
			@Override
			public void onSwitchAccount(int code) {
				String tip = "";
				if (-50 == code) {
					tip = "玩家将要注销帐号";
				} else if (-51 == code) {
					tip = "游戏将重新启动";
				} else if (0 == code) {
					tip = "新帐号登录成功";
				} else if(-12 == code) {
					tip = "取消帐号登录";
				} else{
					tip = "帐号登录失败";
				}
				Log.d("p91", "[P91] OnSwitchAccountListener : " + tip);

				onSwitchAccountCallBack(code);
			}
		});
    }

    // 设置Session失效监听器
    private static void initSessionInvalidListener() {
    	NdCommplatform.getInstance().setOnSessionInvalidListener(new NdMiscCallbackListener.OnSessionInvalidListener() {
			@Override
			public void onSessionInvalid() {
				onSessionInvalidCallBack();
			}
		});
    }

	/**
	 * Native methods bound through JNI; they run on whatever thread the SDK invokes its listener
	 * on, and from checkLogin they run on the main thread.
	 */
	public native static void onLoginCallBack(int code,String sessionId, String uin, String nickName);
	public native static void onLoginStateChangeCallBack(int loginState);
	public native static void onPayCallBack(String orderID);
	public native static void onExitCallBack();

	public native static void onSwitchAccountCallBack(int code);
	public native static void onSessionInvalidCallBack();

}
