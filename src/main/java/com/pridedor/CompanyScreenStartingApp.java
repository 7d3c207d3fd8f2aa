/*
 * Lets the user pick one of four camera modes, saves that choice and matching photo-mode settings
 * in the default SharedPreferences, and opens EvCam once camera and storage permissions are
 * granted. onCreate wires the clicks, turns on the camera2 preference when every camera supports
 * it, and restores the highlighted tile from the saved choice. Tapping a tile resets all four
 * tiles, highlights the tapped one, writes a photo-mode string and saves the selection key. Both
 * start buttons put a value into the SharedClass singleton and then check permissions. When
 * nothing is missing, onRequestPermissionsResult is called directly with every permission granted,
 * so both paths decide in one place whether EvCam starts.
 */
package com.pridedor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridedor.thermalcamera.CameraController.CameraControllerManager2;
import com.pridedor.thermalcamera.EvCam;
import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.simulationPackages.SharedClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyScreenStartingApp extends Activity {
	Button mybutton1, mybutton2;
	ImageView option1, option2, option3, option4;
	TextView tv1, tv2, tv3, tv4;
	TextView prompttv;
	
	/**
	 * This starting value is overwritten in onCreate by setallmodeafterlaunhscreen before any
	 * click can read it, so mybutton1 passes the saved key, which is "heavy_dark_mode" when
	 * nothing is stored.
	 */
	String selected_value_string="Heavy Dark mode"; // which option the user has selected
	
	boolean isMobileSupportCam2 = false;
	String firstbuttontext = "Start Night mode Camera";
	
	private static final int myapppermissions = 1;
	/**
	 * All three must be granted before EvCam starts; a single denial among them is enough to show
	 * the explanation dialog instead.
	 */
	String[] REQUIRED_SDK_PERMISSIONS = new String[] {
			"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", };
	
	SharedClass shareObj = SharedClass.getShareObject();
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companyscreen_startingapppliaction);
		mybutton1 = findViewById(R.id.button2);
		mybutton2 = findViewById(R.id.button3);
		option1 = findViewById(R.id.imageview_1);
		option2 = findViewById(R.id.imageview_2);
		option3 = findViewById(R.id.imageview_3);
		option4 = findViewById(R.id.imageview_4);
		tv1 = findViewById(R.id.textViewop1);
		tv2 = findViewById(R.id.textViewop2);
		tv3 = findViewById(R.id.textViewop3);
		tv4 = findViewById(R.id.textViewop4);
		
		prompttv= findViewById(R.id.textView2);
		
		mybutton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current tile selection, while mybutton2 below always passes the fixed
				// value "evening_mode", whichever tile is highlighted.
				shareObj.setuseroption(selected_value_string);
				StartPermissionDialogues();
			}
		});

		mybutton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareObj.setuseroption("evening_mode");
				StartPermissionDialogues();
			}
		});
		
		
		option1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected_value_string="heavy_dark_mode";
				// Reset must come before the change call so that exactly one tile ends up
				// highlighted. Only option1 calls makeHeavymode, which also sets the HDR save-expo
				// flag to true; the other tiles write the standard mode and leave that flag as it
				// was.
				resetalldefaults();
				changeOption1();
				makeHeavymode();
				upate_user_selected_option(selected_value_string);
			}
		});
		
		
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
		
		// this is camera 2
		TurnOnCam2();
		// Runs after the listeners are set and only restores the visual highlight; it does not
		// rewrite the photo-mode preferences.
		setallmodeafterlaunhscreen();
	}
	
	public void setallmodeafterlaunhscreen(){
		selected_value_string=get_user_selected_option(); // getting the User value
		
		if (selected_value_string.equalsIgnoreCase("heavy_dark_mode")) {
			resetalldefaults();
			changeOption1();
		}
		else if (selected_value_string.equalsIgnoreCase("less_dark_mode")) {
			resetalldefaults();
			changeOption2();
		}
		else if (selected_value_string.equalsIgnoreCase("vr_thermal")){
			resetalldefaults();
			changeOption3();
		}
		else if (selected_value_string.equalsIgnoreCase("jungle_mode")) {
			resetalldefaults();
			changeOption4();
		}
		else{
			resetalldefaults();
			changeOption1();
		}
	}
	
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
		prompttv.setText("VR Thermal simulation");
	}
	
	public void changeOption4(){
		option4.setImageResource(R.drawable.positivejunglemd);
		tv4.setTextColor(getResources().getColor(R.color.colorMajor));
		prompttv.setText("Jungle mode Camera");
	}
	
	/**
	 * Sets every tile to its unselected image and every label to white, so a change call then
	 * marks just one option.
	 */
	public void resetalldefaults() {
		option1.setImageResource(R.drawable.negativeheavydrkmd);
		option2.setImageResource(R.drawable.negativelessdrkmd);
		option3.setImageResource(R.drawable.vrthermalnegative);
		option4.setImageResource(R.drawable.negativejunglemd);
		
		tv1.setTextColor(getResources().getColor(R.color.colrWhite));
		tv2.setTextColor(getResources().getColor(R.color.colrWhite));
		tv3.setTextColor(getResources().getColor(R.color.colrWhite));
		tv4.setTextColor(getResources().getColor(R.color.colrWhite));
	}
	
	
	public void makeHeavymode() {
		try {
			// Any RuntimeException from these preference writes is swallowed, so a failed write
			// leaves the previous mode in place without telling the user.
			storenewmode("preference_photo_mode_expo_bracketing");
			storeheavymode_morepicture_option(true);
		} catch (RuntimeException err) {
			// if some error is occured
		}
	}
	
	public void makeLessmode() {
		try {
			storenewmode("preference_photo_mode_expo_std");
		} catch (RuntimeException err) {
			// if some error is occured
		}
	}
	
	public void storenewmode(final String new_mode) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putString(PreferenceKeys.getPhotoModePreferenceKey(), new_mode);
		editor.apply();
	}

	public void storeheavymode_morepicture_option(final boolean status) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putBoolean(PreferenceKeys.getHDRSaveExpoPreferenceKey(), status);
		editor.apply();
	}
	
	public String retrievmodevalu(){
		// Any stored value other than the two compared strings, including the "std" default used
		// when nothing is saved, yields "less dark pictures".
		String value_abtmode="less dark pictures";
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String currModeValue= sharedPreferences.getString(PreferenceKeys.getPhotoModePreferenceKey(), "std");
		try {
			if (currModeValue.equalsIgnoreCase("preference_photo_mode_std")) {
				value_abtmode="less dark pictures";
			}
			else if (currModeValue.equalsIgnoreCase("preference_photo_mode_expo_bracketing")) {
				value_abtmode="heavy dark pictures";
			}
		} catch (RuntimeException err) {
			// if some error is occured
		}
		return value_abtmode;
	}
	
	
	
	public String get_user_selected_option(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// With no choice saved yet, this falls back to "heavy_dark_mode", which makes option1 the
		// first-launch highlight.
		return sharedPreferences.getString(PreferenceKeys.getexistingcammode(), "heavy_dark_mode");
	}
	
	
	public void upate_user_selected_option(final String new_value){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putString(PreferenceKeys.getexistingcammode(), new_value);
		editor.apply();
	}
	
	
	
	// code for Camera 2 purpose
	private boolean check_where_camera2_support() {
		// Returns true only on API 21 or later with at least one camera, and only when every
		// camera allows camera2. The loop condition stops at the first refusal: with two cameras
		// where camera 0 refuses, the result is false and camera 1 is never queried.
		isMobileSupportCam2=false;
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			CameraControllerManager2 manager2 = new CameraControllerManager2(this);
			isMobileSupportCam2 = true;
			if( manager2.getNumberOfCameras() == 0 ) {
				isMobileSupportCam2 = false;
			}
			for(int i=0;i<manager2.getNumberOfCameras() && isMobileSupportCam2;i++) {
				if( !manager2.allowCamera2Support(i) ) {
					isMobileSupportCam2 = false;
				}
			}
		}
		
		return isMobileSupportCam2;
	}

	
	public void TurnOnCam2(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		boolean old_status_cam2;
		// This only ever switches the flag on. When support is missing, the stored value is left
		// untouched rather than set to false, and the write is skipped when the flag is already
		// true.
		if (check_where_camera2_support()) {
			try {
				old_status_cam2=sharedPreferences.getBoolean(PreferenceKeys.getUseCamera2PreferenceKey(),false);
				if (old_status_cam2==false) { // store new status
					editor.putBoolean(PreferenceKeys.getUseCamera2PreferenceKey(), true);
					editor.apply();
				}
			} catch (RuntimeException err) {
				// if some error is occured
			}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to Quit?")
				   .setCancelable(true)
				   .setPositiveButton("Visit our store", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   // Opens a store developer page through ACTION_VIEW, built from the
						   // companyname string resource. The quit dialog is then cancelled and
						   // this screen stays open.
						   Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.companyname)));
						   startActivity(intent2);
						   dialog.cancel();
					   }
				   })
				   .setNegativeButton("Quit", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
						   dialog.cancel();
						   // finish() closes only this activity. The dialog's cancelable flag lets
						   // a touch outside dismiss it without quitting.
						   finish();
					   }
				   });
		final AlertDialog alert = builder.create();
		alert.show();
		// getButton returns the buttons only after the dialog has been shown, so this styling has
		// to follow show().
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorMajor));
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
	}
	
	
	public void StartPermissionDialogues() {
		List<String> missingPermissions = new ArrayList<>();
		for (String permission : REQUIRED_SDK_PERMISSIONS) {
			int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				missingPermissions.add(permission);
			}
		}

		if (!missingPermissions.isEmpty()) {
			final String[] permissions = missingPermissions
					.toArray(new String[missingPermissions.size()]);
			// Only the missing permissions are requested. The system answers through
			// onRequestPermissionsResult with request code 1.
			ActivityCompat.requestPermissions(this, permissions, myapppermissions);
		} else {
			// The grant array is sized to the full permission list, so the loop in
			// onRequestPermissionsResult indexes both arrays in step.
			final int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
			Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
			onRequestPermissionsResult(myapppermissions, REQUIRED_SDK_PERMISSIONS,
					grantResults);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 is handled; any other code does nothing.
		switch (requestCode) {
			case myapppermissions:
				// Scans from the last entry backwards, and any denial shows the explanation dialog
				// and returns without starting EvCam. If the arrays are empty, the loop body never
				// runs and EvCam starts.
				for (int index = permissions.length - 1; index >= 0; --index) {
					if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
						displayAlert_to_urgue_permissions();
						return;
					}
				}
				// This activity is not finished, so Back from EvCam comes back to this selection
				// screen.
				startActivity(new Intent(this, EvCam.class));
				break;
		}
	}
	
	public void displayAlert_to_urgue_permissions(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All camera and file(storage) read-write permissions are necessary for the App. Camera permission only enable "
				+"camera and storage permissions is used to save pictures to your phone storage.")
				.setTitle("Allow all permissions !")
				.setCancelable(true)
				.setPositiveButton("Ok, I Agree", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Agreeing runs the whole check again, which can bring this dialog back
						// after another denial. Back only closes the dialog and leaves the user on
						// the selection screen.
						StartPermissionDialogues(); // calling Start permission again
						dialog.cancel();
					}
				})
				.setNegativeButton("Back", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	

}
