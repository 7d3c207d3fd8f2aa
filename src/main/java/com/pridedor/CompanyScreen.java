package com.pridedor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen that opens NavigationDrawer after a short delay and then closes itself.
 */
public class CompanyScreen extends Activity {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.companyscreeen);
		
		// Wait 1450 ms, then start the drawer and finish this screen so Back does not return to
		// the splash. Leaving the splash first cancels it in onDestroy.
		handler.postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 Intent i = new Intent(getApplicationContext(), NavigationDrawer.class);
				 startActivity(i);
				 finish();
			 }
		}, 1450);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
