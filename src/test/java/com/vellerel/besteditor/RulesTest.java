/*
 * Unit tests of rules that can be checked outside a full screen flow. They cover BitmapDecoder's
 * sample size, BitmapAdjuster's EXIF rotation, PathResolver's Uri cases, AppConfig's store
 * prefixes by storeIndex and the interstitial renewal. Each test builds its own inputs with
 * TestSupport, and the resolver test registers the MediaStore table itself.
 */
package com.vellerel.besteditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	Context context = RuntimeEnvironment.getApplication();

	@Test public void decoderSamplesByPowersOfTwoOnlyWhenLarger() throws Exception
	{
		// The size the decoder compares each image against.
		int[] screen = { 320, 470 };
		Bitmap small = new BitmapDecoder().decodeSampledBitmap(context, screen, TestSupport.jpeg(new File(context.getCacheDir(), "small.jpg"), 100, 50, ExifInterface.ORIENTATION_NORMAL).getPath());
		// An image smaller than the target decodes at full size, which is sample size 1.
		assertEquals(100, small.getWidth());
		assertEquals(50, small.getHeight());
		// The halves, 2000x1000, stay above 320x470 divided by 1 and 2, not by 4: sample size 4.
		Bitmap large = new BitmapDecoder().decodeSampledBitmap(context, screen, TestSupport.jpeg(new File(context.getCacheDir(), "large.jpg"), 4000, 2000, ExifInterface.ORIENTATION_NORMAL).getPath());
		// 4000/4 by 2000/4.
		assertEquals(1000, large.getWidth());
		assertEquals(500, large.getHeight());
	}

	@Test public void adjusterTurnsByExifOrientation() throws Exception
	{
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// Each case lists the orientation, expected width and expected height. Quarter turns swap
		// 40x30 to 30x40; the half turn keeps it.
		int[][] cases = { { ExifInterface.ORIENTATION_ROTATE_90, 30, 40 }, { ExifInterface.ORIENTATION_ROTATE_180, 40, 30 }, { ExifInterface.ORIENTATION_ROTATE_270, 30, 40 } };
		for (int[] c : cases)
		{
			// The 4x3 JPEG only carries the tag. The 40x30 bitmap is what gets turned.
			Bitmap turned = BitmapAdjuster.adjust(bitmap, TestSupport.jpeg(new File(context.getCacheDir(), c[0] + ".jpg"), 4, 3, c[0]).getPath());
			assertNotSame(bitmap, turned);
			assertEquals(c[1], turned.getWidth());
			assertEquals(c[2], turned.getHeight());
		}
		// A mirrored orientation is not handled, so the very same bitmap comes back.
		assertSame(bitmap, BitmapAdjuster.adjust(bitmap, TestSupport.jpeg(new File(context.getCacheDir(), "flip.jpg"), 4, 3, ExifInterface.ORIENTATION_FLIP_HORIZONTAL).getPath()));
	}

	@Test public void pathResolverReadsFileContentAndDocumentUris()
	{
		TestSupport.registerMediaStore();
		// The file need not exist; only the path strings are compared.
		File file = new File("/pictures/a.jpg");
		assertEquals(file.getPath(), PathResolver.getPath(context, Uri.fromFile(file)));
		Uri row = TestSupport.insertImage(context, file, 1);
		// A content Uri with a numeric last segment is looked up by _id in the test table.
		assertEquals(file.getPath(), PathResolver.getPath(context, row));
		// Builds a media document Uri whose id is "image:<row id>", which the resolver splits to
		// reach the same row.
		Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + row.getLastPathSegment());
		assertEquals(file.getPath(), PathResolver.getPath(context, document));
		// Row 99 was never inserted, so the query finds nothing and the path is null.
		assertNull(PathResolver.getPath(context, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99")));
	}

	@Test public void storePrefixesFollowStoreIndex()
	{
		AppConfig config = new AppConfig();
		// Index 0 gives the market/play pair, 1 the amazon pair and 2 the samsung pair. Index 3
		// gives empty prefixes.
		String[][] expected = { { config.marketUrl, config.playStoreUrl }, { config.amazonAppUrl, config.amazonWebUrl }, { config.samsungAppUrl, config.samsungWebUrl }, { "", "" } };
		for (int i = 0; i < expected.length; i++)
		{
			config.storeIndex = i;
			assertEquals(expected[i][0], config.getAppUrlPrefix());
			assertEquals(expected[i][1], config.getWebUrlPrefix());
		}
	}

	@Test public void adMobInterstitialIsRequestedWhenNoneExistsAndRenewedOnceShown()
	{
		AppConfig config = new AppConfig();
		// The first call creates an ad and requests it. Idling the looper lets the load complete.
		config.showAdMobInterstitial(context);
		InterstitialAd first = config.interstitialAd;
		assertNotNull(first);
		shadowOf(getMainLooper()).idle();
		assertTrue(first.isLoaded());
		// A passing roll (2 in 3) shows the loaded ad and requests a new one.
		for (int i = 0; i < 60 && config.interstitialAd == first; i++)
			config.showAdMobInterstitial(context);
		// With up to 60 tries, the chance of failing the 2-in-3 roll every time is (1/3)^60. So
		// the ad is replaced.
		assertNotSame(first, config.interstitialAd);
	}
}
