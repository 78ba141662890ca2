/*
 * Full-screen lock shown over the keyguard. On create it starts MyService and paints the
 * background chosen in Backgrounds. The button finishes the activity only when the typed text
 * equals the PASSWORD saved by Password. A wrong entry shows a toast and empties the field, and
 * the back key is swallowed, so that button is the only way out.
 */
package com.galvano.rose.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lock screen: shows the chosen background and closes only on the saved password.
 */
public class MainActivity extends Activity {

	SharedPreferences sharedPrefs;
	EditText edtUnlock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.lock_main);
		startService(new Intent(MainActivity.this, MyService.class));
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		// The stored place indexes BACKS directly, so only values written by Backgrounds (0 to
		// BACKS.length - 1) are expected; with nothing saved the default 0 shows back1.
		findViewById(R.id.lockMain).setBackgroundResource(Backgrounds.BACKS[sharedPrefs.getInt("BACKGROUND", 0)]);
		edtUnlock = (EditText) findViewById(R.id.edtUnlock);
		findViewById(R.id.btnUnlock).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The default is an empty string, so while no password has been saved an empty
				// entry unlocks.
				if (edtUnlock.getText().toString().equals(sharedPrefs.getString("PASSWORD", ""))) {
					finish();
				} else {
					Toast.makeText(MainActivity.this, R.string.wrong, Toast.LENGTH_SHORT).show();
					edtUnlock.setText("");
				}
			}
		});
	}

	/**
	 * The empty body replaces the default back handling, so pressing back never closes the lock
	 * screen.
	 */
	@Override
	public void onBackPressed() {
	}
}
