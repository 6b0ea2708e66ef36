/*
 * Launch activity that requests SDK initialization and, only on a successful result, starts
 * P91MainActivity and finishes itself, so the game activity never opens after a failed init.
 */
package platform.p91;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;

public class P91StartActivity extends Activity {
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
        this.init91SDK();
	}

    private void init91SDK()
    {
    	    Log.d("p91","[P91] initSDK");
        	// Set before ndInit is called, so it stays true even when init later reports a
        	// failure.
        	P91Helper.isInited = true;
            
            // 设置屏幕方向
        	NdCommplatform.getInstance().ndSetScreenOrientation(1);
            // SDK初始化回调监听

            OnInitCompleteListener mOnInitCompleteListener = new OnInitCompleteListener() {
                    @Override
                    protected void onComplete(int ndFlag) {
                            // Only flag 0 continues to the game; any other flag leaves this
                            // activity showing with nothing further started.
                            switch (ndFlag) {
                            case 0:
                                    // 初始化成功

                                    P91StartActivity.this.initGame();
                                    break;
                            default:
                                    break;
                            }
                    }

            };
            // 调用SDK初始化接口，传入的mOnInitCompleteListener会返回初始化结果

            NdAppInfo appInfo = new NdAppInfo();

            appInfo.setCtx(this);
            appInfo.setAppId(0); // appId为数字， 请替换为自己应用appid

            appInfo.setAppKey("YOUR_APP_KEY");

            Log.d("p91","[P91] setAppId:" + appInfo.getAppId());
            appInfo.setNdVersionCheckStatus(1);

            // The result arrives later through the listener built above, not as a return value.
            NdCommplatform.getInstance().ndInit(this, appInfo,mOnInitCompleteListener);
    }
    
    private void initGame()
    {
         Intent newIntent = new Intent(this, P91MainActivity.class);
         startActivity(newIntent);
         // Finishing removes this launch activity from the back stack, so Back from the game does
         // not return to it.
         finish();
    }
}
