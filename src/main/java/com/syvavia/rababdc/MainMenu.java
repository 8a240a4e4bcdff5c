/*
 * Shows a full-screen menu whose two buttons each start another screen, MainActivity or
 * Videoplay_List. The menu never calls finish, so it stays beneath whichever screen was opened.
 */
package com.syvavia.rababdc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Opened by the splash: one button opens the rubab screen, the other the video list.
 */
public class MainMenu extends Activity {
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  // The title feature has to be requested before setContentView, or Android throws. The fullscreen
  // flag hides the status bar.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  setContentView(R.layout.main_menu);

  findViewById(R.id.btnrubab).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     startActivity(new Intent(MainMenu.this, MainActivity.class));
    }
   });
  findViewById(R.id.btnvideos).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     startActivity(new Intent(MainMenu.this, Videoplay_List.class));
    }
   });
 }
}
