/*
 * Prints the launched screen's visible text to standard output. start() resolves the launcher
 * activity from the package manager, builds it through Robolectric and idles the main looper.
 * print then walks the decor view depth-first.
 */
package com.vellerel.besteditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, not a test (kept out of the default run): the application that the manifest
 * names, then the activity of its MAIN/LAUNCHER filter, created, started and resumed as a phone
 * does. It prints each visible text; a button's word is shown in brackets.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test public void start() throws Exception
	{
		Context application = RuntimeEnvironment.getApplication();
		Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// The class name comes from the manifest, so this works for whatever activity holds the
		// launcher filter.
		Class<? extends Activity> screenClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, launcher).setup().get();
		// Lets posted main-looper work finish, so text set after setup is printed too.
		ShadowLooper.idleMainLooper();
		System.out.println(application.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName() + ":");
		print(screen.getWindow().getDecorView());
	}

	private void print(View view)
	{
		// A view that is not visible cuts off its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			// Newlines become spaces, keeping each text on one output line.
			String text = ((TextView) view).getText().toString().replace('\n', ' ');
			System.out.println(view instanceof Button ? "  [" + text + "]" : "  " + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
