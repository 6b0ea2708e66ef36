/*
 * Subclasses WtloginHelper with only a constructor passing the Context up.
 */
package platform.msdk;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

public class LoginHelper extends WtloginHelper {

	public LoginHelper(Context context) {
		super(context);
	}

}
