/*
 * Shows a set of video cards with a banner ad and an interstitial ad. Tapping one of the first
 * five cards starts Play_video with the address of one video page in the "valuetube" extra. The
 * interstitial is shown from its load listener as soon as it has loaded.
 */
package com.syvavia.rababdc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Videoplay_List extends AppCompatActivity {

    CardView cv1,cv2,cv3,cv4,cv5,cv6,cv7,cv8,cv9,cv10,cv11,cv12,cv13,cv14,cv15;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay__list);
        
        mAdView = findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // One ad request is built and used for both the interstitial and the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mAdView.loadAd(adRequest);
        // The listener shows the interstitial once loading completes, and showInterstitial checks
        // isLoaded again before showing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
            
        });

        
        // Each card starts Play_video through the application context under the same extra key,
        // "valuetube". Only the video address differs from card to card.
        cv1=findViewById(R.id.card_view_b1);
        cv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                Intent i=new Intent(getApplicationContext(), Play_video.class);
                i.putExtra("valuetube","https://www.youtube.com/watch?v=_DtF_dfSqwQ");
                startActivity(i);

            }
        });
        
        cv2=findViewById(R.id.card_view_b2);
        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                Intent i=new Intent(getApplicationContext(), Play_video.class);
                i.putExtra("valuetube","https://www.youtube.com/watch?v=ugNW8Q_OOv8&list=RD_DtF_dfSqwQ&index=2");
                startActivity(i);

            }
        });

        cv3=findViewById(R.id.card_view_b3);
        cv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(), Play_video.class);
                i.putExtra("valuetube","https://www.youtube.com/watch?v=uZk9HvQ4s-M&index=3&list=RD_DtF_dfSqwQ");
                startActivity(i);

            }
        });

        cv4=findViewById(R.id.card_view_b4);
        cv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(), Play_video.class);
                i.putExtra("valuetube","https://www.youtube.com/watch?v=EYCreC_kg5o&list=RD_DtF_dfSqwQ&index=5");
                startActivity(i);

            }
        });

        cv5=findViewById(R.id.card_view_b5);
        cv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getApplicationContext(), Play_video.class);
                i.putExtra("valuetube","https://www.youtube.com/watch?v=-6QU1yJE84Y&list=RD_DtF_dfSqwQ&index=6");
                startActivity(i);

            }
        });


    }
    /**
     * Shows the ad only when it has loaded, so a call before that does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
