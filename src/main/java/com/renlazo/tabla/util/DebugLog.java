package com.renlazo.tabla.util;

import android.util.Log;

/**
 *This class will handle the logs received from debugging 
 */
public class DebugLog {

	/**
	 * Toggle to silence all debug output.
	 */
	private static boolean enabled=true;
	
	public static void debug(String name,String message) {
		if (enabled)
			Log.d(name,message);
	}
}
