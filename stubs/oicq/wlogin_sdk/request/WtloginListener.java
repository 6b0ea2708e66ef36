package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/** Stand-in for the WTLogin SDK (QQ sign-in): the answers of WtloginHelper's calls. */
public interface WtloginListener {
	void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd,
			WUserSigInfo userSigInfo, int ret, ErrMsg errMsg);

	void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid,
			WUserSigInfo userSigInfo, int ret, ErrMsg errMsg);

	void OnCheckPictureAndGetSt(String uin, byte[] userInput, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg);

	void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo, byte[] pictureData, int ret, ErrMsg errMsg);
}
