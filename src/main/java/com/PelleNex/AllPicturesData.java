/*
 * Shows every file under the app's save folder as a three-column thumbnail grid and opens the
 * tapped item in VideoTafsel. onCreate fixes the folder path and wires up the grid. Each onResume
 * clears data and rescans, so files added or deleted elsewhere show up on return. The scan walks
 * subfolders recursively, wraps each file as an AppModel holding its name and absolute path, and
 * hands the shared data list to a new MyAdapter. A tap passes the whole list plus the tapped
 * index, so both screens index the same order.
 */
package com.PelleNex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridedor.R;
import com.pridedor.thermalcamera.PreferenceKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllPicturesData extends AppCompatActivity {
    MyAdapter mAdapter;
    String path;
    RecyclerView mRecyclerView;

    ArrayList<AppModel> data = new ArrayList<>();
    File image_file;
    String fileDetailPath;

    String getSaveLocation() {
        // Falls back to the appPath string when no save location preference has been stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(PreferenceKeys.getSaveLocationPreferenceKey(), "" + getString(R.string.appPath));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery);
        this.path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + getString(R.string.appPath);
        this.path = "" + getSaveLocation();
        // The stored location is used as a folder name under external storage's DCIM; for example,
        // a saved value X gives <external>/DCIM/X.
        this.path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + this.path;
        this.fileDetailPath = "" + this.path;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.mRecyclerView = findViewById(R.id.list);
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.mRecyclerView.setHasFixedSize(true);
        // The listener receives the grid position of the tapped cell.
        this.mRecyclerView.addOnItemTouchListener(new Recycle(this, new Recycle.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(AllPicturesData.this, VideoTafsel.class);
                // The position stays valid in the receiving activity only because the same list,
                // in the same order, travels with it.
                intent.putParcelableArrayListExtra("data", AllPicturesData.this.data);
                intent.putExtra("pos", position);
                AllPicturesData.this.startActivity(intent);
            }
        }));
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        if (this.data != null) {
            this.data.clear();
        }
        try {
            // A null listing from a missing folder ends up here; the grid is told that data is
            // now empty.
            Find_and_LoadFiles();
        } catch (NullPointerException e) {
            if (this.mAdapter != null) {
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends one AppModel per file to data without clearing it, so callers clear it first, as
     * onResume does; a missing or unreadable folder makes getListFiles throw NullPointerException
     * before the adapter is replaced.
     */
    public void Find_and_LoadFiles() {
        try {
            this.image_file = new File("" + this.fileDetailPath);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Sorry, noo file Found...", Toast.LENGTH_LONG).show();
        }
        List<File> listFiles = getListFiles(new File("" + this.fileDetailPath));
        int i = 0;
        try {
            while (true) {
                if (i >= listFiles.size()) {
                    break;
                }
                AppModel appModel = new AppModel();
                appModel.setName("" + listFiles.get(i).getName());
                appModel.setUrl(listFiles.get(i).getAbsolutePath());
                this.data.add(appModel);
                i++;
            }
        } catch (NullPointerException e) {
            Log.e("Error data mode ", "" + e.getMessage());
        }
        // The adapter holds this same list, so later changes to data are seen by it.
        this.mAdapter = new MyAdapter(this, this.data);
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    private List<File> getListFiles(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and the loop then
        // throws; the order follows listFiles and is not sorted.
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                arrayList.addAll(getListFiles(child));
            } else {
                arrayList.add(child);
            }
        }
        return arrayList;
    }

    public void showtoast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }
}
