/*
 * Runs the instrument screen. Six string sounds play when the user touches or slides across the
 * children of the key container, and a toggle button records the microphone into the "Audio
 * Recoder" folder that AudioList reads. onCreate builds the output path prefix through createDir,
 * wires the record and list buttons, loads the samples into Player and attaches the touch
 * listener. onWindowFocusChanged then stores each string's left and right edge, which the listener
 * needs to find the touched string. An interstitial ad is requested at start and shown once
 * loaded, the back key asks for confirmation, and onDestroy stops a running recording and frees
 * the sound pool.
 */
package com.syvavia.rababdc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

public MediaRecorder mMediaRecoder;
private static final String TAG            = MainActivity.class.getSimpleName();
Button                btnmen;
public Button             recbtn,lstbtn;
/**
 * Path prefix set by createDir; each recording appends counter and ".3gp".
 */
public String             OUT_PUT;
String name = new String("Main Screen");
public Date current;
/**
 * Static, but reset to 0 in every onCreate. File names stay distinct across launches because
 * OUT_PUT carries the creation time.
 */
public static int counter;
public boolean isRecording;
public Player mSoundManager;
LinearLayout pianoKeysContainer;
/**
 * Left and right edges of each string view, indexed by child, in the container's coordinates.
 * onWindowFocusChanged fills them and keysTouchListener reads them.
 */
public List<Integer> positionsLeft_strings = new ArrayList<>();
private List<Integer> positionsRight_strings = new ArrayList<>();
  InterstitialAd mInterstitialAd;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_rabab);

      mInterstitialAd = new InterstitialAd(this);
      mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
      AdRequest adRequest = new AdRequest.Builder().build();
      mInterstitialAd.loadAd(adRequest);
      mInterstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
              showInterstitial();
          }

      });




    current = new Date();
    counter=0;
    isRecording = false;
    recbtn = findViewById(R.id.imgbtn);
    lstbtn=findViewById(R.id.lstbtn);
    // Must run after current is set, because createDir reads current.getTime() for the file
    // prefix.
    createDir();
    lstbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) 
        {
            Intent listIntent = new Intent(MainActivity.this, AudioList.class);
            startActivity(listIntent);
            Toast.makeText(MainActivity.this,"Check Audio List",Toast.LENGTH_SHORT).show();
        }
    });
    recbtn.setOnClickListener(new View.OnClickListener() {
        @SuppressLint("LogNotTimber")
        @Override

        public void onClick(View v) {
           
          
            // The same button starts a recording and stops the running one.
            if (!isRecording) {
//Add AudioManager to adjust all audio file volume            
                AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
                // A new MediaRecorder is made for each recording and configured in the order
                // MediaRecorder requires: source, then output format, then output file and
                // encoder.
                mMediaRecoder = new MediaRecorder();
                mMediaRecoder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mMediaRecoder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // With counter 0 the first file is OUT_PUT + "0.3gp", and after a successful stop
                // the next one is OUT_PUT + "1.3gp".
                mMediaRecoder.setOutputFile(OUT_PUT + counter + ".3gp");
                mMediaRecoder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                
                try {
                    mMediaRecoder.prepare();
                }
                 catch (IOException | IllegalStateException e) {
                    Log.e("TAG", " Error while preparing " + e);
                }
                // A recorder that failed to prepare also fails to start, so both failures end here.
                try {
                    mMediaRecoder.start();
                    // isRecording turns true only when start succeeds, so a failed start leaves
                    // the button in its start state.
                    isRecording = true;
                    Toast.makeText(MainActivity.this, "Recording Start", Toast.LENGTH_SHORT).show();
                }
                catch (IllegalStateException e) {
                    Log.e("TAG", " Error while starting " + e);
                    mMediaRecoder.release();
                    Toast.makeText(MainActivity.this, "Recording Failed", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                try {
                    mMediaRecoder.stop();
                    // counter advances only after a successful stop, so the next recording reuses
                    // the name of one whose stop failed.
                    counter++;
                }
                // stop() throws a RuntimeException when nothing was recorded yet.
                catch (RuntimeException e) {
                    Log.e("TAG", " Error while stoping " + e);
                }
                finally {
                    // The recorder is released in every case, and the next press builds a new one.
                    mMediaRecoder.release();
                }
                isRecording = false;
                Toast.makeText(MainActivity.this, "Recording Stoped", Toast.LENGTH_SHORT).show();
            }
           
           
        }

     });

  
    mSoundManager = new Player();
    mSoundManager.initSounds(getApplicationContext());
    mSoundManager.addSound(0, R.raw.string_0);
    mSoundManager.addSound(1, R.raw.string_1);
    mSoundManager.addSound(2, R.raw.string_2);
    mSoundManager.addSound(3, R.raw.string_3);
    mSoundManager.addSound(4, R.raw.string_4);
    mSoundManager.addSound(5, R.raw.string_5);
  

    pianoKeysContainer = findViewById(R.id.key_container);
    pianoKeysContainer.setOnTouchListener(keysTouchListener);

  }
//Function for Create Directory for Audio Record
public void createDir(){
    // Same folder name as AudioList's dirName, so recordings show up in that list.
    File f = new File(Environment.getExternalStorageDirectory() + "/Audio Recoder");
    if(f.isDirectory()){
        // The prefix depends on the branch: an existing folder gives "Voice Recoder " plus the
        // time in milliseconds, and a newly made one gives "Audio Recoder" plus the time with no
        // space.
        OUT_PUT = f.getAbsolutePath()+"/Voice Recoder "+current.getTime();
    } else {
        f.mkdirs();
        OUT_PUT = f.getAbsolutePath()+"/Audio Recoder"+current.getTime();
    }
}
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Child bounds are known only after layout, so they are read here rather than in onCreate.
    // Each focus gain appends another set of edges, and the listener indexes by child, so it reads
    // the first set stored.
    for (int i = 0; i < pianoKeysContainer.getChildCount(); i++) {

     
      positionsLeft_strings.add(pianoKeysContainer.getChildAt(i).getLeft());
      positionsRight_strings.add(pianoKeysContainer.getChildAt(i).getRight());
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  public View.OnTouchListener keysTouchListener = new View.OnTouchListener() {

    ArrayList<FrameLayout> pressedKeys = new ArrayList<>();
    FrameLayout lastPlayedKey;
    FrameLayout pianoKey;
    float          positionX;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      // X of the touch within the container, compared with each stored edge pair.
      positionX = motionEvent.getX();
      int keysQuantity = ((LinearLayout) view).getChildCount();
      for (int currentKeyIndex = 0; currentKeyIndex < keysQuantity; currentKeyIndex++) {
        pianoKey = (FrameLayout) ((LinearLayout) view).getChildAt(currentKeyIndex);
        if (positionsLeft_strings.size() >= 0 && positionsRight_strings.size() >= 0) {
          // The first string whose edges enclose x is highlighted and ends the search. The
          // comparisons are strict, so a touch exactly on an edge matches no string.
          if (positionX > positionsLeft_strings.get(currentKeyIndex) && positionX < positionsRight_strings.get(currentKeyIndex)) {
            pianoKey = (FrameLayout) ((LinearLayout) view).getChildAt(currentKeyIndex);
            if (pianoKey != null) {
              pianoKey.setBackgroundResource(R.drawable.string_touch);
              pressedKeys.add(pianoKey);
            }
            // A string plays only when the finger reaches a different one than last played.
            // Sliding within one string sounds once, and sliding onto the next plays that one.
            if (lastPlayedKey != pianoKey) {
              mSoundManager.playSound(currentKeyIndex);
            }
            lastPlayedKey = pianoKey;
            break;
          } else if (null != lastPlayedKey) {

            // Once some string has played, each string passed over that does not hold x is reset
            // to normal, along with the last played one.
            pianoKey.setBackgroundResource(R.drawable.string_normal);
            lastPlayedKey.setBackgroundResource(R.drawable.string_normal);
          }
        }
      }

      // On lift, every highlighted string returns to normal and lastPlayedKey is cleared, so the
      // next touch on the same string plays again.
      if (motionEvent.getAction() == MotionEvent.ACTION_UP)
      {
        lastPlayedKey = null;
        for (FrameLayout keys : pressedKeys) {
          keys.setBackgroundResource(R.drawable.string_normal);
        }
      }
      
      return false;
    }
  };

  /**
   * Wraps a SoundPool keyed by the caller's index. initSounds must run before addSound or
   * playSound. addSound maps an index to the sample id that SoundPool returns, so child i of the
   * key container plays the sample added under i.
   */
  public class Player {
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    private Context mContext;
    private HashMap<Integer, Integer> mSoundPoolMap;

    public void initSounds(Context theContext) {
      mContext = theContext;
      // Up to six streams play at once, on the music stream.
      mSoundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
      mSoundPoolMap = new HashMap<>();
      mAudioManager = (AudioManager) mContext.getSystemService(AUDIO_SERVICE);
    }

    public void addSound(int Index, int SoundID) {
      mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void playSound(int index) {
      int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // The current music stream volume is used for both channels, with priority 1, no loop and
      // normal rate.
      mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    }

   
  }
  
    // Closing or rotating the screen ends a running recording and frees the recorder and samples.
    @Override
    protected void onDestroy() {
        // Stops only when a recording is running. A stop that throws is logged, and the recorder
        // is still released.
        if (isRecording) {
            try {
                mMediaRecoder.stop();
            }
            catch (RuntimeException e) {
                Log.e("TAG", " Error while stoping " + e);
            }
            mMediaRecoder.release();
        }
        // The pool was created in onCreate through initSounds, so this assumes onCreate completed.
        mSoundManager.mSoundPool.release();
        super.onDestroy();
    }

    // The back key asks before the screen closes.
    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * Shows the ad only once it is loaded. It is called from onAdLoaded, so the ad appears as soon
     * as loading ends.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
 public void exitDialog() {
      // Yes finishes the activity; No has no listener and only closes the dialog.
      new AlertDialog.Builder(this)
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setTitle("Closing Applications")
          .setMessage("Are you sure you want to close Application?")
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  finish();
              }
          })
          .setNegativeButton("No", null)
          .show();
  } 
  
}
