/*
 * Lets the user pick a lock-screen background. Each drawable in BACKS becomes a padded ImageView
 * in llBacks, and a tap commits that image's index to the default shared preferences under
 * BACKGROUND and closes the screen; MainActivity later reads the index back into BACKS.
 */
package com.galvano.rose.lock;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Lock-screen backgrounds: a tap saves the place of the chosen one under BACKGROUND.
 */
public class Backgrounds extends Activity {

	/**
	 * The saved value is a position in this array, not a resource id, so reordering entries
	 * changes what a stored choice shows; for example place 2 means back3.
	 */
	static final int[] BACKS = {R.drawable.back1, R.drawable.back2, R.drawable.back3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgrounds);
		LinearLayout llBacks = (LinearLayout) findViewById(R.id.llBacks);
		for (int i = 0; i < BACKS.length; i++) {
			// The loop variable cannot be captured by the anonymous listener, so each image gets
			// its own final copy of its position.
			final int place = i;
			ImageView img = new ImageView(this);
			img.setImageResource(BACKS[i]);
			img.setPadding(8, 8, 8, 8);
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Editor editor = PreferenceManager.getDefaultSharedPreferences(Backgrounds.this).edit();
					editor.putInt("BACKGROUND", place);
					// commit() writes synchronously, so the choice is stored before finish() and a
					// lock screen opened afterwards sees it.
					editor.commit();
					finish();
				}
			});
			llBacks.addView(img);
		}
	}
}
