/*
 * Starts the app the way the launcher would, under Robolectric, and prints its view tree. launch()
 * takes the activity class from the package's launch intent and brings it to visible; the other
 * tests reuse it. start() then prints every view and closes the activity in lifecycle order.
 */
package com.synorex.HunterTorikoXmas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start: launches the app as Android does, under Robolectric (mvn -q test -Dtest=Launch)
@RunWith(RobolectricTestRunner.class)
public class Launch {
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// With no launcher activity in the manifest this is null and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(activityClass, intent).create().start().resume().visible();
	}

	@Test
	public void start() throws ClassNotFoundException {
		ShadowLog.stream = System.out;
		ActivityController<? extends Activity> controller = launch();
		print(controller.get().getWindow().getDecorView());
		controller.pause().stop().destroy();
	}

	/**
	 * Parents print before their children, depth first; only an AdView adds its ad unit id.
	 */
	private static void print(View view) {
		System.out.println(view.getClass().getName() + " visibility=" + view.getVisibility()
				+ " x=" + view.getX() + " y=" + view.getY()
				+ (view instanceof AdView ? " adUnitId=" + ((AdView) view).getAdUnitId() : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
