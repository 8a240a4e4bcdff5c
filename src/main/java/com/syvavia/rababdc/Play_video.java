package com.syvavia.rababdc;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays the address that Videoplay_List passes in the "valuetube" extra, inside the app.
 */
public class Play_video extends Activity {
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  WebView webView = new WebView(this);
  webView.getSettings().setJavaScriptEnabled(true);
  // The client keeps the page and its links in this WebView instead of a browser.
  webView.setWebViewClient(new WebViewClient());
  setContentView(webView);
  webView.loadUrl(getIntent().getStringExtra("valuetube"));
 }
}
