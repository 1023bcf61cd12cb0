/*
 * An activity that shows one image, lets the user swap it for a random large image from the media
 * store, and sends it to the Adobe image editor, which saves under the public Pictures folder. The
 * image URI arrives as the launching intent's data. A background task decodes it at screen size,
 * while Picasso loads later picks and the saved result. After a successful edit the change button
 * becomes a share button. Interstitials are requested through AppConfig at many steps, and a
 * 45-second timer started with the editor repeats random ads. A banner's ad bar is revealed by a
 * handler message from AdLoadedMessenger.
 */
package com.vellerel.besteditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SecondScreen extends Activity implements View.OnClickListener
{

	FrameLayout topFrame, adBar;
	FrameLayout imageFrame;
	ImageView backButton;
	TextView titleText;
	ImageView rateButton;
	ImageView divider;
	LinearLayout bottomFrame;
	Button startButton;
	Button changeButton;
	ProgressBar progressBar;
	ImageView imageView;

	/**
	 * initViews reads its screen sizes and typeface, and the click handlers read and write its
	 * outputFile.
	 */
	AppConfig config = AppConfig.getInstance();

	Uri imageUri;
	String imagePath;

	/**
	 * Set once an edit comes back; from then on the change button shares the output file instead
	 * of picking a random image.
	 */
	boolean imageSaved = false;

	Handler handler;

	// Ads
	private com.facebook.ads.AdView bannerAd;

	/**
	 * Both restartTimer and cancelTimer cancel the previous timer before dropping it, so this
	 * field holds the only live one.
	 */
	CountDownTimer timer = null;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_screen);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent intent = getIntent();
		// The image to show and edit; loadRandomImage may replace it before Start is pressed.
		imageUri = intent.getData();

		initViews();

		progressBar.setVisibility(View.VISIBLE);
		try
		{
			startBitmapTask();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// start ads
		setupAds();
		// If no AdMob interstitial exists yet, this only starts loading one.
		config.showAdMobInterstitial(getApplicationContext());
		try
		{
			// The Facebook banner goes into banner_container; any failure is swallowed, so the
			// screen still opens without it.
			bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.banner_id_fb), AdSize.BANNER_HEIGHT_50);
			((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAd);
			bannerAd.loadAd();
		} catch (Exception e)
		{
		}
	}

	private void startBitmapTask() throws Exception
	{
		BitmapWorkerTask task = new BitmapWorkerTask();
		task.execute();
	}

	private void showBitmap(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			try
			{
				imageView.setImageBitmap(bitmap);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The constructor runs on the creating thread and resolves imagePath there, so the path is
	 * ready before doInBackground reads it.
	 */
	private class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap>
	{
		BitmapDecoder decoder;
		DisplayMetrics displayMetrics;

		/**
		 * Runs off the main thread; the params are never read.
		 */
		@Override protected Bitmap doInBackground(Void... params)
		{
			return decodeBitmap(params);
		}

		@Override protected void onPostExecute(Bitmap bitmap)
		{
			showResult(bitmap);
		}

		public BitmapWorkerTask()
		{
			// Writes the activity's imagePath field, which decodeBitmap then reads.
			imagePath = PathResolver.getPath(getApplicationContext(), imageUri);
			decoder = new BitmapDecoder();
			displayMetrics = getResources().getDisplayMetrics();
		}

		@Override protected void onPreExecute()
		{
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		protected Bitmap decodeBitmap(Void... arg0)
		{
			Bitmap bitmap = null;
			// Any decode failure leaves bitmap null, which showResult treats as nothing to show.
			try
			{
				// The target is the display's pixel size, so BitmapDecoder samples large photos
				// down toward it.
				bitmap = decoder.decodeSampledBitmap(getApplicationContext(), new int[] { displayMetrics.widthPixels, displayMetrics.heightPixels }, imagePath);
			} catch (Exception e)
			{
			}
			return bitmap;
		}

		protected void showResult(Bitmap bitmap)
		{
			// The spinner is hidden even on failure; a null result leaves the image view
			// unchanged.
			progressBar.setVisibility(View.GONE);
			if (bitmap != null)
			{
				showBitmap(bitmap);
			}
		}
	}

	private void initViews()
	{
		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		rateButton = (ImageView) findViewById(R.id.rate);
		imageFrame = (FrameLayout) findViewById(R.id.image_frame);
		imageView = (ImageView) findViewById(R.id.image);
		adBar = (FrameLayout) findViewById(R.id.adbar);
		bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);
		changeButton = (Button) findViewById(R.id.change);
		divider = (ImageView) findViewById(R.id.line);
		startButton = (Button) findViewById(R.id.start);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		// setup the layout
		int height = (110 * config.screenHeight) / 1280;
		// Sizes come from a 720x1280 design scaled to the real screen; for example, screenHeight
		// 1920 gives a bar height of 110 * 1920 / 1280 = 165 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		topFrame.setLayoutParams(param);
		bottomFrame.setLayoutParams(param);

		// hMar is the square icon size, 70 px at height 1280, while the side margins scale with
		// width.
		int hMar = (70 * config.screenHeight) / 1280;
		FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(hMar, hMar, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		param1.leftMargin = (20 * config.screenWidth) / 720;
		backButton.setLayoutParams(param1);

		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(hMar, hMar, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		param2.rightMargin = (20 * config.screenWidth) / 720;
		rateButton.setLayoutParams(param2);

		// Integer division makes this 2 at width 720 and 0 below width 360.
		int dWidth = (2 * config.screenWidth) / 720;
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(dWidth, LayoutParams.MATCH_PARENT);
		divider.setLayoutParams(param3);

		int progWidth = (70 * config.screenWidth) / 720;
		FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(progWidth, progWidth, Gravity.CENTER);
		progressBar.setLayoutParams(param4);

		// Weight 1 lets the image frame take the space its LinearLayout parent has left over.
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

		int marg = (15 * config.screenWidth) / 720;
		param5.rightMargin = marg;
		param5.leftMargin = marg;
		param5.bottomMargin = marg;
		param5.topMargin = marg;

		imageFrame.setLayoutParams(param5);

		titleText.setTypeface(config.typeface);
		changeButton.setTypeface(config.typeface);
		startButton.setTypeface(config.typeface);

		// Sizes are raw pixels scaled from the 720-wide design, e.g. a 50 px title at 720 becomes
		// 75 px at 1080.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (50 * config.screenWidth) / 720);
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (40 * config.screenWidth) / 720);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (40 * config.screenWidth) / 720);

		backButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		// Hidden until showSavedImage reveals it after an edit.
		rateButton.setVisibility(View.GONE);
	}

	/**
	 * Dispatches by comparing the clicked view with the four button fields.
	 */
	@Override public void onClick(View v)
	{
		if (v == backButton)
		{
			config.showAdMobInterstitial(getApplicationContext());
			finish();
		} else if (v == rateButton)
		{
			try
			{
				// Tries the store app first and falls back to the web page when no activity
				// handles the market scheme.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException ex)
			{
				Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} else if (v == changeButton)
		{
			// The same button shares after an edit and picks a random image before one.
			if (imageSaved)
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("image/*");
				// Shares the edited file as a file URI, with the app's store link as the text.
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(config.outputFile));
				sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(sendIntent, "Share Image by..."));
			} else
				loadRandomImage();
		} else if (v == startButton)
		{
			config.showAdMobInterstitial(getApplicationContext());

			// The ad timer is cancelled only when the editor returns OK or the activity is
			// destroyed.
			restartTimer();
			File newpath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), config.folderName);
			if (!newpath.exists())
			{
				newpath.mkdirs();
			}
			// Names have second resolution in the pattern photoeditor_yyyyMMdd_HHmmss.jpg, so two
			// starts within one second share a name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String nomeFile = "photoeditor_" + timeStamp + ".jpg";
			String path = newpath.getPath() + File.separator + nomeFile;
			config.outputFile = new File(path);
			// On API 19 and above a single-file scan is requested; older versions broadcast
			// media-mounted for all external storage. Either way this runs before the editor
			// writes the file.
			if (Build.VERSION.SDK_INT >= 19)
			{
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(path);
				Uri contentUri = Uri.fromFile(f);
				intent.setData(contentUri);
				sendBroadcast(intent);
			} else
			{
				Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
			}
			Intent imageEditorIntent = new AdobeImageIntent.Builder(this).setData(imageUri).withOutput(config.outputFile).build();
			// Request code 150 is what onActivityResult matches to recognise the editor's result.
			startActivityForResult(imageEditorIntent, 150);
		}
	}

	/**
	 * Replaces any running timer with one that fires after 45 s, shows a random ad and restarts
	 * itself, so ads repeat every 45 s until cancelTimer.
	 */
	void restartTimer()
	{
		if (timer != null)
		{
			try
			{
				timer.cancel();
			} catch (Exception eg)
			{
			}
			timer = null;
		}
		timer = new CountDownTimer(45000, 1000)
		{
			public void onTick(long millisUntilFinished)
			{
			}

			public void onFinish()
			{
				config.showRandomAd(getApplicationContext());
				restartTimer();
			}
		}.start();
	}

	void cancelTimer()
	{
		if (timer != null)
		{
			try
			{
				timer.cancel();
			} catch (Exception eg)
			{
			}
			timer = null;
		}
	}

	/**
	 * With 3, one loadRandomImage chain tries at most three picks: failures bring the counter to 1
	 * and 2 with retries, and the third stops.
	 */
	static final int MAX_RANDOM_LOAD_FAILURES = 3;
	/**
	 * Reset to 0 on any successful load and after giving up.
	 */
	int randomLoadFailures = 0;

	/**
	 * Replaces imageUri, so a later Start edits this image instead of the one passed in. With no
	 * image to pick, imageUri stays.
	 */
	private void loadRandomImage()
	{
		Uri picked = pickRandomImageUri();
		if (picked == null)
		{
			// With no matching image only the spinner is hidden; the shown image and imageUri
			// stay.
			progressBar.setVisibility(View.GONE);
			return;
		}
		imageUri = picked;
		System.out.println("IIII: " + imageUri);
		progressBar.setVisibility(View.VISIBLE);
		// fit() sizes the request to the image view's bounds, and centerInside keeps the whole
		// image visible.
		Picasso.with(getApplicationContext()).load(imageUri).fit().centerInside().into(imageView, new com.squareup.picasso.Callback()
		{

			@Override public void onError()
			{
				System.out.println("IIII: ERROR");
				// Retries with a new random pick, keeping the spinner showing, until
				// MAX_RANDOM_LOAD_FAILURES picks in a row have failed.
				if (++randomLoadFailures < MAX_RANDOM_LOAD_FAILURES)
				{
					progressBar.setVisibility(View.VISIBLE);
					loadRandomImage();
				} else
				{
					randomLoadFailures = 0;
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override public void onSuccess()
			{
				System.out.println("IIII: SUCCESS");
				randomLoadFailures = 0;
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled edit or another request code leaves the timer running and the screen
		// unchanged.
		if ((resultCode == RESULT_OK) && (requestCode == 150))
		{
			cancelTimer();
			// The editor has now written the output, so the scanner can find it.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(config.outputFile)));
			showSavedImage();
		}
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		cancelTimer();
	}

	/**
	 * Switches to the saved state: hides start and the divider, relabels change for sharing, shows
	 * rate, and sets imageSaved so the next change click shares.
	 */
	private void showSavedImage()
	{
		config.showAdMobInterstitial(getApplicationContext());
		divider.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		changeButton.setText("Share Photo");
		rateButton.setVisibility(View.VISIBLE);
		Toast.makeText(getApplicationContext(), "Your Image is saved!", Toast.LENGTH_SHORT).show();

		imageSaved = true;
		progressBar.setVisibility(View.VISIBLE);
		// Loads the edited output file, not imageUri.
		Picasso.with(getApplicationContext()).load(config.outputFile).fit().centerInside().into(imageView, new com.squareup.picasso.Callback()
		{

			@Override public void onError()
			{
				System.out.println("IIII: ERROR");
				progressBar.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "Some Eroor", Toast.LENGTH_SHORT).show();
			}

			@Override public void onSuccess()
			{
				System.out.println("IIII: SUCCESS");
				progressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Queries images whose SIZE, in bytes, exceeds 90000 and picks a uniformly random row,
	 * returning its file path as a file URI, or null.
	 */
	private Uri pickRandomImageUri()
	{
		Uri uri = null;
		Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, MediaStore.Images.Media.SIZE + ">?", new String[] { "90000" }, null);
		if (imageCursor != null)
		{
			int count = imageCursor.getCount();
			// Math.random() is below 1, so rand runs from 0 to count-1; with count 0 it is 0, and
			// the check below skips the move.
			int rand = (int) (Math.random() * count);

			if (count > 0)
			{
				if (imageCursor.moveToPosition(rand))
				{
					String imagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					uri = Uri.fromFile(new File(imagePath));
				}
			}
			// Closed whether or not a row was picked.
			imageCursor.close();
		}
		return uri;
	}

	@Override public void onBackPressed()
	{
		// The default back handling runs first, then an interstitial may follow using the
		// application context.
		super.onBackPressed();
		config.showAdMobInterstitial(getApplicationContext());
	}

	private void setupAds()
	{
		// The ad bar stays hidden until the banner reports a load.
		adBar.setVisibility(View.GONE);

		handler = new Handler(new Handler.Callback()
		{

			@Override public boolean handleMessage(Message msg)
			{
				// 123 is the what AdLoadedMessenger sends on a banner load; returning false also
				// lets the handler's own handleMessage run.
				if (msg.what == 123)
				{
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		// Called after handler is assigned, since addBannerAd passes it into the banner's
		// listener.
		addBannerAd(adBar);
	}

	private void addBannerAd(FrameLayout layout)
	{
		AdView adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		// SMART_BANNER picks the banner size from the screen width.
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdListener(new AdLoadedMessenger(this, handler));
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
}
