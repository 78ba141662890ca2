/*
 * Smoke test that starts whichever activity the manifest marks as the launcher, lets its pending
 * main-thread work run, then draws its window into a bitmap and writes it out as a PNG. It asserts
 * nothing; it fails only if start-up or drawing throws.
 */
package com.galvano.rose.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app's launcher activity and saves its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so the activity class is looked up by
		// name rather than fixed in the test.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// Runs tasks posted to the main looper, such as ad-load callbacks, so the screen is
		// settled before it is captured.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + a.getClass().getName());
		View v = a.getWindow().getDecorView();
		// Sized from the laid-out decor view, which setup() has already measured.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
