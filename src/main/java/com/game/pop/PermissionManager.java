/*
 * Keeps one lazily built instance that asks for phone-state and external-storage permissions on
 * Android 6.0 (API 23) and later. It requests only those not yet granted, in one batch with
 * request code 1001. requestPermissions must run first, since permissionGranted reads the activity
 * it stores.
 */
package com.game.pop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

public class PermissionManager{
	
	
	private static final int PERMISSION_START = 1001;
	
	private Activity _activity;
	
	private String[] _permissionsNeeded = new String[] {"android.permission.READ_PHONE_STATE",
													    "android.permission.WRITE_EXTERNAL_STORAGE"};
	
	public static PermissionManager getInstance() {
        return PermissionManagerHolder.INSTANCE;
	}
	
	/**
	 * The JVM initializes this holder on first use, so the instance is built lazily and only once.
	 */
	private static class PermissionManagerHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }
	
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissions(Activity activity) {
		_activity = activity;
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){

			String [] permissionsNeeded = checkPermissionsNotGranted(_permissionsNeeded);
			// When everything is already granted, no dialog is requested.
			if(permissionsNeeded.length > 0)
			{
				activity.requestPermissions(permissionsNeeded, PERMISSION_START);
			}
		}
	}
	
	private String [] checkPermissionsNotGranted(String[] permissions) {
		ArrayList<String> permissionNotGranted = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if(!permissionGranted(permissions[i]))
			{
				permissionNotGranted.add(permissions[i]);
			}
		}
		return permissionNotGranted.toArray(new String[permissionNotGranted.size()]);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results are matched to permissions by index.
		for(int n=0; n<permissions.length; n++){
			if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[n]))
			{
				if(grantResults[n]==PackageManager.PERMISSION_GRANTED)
				{
					
				}
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.M)
	public boolean permissionGranted(String permission){
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
			return _activity.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;
		}
		// Below API 23 permissions are granted at install, so every check passes.
		return true;
	}
}
