/*
 * Rotates a decoded bitmap to match the orientation tag stored in its source file's EXIF data. It
 * reads the tag from the given path and returns either a new rotated bitmap or the same instance.
 */
package com.vellerel.besteditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapAdjuster
{
	/**
	 * Turns bitmap upright by the EXIF orientation of imagePath (90, 180 or 270 degrees); any other
	 * orientation returns bitmap as it is.
	 */
	public static Bitmap adjust(Bitmap bitmap, String imagePath) throws IOException
	{
		// A file without the tag reads as ORIENTATION_NORMAL and falls to the default case. A path
		// that cannot be read throws IOException to the caller.
		int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int degrees;
		switch (orientation)
		{
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			default:
				return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// A 90 or 270 degree turn swaps the sides, so 40x30 becomes 30x40. The final true turns on
		// filtering.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
