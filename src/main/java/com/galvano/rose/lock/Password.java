/*
 * Sets the unlock password. The Save button reads the field; an empty entry gets a toast and the
 * screen stays open, and otherwise the text is committed under PASSWORD, the key MainActivity
 * compares against, before a confirmation toast and finish().
 */
package com.galvano.rose.lock;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the lock-screen password, saved under PASSWORD; an empty one is refused.
 */
public class Password extends Activity {

	EditText edtPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		findViewById(R.id.btnSave).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pass = edtPassword.getText().toString();
				// Storing an empty string would leave the lock opening on an empty entry, the same
				// as when nothing is saved, so that case is refused.
				if (pass.length() == 0) {
					Toast.makeText(Password.this, R.string.empty, Toast.LENGTH_SHORT).show();
					return;
				}
				Editor editor = PreferenceManager.getDefaultSharedPreferences(Password.this).edit();
				editor.putString("PASSWORD", pass);
				// commit() is synchronous, so the new password is in place before this screen
				// closes and the lock is shown again.
				editor.commit();
				Toast.makeText(Password.this, R.string.saved, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
