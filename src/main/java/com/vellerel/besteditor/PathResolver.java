/*
 * Maps a picked or captured image Uri to a file system path. getPath tests the scheme and
 * authority in a fixed order and picks the case. queryData runs a one-column query for the DATA
 * path, reads the first row and closes the cursor.
 */
package com.vellerel.besteditor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PathResolver
{
	/**
	 * The file path behind uri: a file Uri's own path, or the MediaStore DATA column of a content
	 * Uri. A media document from the picker ("image:<id>") is looked up in MediaStore by its id.
	 * Null when no path is found.
	 */
	public static String getPath(Context context, Uri uri)
	{
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
		{
			return uri.getPath();
		}
		// This test runs before the generic content case, so media document Uris are looked up in
		// MediaStore by id rather than queried directly.
		if ("com.android.providers.media.documents".equals(uri.getAuthority()))
		{
			// A document id such as "image:42" yields "42". An id with no colon throws
			// ArrayIndexOutOfBoundsException here.
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[] { id });
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
		{
			return queryData(context, uri, null, null);
		}
		return null;
	}

	private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs)
	{
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
		if (cursor != null)
		{
			// Only the first row's path is taken. When no row matches, path stays null.
			if (cursor.moveToFirst())
			{
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
