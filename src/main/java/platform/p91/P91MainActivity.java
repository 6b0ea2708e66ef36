/*
 * Hosts the game for the SDK build: it creates the toolbar after the base activity is set up,
 * releases it on destroy, and on each resume reports any stored payment and shows the SDK pause
 * page after returning from background.
 */
package platform.p91;

import android.os.Bundle;
import android.util.Log;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdPageCallbackListener;
import com.tencent.begonia.MainActivity;

public class P91MainActivity extends MainActivity {

	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    Log.d("p91","MainActivity.onCreate");
	    P91Helper.init();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (P91Helper.toolBar !=null)
		{
			P91Helper.toolBar.recycle();
			P91Helper.toolBar = null;
		}
	}
	
	protected void onResume() {
	    super.onResume();
		P91Helper.getGold();
			// isAppForeground is inherited; setting it true right after ndPause stops later
			// resumes from pausing again until it becomes false.
			if (!this.isAppForeground && P91Helper.isInited) {
	    		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
					@Override
					public void onComplete() {
						
					}
					
				});
	    		this.isAppForeground = true;
	    	}     
	}
}
