/*
 * Robolectric tests of SecondScreen, which shows one picture and hands it to the editor. setUp
 * writes a 300x200 JPEG, opens the screen on its file Uri and waits for the load spinner to hide.
 * The tests then click the start, change and rate buttons and feed results back through the
 * shadow. They check the saved-output flow, the cancelled edit and the MediaStore pick of a
 * replacement picture.
 */
package com.vellerel.besteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest
{
	Application application = RuntimeEnvironment.getApplication();
	File picture;
	SecondScreen screen;

	@Before public void setUp() throws Exception
	{
		// Registered so the change button's MediaStore query sees the rows a test inserts.
		TestSupport.registerMediaStore();
		picture = TestSupport.jpeg(new File(application.getCacheDir(), "picture.jpg"), 300, 200, ExifInterface.ORIENTATION_NORMAL);
		screen = Robolectric.buildActivity(SecondScreen.class, new Intent().setData(Uri.fromFile(picture))).setup().get();
		// The picture loads off the main thread, so every test starts only after it is shown.
		TestSupport.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
	}

	@Test public void editSavesIntoPhotoEditorThenSharesAndRates() throws Exception
	{
		assertEquals(View.VISIBLE, screen.adBar.getVisibility());
		// Start builds the editor Intent: request code 150, the picture as data and a new output
		// file as EXTRA_OUTPUT.
		screen.startButton.performClick();
		IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(150, edit.requestCode);
		assertEquals(Uri.fromFile(picture), edit.intent.getData());
		File output = screen.config.outputFile;
		assertEquals(Uri.fromFile(output), edit.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Output goes to Pictures/Photo Editor under a photoeditor_ name made of eight digits,
		// then six digits.
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor"), output.getParentFile());
		assertTrue(output.getName().matches("photoeditor_\\d{8}_\\d{6}\\.jpg"));
		// The output file is sent to the media scanner when the edit starts.
		Intent scan = shadowOf(application).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(output), scan.getData());
		// A timer exists once the edit starts. Only an OK result clears it, as the cancelled case
		// shows.
		assertNotNull(screen.timer);

		// The edited file must exist before the result arrives, since the screen reloads the
		// picture from it.
		TestSupport.jpeg(output, 300, 200, ExifInterface.ORIENTATION_NORMAL);
		shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, null);
		assertNull(screen.timer);
		// After saving, the screen switches modes: start and divider hide, change becomes Share
		// Photo and rate appears.
		assertEquals(View.GONE, screen.startButton.getVisibility());
		assertEquals(View.GONE, screen.divider.getVisibility());
		assertEquals("Share Photo", screen.changeButton.getText().toString());
		assertEquals(View.VISIBLE, screen.rateButton.getVisibility());
		assertEquals("Your Image is saved!", ShadowToast.getTextOfLatestToast());
		TestSupport.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
		assertNotNull(screen.imageView.getDrawable());

		// Drops the earlier editor start so the share chooser is the next recorded activity.
		shadowOf(screen).clearNextStartedActivities();
		screen.changeButton.performClick();
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share sends the saved output file, not the original picture.
		assertEquals(Uri.fromFile(output), share.getParcelableExtra(Intent.EXTRA_STREAM));
		screen.rateButton.performClick();
		assertEquals("market://details?id=com.vellerel.besteditor", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test public void editNotSavedLeavesScreenAsItWas()
	{
		screen.startButton.performClick();
		IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
		assertNotNull(screen.timer);
		assertFalse(screen.imageSaved);
		assertEquals(View.VISIBLE, screen.startButton.getVisibility());
		assertEquals(View.GONE, screen.rateButton.getVisibility());
	}

	@Test public void changePicksAMediaStoreImageLargerThan90000Bytes() throws Exception
	{
		File large = TestSupport.jpeg(new File(application.getCacheDir(), "large.jpg"), 300, 200, ExifInterface.ORIENTATION_NORMAL);
		// Only a size above 90000 bytes qualifies, so the 90000-byte row is skipped and the
		// 90001-byte one is picked.
		TestSupport.insertImage(application, picture, 90000);
		TestSupport.insertImage(application, large, 90001);
		screen.changeButton.performClick();
		// The click sets imageUri right away to the file Uri of the chosen row's path.
		assertEquals(Uri.fromFile(large), screen.imageUri);
		TestSupport.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
		screen.startButton.performClick();
		// A new edit now targets the replacement picture.
		assertEquals(Uri.fromFile(large), shadowOf(screen).getNextStartedActivityForResult().intent.getData());
	}

	@Test public void changeStopsWhenNoPickLoads() throws Exception
	{
		// The only qualifying row points to a file that was never written.
		TestSupport.insertImage(application, new File(application.getCacheDir(), "missing.jpg"), 90001);
		screen.changeButton.performClick();
		// The spinner must still hide when the picked file cannot be loaded.
		TestSupport.waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
	}
}
