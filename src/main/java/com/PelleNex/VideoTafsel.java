/*
 * Shows the gallery list received from the grid as a swipeable full-screen pager, with share and
 * delete actions and a play button for videos. onCreate reads the "data" list and the "pos" index
 * from the intent and starts the pager at that index. From then on, pos and the static videoPath
 * follow the selected page. Share and delete read the item at pos when they run, and the play
 * button in each page reads videoPath, so all three act on the page on screen rather than the one
 * the fragment was built for. Deleting finishes the activity.
 */
package com.PelleNex;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pridedor.R;
import com.pridedor.thermalcamera.simulationPackages.LocaleHelper;

import java.io.File;
import java.util.ArrayList;

public class VideoTafsel extends AppCompatActivity {
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    public ArrayList<AppModel> data = new ArrayList<>();
    int pos;
    String path = "";
    /**
     * Static so that the page fragments' click handlers can read it; it holds the URL of the
     * selected page and is set in onCreate and in onPageSelected.
     */
    static String videoPath = "" + Environment.getExternalStorageDirectory();
    Toolbar toolbar;

    /**
     * Creates one PlaceholderFragment per list entry, passing its index, name and URL as
     * arguments.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<AppModel> data = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fragmentManager, ArrayList<AppModel> arrayList) {
            super(fragmentManager);
            this.data = arrayList;
        }

        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions whose fragment the
            // FragmentManager does not already hold.
            return PlaceholderFragment.newInstance(position, this.data.get(position).getName(), this.data.get(position).getUrl());
        }

        public int getCount() {
            return this.data.size();
        }

        public CharSequence getPageTitle(int position) {
            return this.data.get(position).getName();
        }
    }

    protected void attachBaseContext(Context context) {
        // The base context is passed through LocaleHelper with "en" before the activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(context, "en"));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_image_fullview_layout);
        this.path = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + getString(R.string.appPath);
        this.toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(this.toolbar);
        // Both extras come from AllPicturesData and are required; without "data" the list is null
        // and the lookups below fail.
        this.data = getIntent().getParcelableArrayListExtra("data");
        this.pos = getIntent().getIntExtra("pos", 0);
        // Needed because the page listener is added after setCurrentItem, so the starting page is
        // never reported to onPageSelected.
        videoPath = this.data.get(this.pos).getUrl();
        setTitle(this.data.get(this.pos).getName());
        this.mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this.data);
        this.mViewPager = findViewById(R.id.container);
        // true draws pages from last to first, so the page entering from the right lies under the
        // current one, as the depth effect requires.
        this.mViewPager.setPageTransformer(true, new DepthPageTransformer());
        this.mViewPager.setAdapter(this.mSectionsPagerAdapter);
        // Must follow setAdapter; for example, pos 3 opens on the fourth entry with entries 0 to 2
        // to its left.
        this.mViewPager.setCurrentItem(this.pos);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageSelected(int position) {
                // Keep share, delete and play working on the page being shown
                VideoTafsel.this.pos = position;
                videoPath = VideoTafsel.this.data.get(position).getUrl();
                VideoTafsel.this.setTitle(VideoTafsel.this.data.get(position).getName());
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_picture, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_share) {
            ShareImageFile();
            return true;
        } else if (itemId != R.id.action_delete) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            DeleteFile();
            return true;
        }
    }

    public void showtoast(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * The file is removed only when the user confirms, and pos is read at confirm time. On success
     * the activity finishes, and the grid's onResume rescans so the deleted file disappears. If
     * the file is missing or cannot be deleted, the dialog simply closes.
     */
    public void DeleteFile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete it?");
        builder.setPositiveButton("" + getResources().getString(R.string.yes_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                VideoTafsel.this.path = "" + VideoTafsel.this.data.get(VideoTafsel.this.pos).getUrl();
                File file = new File(VideoTafsel.this.path);
                if (file.exists() && file.delete()) {
                    VideoTafsel.this.ShowTost("Delete successfully");
                    VideoTafsel.this.finish();
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("" + getResources().getString(R.string.no_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    public void ShareImageFile() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        this.path = "" + this.data.get(this.pos).getUrl();
        // getUriForFile throws IllegalArgumentException when the file lies outside the roots
        // configured for this authority.
        Uri uriForFile = FileProvider.getUriForFile(this, "com.pridedor.provider", new File(this.path));
        // Only a lowercase .mp4 suffix is sent as video; everything else is labelled as a JPEG
        // image.
        intent.setType(this.path.endsWith(".mp4") ? "video/mp4" : "image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent createChooser = Intent.createChooser(intent, "Share images");
        // NEW_TASK starts the chooser in its own task.
        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(createChooser);
    }

    public void ShowTost(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * One pager page showing the image or video frame for a single entry, with a play button for
     * .mp4 names.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_IMG_TITLE = "image_title";
        private static final String ARG_IMG_URL = "image_url";
        private static final String ARG_SECTION_NUMBER = "section_number";
        String name;
        int pos;
        String url;

        /**
         * Fields are filled from the bundle here, so they are set whenever arguments are applied
         * through this method, as newInstance does.
         */
        public void setArguments(Bundle bundle) {
            super.setArguments(bundle);
            this.pos = bundle.getInt(ARG_SECTION_NUMBER);
            this.name = bundle.getString(ARG_IMG_TITLE);
            this.url = bundle.getString(ARG_IMG_URL);
        }

        public static PlaceholderFragment newInstance(int sectionNumber, String title, String url) {
            PlaceholderFragment placeholderFragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SECTION_NUMBER, sectionNumber);
            bundle.putString(ARG_IMG_TITLE, title);
            bundle.putString(ARG_IMG_URL, url);
            placeholderFragment.setArguments(bundle);
            return placeholderFragment;
        }

        public void onStart() {
            super.onStart();
        }

        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            View inflate = layoutInflater.inflate(R.layout.adaptervideo, viewGroup, false);
            // Glide loads the page's own URL, showing a tenth-size thumbnail first.
            Glide.with(getActivity()).load(this.url).thumbnail(0.1f).into((ImageView) inflate.findViewById(R.id.detail_image));
            ImageView imageView = inflate.findViewById(R.id.video_wala_icon);
            if (this.name.endsWith(".mp4")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The path played is the static videoPath of the selected page, not this
                    // fragment's url.
                    String filePath = "" + Environment.getDownloadCacheDirectory();
                    try {
                        filePath = "" + VideoTafsel.videoPath;
                    } catch (IndexOutOfBoundsException e) {
                    }
                    // Above Android M, file URIs handed to other apps are rejected, so the file is
                    // shared through FileProvider as a content URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        try {
                            File file = new File("" + filePath);
                            // A failure from getUriForFile and a failure to find a player both end
                            // in the same toast.
                            Uri uriForFile = FileProvider.getUriForFile(PlaceholderFragment.this.getContext(), "com.pridedor.provider", file);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uriForFile, "video/*");
                            // Lets the player read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            PlaceholderFragment.this.startActivity(intent);
                        } catch (Exception e) {
                            ((VideoTafsel) PlaceholderFragment.this.getActivity()).showtoast("No app can play this video");
                        }
                    } else {
                        try {
                            // Older versions pass a plain file URI, and only a missing player is
                            // caught here.
                            Uri parse = Uri.fromFile(new File("" + filePath));
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setDataAndType(parse, "video/*");
                            PlaceholderFragment.this.startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            ((VideoTafsel) PlaceholderFragment.this.getActivity()).showtoast("No app can play this video");
                        }
                    }
                }
            });
            return inflate;
        }
    }
}
