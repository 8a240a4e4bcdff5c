/*
 * Shows a full-screen, portrait splash layout, then after 3000 milliseconds opens MainMenu and
 * finishes itself so the back key does not return to it. The handler is kept in a field so that
 * onDestroy can remove the pending jump.
 */
package com.syvavia.rababdc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class RubabSplash extends Activity {
 private final Handler handler = new Handler();

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  
  setContentView(R.layout.rababsplashxml);

  handler.postDelayed(new Runnable() {
    @Override
    public void run() {
     Intent mainIntent = new Intent(RubabSplash.this, MainMenu.class);
     RubabSplash.this.startActivity(mainIntent);
     RubabSplash.this.finish();
    }
   }, 3000);
 }

 // Leaving the splash before the delay ends cancels the jump to MainMenu.
 @Override
 protected void onDestroy() {
  handler.removeCallbacksAndMessages(null);
  super.onDestroy();
 }
}
