/*
 * Reads and writes two keys in a preferences file named after this class: the volume key as an int
 * (default -1) and recordingNumber as a long (default 0). Key names are matched ignoring case.
 */
package com.renlazo.tabla.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class provides methods to set and retrieve the user stored preferences 
 */
public class Preferences {
	private static final String prefsName=Preferences.class.getName();
	
	/**
	 * Returns null for any key other than the two handled here.
	 */
	public static Object getPreference(Context ctx,String keyName){
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,Context.MODE_MULTI_PROCESS);
		Object value=null;
		if(keyName.equalsIgnoreCase("soundValumeKey")){
			value= pref.getInt(keyName, -1);
		}
		else if(keyName.equalsIgnoreCase("recordingNumber")){
			value= pref.getLong(keyName, 0);
		}
		return value;
	}
	
	
	/**
	 * value must be an Integer or a Long to match its key, or the cast throws. Any other key
	 * commits with no change.
	 */
	public static void setPreference(Context ctx,String keyName,Object value){
		SharedPreferences pref = ctx.getSharedPreferences(prefsName,Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = pref.edit();
		
		if(keyName.equalsIgnoreCase("soundValumeKey")){
			editor.putInt(keyName,(Integer)value);
		}
		
		if(keyName.equalsIgnoreCase("recordingNumber")){
			editor.putLong(keyName, (Long)value);
		}
		
		editor.commit();
	}
}
