/*
 * Serves as the home screen, where the user picks one of four night-camera modes and then starts
 * the camera. Each mode choice is written to the default shared preferences, both as a mode key
 * and as the camera's photo-mode settings, and is shown by highlighting one icon and label. Both
 * start buttons pass an option to the shared singleton and run the permission check. Once every
 * permission is granted, the loaded interstitial ad is shown (its close callback opens EvCam), or
 * EvCam opens directly. At creation the activity also turns on the Camera2 preference when the
 * device supports it, restores the last chosen mode, and wires the drawer menu to the gallery,
 * settings, share, feedback and rate actions.
 */
package com.pridedor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.PelleNex.AllPicturesData;
import com.pridedor.thermalcamera.CameraController.CameraControllerManager2;
import com.pridedor.thermalcamera.EvCam;
import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.evcamera.Settings;
import com.pridedor.thermalcamera.simulationPackages.SharedClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationDrawer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {


    Button mybutton1,mybutton2;
    ImageView option1,option2,option3,option4;
    TextView tv1,tv2,tv3,tv4,prompttv;
    RelativeLayout bannerLayout;
    /**
     * Holds the mode key of the current option. At the end of onCreate it is overwritten with the
     * stored key, and each option click overwrites it again, so the first button passes whichever
     * mode is shown as highlighted.
     */
    String selected_value_string="Heavy Dark mode";
    boolean isMobileSupportCam2=false;
    String firstbuttontext="Start Night mode Camera";
    /**
     * Permissions needed before the camera starts; any that are missing are requested together in
     * one call.
     */
    String [] REQUIRED_SDK_PERMISSIONS=new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code is ignored there.
     */
    private static final int myapppermissions=1;
    RelativeLayout endLayout;
    AdView adView;
    PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * Process-wide shared object through which the start buttons hand the chosen option to the
     * camera screen.
     */
    SharedClass shareObj=SharedClass.getShareObject();
    /**
     * Records which start button began the permission flow; each button sets it just before
     * calling StartPermissionDialogues.
     */
    String what_to_do="start night mode camera";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        endLayout = findViewById(R.id.relativelayoutoquitapp);
        bannerLayout =  findViewById(R.id.RelativeLayoutLast);
        // The quit panel starts hidden; onBackPressed toggles it.
        endLayout.setVisibility(View.GONE);
        // The listener is empty, so the ad loads below start without waiting for initialization to
        // finish.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested once per activity creation, and its isLoaded state later
        // decides whether the ad or the camera comes next.
        mPublisherInterstitialAd = new PublisherInterstitialAd(NavigationDrawer.this);
        mPublisherInterstitialAd.setAdUnitId(getResources().getString(R.string.google_ad_interstitial_ad_id));
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(request);
        // Only onAdClosed acts. A failed load leaves the ad unloaded, so
        // onRequestPermissionsResult falls back to starting the camera directly.
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Open the camera once the interstitial is dismissed
                Intent i=new Intent(getApplicationContext(),com.pridedor.thermalcamera.EvCam.class);
                startActivity(i);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState runs after
        // registration so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      drawer.setDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up arrow with the app's own drawer-menu drawable.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.imagedrawermenue);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mybutton1 = findViewById(R.id.button2);
        mybutton2=findViewById(R.id.button3);
        option1=findViewById(R.id.imageview_1);
        option2 =findViewById(R.id.imageview_2);
        option3=findViewById(R.id.imageview_3);
        option4=findViewById(R.id.imageview_4);
        tv1=findViewById(R.id.textViewop1);
        tv2=findViewById(R.id.textViewop2);
        tv3=findViewById(R.id.textViewop3);
        tv4=findViewById(R.id.textViewop4);
        prompttv=findViewById(R.id.textView2);




        // Passes the currently selected mode key rather than a fixed value, then enters the
        // permission flow that ends in the camera.
        mybutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               shareObj.setuseroption(selected_value_string);
                what_to_do="start night mode camera";
                 StartPermissionDialogues();
            }
        });

   // Always passes "evening_mode", whatever option is highlighted.
   mybutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



               shareObj.setuseroption("evening_mode");
                what_to_do="start evening camera";
                StartPermissionDialogues();

            }
        });

   // Every option click follows the same order: set the key, reset all four to the unselected
   // look, highlight one, write the camera photo-mode preference, then persist the key. Resetting
   // has to come before highlighting, or the highlight would be undone.
   option1.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
        selected_value_string="heavy_dark_mode";
        resetalldefaults();
        changeOption1();
        makeHeavymode();
         upate_user_selected_option(selected_value_string);


       }
   });
   // Options two to four all write the standard photo mode; only option one writes bracketing.
   option2.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           selected_value_string="less_dark_mode";
           resetalldefaults();
           changeOption2();
           makeLessmode();
           upate_user_selected_option(selected_value_string);
       }
   });

   option3.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           selected_value_string="vr_thermal";
           resetalldefaults();
           changeOption3();
           makeLessmode();
           upate_user_selected_option(selected_value_string);

       }
   });

        option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_value_string="jungle_mode";
                resetalldefaults();
                changeOption4();
                makeLessmode();
                upate_user_selected_option(selected_value_string);

            }
        });

           // Runs before the selection is restored. setallmodeafterlaunhscreen reads the persisted
           // key, so the last chosen mode is highlighted again after a restart.
           TurnOnCam2();
       setallmodeafterlaunhscreen();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first. Otherwise Back only shows or hides the quit panel and
        // never finishes the activity; closeapp does that.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
         } else {
            if (endLayout.isShown()){
                endLayout.setVisibility(View.GONE);

            }else{
                endLayout.setVisibility(View.VISIBLE);
            }


        }
    }



    /**
     * The View parameter fits a layout onClick handler. This opens the store page for this app's
     * own package id.
     */
    public void rateandfeedbackapp(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
        startActivity(intent);
    }

    /**
     * Ends this activity; it is the only shown path that calls finish.
     */
    public void closeapp(View v) {
        finish();
    }

         @Override
          public boolean onCreateOptionsMenu(Menu menu) {
           // Inflate the menu; this adds items to the action bar if it is present.
          getMenuInflater().inflate(R.menu.navigation_drawer, menu);
         return true;
         }

     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
     // Handle action bar item clicks here.
    int id = item.getItemId();

     //noinspection SimplifiableIfStatement
      if (id == R.id.action_settings) {
     // The settings action is consumed without doing anything.
     return true;
       }

        return super.onOptionsItemSelected(item);
          }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The camera and slideshow items do nothing beyond closing the drawer. The drawer is
        // closed for every item, and returning true marks the item as selected.
        if (id == R.id.nav_camera) {

        } else if (id == R.id.nav_gallery) {

            Intent i=new Intent(getApplicationContext(), AllPicturesData.class);
            startActivity(i);

        } else if (id == R.id.nav_slideshow) {
           
        } else if (id == R.id.nav_manage) {

           Intent i=new Intent(getApplicationContext(), Settings.class);
            startActivity(i);

        } else if (id == R.id.nav_share) {

            sharingapplink();

        } else if (id == R.id.nav_send) {

            userFeedback();

        } else if(id == R.id.nav_rate) {

            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds a plain-text share chooser whose text is the body string resource, a newline, and the
     * app's store link.
     */
    public void sharingapplink() {

        String app_Link="https://play.google.com/store/apps/details?id="+getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        share.putExtra(Intent.EXTRA_SUBJECT, "Powerful Night Camera App: Intelligent Vision clearer camera + Low light camera ");
        String body=getResources().getString(R.string.share_app_body);
        share.putExtra(Intent.EXTRA_TEXT, body+"\n"+app_Link);
        startActivity(Intent.createChooser(share, "Share via"));

    }

    /**
     * Opens a chooser of email clients with a fixed recipient and subject and an empty body.
     */
    public void userFeedback() {

        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "DRK Nightmode Cam: Help & supports");
        email.putExtra(Intent.EXTRA_TEXT, "");
        //need this to prompts email client only
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));


    }

    /**
     * When no key is stored, get_user_selected_option returns "heavy_dark_mode". An unrecognised
     * key falls to the last branch and highlights option one. Only the heavy branch rewrites the
     * photo-mode preference; the other branches change only the visuals and rely on the value
     * written when that mode was picked.
     */
    public void setallmodeafterlaunhscreen() {
        selected_value_string=get_user_selected_option();
        if (selected_value_string.equalsIgnoreCase("heavy_dark_mode")){
            makeHeavymode();
            resetalldefaults();
           changeOption1();

        }else if(selected_value_string.equalsIgnoreCase("less_dark_mode")){
            resetalldefaults();
             changeOption2();
        }else if(selected_value_string.equalsIgnoreCase("vr_thermal")){
                 resetalldefaults();
                   changeOption3();

        }else if(selected_value_string.equalsIgnoreCase("jungle_mode")){
            resetalldefaults();
            changeOption4();
        }else{
            resetalldefaults();
            changeOption1();
        }

    }

 /**
  * Each changeOptionN highlights one icon and label and sets the prompt; callers run
  * resetalldefaults first so only one option stays highlighted.
  */
 public void changeOption1(){

     option1.setImageResource(R.drawable.positivehvydrkmd);
     tv1.setTextColor(getResources().getColor(R.color.colorMajor));
     prompttv.setText("Night vision in Heavy Dark mode");
 }
 public void changeOption2(){
     option2.setImageResource(R.drawable.positivelessdrkmd);
     tv2.setTextColor(getResources().getColor(R.color.colorMajor));
     prompttv.setText("Night vision in Less Dark mode");
 }
 public void changeOption3(){
     option3.setImageResource(R.drawable.vrthermalpositive);
     tv3.setTextColor(getResources().getColor(R.color.colorMajor));
     prompttv.setText("Color negative camera effects");
 }
 public void changeOption4(){
     option4.setImageResource(R.drawable.positivejunglemd);
     tv4.setTextColor(getResources().getColor(R.color.colorMajor));
     prompttv.setText("Jungle mode Camera");
 }
 /**
  * Puts all four icons and labels back to the unselected look.
  */
 public void resetalldefaults(){
     option1.setImageResource(R.drawable.negativeheavydrkmd);
     option2.setImageResource(R.drawable.negativelessdrkmd);
     option3.setImageResource(R.drawable.vrthermalnegative);
     option4.setImageResource(R.drawable.negativejunglemd);
     tv1.setTextColor(getResources().getColor(R.color.colrWhite));
     tv2.setTextColor(getResources().getColor(R.color.colrWhite));
     tv3.setTextColor(getResources().getColor(R.color.colrWhite));
     tv4.setTextColor(getResources().getColor(R.color.colrWhite));
 }

 /**
  * Heavy mode writes the bracketing photo mode and turns the HDR save-exposure flag on. Any
  * RuntimeException is swallowed so the click handler carries on. makeLessmode leaves this flag as
  * it was.
  */
 public void makeHeavymode() {
     try{

         storenewmode("preference_photo_mode_expo_bracketing");
         storeheavymode_morepicture_option(true);


     }catch (RuntimeException e){



     }

 }

 public void makeLessmode(){

     try{

         storenewmode("preference_photo_mode_expo_std");
     }catch (RuntimeException e){


     }

 }
    /**
     * apply() writes asynchronously, so the value can be read back at once from the same
     * preferences but is stored on disk later.
     */
    public void storenewmode(String value) {
        // Store photo mode
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString(PreferenceKeys.getPhotoModePreferenceKey(),value);
        myEdit.apply();
    }

    public void storeheavymode_morepicture_option(boolean value) {
        // Store hdr method
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
         myEdit.putBoolean(PreferenceKeys.getHDRSaveExpoPreferenceKey(),value);
        myEdit.apply();

    }

 /**
  * Maps the stored photo mode to a label, matching without regard to case. The default "std" and
  * any unmatched value keep "less dark pictures"; only an exact bracketing match gives "heavy dark
  * pictures".
  */
 public String retrievmodevalu() {
     String val="less dark pictures";
     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
     String origionalvalue = sharedPreferences.getString(PreferenceKeys.getPhotoModePreferenceKey(), "std");

try{

     if (origionalvalue.equalsIgnoreCase("preference_photo_mode_std")){
         val="less dark pictures";
     }else if (origionalvalue.equalsIgnoreCase("preference_photo_mode_expo_bracketing")){
          val="heavy dark pictures";
     }

 }catch (RuntimeException e){

        //++++ ignore ++++//

 }

     return  val;
 }

    /**
     * Reads the persisted mode key that upate_user_selected_option writes.
     */
    public String get_user_selected_option() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(PreferenceKeys.getexistingcammode(), "heavy_dark_mode");
    }

    public void upate_user_selected_option(String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString(PreferenceKeys.getexistingcammode(),value);
        myEdit.apply();
    }

    /**
     * Below Lollipop, or with zero cameras, the result is false. Otherwise every camera must allow
     * Camera2, and the loop stops at the first one that does not. For example, with two cameras
     * where camera 1 lacks support, the loop checks 0, then 1, and returns false.
     */
    private boolean check_where_camera2_support() {
        isMobileSupportCam2=false;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            CameraControllerManager2 multipleCameras=new CameraControllerManager2(this);

            isMobileSupportCam2 = true;

            if (multipleCameras.getNumberOfCameras()==0){
                isMobileSupportCam2=false;
            }

            for( int i = 0; i < multipleCameras.getNumberOfCameras() && isMobileSupportCam2; i++) {
                if (!multipleCameras.allowCamera2Support(i) ){
                    isMobileSupportCam2=false;
                }


            }

        }

        return isMobileSupportCam2;
    }

    /**
     * Writes the Camera2 flag only when it reads false, whether absent or stored false, and only
     * when every camera supports it. It never writes false, so a stored true stays as it is. The
     * editor is created even when nothing is written.
     */
    public void TurnOnCam2(){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();


            if (check_where_camera2_support()) {

                try {

                    Boolean is_cam2_Key_there = sharedPreferences.getBoolean(PreferenceKeys.getUseCamera2PreferenceKey(), false);

                    if (is_cam2_Key_there==false) {

                        myEdit.putBoolean(PreferenceKeys.getUseCamera2PreferenceKey(), true);
                        myEdit.apply();

                    }

                } catch (RuntimeException e) {
                    //++++ ignore ++++//

                }

            }


    }

    /**
     * Collects only the denied permissions. For example, if camera is granted and both storage
     * permissions are not, two are requested. When none are missing, a result of all grants is
     * built and passed to onRequestPermissionsResult directly, so both cases continue on the same
     * path.
     */
    public void StartPermissionDialogues(){

        List<String> missingPermissions = new ArrayList<>();
        for( String permission : REQUIRED_SDK_PERMISSIONS ) {
            int status = ContextCompat.checkSelfPermission(this, permission);
            if ( status != PackageManager.PERMISSION_GRANTED )
            {
                missingPermissions.add(permission);
            }
        }
        if( !missingPermissions.isEmpty() )
        {

            // request the missing permissions; onRequestPermissionsResult() handles the answer
            ActivityCompat.requestPermissions(this,
                    missingPermissions.toArray( new String[missingPermissions.size()] ),
                    myapppermissions);
        }
        else
        {
            // essential permissions already granted
            int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
            // Matches the length of the permissions array passed alongside it, so the result loop
            // indexes both arrays in step.
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
             onRequestPermissionsResult(myapppermissions, REQUIRED_SDK_PERMISSIONS, grantResults);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch( requestCode )
        {
            case myapppermissions:
            {
                // Scans the results in reverse. The first denial shows the explanation dialog and
                // returns, so the ad and the camera start only when every permission is granted.
                for (int i = permissions.length - 1; i >= 0; --i) {
                    if( grantResults[i] != PackageManager.PERMISSION_GRANTED )
                    {
                        displayAlert_to_urgue_permissions();
                        return;
                    }
                }
                // else all is good, permissions granted
                if (mPublisherInterstitialAd.isLoaded()) {
                    mPublisherInterstitialAd.show();
                } else {
                    Intent i= new Intent(this, EvCam.class);
                    startActivity(i);
                }

            }
            break;
        }
    }

    /**
     * The positive button runs the permission flow again, which asks the system only for
     * permissions still missing. The negative button and cancelling both just dismiss the dialog.
     */
    public void displayAlert_to_urgue_permissions( ) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("All camera and file(storage) read-write permissions are necessary for the App. Camera permission only enable camera and storage permissions is used to save pictures to your phone storage.")
                .setTitle("Allow all permissions !")
                .setCancelable(true)
                .setPositiveButton("Ok, I Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {

                        StartPermissionDialogues();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Back", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert=builder.create();
        alert.show();

    }


}
