/*
 * Robolectric tests of the saved-photo screens. openMyPhotos writes small JPEGs into
 * Pictures/Photo Editor, starts MainScreen and follows the Intent of its third menu button to
 * DownloadGrid. It then idles the main looper and returns the grid. The tests check the grid, the
 * paging viewer DownloadImageActivity and the back key. They read the photo Uris and paths from
 * the AppConfig instance once the grid has been opened.
 */
package com.vellerel.besteditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest
{
	Application application = RuntimeEnvironment.getApplication();
	/**
	 * Files written here are the photos the grid is expected to list.
	 */
	File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor");

	private DownloadGrid openMyPhotos(int photos) throws Exception
	{
		// The photos are written before MainScreen starts, so the list built while opening My
		// Photos includes them.
		for (int i = 0; i < photos; i++)
			TestSupport.jpeg(new File(folder, "photoeditor_" + i + ".jpg"), 30, 20, ExifInterface.ORIENTATION_NORMAL);
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.menuButtons[2].performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadGrid.class.getName(), intent.getComponent().getClassName());
		DownloadGrid grid = Robolectric.buildActivity(DownloadGrid.class, intent).setup().get();
		// Idles so the grid's posted work has run before the caller asserts.
		shadowOf(getMainLooper()).idle();
		return grid;
	}

	@Test public void myPhotosListsTheSavedPhotosAndOpensOne() throws Exception
	{
		DownloadGrid grid = openMyPhotos(2);
		assertEquals(View.VISIBLE, grid.gridView.getVisibility());
		assertEquals(View.GONE, grid.noDataText.getVisibility());
		// With photos present the banner view stays hidden and the ad bar shows. The empty case
		// below shows adView instead.
		assertEquals(View.GONE, grid.adView.getVisibility());
		assertEquals(View.VISIBLE, grid.adBar.getVisibility());
		assertEquals(2, grid.gridView.getChildCount());
		View cell = grid.gridView.getChildAt(1);
		// Waits until cell 1's thumbnail has loaded and its spinner is gone before clicking.
		TestSupport.waitFor(() -> cell.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		cell.performClick();
		Intent opened = shadowOf(grid).getNextStartedActivity();
		assertEquals(DownloadImageActivity.class.getName(), opened.getComponent().getClassName());
		// The viewer receives the clicked position as the INDEX extra.
		assertEquals(1, opened.getIntExtra("INDEX", -1));
	}

	@Test public void myPhotosWithoutPhotosShowsTheNoDataText() throws Exception
	{
		DownloadGrid grid = openMyPhotos(0);
		assertEquals(View.GONE, grid.gridView.getVisibility());
		assertEquals(View.VISIBLE, grid.noDataText.getVisibility());
		assertEquals(View.VISIBLE, grid.adView.getVisibility());
	}

	@Test public void viewerPagesFromIndexAndSharesTheCurrentPhoto() throws Exception
	{
		openMyPhotos(3);
		AppConfig settings = AppConfig.getInstance();
		// Started directly with INDEX 1. It pages through the photo list that openMyPhotos left in
		// AppConfig.
		DownloadImageActivity viewer = Robolectric.buildActivity(DownloadImageActivity.class, new Intent().putExtra("INDEX", 1)).setup().get();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals(View.VISIBLE, viewer.adBar.getVisibility());
		// Each arrow moves the pager one page and sets currentUri and currentPath to the AppConfig
		// entries at the new index.
		viewer.nextButton.performClick();
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals(settings.imageUris.get(2), viewer.currentUri);
		assertEquals(settings.imagePaths.get(2), viewer.currentPath);
		viewer.previousButton.performClick();
		// Two steps back from page 2 land on page 0.
		viewer.previousButton.performClick();
		assertEquals(settings.imagePaths.get(0), viewer.currentPath);

		viewer.shareButton.performClick();
		Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Canonical files are compared because the stream Uri and the stored path may spell the
		// same file differently.
		assertEquals(new File(settings.imagePaths.get(0)).getCanonicalFile(), new File(stream.getPath()).getCanonicalFile());
		assertEquals("http://play.google.com/store/apps/details?id=com.vellerel.besteditor", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test public void backFinishesTheOtherScreens() throws Exception
	{
		DownloadGrid grid = openMyPhotos(1);
		Activity[] screens = { grid, Robolectric.buildActivity(DownloadImageActivity.class, new Intent().putExtra("INDEX", 0)).setup().get(),
				Robolectric.buildActivity(SecondScreen.class, new Intent().setData(Uri.fromFile(new File(AppConfig.getInstance().imagePaths.get(0))))).setup().get() };
		// The grid, the viewer at index 0 and SecondScreen on the first photo must each finish on
		// a single back press.
		for (Activity screen : screens)
		{
			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}
}
