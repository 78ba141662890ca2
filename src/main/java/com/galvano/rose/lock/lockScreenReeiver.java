/*
 * On each broadcast, first checks that CHK_ENABLE is 1 and ignores everything otherwise.
 * Screen-off and boot-completed start MainActivity. Screen-on only records that the screen is on.
 */
package com.galvano.rose.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Listens for screen on/off and boot completion to show the lock screen when the lock is enabled.
 */
public class lockScreenReeiver extends BroadcastReceiver 
{
	/**
	 * Static, so it keeps its value across onReceive calls for as long as the process lives; it
	 * starts as true.
	 */
	public static boolean wasScreenOn = true;
	@Override
  	public void onReceive(Context p_context, Intent p_intent)
  	{
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(p_context);
		if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1){
		if(p_intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			wasScreenOn = false;
			Intent intent = new Intent(p_context, MainActivity.class);
			// NEW_TASK is required because a receiver's Context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 p_context.startActivity(intent);
		}
		else if(p_intent.getAction().equals(Intent.ACTION_SCREEN_ON))
		{
			wasScreenOn = true;
			
			Intent intent = new Intent(p_context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else if(p_intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			
			Intent intent = new Intent(p_context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			p_context.startActivity(intent);
		}
	}
		
	}
}
