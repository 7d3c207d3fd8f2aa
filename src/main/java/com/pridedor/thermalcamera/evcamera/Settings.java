/*
 * A settings screen that reads and writes camera and photo-stamp options in the default
 * SharedPreferences. Each list-style option has three parts. A getter supplies the option's
 * default. An updater puts the value and applies it. A popup preselects the stored value by
 * matching it against a value array, then stores the tapped choice. After every change,
 * get_and_display_all_settings_value_into_textview maps the stored values back to their display
 * labels through the Find* methods and restyles the toggle rows. Picture sizes come from opening
 * each back-facing camera and reading its supported sizes into parallel fields. onCreate must bind
 * the views and set sharedPreferences and editor before any other method runs.
 */
package com.pridedor.thermalcamera.evcamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.pridedor.thermalcamera.PreferenceKeys;
import com.pridedor.thermalcamera.R;
import com.pridedor.thermalcamera.simulationPackages.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen is left through the back key or the top image view; both only call finish, because
 * every change has already been applied to preferences when it was made.
 */
public class Settings extends Activity {

	/**
	 * Rows, labels and icons of the toggle-style options. They are bound once in onCreate and
	 * restyled by the Change*Layout methods, which dereference them directly, so those methods
	 * need onCreate to have run first.
	 */
	RelativeLayout rel_picturesize, rel_volume,rel_hdr, rel_touchscreen, rel_facedetection;
	TextView tv_picturesize, tv_volume,tv_hdr, tv_touchscreen, tv_facedetection;
	ImageView iv_picturesize, iv_volume, iv_hdr,iv_touchscreen , iv_facedetection;
	/**
	 * Both are set in onCreate. The one editor is shared by most writes, and each apply commits
	 * whatever has been put on it so far.
	 */
	SharedPreferences sharedPreferences; SharedPreferences.Editor editor;
	
	/**
	 * Fine location is the only permission this screen checks or requests. It guards the two
	 * location switches.
	 */
	String[] REQUIRED_SDK_PERMISSIONS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
	/**
	 * Collects every required permission not yet granted and asks the system for them under
	 * request code 1. When nothing is missing, it calls onRequestPermissionsResult itself with an
	 * all-granted array, so both paths end in the same handler.
	 */
	public void find_and_set_location_permission_before_to_use_geolocation_photo_tagging(){
		final List<String> missingPermissions = new ArrayList<String>();
    	// check all required dynamic permissions
    	for (final String permission : REQUIRED_SDK_PERMISSIONS) {
    		final int result = ContextCompat.checkSelfPermission(this, permission);
    		if (result != PackageManager.PERMISSION_GRANTED) {
    			missingPermissions.add(permission);
    		}
    	}
    	if (!missingPermissions.isEmpty()) {
    		// request all missing permissions
    		final String[] permissions = missingPermissions
    				.toArray(new String[missingPermissions.size()]);
    		ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_PERMISSIONS);
    	} else {
    		final int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
    		Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
    		onRequestPermissionsResult(REQUEST_CODE_ASK_PERMISSIONS, REQUIRED_SDK_PERMISSIONS,
    				grantResults);
    	}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Only request code 1 is handled. The results are walked from the last to the first, and
		// the first denial shows a toast and returns. When everything is granted nothing else
		// happens: the switch that triggered the request stays where it was put back, and the user
		// has to toggle it again.
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:
	        for (int index = permissions.length - 1; index >= 0; --index) {
	            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
	                
	                Toast.makeText(Settings.this, "Please allow Location permission to use this application.", Toast.LENGTH_LONG).show();
	                
				    return;
				}
			}
			break;		
		}
		
	}

	/**
	 * Asks about the permission by its string name. Any RuntimeException from the check counts as
	 * not granted, so the location switches then take the request path instead of saving.
	 */
	private boolean checkLocationPermission() {
	    
	    boolean result;
	    try {
	        result = checkCallingOrSelfPermission(
	                "android.permission.ACCESS_FINE_LOCATION"
	        ) == PackageManager.PERMISSION_GRANTED;
	    } catch (RuntimeException e) {
	        result = false;
	    }
	    return result;
	    
	}
	
	/**
	 * The base context is run through LocaleHelper.onAttach with "en" before the superclass stores
	 * it. The activity therefore resolves its strings from the context that helper returns.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase,"en"));
	}
	
	/**
	 * Parallel arrays with one slot per supported picture size of the camera that was read last.
	 * They are null until getBackCameraResolutionInMp finishes a camera at least once.
	 */
	int[] widths= null;
	int[] heights = null;
	
	/**
	 * For the same index, picture_size holds the label shown to the user and resolution_value
	 * holds the "width height" string that is saved. For example, slot i may hold "1920x1080
	 * (16:9)" and "1920 1080".
	 */
	String [] resolution_value= null;
	String [] picture_size= null;
	
	 /**
	  * Scans every camera and, for each back-facing one, rebuilds all four arrays from its
	  * supported picture sizes, so a later back-facing camera overwrites an earlier one. Any
	  * RuntimeException, such as a failed open, is swallowed, and the arrays keep their previous
	  * contents, or stay null. FindPictureSize calls this on every display refresh and both
	  * picture-size rows call it before their popup, so the camera is opened each time.
	  */
	 public void getBackCameraResolutionInMp(){

			     try{
			     int NumberOfCameras = Camera.getNumberOfCameras();
			     long maxResolution=-1;
			     for (int i = 0; i < NumberOfCameras; i++) {
			          Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			          Camera.getCameraInfo(i, cameraInfo);
			          if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

			                 // The camera is opened only to read its parameters and is released
			                 // after the size loop, even when the loop throws, so it is not held
			                 // by this screen.
			                 Camera cam = Camera.open(i);
			                 try{
			                 Camera.Parameters params = cam.getParameters();
			                 // The arrays are sized from the same supported-size list the loop
			                 // walks, so every idx below is in range.
			                 widths=new int[params.getSupportedPictureSizes().size()];
			                 heights=new int[params.getSupportedPictureSizes().size()];
			                 picture_size =new String[params.getSupportedPictureSizes().size()];
			                 resolution_value =new String[params.getSupportedPictureSizes().size()];
			                 for (int idx=0; idx<params.getSupportedPictureSizes().size();idx++){
			                     long resolution_back = params.getSupportedPictureSizes().get(idx).width * params.getSupportedPictureSizes().get(idx).height;
			                     if(resolution_back>maxResolution){
			                            maxResolution=resolution_back;
			                     }
			                   
			            		widths[idx]=params.getSupportedPictureSizes().get(idx).width;
			                 	heights[idx]=params.getSupportedPictureSizes().get(idx).height;
			            		
			            		// The ratio comes from dividing both sides by their greatest
			            		// common divisor. For 4000x3000 the divisor is 1000, which gives
			            		// the label "4000x3000 (4:3)" and the stored value "4000 3000".
			            		// For 1920x1080 the divisor is 120, which gives "16:9".
			            		int temp= find_greatest_common_divisor_of_two_number(widths[idx], heights[idx]);
			            		String aspect_ratio = widths[idx]/temp + ":" + heights[idx]/temp;
			            		picture_size[idx] =  widths[idx] + "x" + heights[idx]+" ("+aspect_ratio+")";
			            		
			            		//resolution_value[idx] ==> to save state, rather than string picture_size given to user!
			            		resolution_value[idx] = widths[idx] + " " + heights[idx];
			                 }
			                 }finally{
			                 cam.release();
			                 }
			                 
			          	   }
			     }
			     
			     }catch(RuntimeException runtimeexception){}

		}

	 
	     /**
	      * The default uses the same "width height" form as resolution_value, so it matches an
	      * entry whenever the camera supports 1920x1080.
	      */
	     public String get_picture_size_value(){
	    			return sharedPreferences.getString(PreferenceKeys.getResolutionPreferenceKey(0), "1920 1080");
	     }
	     /**
	      * Writes the same string under resolution keys 0 and 1, so both entries always hold the
	      * same size after a choice here.
	      */
	     public void update_picture_size_value(String picturesizevalue){

  			  		 editor.putString(PreferenceKeys.getResolutionPreferenceKey(0), ""+picturesizevalue);
  			  		 editor.putString(PreferenceKeys.getResolutionPreferenceKey(1), ""+picturesizevalue);

  			  		 editor.apply();
     }
     
     /**
      * Euclid's algorithm by recursion. For (1920, 1080): 1920%1080=840, 1080%840=240,
      * 840%240=120, 240%120=0, which returns 120. When b is 0 it returns a. With both inputs 0 it
      * returns 0, and the division by it in getBackCameraResolutionInMp throws
      * ArithmeticException, which that method's catch absorbs.
      */
     private static int find_greatest_common_divisor_of_two_number(int a, int b) {
   	    if (b == 0)
   	        return a;
   	  
   	    return find_greatest_common_divisor_of_two_number(b, a % b);
   	}
   
     /**
      * Reads the field arrays, so getBackCameraResolutionInMp must have filled them first; both
      * click handlers call it just before this method. The preselected row is the last value equal
      * to the stored one, ignoring case. With no match it is row 0. If the arrays are still null,
      * the length lookup throws, the catch absorbs it, and the index stays 0.
      */
     public void show_picture_size_value_popup(){
   	  

   		  String savedPreferenceValue=get_picture_size_value()+"";
   		  
   		  String[] values_array=resolution_value;
   		  String[] items =picture_size;

   		  
   		  int checked_index=0;
   		  try{
   			  for (int i=0;i<values_array.length;i++){
   		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
   		  					checked_index=i;
   		  				}
   			}
   		  }catch(RuntimeException runtimeexception){}
   					
		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
		  builder.setTitle("Camera resolution");
		  
			
		  // Items and values_array share indexes, so which, the tapped label's position, selects
		  // the stored string for that label. Preferences are written and the screen is refreshed
		  // before the dialog closes.
		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
              
 		    	@Override
 		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_picture_size_value(values_array[which]);
					     
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

 		    	  } 
 		      });
		  
		  // Cancel only closes the dialog; the stored value is left unchanged.
		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialogInterface, int i) {
		                  dialogInterface.dismiss();
		              }
		          });
		  

		  CFAlertDialog dialog = builder.create();
		  
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialogInterface) {
		             
		            }
		        });
		  
		  dialog.show();
   	  
     }
     
     
     //font size
     public String get_font_size_stamp_value(){
			// The default "12" applies until a size is chosen. FindFontSizeStampValue turns the
			// stored value back into its label.
			return sharedPreferences.getString(PreferenceKeys.getStampFontSizePreferenceKey(), "12");
		}
     public void update_font_size_stamp_value(String stringtostore){

		  		 editor.putString(PreferenceKeys.getStampFontSizePreferenceKey(), ""+stringtostore);
		  		 editor.apply();
}
     /**
      * The same flow as the picture-size popup, but labels and values come from the two stamp
      * font-size resource arrays. These arrays must have equal length and the same order, or the
      * tapped label stores a different value.
      */
     public void show_font_size_stamp_value_popup(){
   	  
   		  String savedPreferenceValue=get_font_size_stamp_value()+"";
   		  
		  String[] items =getResources().getStringArray(R.array.preference_stamp_fontsize_entries);
		  String[] values_array =getResources().getStringArray(R.array.preference_stamp_fontsize_values);
		  
		  int checked_index=0;
		  try{
			  for (int i=0;i<values_array.length;i++){
		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
		  					checked_index=i;
		  				}
			}
		  }catch(RuntimeException runtimeexception){}
					
		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
		  builder.setTitle(""+getResources().getString(R.string.font_size_stamp_photo));
		  
			
		  // The last match wins in the preselect loop above, while the Find* lookups stop at the
		  // first match. Duplicate values in a resource array would therefore highlight one row
		  // and display another.
		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
              
 		    	@Override
 		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_font_size_stamp_value(values_array[which]);
					     
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

 		    	  } 
 		      });
		  
		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialogInterface, int i) {
		                  dialogInterface.dismiss();
		              }
		          });
		  

		  CFAlertDialog dialog = builder.create();
		  
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialogInterface) {
		             
		            }
		        });
		  
		  dialog.show();
   	  }
     
     //color
     public String get_font_color_stamp_value(){
   		// Defaults to "#ffffff". When the stored value matches none of the color values,
   		// FindFontColorStampValue shows this raw string.
   		return sharedPreferences.getString(PreferenceKeys.getStampFontColorPreferenceKey(), "#ffffff");
   	}
     public void update_font_color_stamp_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getStampFontColorPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
     /**
      * Labels and values come from the angle highlight color resource arrays; the value at the
      * chosen index is stored as the stamp color.
      */
     public void show_font_color_stamp_value_popup(){
   	  
   		  String savedPreferenceValue=get_font_color_stamp_value()+"";
   		  
		  String[] items =getResources().getStringArray(R.array.preference_angle_highlight_color_entries);
		  String[] values_array =getResources().getStringArray(R.array.preference_angle_highlight_color_values);
		  
		  int checked_index=0;
		  try{
			  for (int i=0;i<values_array.length;i++){
		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
		  					checked_index=i;
		  				}
			}
		  }catch(RuntimeException runtimeexception){}
					
		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
		  builder.setTitle(""+getResources().getString(R.string.font_color_stamp_photo));
		  
			
		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
              
 		    	@Override
 		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_font_color_stamp_value(values_array[which]);
					      
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

 		    	  } 
 		      });
		  
		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialogInterface, int i) {
		                  dialogInterface.dismiss();
		              }
		          });
		  

		  CFAlertDialog dialog = builder.create();
		  
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialogInterface) {
		             
		            }
		        });
		  
		  dialog.show();
   	  }
     
     //textstamp
     public String get_user_text_stamp_value(){
    		// Free text with an empty default; it is shown as-is in the stamp text row.
    		return sharedPreferences.getString(PreferenceKeys.getTextStampPreferenceKey(), "");
    	}
      public void update_user_text_stamp_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getTextStampPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
      
      /**
       * Uses a plain AlertDialog with an EditText pre-filled with the saved text. SAVE stores
       * whatever is typed, including an empty string, and refreshes the screen. CANCEL writes
       * nothing.
       */
      public void show_user_text_on_stamp_value_popup(){
   	  
		  String savedPreferenceValue=get_user_text_stamp_value()+"";
   		  
		  AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
		  final EditText edittext = new EditText(Settings.this);
		  edittext.setText(""+savedPreferenceValue);
		  
		  builder.setMessage("Enter text which will be stamp on your photos!");
		  builder.setTitle(""+getResources().getString(R.string.custom_user_text_stamp_photo));
		  builder.setView(edittext);
		  builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
		  @Override public void onClick(DialogInterface dialog, int whichButton) {
					      
					     update_user_text_stamp_value(edittext.getText().toString()+"");
					      
					      get_and_display_all_settings_value_into_textview();

  		    	  } 
  		      });
		  
		  builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
  		    	@Override
  		    	  public void onClick(DialogInterface dialog, int which) {}
  		      });
		  
		  builder.show();
   	  }
     
     
     //timeestamp
     public String get_timeeestamp_value(){
    		// Defaults to "None". When nothing matches, FindTimeStampValue shows "Default"
    		// instead.
    		return sharedPreferences.getString(PreferenceKeys.getStampTimeFormatPreferenceKey(), "None");
    	}
      public void update_timeeestamp_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getStampTimeFormatPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
      /**
       * Time-format popup. It preselects and stores values from the stamp time-format resource
       * arrays, and refreshes after a choice.
       */
      public void show_timeeeestamp_value_popup(){
    	  
    		  String savedPreferenceValue=get_timeeestamp_value()+"";
    		  
    		  String[] items =getResources().getStringArray(R.array.preference_stamp_timeformat_entries);
    		  String[] values_array =getResources().getStringArray(R.array.preference_stamp_timeformat_values);
    		  
    		  int checked_index=0;
    		  try{
    			  for (int i=0;i<values_array.length;i++){
    		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
    		  					checked_index=i;
    		  				}
    			}
    		  }catch(RuntimeException runtimeexception){}
    					
    		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
    		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
    		  builder.setTitle(""+getResources().getString(R.string.time_stamp_photo));
    		  
    			
    		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                  
    		    	@Override
    		    	  public void onClick(DialogInterface dialog, int which) {
    					      
    					     update_timeeestamp_value(values_array[which]);
    					      
    					      get_and_display_all_settings_value_into_textview();
    						
    						dialog.dismiss();

    		    	  } 
    		      });
    		  
    		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
    		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
    		          new DialogInterface.OnClickListener() {
    		              @Override
    		              public void onClick(DialogInterface dialogInterface, int i) {
    		                  dialogInterface.dismiss();
    		              }
    		          });
    		  

    		  CFAlertDialog dialog = builder.create();
    		  
    		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
    		            @Override
    		            public void onDismiss(DialogInterface dialogInterface) {
    		             
    		            }
    		        });
    		  
    		  dialog.show();
      	  
    	  }
      
      
      //datestamp
      public String get_datestamp_value(){
    		// Defaults to "None". When nothing matches, FindDatestampValue shows "Default".
    		return sharedPreferences.getString(PreferenceKeys.getStampDateFormatPreferenceKey(), "None");
    	}
      public void update_datestamp_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getStampDateFormatPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
      /**
       * Date-format popup. It follows the same preselect, store and refresh steps using the stamp
       * date-format resource arrays.
       */
      public void show_datestamp_value_popup(){
    	  
    		  String savedPreferenceValue=get_datestamp_value()+"";
    		  
    		  String[] items =getResources().getStringArray(R.array.preference_stamp_dateformat_entries);
    		  String[] values_array =getResources().getStringArray(R.array.preference_stamp_dateformat_values);
    		  
    		  int checked_index=0;
    		  try{
    			  for (int i=0;i<values_array.length;i++){
    		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
    		  					checked_index=i;
    		  				}
    			}
    		  }catch(RuntimeException runtimeexception){}
    					
    		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
    		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
    		  builder.setTitle(""+getResources().getString(R.string.date_stamp_photo));
    		  
    			
    		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                  
    		    	@Override
    		    	  public void onClick(DialogInterface dialog, int which) {
    					      
    					     update_datestamp_value(values_array[which]);
    					      
    					      get_and_display_all_settings_value_into_textview();
    						
    						dialog.dismiss();

    		    	  } 
    		      });
    		  
    		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
    		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
    		          new DialogInterface.OnClickListener() {
    		              @Override
    		              public void onClick(DialogInterface dialogInterface, int i) {
    		                  dialogInterface.dismiss();
    		              }
    		          });
    		  

    		  CFAlertDialog dialog = builder.create();
    		  
    		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
    		            @Override
    		            public void onDismiss(DialogInterface dialogInterface) {
    		             
    		            }
    		        });
    		  
    		  dialog.show();
      	  
    	  }
      
      
      //stampphoto
      public String get_stamp_photo_value(){
    		// Defaults to "No stamp". The stamp switch in onCreate writes "preference_stamp_yes"
    		// or "preference_stamp_no" under this same key, bypassing this popup.
    		return sharedPreferences.getString(PreferenceKeys.getStampPreferenceKey(), "No stamp");
    	}
      public void update_stamp_photo_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getStampPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
      /**
       * Stamp on/off popup. It stores the chosen value from preference_stamp_values, and the
       * refresh it triggers does not move the stamp switch in onCreate.
       */
      public void show_photo_stamp_value_popup(){
    	  
    		  String savedPreferenceValue=get_stamp_photo_value()+"";
    		  
    		  String[] items =getResources().getStringArray(R.array.preference_stamp_entries);
    		  String[] values_array =getResources().getStringArray(R.array.preference_stamp_values);
    		  
    		  int checked_index=0;
    		  try{
    			  for (int i=0;i<values_array.length;i++){
    		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
    		  					checked_index=i;
    		  				}
    			}
    		  }catch(RuntimeException runtimeexception){}
    					
    		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
    		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
    		  builder.setTitle(""+getResources().getString(R.string.stamp_on_user_image));
    		  
    			
    		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                  
    		    	@Override
    		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_stamp_photo_value(values_array[which]);
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

 		    	  } 
 		      });
		  
		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialogInterface, int i) {
		                  dialogInterface.dismiss();
		              }
		          });
		  

		  CFAlertDialog dialog = builder.create();
		  
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialogInterface) {
		             
		            }
		        });
		  
		  dialog.show();
   	  
     }
	
     
     /**
      * Defaults to "volume_take_photo" until a choice is stored.
      */
     public String get_volumekey_function_value(){
    		return sharedPreferences.getString(PreferenceKeys.getVolumeKeysPreferenceKey(), "volume_take_photo");
    	}
      public void update_volumekey_function_value(String stringtostore){
		  		 editor.putString(PreferenceKeys.getVolumeKeysPreferenceKey(), ""+stringtostore);
		  		 editor.apply();
		}
      /**
       * Labels come from mysystem_appvolumevelues and stored values from
       * myappsystem_appvolumeskeeeysvelues; the two arrays are paired by index.
       */
      public void show_volumekey_function_value_popup(){
    	  
    		  String savedPreferenceValue=get_volumekey_function_value()+"";
    		  
    		  String[] items =getResources().getStringArray(R.array.mysystem_appvolumevelues);
    		  String[] values_array =getResources().getStringArray(R.array.myappsystem_appvolumeskeeeysvelues);
    		  
    		  int checked_index=0;
    		  try{
    			  for (int i=0;i<values_array.length;i++){
    		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
    		  					checked_index=i;
    		  				}
    			}
    		  }catch(RuntimeException runtimeexception){}
    					
    		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
    		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
    		  builder.setTitle(""+getResources().getString(R.string.volumefunction));
    		  
    			
    		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                  
    		    	@Override
    		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_volumekey_function_value(values_array[which]);
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

 		    	  } 
 		      });
		  
		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
		          new DialogInterface.OnClickListener() {
		              @Override
		              public void onClick(DialogInterface dialogInterface, int i) {
		                  dialogInterface.dismiss();
		              }
		          });
		  

		  CFAlertDialog dialog = builder.create();
		  
		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		            @Override
		            public void onDismiss(DialogInterface dialogInterface) {
		             
		            }
		        });
		  
		  dialog.show();
   	  
     }
      
	
	   /**
	    * Stored as a string percentage and defaults to "90".
	    */
	   public String get_image_quality_value(){
			return sharedPreferences.getString(PreferenceKeys.getQualityPreferenceKey(), "90");
	   }
	   public void update_image_quality_value(String quality){
		  		 editor.putString(PreferenceKeys.getQualityPreferenceKey(), ""+quality);
		  		 editor.apply();
   }
   
   /**
    * Builds the 100 choices in code rather than from resources. Label i is "(i+1)%" and value i is
    * "i+1", so a stored value v preselects row v-1; the default "90" preselects row 89, "90%". Any
    * stored value outside "1" to "100" leaves row 0, "1%", preselected.
    */
   public void show_image_quality_value_popup(){
	  
		  String savedPreferenceValue=get_image_quality_value()+"";
	
		  	String[] items =new String[100];
		  	String[] values_array=new String[100];
		  	int checked_index=0;
			try{
			  for (int i=0;i<100;i++){
				   items[i]=(i+1)+"%";
				   values_array[i]=""+(i+1);
		 
			}
			  
			  for (int i=0;i<100;i++){
		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
		  					checked_index=i;
		  				}
			}
			}catch(RuntimeException runtimeexception){}
	  			
			CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
			builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
			builder.setTitle(""+getResources().getString(R.string.image_quality));
			
			
			builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
	        

					@Override
					public void onClick(DialogInterface dialog, int which) {
					      
									update_image_quality_value(values_array[which]);
									get_and_display_all_settings_value_into_textview();
									
									dialog.dismiss();
					
					} 
			});
			
			builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
	          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
	          new DialogInterface.OnClickListener() {
	              @Override
	              public void onClick(DialogInterface dialogInterface, int i) {
	                  dialogInterface.dismiss();
	              }
	          });
	
					CFAlertDialog dialog = builder.create();
	        
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			    @Override
			    public void onDismiss(DialogInterface dialogInterface) {
			     
			    }
			});
	
			dialog.show();
   }
       
       
        /**
         * Touch-capture popup with labels from preference_touch_capture_entries and values from
         * myappsystemphotonames. Unlike the other popups, its preselect loop has no catch, so an
         * exception there propagates to the click handler.
         */
        public void showtouch_to_capture_photo_popup(){
     	  
     		  String savedPreferenceValue=gettouch_to_capture_saved_value()+"";
     		  
     		  String[] items =getResources().getStringArray(R.array.preference_touch_capture_entries);
     		  String[] values_array =getResources().getStringArray(R.array.myappsystemphotonames);

     		  int checked_index=0;
     				
						for (int i=0;i<values_array.length;i++){
		     		  				if (values_array[i].equalsIgnoreCase(savedPreferenceValue)){
		     		  				checked_index=i;
		     		  				}
		   		  		}
     					
     		  CFAlertDialog.Builder builder = new CFAlertDialog.Builder(this);
     		  builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
     		  builder.setTitle(""+getResources().getString(R.string.camera_touchfunction));
     		  
     			
     		  builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                   
     		    	@Override
     		    	  public void onClick(DialogInterface dialog, int which) {
					      
					     update_touch_to_catpure_photo_value(values_array[which]);
					      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

     		    	  } 
     		      });
		     		  
     		  builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
     		          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
     		          new DialogInterface.OnClickListener() {
     		              @Override
     		              public void onClick(DialogInterface dialogInterface, int i) {
     		                  dialogInterface.dismiss();
     		              }
     		          });
     		  

     		  CFAlertDialog dialog = builder.create();
     		  
     		        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
     		            @Override
     		            public void onDismiss(DialogInterface dialogInterface) {
     		             
     		            }
     		        });
     		  
     		  dialog.show();
       	  
          }
		  
        
     /**
      * Defaults to "None". The row click in onCreate toggles only between "None" and "single".
      */
     public String gettouch_to_capture_saved_value(){
			return sharedPreferences.getString(PreferenceKeys.getTouchCapturePreferenceKey(), "None");
	}
 	
 	/**
 	 * Stores the value paired with the tapped label. The caller then refreshes the screen, which
 	 * also restyles the touch row.
 	 */
 	public void update_touch_to_catpure_photo_value(String selected_text_on_popup){
			
		  		 editor.putString(PreferenceKeys.getTouchCapturePreferenceKey(), ""+selected_text_on_popup);
		  		 editor.apply();
   }
 	
 	/**
 	 * Reads from a local instance of the default preferences, which is the same store the field
 	 * uses, so the result matches a read through the field. Defaults to "0".
 	 */
 	public String getDelaypicture_timer_value(){
     	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Settings.this);
			
			String default_value="0";
			
			return sharedPreferences.getString(PreferenceKeys.getTimerPreferenceKey(), default_value);
	}
 	
 	/**
 	 * Timer popup. Its choice listener commits through its own editor obtained from the field, not
 	 * the shared editor field.
 	 */
 	public void show_delay_capture_timer_values(){
        	
			String savedDelaypicture_timer_value=getDelaypicture_timer_value();
	        
			String[] values_array =getResources().getStringArray(R.array.preference_timer_values);
			String[] items = getResources().getStringArray(R.array.preference_timer_entries);

			int checked_index=0;
			
						for (int i=0;i<values_array.length;i++){
									if (values_array[i].equalsIgnoreCase(savedDelaypicture_timer_value)){
										checked_index=i;
									}
						}
		
			CFAlertDialog.Builder builder = new CFAlertDialog.Builder(Settings.this);
		    builder.setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT);
		    builder.setTitle(""+getResources().getString(R.string.myphototime));
		    
			
		    builder.setSingleChoiceItems(items, checked_index, new DialogInterface.OnClickListener(){
                
		    	@Override
		    	  public void onClick(DialogInterface dialog, int which) {
					      
					  SharedPreferences.Editor editor = sharedPreferences.edit();
					  editor.putString(PreferenceKeys.getTimerPreferenceKey(), ""+values_array[which]);
				      editor.apply();
				      get_and_display_all_settings_value_into_textview();
						
						dialog.dismiss();

		    	  } 
		      });
		    
		    builder.addButton(""+getResources().getString(R.string.cancel_button), -1, -1,
			          CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
			          new DialogInterface.OnClickListener() {
			              @Override
			              public void onClick(DialogInterface dialogInterface, int i) {
			                  dialogInterface.dismiss();
			              }
			          });
			
			  CFAlertDialog dialog = builder.create();
			  
			        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			            @Override
			            public void onDismiss(DialogInterface dialogInterface) {
			             
			            }
			        });
			  
			  dialog.show();
        	  
	  }
 	
 	/**
 	 * Redraws every value row from preferences. It looks up nine labels by id on each call, fills
 	 * them through the Find* methods, then restyles the toggle rows. A single catch covers the
 	 * whole body, so one RuntimeException, such as a missing view, silently skips every update
 	 * after it.
 	 */
 	public void get_and_display_all_settings_value_into_textview(){
 			try{
		  TextView tv_delaytimer=findViewById(R.id.textView0005_c); String delaytimer=FindDelayTimervalue();
		  // FindPictureSize reopens the back-facing cameras, so each refresh also refreshes the
		  // picture-size arrays.
		  TextView tv_picturesize=findViewById(R.id.textView0005_d); String picturesize =FindPictureSize();
		  TextView tv_touchtocapture=findViewById(R.id.textView0005_e); String touchtocapture=FindTouchtoCaptureValue();
		  TextView tv_stampphoto=findViewById(R.id.textView0005_f); String stampphotovalue=FindStampPhotoValue();
		  TextView tv_stampphotodate=findViewById(R.id.textView_stamp_photo_01_a); String stampphotodate=FindDatestampValue();
		  TextView tv_stampphototime=findViewById(R.id.textView_stamp_photo_02_a); String stampphototime=FindTimeStampValue();
		  
		  TextView tv_stampphototext=findViewById(R.id.textView_stamp_photo_03_a); String stampphototext=get_user_text_stamp_value()+"";
		  TextView tv_stampphotofontcolor=findViewById(R.id.textView_stamp_photo_04_a); String stampphotofontcolor=FindFontColorStampValue();
		  TextView tv_stampphotofontsize=findViewById(R.id.textView_stamp_photo_05_a); String stampphotofontsize=FindFontSizeStampValue();

		    tv_delaytimer.setText(""+delaytimer);
		    tv_picturesize.setText(""+picturesize);
		    tv_touchtocapture.setText(""+touchtocapture);
		    tv_stampphoto.setText(""+stampphotovalue);
		    
		    tv_stampphotodate.setText(""+stampphotodate);
		    tv_stampphototime.setText(""+stampphototime);
		    
		    tv_stampphototext.setText(""+stampphototext);
		    tv_stampphotofontcolor.setText(""+stampphotofontcolor);
		    tv_stampphotofontsize.setText(""+stampphotofontsize);
		  
		    // Restyling runs after the texts are set. The HDR row is restyled from a fresh read of
		    // the photo mode.
		    ChangeFaceDetectionLayout();
		    ChangeShutterVolumerLayout();
		    ChangeTouchtoCaptureLayout();
		    ChangeHDRLayoutValue(get_previous_photomode_value()+"");
		    
 				}catch(RuntimeException runtimeexception){}
 			 
 	}
	
	
 //hdr style mode
	public String get_previous_photomode_value(){

		// Maps the stored photo mode to "standard photo mode" or "hdr". Only the exact strings
		// "preference_photo_mode_std" and "preference_photo_mode_expo_bracketing", ignoring case,
		// are recognised. Any other value, including the default "std", yields "standard photo
		// mode".
		String photomode_value="standard photo mode";
		
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

				String bracketing_value=sharedPreferences.getString(PreferenceKeys.getPhotoModePreferenceKey(), "std");
				try{
					if (bracketing_value.equalsIgnoreCase("preference_photo_mode_std")){
						photomode_value="standard photo mode";
	    				}else if (bracketing_value.equalsIgnoreCase("preference_photo_mode_expo_bracketing")){
	    						photomode_value="hdr";
					}
				}catch (RuntimeException runtimeexception){}
			
				return photomode_value;

}
	/**
	 * Clears the HDR icon and background, then colors the label white for standard mode and with
	 * the major color for anything else.
	 */
	public void ChangeHDRLayoutValue(String photomode_value){
		  iv_hdr.setImageResource(0);
		  iv_hdr.setBackgroundResource(0);
		  if (photomode_value.equalsIgnoreCase("standard photo mode"))
		  {
				
			  tv_hdr.setTextColor(getResources().getColor(R.color.colrWhite));
		  }else{
			  tv_hdr.setTextColor(getResources().getColor(R.color.colorMajor));
		  }
		  
	}	
	
	/**
	 * Triggered by a tap on the HDR row. From standard mode it stores expo bracketing and sets the
	 * save-exposures flag to true. From any other mode it stores "preference_photo_mode_expo_std",
	 * which get_previous_photomode_value does not match, so it reads back as "standard photo
	 * mode". The save-exposures flag is left as it is in that branch.
	 */
	public void change_application_photomode_hdr_value(){
		try{
			
			String pre_photomode_value=get_previous_photomode_value()+"";
			
			if (pre_photomode_value.equalsIgnoreCase("standard photo mode")){
				
				update_and_save_new_photomode_value("preference_photo_mode_expo_bracketing");				
				
				update_hdrmode_to_save_three_taken_images(true);
				}else{
					update_and_save_new_photomode_value("preference_photo_mode_expo_std");
				}
		} catch (RuntimeException runtimeexception){}
	}
	/**
	 * apply updates the in-memory preferences at once, so the get_previous_photomode_value call at
	 * the end already sees the new mode when it restyles the HDR row.
	 */
	public void update_and_save_new_photomode_value(String stringvalue){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		 
		 SharedPreferences.Editor edit = sharedPreferences.edit();
		 
		 edit.putString(PreferenceKeys.getPhotoModePreferenceKey(), ""+stringvalue);
		 
		 edit.apply();
		 
		 ChangeHDRLayoutValue(get_previous_photomode_value()+"");
		
	}
	/**
	 * Writes only the boolean save-exposures flag; no other preference or view is touched.
	 */
	public void update_hdrmode_to_save_three_taken_images(boolean is_bracketing_mode_true_bracketing_else_hdr_mode){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		 
		 SharedPreferences.Editor edit = sharedPreferences.edit();
		 
		 edit.putBoolean(PreferenceKeys.getHDRSaveExpoPreferenceKey(), is_bracketing_mode_true_bracketing_else_hdr_mode);

		 edit.apply();
		
	}

 
	/**
	 * Refreshes the size arrays, then returns the display label of the first stored value that
	 * equals the saved "width height" exactly, with case counting. When there is no match, or the
	 * arrays are null and the loop throws, it returns the raw saved string, for example "1920
	 * 1080" instead of "1920x1080 (16:9)".
	 */
	public String FindPictureSize(){
		
		getBackCameraResolutionInMp();
		 
			  String []array_picture_value_database_no_error=picture_size;
			  String []array_picture_value_database=resolution_value;
			  
			  String saved_value_string=""+ get_picture_size_value();

			  int index_int=0;

			  String pembandingresult=saved_value_string;
			  try{
				  for (int i=0;i<array_picture_value_database.length;i++){
					   if (array_picture_value_database[i].equals(""+get_picture_size_value())){
						index_int=i;	
						pembandingresult=""+array_picture_value_database_no_error[index_int];
						break;
					   }
				  }	  
			  }catch(RuntimeException runtimeexception){}
			  
	return ""+pembandingresult;		
	}
	
	/**
	 * Returns the timer label whose value equals the saved timer value, or "None" when none does.
	 * The saved value is re-read from preferences on every loop step.
	 */
	public String FindDelayTimervalue(){
			  
			  			String[] picturetimeArray =getResources().getStringArray(R.array.preference_timer_entries);
			  			String[] array_picture_value_database =getResources().getStringArray(R.array.preference_timer_values);

			  			String pembandingresult="None";
			  			try{
			  				for (int i=0;i<array_picture_value_database.length;i++){
			  				   if (array_picture_value_database[i].equals(""+getDelaypicture_timer_value())){
			  					 pembandingresult=""+picturetimeArray[i];
			  					 break;
			  				   }
			  				}
			  			}catch(RuntimeException runtimeexception){}
					
	return ""+pembandingresult;		
	}
	
	/**
	 * The loop is bounded by the label array but indexes the value array. If the value array is
	 * shorter, the index exception is caught and "None" is returned. ChangeTouchtoCaptureLayout
	 * relies on this "None" result.
	 */
	public String FindTouchtoCaptureValue(){
		  
		  			String[] touchtocaptureArray =getResources().getStringArray(R.array.preference_touch_capture_entries);
		  			String[] array_picture_value_database =getResources().getStringArray(R.array.myappsystemphotonames);

		  			String pembandingresult="None";
		  			try{
		  				for (int i=0;i<touchtocaptureArray.length;i++){
		  				   if (array_picture_value_database[i].equals(""+gettouch_to_capture_saved_value())){
		  					 pembandingresult=""+touchtocaptureArray[i];
		  					 break;
		  				   }
		  				}
		  			}catch(RuntimeException runtimeexception){}
				
return ""+pembandingresult;		
	}
	
	/**
	 * Returns the stamp label for the saved value, or "No stamp" when there is no match. onCreate
	 * compares this result with "No stamp" to set the stamp switch.
	 */
	public String FindStampPhotoValue(){
		  
			String[] photostampArray =getResources().getStringArray(R.array.preference_stamp_entries);
			String[] array_picture_value_database =getResources().getStringArray(R.array.preference_stamp_values);

			String pembandingresult="No stamp";
			try{
				for (int i=0;i<photostampArray.length;i++){
				   if (array_picture_value_database[i].equals(""+get_stamp_photo_value())){
					 pembandingresult=""+photostampArray[i];
					 break;
				   }
				}
			}catch(RuntimeException runtimeexception){}
	
			return ""+pembandingresult;		
	}
	
	/**
	 * Returns the date-format label for the saved value, or "Default" when none of the values
	 * match.
	 */
	public String FindDatestampValue(){
		  
		String[] photostampArray =getResources().getStringArray(R.array.preference_stamp_dateformat_entries);
		String[] array_picture_value_database =getResources().getStringArray(R.array.preference_stamp_dateformat_values);

		String pembandingresult="Default";
		try{
			for (int i=0;i<photostampArray.length;i++){
			   if (array_picture_value_database[i].equals(""+get_datestamp_value())){
				 pembandingresult=""+photostampArray[i];
				 break;
			   }
			}
		}catch(RuntimeException runtimeexception){}
		
	return ""+pembandingresult;		
	}
	
	
	/**
	 * Returns the time-format label for the saved value, or "Default" when none of the values
	 * match.
	 */
	public String FindTimeStampValue(){
		  
		String[] photostampArray =getResources().getStringArray(R.array.preference_stamp_timeformat_entries);
		String[] array_picture_value_database =getResources().getStringArray(R.array.preference_stamp_timeformat_values);

		String pembandingresult="Default";
		try{
			for (int i=0;i<photostampArray.length;i++){
			   if (array_picture_value_database[i].equals(""+get_timeeestamp_value())){
				 pembandingresult=""+photostampArray[i];
				 break;
			   }
			}
		}catch(RuntimeException runtimeexception){}
		
	return ""+pembandingresult;		
	}
	
	
	/**
	 * Returns the color label for the saved value, or the literal "#ffffff" when none of the
	 * values match.
	 */
	public String FindFontColorStampValue(){

		String[] photostampArray =getResources().getStringArray(R.array.preference_angle_highlight_color_entries);
		String[] array_picture_value_database =getResources().getStringArray(R.array.preference_angle_highlight_color_values);

		String pembandingresult="#ffffff";
		try{
			for (int i=0;i<photostampArray.length;i++){
			   if (array_picture_value_database[i].equals(""+get_font_color_stamp_value())){
				 pembandingresult=""+photostampArray[i];
				 break;
			   }
			}
		}catch(RuntimeException runtimeexception){}
	
	return ""+pembandingresult;		
	}

	/**
	 * Returns the font-size label for the saved value, or "None" when none of the values match.
	 */
	public String FindFontSizeStampValue(){
		  
		String[] photostampArray =getResources().getStringArray(R.array.preference_stamp_fontsize_entries);
		String[] array_picture_value_database =getResources().getStringArray(R.array.preference_stamp_fontsize_values);

		String pembandingresult="None";
		try{
			for (int i=0;i<photostampArray.length;i++){
			   if (array_picture_value_database[i].equals(""+get_font_size_stamp_value())){
				 pembandingresult=""+photostampArray[i];
				 break;
			   }
			}
		}catch(RuntimeException runtimeexception){}
	
	return ""+pembandingresult;		
	}

	 
  /**
   * Compares the display label, not the stored value, with "None". The row is white whenever the
   * lookup yields "None", either as a matched label or as the fallback, and is drawn in the major
   * color otherwise.
   */
  public void ChangeTouchtoCaptureLayout(){
		  iv_touchscreen.setImageResource(0);
		  iv_touchscreen.setBackgroundResource(0);
		  if (FindTouchtoCaptureValue().equalsIgnoreCase("None")){
			tv_touchscreen.setTextColor(getResources().getColor(R.color.colrWhite));
			  
		  }else{
			  tv_touchscreen.setTextColor(getResources().getColor(R.color.colorMajor));
			  
		  }
		  
  }	

/**
 * Reads the shutter-sound flag, which defaults to true, and sets the row background, the label
 * color and the icon background together, so all three always agree.
 */
public void ChangeShutterVolumerLayout(){
	  iv_volume.setImageResource(0);
	  iv_volume.setBackgroundResource(0);
	  
	  Boolean myFunctionSwitch = sharedPreferences.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);
	  if (myFunctionSwitch){
		  rel_volume.setBackgroundResource(R.drawable.style_layoutpositive);
		  tv_volume.setTextColor(getResources().getColor(R.color.colorMajor));
		  iv_volume.setBackgroundResource(R.drawable.imagevolumepositive);
		  
      	}else{
  
      		   rel_volume.setBackgroundResource(R.drawable.style_negativelayt);
      		 tv_volume.setTextColor(getResources().getColor(R.color.colrWhite));
      		 iv_volume.setBackgroundResource(R.drawable.negativevolume);
      		 
		  }
	  
}
		
		
/**
 * Reads the face-detection flag, which defaults to false, and restyles the row the same way as the
 * shutter-sound row.
 */
public void ChangeFaceDetectionLayout(){
	  
	  Boolean myFunctionSwitch = sharedPreferences.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false);
	  
	  iv_facedetection.setImageResource(0);
	  iv_facedetection.setBackgroundResource(0);
	  
	  if (myFunctionSwitch){
		  rel_facedetection.setBackgroundResource(R.drawable.style_layoutpositive);
		  tv_facedetection.setTextColor(getResources().getColor(R.color.colorMajor));
		  iv_facedetection.setBackgroundResource(R.drawable.imagefacedetcpositive);
		 
      	}else{
  
      		   rel_facedetection.setBackgroundResource(R.drawable.style_negativelayt);
      		 tv_facedetection.setTextColor(getResources().getColor(R.color.colrWhite));
      		 iv_facedetection.setBackgroundResource(R.drawable.imagefacedetecnegative);
      		
		  }
	  
}
	
/**
 * Only finishes the activity. All settings were already applied when they changed, so nothing
 * needs saving here.
 */
@Override
public void onBackPressed(){
	
		finish();
}
	
	/**
	 * Asks for confirmation first; "no" closes the dialog without changes.
	 */
	public void reset_application_camera_all_settings(){
				
			final Context context = this;

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);


			new AlertDialog.Builder(context).setTitle(R.string.myapplicationreset).setMessage(R.string.myapplicationresetwarning)
			.setPositiveButton(R.string.yes_button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// Clears every key in the default preferences, then sets the first-time flag
					// back to true, all in one apply.
					editor.clear();
				    editor.putBoolean(PreferenceKeys.getFirstTimePreferenceKey(), true);
					editor.apply(); 
					
					 //reset the app
				    Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
				    // The launcher intent is restarted with CLEAR_TOP and CLEAR_TASK so the app
				    // starts again from its entry screen, after which this activity finishes.
				    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				    startActivity(i);
				    finish(); 
				}
			}).setNegativeButton(R.string.no_button, null).show();

	}
	
	
	/**
	 * The order matters here. Views are bound first, then preferences and the shared editor, then
	 * listeners, and the full refresh runs last. Each switch is set to its stored state before its
	 * listener is attached, so this initial sync writes nothing to preferences.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
			
	setContentView(R.layout.activity_functioncontrol);
	
			rel_volume=findViewById(R.id.relativeLayout720);
			rel_touchscreen=findViewById(R.id.relativeLayout_ads2);
			rel_facedetection=findViewById(R.id.relativeLayout722);
			rel_picturesize=findViewById(R.id.relativeLayout721);
			rel_hdr=findViewById(R.id.relativeLayout_ads5);

			tv_volume=findViewById(R.id.textView_ads1);
			tv_touchscreen=findViewById(R.id.textView_ads2);
			tv_facedetection=findViewById(R.id.textView_ads3);
			tv_picturesize=findViewById(R.id.textView_ads4);
			tv_hdr=findViewById(R.id.textView_ads5);

			iv_volume=findViewById(R.id.imageview_1);
			iv_touchscreen=findViewById(R.id.imageView_ads2);
			iv_facedetection=findViewById(R.id.imageview_3);
			iv_picturesize=findViewById(R.id.imageview_2);
			iv_hdr=findViewById(R.id.imageview_4);
			
			RelativeLayout RlyaoutDelayTime = findViewById (R.id.relativeLayout001);
			RelativeLayout RlyaoutPictureSize = findViewById (R.id.relativeLayout002);
			RelativeLayout RlyaoutTouchToCapture = findViewById (R.id.relativeLayout003);
			RelativeLayout RlyaoutImageQuality = findViewById (R.id.relativeLayout005);
			RelativeLayout RlyaoutVolumeKeys = findViewById (R.id.relativeLayout007);
			
			RelativeLayout RlyaoutResetApp = findViewById (R.id.relativeLayout009);
			
			RelativeLayout RlyaoutStampPhotoOnDate = findViewById (R.id.relativeLayout_stamp_photo_01);
			RelativeLayout RlyaoutStampPhotoOnTime = findViewById (R.id.relativeLayout_stamp_photo_02);
			RelativeLayout RlyaoutStampPhotoUserText = findViewById (R.id.relativeLayout_stamp_photo_03);
			RelativeLayout RlyaoutStampPhotoFontColor = findViewById (R.id.relativeLayout_stamp_photo_04);
			RelativeLayout RlyaoutStampPhotoFontSize = findViewById (R.id.relativeLayout_stamp_photo_05);
			

			Switch switch_volume = findViewById(R.id.switch1);
			Switch switch_facedetection = findViewById(R.id.switch_for_facedetection);
			
			Switch switch_stamp_photo = findViewById(R.id.switch_stamp_photo);
			
			Switch switch_store_gps_location_data = findViewById(R.id.switch_store_geolocation_data);
			Switch switch_store_gps_direction_data = findViewById(R.id.switch_store_compass_direction);

			Switch switch_require_gps_location_data = findViewById(R.id.switch_require_location_data_for_photo);
			
			// Must precede every listener and the final refresh, because all of them read or write
			// through these two fields.
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Settings.this);
			editor = sharedPreferences.edit();


			RlyaoutDelayTime.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							
						   show_delay_capture_timer_values();	
				   }
			});	
			

			// The arrays must be filled before the popup builds its list, so the camera is read on
			// every tap.
			RlyaoutPictureSize.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							getBackCameraResolutionInMp();
							show_picture_size_value_popup();
				   }
			});	
			
			RlyaoutTouchToCapture.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							showtouch_to_capture_photo_popup();
				   }
			});	
			
			
			RlyaoutImageQuality.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_image_quality_value_popup();
				   }
			});	

			RlyaoutVolumeKeys.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_volumekey_function_value_popup();
				   }
			});	
			
			
			RlyaoutStampPhotoOnDate.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_datestamp_value_popup();
				   }
			});	
			
			
			RlyaoutStampPhotoOnTime.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_timeeeestamp_value_popup();
				   }
			});	
			
			
			RlyaoutStampPhotoUserText.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_user_text_on_stamp_value_popup();
				   }
			});	
			
			RlyaoutStampPhotoFontColor.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_font_color_stamp_value_popup();
				   }
			});	
			
			RlyaoutStampPhotoFontSize.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							show_font_size_stamp_value_popup();
				   }
			});	
			
			
			RlyaoutResetApp.setOnClickListener(new View.OnClickListener() {
				   @Override
					public void onClick(View v) {
							reset_application_camera_all_settings();
				   }
			});	


			// Each flag is captured once here with its own default. The location listeners below
			// restore the switches to these onCreate values, not to later ones.
			Boolean myFunctionSwitch_volume = sharedPreferences.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);
			Boolean myFunctionSwitch_facedetection = sharedPreferences.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false);
			
			Boolean myFunctionSwitch_gps_location = sharedPreferences.getBoolean(PreferenceKeys.getLocationPreferenceKey(), false);
			Boolean myFunctionSwitch_gps_direction = sharedPreferences.getBoolean(PreferenceKeys.getGPSDirectionPreferenceKey(), false);
			
			Boolean myFunctionSwitch_require_gps_location = sharedPreferences.getBoolean(PreferenceKeys.getRequireLocationPreferenceKey(), false);
			
			if (myFunctionSwitch_require_gps_location){
				switch_require_gps_location_data.setChecked(true);
				
			} else {
				switch_require_gps_location_data.setChecked(false);
			}
			
			
			switch_require_gps_location_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      	  @Override
		      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		      		  
		      		  // Saves the new state only when fine location is already granted. Otherwise
		      		  // the switch is put back and permission is requested, and the user toggles
		      		  // again after granting.
		      		  if (checkLocationPermission()){
		      	        	
		      		           		  if (isChecked) {
		      		              			  editor.putBoolean(PreferenceKeys.getRequireLocationPreferenceKey(), true);

		      		           } else {
		      		              			
		      		        		  editor.putBoolean(PreferenceKeys.getRequireLocationPreferenceKey(), false);
		      		                      		  
		      		           }	   
		      		    
		      		           		  editor.apply();
		      		           		  
		      		  }else{
		      			  
		      			  // without permission, put the switch back to the saved state
		      			  if (myFunctionSwitch_require_gps_location){
		      					switch_require_gps_location_data.setChecked(true);

		      				}else{
		      					switch_require_gps_location_data.setChecked(false);
		      				}
		      			  
		      			find_and_set_location_permission_before_to_use_geolocation_photo_tagging();	    
		      			  
		      		  }
		      		        		  
		      	  }});
			
			
			if (myFunctionSwitch_gps_direction){
				switch_store_gps_direction_data.setChecked(true);
				
			} else {
				switch_store_gps_direction_data.setChecked(false);
			}
			
			
			// The direction switch needs no permission check; it stores the new state directly.
			switch_store_gps_direction_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      	  @Override
		      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	      	        	
	           		  if (isChecked) {
	              			  editor.putBoolean(PreferenceKeys.getGPSDirectionPreferenceKey(), true);

	           } else {
	              			
	        		  editor.putBoolean(PreferenceKeys.getGPSDirectionPreferenceKey(), false);
	                      		  
	           }	   
	    
	           		  editor.apply();
		      		        		  
		      	  }});
			
			
			if (myFunctionSwitch_gps_location){
				switch_store_gps_location_data.setChecked(true);
				
			} else {
				switch_store_gps_location_data.setChecked(false);
			}

			// Same gate as the require-location switch: it saves only with permission, and
			// otherwise restores the onCreate value and requests permission.
			switch_store_gps_location_data.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      	  @Override
		      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		      		  
		      		if (checkLocationPermission()){
		      	        	
		           		  if (isChecked) {
		              			  editor.putBoolean(PreferenceKeys.getLocationPreferenceKey(), true);

		           } else {
		              			
		        		  editor.putBoolean(PreferenceKeys.getLocationPreferenceKey(), false);
		                      		  
		           }	   
		    
		           		  editor.apply();
			      		        		  
		      		} else {
		      			
		      			if (myFunctionSwitch_gps_location){
							switch_store_gps_location_data.setChecked(true);
						}else{
							switch_store_gps_location_data.setChecked(false);
						}
		      			
		      			find_and_set_location_permission_before_to_use_geolocation_photo_tagging();
		      		}
		      	  }});
			
			
			// The switch is off only when the stamp lookup gives "No stamp", ignoring case, either
			// from a matching label or from the fallback for an unmatched value.
			String this_photo_stamp_mode_value=FindStampPhotoValue()+"";
			  if (this_photo_stamp_mode_value.equalsIgnoreCase("No stamp")){

				  switch_stamp_photo.setChecked(false);
				  
			  }else{

				  switch_stamp_photo.setChecked(true);
				  
			  }

			  // Stores the fixed yes or no values under the stamp key, then refreshes so the stamp
			  // row label follows the switch.
			  switch_stamp_photo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      	  @Override
		      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		      	        	
		           		  if (isChecked) {
		              			  editor.putString(PreferenceKeys.getStampPreferenceKey(), "preference_stamp_yes");

		           } else {
		              			
		        		  editor.putString(PreferenceKeys.getStampPreferenceKey(), "preference_stamp_no");
		                      		  
		           }	   
		    
		           		  editor.apply();
		           		  get_and_display_all_settings_value_into_textview();
			      		        		  
		      	  }});
			
				rel_picturesize.setOnClickListener(new View.OnClickListener() {
							   @Override
								public void onClick(View v) {
									
									getBackCameraResolutionInMp();
									show_picture_size_value_popup();
									
							   }
				});	
				
				// Each tap toggles the photo mode through change_application_photomode_hdr_value,
				// which also restyles the row.
				rel_hdr.setOnClickListener(new View.OnClickListener() {
							   @Override
								public void onClick(View v) {
						
								change_application_photomode_hdr_value();
									
							   }
				});	
			
			// Toggles only between "None" and "single"; any other stored value counts as on and is
			// reset to "None". The explicit restyle after the refresh repeats the one the refresh
			// already performs.
			rel_touchscreen.setOnClickListener(new View.OnClickListener() {
										   @Override
										public void onClick(View v) {
							
											String touch_to_capture_value= gettouch_to_capture_saved_value()+"";
											if (touch_to_capture_value.equalsIgnoreCase("None")){
												editor.putString(PreferenceKeys.getTouchCapturePreferenceKey(), "single");
								           		editor.apply();
											}else{
												editor.putString(PreferenceKeys.getTouchCapturePreferenceKey(), "None");
												editor.apply();
											}
											
											get_and_display_all_settings_value_into_textview();
												ChangeTouchtoCaptureLayout();
							
										   }
					});	
				
			 if (myFunctionSwitch_facedetection){
					switch_facedetection.setChecked(true);
					
				}else{
					switch_facedetection.setChecked(false);
				}
				
				rel_facedetection.setOnClickListener(new View.OnClickListener() {
					   @Override
						public void onClick(View v) {
							
							// The row click moves the switch to the opposite of the stored flag;
							// the switch's listener stores the flag and redraws the row.
							Boolean value = sharedPreferences.getBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false);
								 
								switch_facedetection.setChecked(!value);
							
						   }
				});			
					
				
				// The single place where the face-detection flag is saved, whether the switch or
				// the row was tapped; it restyles the row right after.
				switch_facedetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			      	  @Override
			      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			      	        	
			           		  if (isChecked) {
			              			  editor.putBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), true);

			           } else {
			              			
			        		  editor.putBoolean(PreferenceKeys.getFaceDetectionPreferenceKey(), false);
			                      		  
			           }	   
			    
			           		  editor.apply();
			           		  ChangeFaceDetectionLayout();
				      		        		  
			      	  }});
				
				
				//volume button
				if (myFunctionSwitch_volume){
					switch_volume.setChecked(true);
					
				}else{
					switch_volume.setChecked(false);
				}
				
				rel_volume.setOnClickListener(new View.OnClickListener() {
					   @Override
						public void onClick(View v) {
							
							// Same as the face detection row: the switch is moved, and its
							// listener stores the flag and redraws the row.
							Boolean value = sharedPreferences.getBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);
								 
								switch_volume.setChecked(!value);
							
						   }
				});			
					
				
				// The single place where the shutter-sound flag is saved; the row click only flips
				// the switch.
				switch_volume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			      	  @Override
			      	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			      	        	
			           		  if (isChecked) {
			              			  editor.putBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), true);

			           } else {
			              			
			        		  editor.putBoolean(PreferenceKeys.getShutterSoundPreferenceKey(), false);
			                      		  
			           }	   
			    
			           		  editor.apply();
			           		  ChangeShutterVolumerLayout();
				      		        		  
			      	  }});
				

			  ImageView imageView=findViewById(R.id.imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
				   @Override
				public void onClick(View v) {
					Settings.this.finish();
				}
				});
			  
			  // Runs last, after the preferences, editor and views it reads are all set.
			  get_and_display_all_settings_value_into_textview();
	
	}
	
	/**
	 * Shows the given text as a long toast, prefixed with an empty string so a null argument
	 * prints "null".
	 */
	public void showtoast(String thistoast){
		
		Toast.makeText(this, ""+thistoast, Toast.LENGTH_LONG).show();
		
	}

	
}
