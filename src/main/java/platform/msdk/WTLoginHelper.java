/*
 * Bridges native code to a login helper: native code calls these static methods to start a
 * password or saved-signature login, submit or refresh a picture code, and read user info and
 * tickets. Results arrive asynchronously in mListener, which stores the signature info of a
 * successful login in successUserInfo and reports each outcome through the native callbacks.
 * initWTLogin must run first, since every other helper call dereferences mLoginHelper. All state
 * is static and shared across calls.
 */
package platform.msdk;

import android.util.Log;

import com.tencent.begonia.MainActivity;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

	public class WTLoginHelper {
	/**
	 * Null until initWTLogin runs, so calling any helper-backed method earlier throws
	 * NullPointerException.
	 */
	public static LoginHelper mLoginHelper = null;
	/**
	 * Cleared at the start of login and set only by the listener on ret 0, so the ticket getters
	 * return placeholders while an attempt is pending.
	 */
	public static WUserSigInfo successUserInfo = null; // 最新一次成功的WUserSigInfo

	/**
	 * Passed as the app id in every request, and as both source and destination in
	 * GetStWithoutPasswd.
	 */
	public static long mAppid = 609010206L;
	
	public static void initWTLogin() {
		Log.i("WTLoginHelper","initWTLogin");
		  mLoginHelper = new LoginHelper(MainActivity.sbegonia.getApplicationContext());
		  mLoginHelper.SetListener(mListener);
	}
	
	/**
	 * The local signature counts as valid exactly when the helper says no password is needed.
	 */
	public static Boolean checkLocalSigValid(String userAccount) {
		return !mLoginHelper.IsNeedLoginWithPasswd(userAccount, mAppid);
	}

	public static long getBasicUserInfoUin(String userAccount) {
		Log.i("WTLoginHelper","getBasicUserInfoUin");
		WloginSimpleInfo info = new WloginSimpleInfo();
		mLoginHelper.GetBasicUserInfo(userAccount, info);
		return info._uin;
	}
	
	public static byte[] getBasicUserInfoNick(String userAccount) {
		Log.i("WTLoginHelper","getBasicUserInfoNick");
		WloginSimpleInfo info = new WloginSimpleInfo();
		mLoginHelper.GetBasicUserInfo(userAccount, info);
		return info._nick;
	}
	
	/**
	 * Needs at least four bytes, read low byte first; for example {1,0,0,0} gives 1 and {0,1,0,0}
	 * gives 256.
	 */
	public static int getBasicUserInfoGander(String userAccount) {
		Log.i("WTLoginHelper","getBasicUserInfoGander");
		WloginSimpleInfo info = new WloginSimpleInfo();
		mLoginHelper.GetBasicUserInfo(userAccount, info);
		byte[] bytes = info._gander;
		// 按低字节在前拼成int
		return (bytes[0] & 0xff) | ((bytes[1] & 0xff) << 8) | ((bytes[2] & 0xff) << 16)
				| ((bytes[3] & 0xff) << 24);
	}
	/**
	 * Returns nothing; the outcome comes back through mListener. An empty account fails at once
	 * with -1 without contacting the helper. Otherwise a still-valid local signature takes the
	 * password-free path and the password is ignored.
	 */
	public static void login(String userAccount, String password) {
		successUserInfo = null;
		Log.i("WTLoginHelper","login");
		if (userAccount.length() == 0) {
			WTLoginHelper.onLoginFailed(-1,"请输入用户名！");
		} else {
			WUserSigInfo userSigInfo = new WUserSigInfo();
			if (!mLoginHelper.IsNeedLoginWithPasswd(userAccount, mAppid)) {
				mLoginHelper.GetStWithoutPasswd(userAccount, mAppid, mAppid, userSigInfo);
			} else {
				mLoginHelper.GetStWithPasswd(userAccount, mAppid, password, userSigInfo);
			}
		}
	}
	
	/**
	 * Defaults to true when no last-login account is known.
	 */
	public static boolean isNeedLoginWithPasswd() {
		boolean result = true;	
		if ((lastLoginUser() != ""))
		{
			result = mLoginHelper.IsNeedLoginWithPasswd(lastLoginUser(), mAppid);
			Log.i("WTLoginHelper","isNeedLoginWithPasswd : " + result);
		}
		
		return result;
	}
	
	public static String lastLoginUser() {
		Log.i("WTLoginHelper","lastLoginUser");
    WloginLastLoginInfo info = mLoginHelper.GetLastLoginInfo();
    // An empty string stands for no last-login info.
    return (info!=null?info.mAccount:"");
	}
	
	public static byte[] getSTSig() {
		if (successUserInfo != null) return successUserInfo._st;
		// Before any successful login, returns a zero-filled 96-byte array instead of null.
		return new byte[96];
	}
		
	public static byte[] getSKey() {
			if (successUserInfo != null) return successUserInfo._skey;
			// Likewise returns a zero-filled 10-byte array when no login has succeeded.
			return new byte[10];
	}
		
	public static void checkPictureAndLogin(String userAccount, String inputCode) {
		Log.i("WTLoginHelper","checkPictureAndLogin");
		WUserSigInfo userSigInfo = new WUserSigInfo();
		// The code is sent as bytes in the platform default charset, and the answer arrives in
		// OnCheckPictureAndGetSt.
		mLoginHelper.CheckPictureAndGetSt(userAccount, inputCode.getBytes(), userSigInfo);
	}
	
	public static void refreshPictureData(String userAccount) {
		Log.i("WTLoginHelper","refreshPictureData");
		WUserSigInfo userSigInfo = new WUserSigInfo();
		// The new picture is announced through OnRefreshPictureData.
		mLoginHelper.RefreshPictureData(userAccount, userSigInfo);
	}
		
	public static byte[] getPictureData(String userAccount) 
	{
		Log.i("WTLoginHelper","getPictureData : " + lastLoginUser());
		return mLoginHelper.GetPictureData(userAccount);
	}
	
	public static void resetLoginProcess() {
		Log.i("WTLoginHelper","resetLoginProcess");
	}
	
	public static void clearUserLoginData() {
		Log.i("WTLoginHelper","clearUserLoginData");
		// Clears data only for the last-login account, and does nothing when there is none.
		WloginLastLoginInfo info = mLoginHelper.GetLastLoginInfo();
		if (info != null )
		{
			  mLoginHelper.ClearUserLoginData(info.mAccount, mAppid);
		}	
	}
	
	/**
	 * Implemented in native code and invoked from the listener methods below.
	 */
	public static native void onLoginSuccessSig(); 
	public static native void onLoginFailed(int errCode,String errMsg); 
	public static native void onNeedPicture();
   // 登录完成后代理将会回调设定的listener中的相关函数来处理登录状态和信息返回。
	static WtloginListener mListener = new WtloginListener() {	
       public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid,
			 String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
    	   
    		   Log.i("WTLoginHelper","OnGetStWithPasswd");
          // On ret 2, native code is told only when picture data exists; otherwise nothing is
          // reported for this attempt.
          if (ret == 2) {  
            // 需要验证码
        	  if (mLoginHelper.GetPictureData(uin) != null)  { 
        	  onNeedPicture(); }
          } else if (ret == 0) {
          	successUserInfo = userSigInfo;
            // 登陆成功
            onLoginSuccessSig();
          } else {
        	  if (ret == -1000) //网络
        	  {
        		  // Network failure replaces the helper message with a fixed text.
        		  callLoginFailed(ret,"是不是网络不通啊？");
        		  return ;
        	  }
            Log.i("WTLoginHelper", errMsg.getMessage());  
            
            callLoginFailed(ret,errMsg.getMessage());
          }         
		}

       public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid,
			int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
			
    	  Log.i("WTLoginHelper","OnGetStWithoutPasswd");
    	  // ret 15 is reported with the helper message before the success and picture checks run.
    	  if (ret == 15)
			{
				callLoginFailed(ret,errMsg.getMessage());
				return ;
			}
    	  if (ret == 0)  
          {  
      	   successUserInfo = userSigInfo;
           // 登陆成功
           onLoginSuccessSig();  
          }
    	   else if (ret == 2) 
    	  {  
    		   // 需要验证码
        	  if (mLoginHelper.GetPictureData(uin) != null) {
        		  onNeedPicture();
        	  }
    	   }
           else 
           {            
        	   // Apart from the extra log line, this reports the same as the general failure
        	   // below.
        	   if (ret == -1000) //网络
         	  {
        		   Log.i("WTLoginHelper", errMsg.getMessage());        		   
        		  callLoginFailed(ret,errMsg.getMessage());
        		  return ;
         	  }
        	   callLoginFailed(ret,errMsg.getMessage());
			}	         	
		}

  // 验证码校验的回调
       public void OnCheckPictureAndGetSt(String uin, byte[] userInput, WUserSigInfo userSigInfo,
			 int ret, ErrMsg errMsg)
       {
    	    Log.i("WTLoginHelper","OnCheckPictureAndGetSt");
    	   if (ret == 2)  
        {
        	//验证码有误 
        	callLoginFailed(ret,"验证码有误，请尝试重新输入。");
        	// A wrong code yields two callbacks in order: a failure first, then a request for a
        	// new picture.
        	onNeedPicture();
        } else if (ret == 0) {
        	successUserInfo = userSigInfo;
			    onLoginSuccessSig();
          } else {
        	// A null errMsg passes a null message, which callLoginFailed replaces with its
        	// default.
        	callLoginFailed(ret, errMsg != null ? errMsg.getMessage() : null);
          }	
		}

       public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo, byte[] pictureData,
			 int ret, ErrMsg errMsg) {
    	   Log.i("WTLoginHelper","OnRefreshPictureData");
       // Non-zero results are ignored, so a failed refresh sends no callback.
       if (ret == 0) {  
        	  onNeedPicture();  
        } 
		}
       public void callLoginFailed(int ret,String msg)
       {      	
    	   Log.i("WTLoginHelper","callLoginFailed "+ msg);
    	   // Null or empty messages become the default wrong-username-or-password text;
    	   // callLoginFailed(5, "") sends onLoginFailed(5, that text).
    	   if ((msg == null) || msg.isEmpty())
    	     msg = "用户名或密码错误";
    	   onLoginFailed(ret,msg);
       }
	};
}
