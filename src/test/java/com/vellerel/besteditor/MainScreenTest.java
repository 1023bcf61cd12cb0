/*
 * Robolectric tests of the launcher activity MainScreen. Each test starts it through the
 * manifest's launch Intent, clicks its menu buttons and tiles, and checks the started activities,
 * results and toasts through the activity's shadow. setUp registers the test MediaStore table
 * before the screen is built, so capture and picked-image Uris resolve against it. The tests read
 * the screen's package-visible fields directly, so renaming those fields breaks them.
 */
package com.vellerel.besteditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
	Application application = RuntimeEnvironment.getApplication();
	ActivityController<MainScreen> controller;
	MainScreen screen;

	@Before public void setUp()
	{
		// This must happen before setup(), so any MediaStore query or insert the screen makes
		// while starting reaches TestSupport's table.
		TestSupport.registerMediaStore();
		Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// Fails unless the manifest's MAIN/LAUNCHER activity is MainScreen, so every test begins
		// at the app's entry point.
		assertEquals(MainScreen.class.getName(), launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainScreen.class, launcher).setup();
		screen = controller.get();
		// Runs whatever the start posted to the main looper before any assertion.
		shadowOf(getMainLooper()).idle();
	}

	@Test public void startShowsMenuTilesAndBanner()
	{
		// The foundation stub stores the context it was given. This shows the app hands in the
		// Application object itself.
		assertSame(application, com.adobe.creativesdk.foundation.AdobeCSDKFoundation.credentials);
		assertNotNull(screen.config.typeface);
		// Seven menu buttons are expected, each labelled and drawn in the typeface the config
		// loaded.
		for (int i = 0; i < 7; i++)
		{
			assertTrue(screen.menuButtons[i].getText().length() > 0);
			assertSame(screen.config.typeface, screen.menuButtons[i].getTypeface());
		}
		assertTrue(screen.valentineGifText.getText().length() > 0);
		assertNotNull(screen.valentineGifIcon.getBackground());
		// The letter tile depends on theme index: index 4 shows it, 5 and above hide it.
		assertEquals(screen.themeIndex >= 5 ? View.GONE : View.VISIBLE, screen.valentineLetterLayout.getVisibility());
		assertNotNull(screen.config.interstitialAd);
		assertEquals(View.VISIBLE, screen.adBar.getVisibility());
	}

	@Test public void pickedPictureOpensSecondScreenUprightAndSampled() throws Exception
	{
		// Button 0 opens a chooser wrapping an image GET_CONTENT pick, with request code 100.
		screen.menuButtons[0].performClick();
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		// Cleared so the chooser is not mistaken for an activity started by a later result.
		shadowOf(screen).clearNextStartedActivities();
		assertEquals(100, chooser.requestCode);
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A cancelled pick must start nothing.
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(screen).getNextStartedActivity());

		// A 2000x1000 JPEG tagged ROTATE_90 is added to the test MediaStore table, so the screen
		// can resolve the picked content Uri to its path.
		File file = TestSupport.jpeg(new File(application.getCacheDir(), "picked.jpg"), 2000, 1000, ExifInterface.ORIENTATION_ROTATE_90);
		Uri picked = TestSupport.insertImage(application, file, file.length());
		shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SecondScreen.class.getName(), opened.getComponent().getClassName());
		assertEquals(picked, opened.getData());

		SecondScreen second = Robolectric.buildActivity(SecondScreen.class, opened).setup().get();
		ProgressBar spinner = second.progressBar;
		// The picture is decoded off the main thread. waitFor idles the looper until the spinner
		// hides.
		TestSupport.waitFor(() -> spinner.getVisibility() == View.GONE);
		// 2000x1000 at sample size 2 for a 320x470 screen, then turned a quarter.
		BitmapDrawable shown = (BitmapDrawable) second.imageView.getDrawable();
		// The halves, 1000x500, exceed 320x470 once, so sample size 2 decodes 1000x500. The
		// quarter turn then makes it 500 wide and 1000 high.
		assertEquals(500, shown.getBitmap().getWidth());
		assertEquals(1000, shown.getBitmap().getHeight());
	}

	@Test public void photoTakenOpensSecondScreenWithItsUri()
	{
		// Button 1 starts the camera with request code 200 and an output Uri that already exists
		// as a MediaStore row.
		screen.menuButtons[1].performClick();
		IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).clearNextStartedActivities();
		assertEquals(200, capture.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The row behind EXTRA_OUTPUT must exist before the camera runs, titled "Photo Editor".
		Cursor row = application.getContentResolver().query(output, new String[] { MediaStore.Images.Media.TITLE }, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("Photo Editor", row.getString(0));
		row.close();

		shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The screen may be recreated while the camera is in front.
		screen = controller.recreate().get();
		// An OK result with no data Intent still opens SecondScreen on the earlier output Uri. So
		// the new instance must get that Uri back from before recreation.
		shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SecondScreen.class.getName(), opened.getComponent().getClassName());
		assertEquals(output, opened.getData());
	}

	@Test public void shareRateAndStoreLinks()
	{
		// Button 3 shares text ending in the web store link. Button 4 opens the market link to
		// this app.
		screen.menuButtons[3].performClick();
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://play.google.com/store/apps/details?id=com.vellerel.besteditor"));

		screen.menuButtons[4].performClick();
		assertEquals("market://details?id=com.vellerel.besteditor", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.config.storeIndex = 1;
		screen.sketchLayout.performClick();
		assertEquals("amzn://apps/android?p=com.Samplestudio.BestPicturesSelfie", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.config.storeIndex = 0;
		// The gif and letter tiles pick their target package by theme index. These are the targets
		// for theme 3.
		screen.themeIndex = 3;
		screen.valentineGifLayout.performClick();
		assertEquals("market://details?id=com.samplestudio.laylatlqadr", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.valentineLetterLayout.performClick();
		assertEquals("market://details?id=samplestudio.apps.opt.phonecall.records", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test public void withoutMarketAppStoreLinksFallBackToTheWebAndShareToasts()
	{
		ComponentName browser = new ComponentName("browser", "browser.Main");
		// A browser is registered that handles only http VIEW Intents. With checkActivities on, a
		// start that no activity resolves throws instead of being recorded.
		shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(application).checkActivities(true);

		// Nothing handles market:, so the screen falls back to the web store prefix.
		screen.menuButtons[4].performClick();
		assertEquals("http://play.google.com/store/apps/details?id=com.vellerel.besteditor", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.valentineGifLayout.performClick();
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("http://play.google.com/store/apps/details?id=com.samplestudio."));
		// Nothing resolves the share chooser here, so no activity is recorded and the screen shows
		// its toast instead.
		screen.menuButtons[3].performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("No Application can found", ShadowToast.getTextOfLatestToast());
	}

	@Test public void backTwiceWithinTwoSecondsExits()
	{
		// The first press only shows the toast. A second press within two seconds finishes the
		// screen.
		screen.onBackPressed();
		assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// 2.1 seconds pass, so the next press counts as a first press again.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}
}
