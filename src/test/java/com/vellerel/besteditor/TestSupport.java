/*
 * jpeg writes real image files through ImageIO and tags them with ExifInterface. insertImage adds
 * rows through the content resolver to MediaTable, once registerMediaStore has bound it to the
 * MediaStore authority. waitFor alternates looper idling with short sleeps until a condition
 * holds.
 */
package com.vellerel.besteditor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test helpers: real JPEG files, a MediaStore images table for the app to query and insert into,
 * and a wait for work that the main looper gets from other threads (AsyncTask, Picasso).
 */
public class TestSupport
{
	/**
	 * Writes a black width x height JPEG with the given EXIF orientation.
	 */
	public static File jpeg(File file, int width, int height, int orientation) throws Exception
	{
		// Creates missing folders, such as Pictures/Photo Editor, before ImageIO writes.
		file.getParentFile().mkdirs();
		// ImageIO writes no EXIF orientation, so the tag is set afterwards and saved back into the
		// file.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	public static void registerMediaStore()
	{
		// Must run before the app touches MediaStore. Each call builds a new provider whose
		// in-memory table starts empty.
		Robolectric.setupContentProvider(MediaTable.class, MediaStore.AUTHORITY);
	}

	/**
	 * Adds an image row for file, with the given size in bytes, and returns its content Uri.
	 */
	public static Uri insertImage(Context context, File file, long size)
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.SIZE, size);
		// The returned Uri ends in the new row id, which MediaTable.query turns into an _id
		// selection.
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Runs up to 200 rounds, each idling 50 ms of looper time and sleeping 5 ms of real time
		// so background threads can post results. That is about one second of real sleep at most.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * MediaStore's images table: a Uri ending in an id selects that row.
	 */
	public static class MediaTable extends ContentProvider
	{
		private SQLiteDatabase db;

		@Override public boolean onCreate()
		{
			// A null path gives an in-memory database that lives as long as this provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT, description TEXT)");
			return true;
		}

		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			// An id segment overrides any selection the caller passed; for example .../media/7
			// selects row 7.
			if (TextUtils.isDigitsOnly(uri.getLastPathSegment()))
			{
				selection = "_id=?";
				selectionArgs = new String[] { uri.getLastPathSegment() };
			}
			// Projection columns must exist in images; MediaStore's names _data, _size and title
			// match them.
			return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
		}

		@Override public Uri insert(Uri uri, ContentValues values)
		{
			// The new row id is appended, so the caller can read that row back by Uri.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override public String getType(Uri uri)
		{
			return null;
		}

		/**
		 * Deletes and updates change nothing and report zero rows.
		 */
		@Override public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}

		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
