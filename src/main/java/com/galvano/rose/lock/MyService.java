/*
 * Keeps a lockScreenReeiver registered for screen-off and screen-on broadcasts for exactly as long
 * as the service lives: it registers in onCreate and unregisters in onDestroy. The service is only
 * started, never bound, so onBind returns null.
 */
package com.galvano.rose.lock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Lock service: holds a lockScreenReeiver for screen off and on while it runs.
 */
public class MyService extends Service {

	lockScreenReeiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		mReceiver = new lockScreenReeiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
