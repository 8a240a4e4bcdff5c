/*
 * Lists the recordings in the "Audio Recoder" folder on external storage and lets the user play,
 * share or delete them. A tap outside selection mode opens the file in an outside audio player. A
 * long press switches the list to a checked, multiple-choice adapter and shows the header with the
 * delete and share buttons. Share and delete both read the ListView's checked positions and map
 * them back to names in filesInFolder, so the adapter, that list and those positions must stay in
 * step. The back key first leaves selection mode and closes the screen only when no row is checked
 * and selection mode is off.
 */
package com.syvavia.rababdc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class AudioList extends Activity {

public ArrayAdapter<String> adapter;
public ArrayList<String> filesInFolder;
public ListView lv;
/**
 * Has slashes on both sides so that internalStorage + dirName + a file name forms a full path. It
 * names the same folder MainActivity records into.
 */
public String dirName = "/Audio Recoder/";
public String internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
/**
 * True while the list is in selection mode after a long press. Item taps then only toggle checks
 * instead of playing the file.
 */
boolean isLongClick = false;
public ImageButton del_btn,share_btn;
public LinearLayout header_layout;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  
    setContentView(R.layout.activity_list);

    internalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
    header_layout = findViewById(R.id.lh);
    lv = findViewById(R.id.listView);
    del_btn=findViewById(R.id.delbtn);
    share_btn=findViewById(R.id.sharebtn);
    header_layout.setVisibility(View.INVISIBLE);
   
    // Null when the folder is missing, unreadable or empty, and in that case no adapter is set.
    filesInFolder = getFiles(internalStorage+dirName);

    if(filesInFolder!=null){
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, filesInFolder);
        lv.setAdapter(adapter);
    }

//Share Action ,,Multiple selected Audio file
     share_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onClick(View v) {
        ArrayList<Uri> selectedFiles = new ArrayList<>();
        SparseBooleanArray checkedItems = lv.getCheckedItemPositions();

        int countItem = lv.getCount();
        // Walks positions from last to first, so the shared Uris come in reverse list order. Each
        // checked position becomes a file Uri built from the same folder path.
        for(int i = countItem-1;i>=0;i--){
        if(checkedItems.get(i)){
        File filePath = new File(internalStorage+dirName+filesInFolder.get(i));
        selectedFiles.add(Uri.fromFile(filePath));
         }
        }

        // ACTION_SEND_MULTIPLE with EXTRA_STREAM carries all selected files in one intent. The
        // chooser lets the user pick the receiving app.
        Intent sendAudio = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendAudio.setType("audio/*");
        sendAudio.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedFiles);
        startActivity(Intent.createChooser(sendAudio,"Send Audio File..."));      
    }
    });


    lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                      @Override
                                      @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Any earlier selection is dropped before the pressed row becomes the
                            // only checked item.
                            if(lv.getCheckedItemCount()>=0) {
                                lv.clearChoices();
                            }

                           // A new adapter with the checked row layout shows the check marks. It
                           // wraps the same filesInFolder list, so positions still map to the same
                           // names.
                           adapter = new ArrayAdapter<>(view.getContext(), R.layout.checked_listview, filesInFolder);
                           lv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                           lv.setAdapter(adapter);
                           // The long-pressed row starts checked, so the delete dialog counts at
                           // least one item.
                           lv.setItemChecked(position,true);
                           header_layout.setVisibility(View.VISIBLE);
                           isLongClick = true;
                            return true;
                                     }
                    });

// Delete action
    del_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    });

    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Outside selection mode, a tap raises the music stream to index 15 and hands the file
            // to any app that views audio.
            if (!isLongClick) {
                AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                File file = new File(internalStorage + dirName + filesInFolder.get(position));
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                startActivity(intent);

                lv.clearChoices();
            }
            // In selection mode the ListView has already toggled the tapped row, so the header
            // follows the new count and hides once the last check is removed.
            if(lv.getCheckedItemCount()>0){
                header_layout.setVisibility(View.VISIBLE);
            } else {
                header_layout.setVisibility(View.INVISIBLE);
            }

        }
    });
}

//Delete Alert Dialog Box
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showDeleteDialog(){
        // Asks before deleting: with three checked rows the message reads "3 items will be
        // deleted". Confirming deletes the files and then calls onBackPressed to leave selection
        // mode. Cancelling leaves the files and the selection as they are.
        AlertDialog.Builder delete_dialog = new AlertDialog.Builder(lv.getContext());
        delete_dialog.setMessage(lv.getCheckedItemCount()+" items will "+"be deleted");
        delete_dialog.setTitle("Delete file");
        delete_dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               action_delete();
                onBackPressed();
            }
        });
        delete_dialog.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = delete_dialog.create();
        alertDialog.show();
}

//    File Fetching Function
public ArrayList<String> getFiles(String directory) {

    ArrayList<String> files = new ArrayList<>();
    
    File folder = new File(directory);
    // listFiles returns null when the path is not a directory or cannot be read. Both that case
    // and an empty folder give null rather than an empty list, so callers must check. Otherwise
    // only bare names are kept, in the order listFiles gives them.
    File[] allFiles = folder.listFiles();

    if(allFiles == null || allFiles.length == 0){
        files = null;
    } else {
    for(int i = 0; i < allFiles.length; i++) {
        files.add(allFiles[i].getName());
    }
    }
    return files;
}

//Action Bar Back button Action
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
        // The action bar home button acts like the back key.
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
    }
    return result;
}

//Function For Delete 
public void action_delete(){
    SparseBooleanArray checkedItemPositions = lv.getCheckedItemPositions();
    // Loops from the highest position down. adapter.remove also removes from filesInFolder, which
    // the adapter wraps, so removing position i shifts only entries above i. Those were already
    // visited, so filesInFolder.get(i) still names the checked row.
    int ItemCount = lv.getCount() - 1;
    File nfile;
    for (int i = ItemCount; i >=0 ; i--) {
        if(checkedItemPositions.get(i)) {
            nfile = new File(internalStorage+dirName+filesInFolder.get(i));
            // One toast is shown for each deleted file. A file that could not be deleted stays listed.
            if (nfile.delete()) {
                Toast.makeText(lv.getContext(), "files deleted successfully ", Toast.LENGTH_SHORT).show();
                adapter.remove(filesInFolder.get(i));
            }
        }

    }
    // Refreshes the list once after the loop. Clearing the checked positions afterwards drops
    // marks that would otherwise point at shifted rows.
    adapter.notifyDataSetChanged();
    checkedItemPositions.clear();
   
}

//Function for Back key Action
@Override
public void onBackPressed() {

    // With rows checked, the first branch drops them and restores the plain row layout over the
    // same list. The second does the same when selection mode is on but nothing is checked. Only
    // otherwise does the screen close.
    if(lv.getCheckedItemCount()!=0) {
        adapter = new ArrayAdapter<>(lv.getContext(), android.R.layout.simple_list_item_1, filesInFolder);
        lv.clearChoices();
        lv.setAdapter(adapter);
        isLongClick=false; 
    } else if(lv.getCheckedItemCount()==0 && isLongClick) {
        adapter = new ArrayAdapter<>(lv.getContext(), android.R.layout.simple_list_item_1, filesInFolder);
        lv.clearChoices();
        lv.setAdapter(adapter);
        isLongClick = false;
    } else {
        super.onBackPressed();
        finish();
    }
    // Whichever branch ran, selection mode ends and the header is hidden.
    isLongClick = false;
    lv.clearChoices();
    header_layout.setVisibility(View.INVISIBLE);
  }

}
