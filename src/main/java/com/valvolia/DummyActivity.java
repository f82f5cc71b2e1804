/*
 * A title-less activity that lends itself to the game service: on each start it passes itself and
 * a request code to the service's onStart, forwards any activity result back to that service, and
 * finishes after a result or when restarted.
 */
package com.valvolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.valvolia.define.PluginConfig;

public class DummyActivity extends Activity {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// The do-while(false) lets break skip the forwarding when Google services are off, while
		// still reaching finish() below.
		do {
			if(! PluginConfig.HAS_GOOGLE_SERVICE) { break; }
			
			try {
				GameService gameService = HualeFacade.Instance().getHualeService();
				
				if(gameService != null) { gameService.onActivityResult(requestCode, resultCode, intent); }
			} catch(IllegalArgumentException ex) { Log.e("DummyActivity", ex.getLocalizedMessage()); }
		} while(false);
		
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		// Coming back to this activity after it was stopped closes it instead of showing it again.
		finish();
		
	}
	
	@Override
	protected void onStart() {
		
		super.onStart();
		
		try {
			do {
				if(! PluginConfig.HAS_GOOGLE_SERVICE) { break; }
				
				GameService gameService = HualeFacade.Instance().getHualeService();
				
				// 9001 : 登录请求码
				if(gameService != null) { gameService.onStart(this, 9001); }
			} while(false);
			
		} catch(IllegalArgumentException ex) { Log.e("DummyActivity", ex.getLocalizedMessage()); }
	}
}
