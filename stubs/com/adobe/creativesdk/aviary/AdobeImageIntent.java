// Stand-in for the Adobe Creative SDK (no registry serves it; the image editor is not rebuilt): the
// Intent that asks an editor to edit the image at data and save it to output.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class AdobeImageIntent
{
	public static class Builder
	{
		private final Intent intent = new Intent(Intent.ACTION_EDIT);

		/**
		 * The context is ignored here; the SDK's builder uses it to target its editor.
		 */
		public Builder(Context context)
		{
		}

		public Builder setData(Uri data)
		{
			intent.setData(data);
			return this;
		}

		public Builder withOutput(File output)
		{
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
			return this;
		}

		public Intent build()
		{
			return intent;
		}
	}
}
