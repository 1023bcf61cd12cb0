/*
 * Decodes an image file at a power-of-two reduction near a target width and height, then passes
 * the bitmap and path to BitmapAdjuster.adjust.
 */
package com.vellerel.besteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder
{
	public Bitmap decodeSampledBitmap(Context context, int[] size, String imagePath) throws Exception
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass reads only the dimensions and allocates no pixels.
		BitmapFactory.decodeFile(imagePath, options);
		final int width = options.outWidth;
		final int height = options.outHeight;
		final int requiredWidth = size[0];
		final int requiredHeight = size[1];
		int inSampleSize = 1;

		if (height > requiredHeight || width > requiredWidth)
		{
			final int halfWidth = width / 2;
			final int halfHeight = height / 2;

			// For example, 4000x3000 into 720x1280: halves 2000x1500 pass, giving 2; 1500/2 = 750
			// is not above 1280, so the sample size stays 2.
			while ((halfHeight / inSampleSize) > requiredHeight && (halfWidth / inSampleSize) > requiredWidth)
			{
				inSampleSize *= 2;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		return BitmapAdjuster.adjust(bitmap, imagePath);
	}

}
