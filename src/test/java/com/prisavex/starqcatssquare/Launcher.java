/*
 * Runs whichever activity the manifest names, since the class is resolved by name from the launch
 * intent. It drives that activity through create, start and resume only, then prints its first
 * content child and its window flags in hex. Nothing is asserted, so it passes whenever the start
 * does not throw.
 */
package com.prisavex.starqcatssquare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android's launcher does it: resolves the manifest's MAIN/LAUNCHER activity, starts
 * it and prints what it shows. Run with -Dtest=Launcher; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws a ClassCastException if the manifest names a class that is not an
		// Activity.
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Unlike setup(), this skips postCreate and visible.
		Activity activity = Robolectric.buildActivity(main, intent).create().start().resume().get();
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Started " + main.getName() + ", showing " + content.getClass().getName()
				+ ", window flags 0x" + Integer.toHexString(activity.getWindow().getAttributes().flags));
	}
}
