/*
 * Shows the images that DownloadGrid collected in a swipeable pager, starting at the INDEX extra.
 * It reads the index-aligned AppConfig lists imagePaths and imageUris, so it relies on
 * DownloadGrid having filled them. Swipes and the previous and next buttons change the page, and
 * the page-change listener keeps currentUri and currentPath on the selected image. The share
 * button sends that file through a chooser. The start branch opens the Adobe image editor, writing
 * a timestamped JPEG into the app folder; initViews hides that button.
 */
package com.vellerel.besteditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class DownloadImageActivity extends Activity implements OnClickListener {

	ViewPager pager;
	ImagePagerAdapter adapter;
	ImageView backButton;
	TextView titleText;

	FrameLayout topFrame, adBar;
	LinearLayout bottomFrame;
	Button startButton, previousButton, nextButton, shareButton;

	AppConfig settings = AppConfig.getInstance();
	/**
	 * Both are always set from the same index of the two parallel lists, so they name the same
	 * file.
	 */
	Uri currentUri;
	String currentPath;

	/**
	 * Created in setupHandler before loadBannerAd hands it to the ad listener.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_screen);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initViews();

		adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);

		// DownloadGrid passes the tapped position as INDEX. If the key is absent, getInt returns
		// 0, the first image.
		Bundle bundle = getIntent().getExtras();
		int newPosition = bundle.getInt("INDEX");
		pager.setCurrentItem(newPosition);

		// The page listener is attached only after setCurrentItem, so the initial selection is
		// copied here by hand.
		currentUri = settings.imageUris.get(newPosition);
		currentPath = settings.imagePaths.get(newPosition);

		setupHandler();

		// Keeps the current path and Uri in step with every selected page, whether reached by
		// swipe or by button.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				currentUri = settings.imageUris.get(position);
				currentPath = settings.imagePaths.get(position);
			}
		});

		settings.showAdMobInterstitial(getApplicationContext());
		// Any exception while building the Facebook banner is caught, so the pager still works
		// without it.
		try {
			bannerAdView = new com.facebook.ads.AdView(DownloadImageActivity.this,
					getResources().getString(R.string.banner_id_fb),
					AdSize.BANNER_HEIGHT_50);
			LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
			bannerContainer.addView(bannerAdView);
			bannerAdView.loadAd();
		} catch (Exception e) {

		}
	}

	/**
	 * Text is sized in raw pixels from a 720-wide reference: on a 1080-px-wide screen the title is
	 * 67 px and the buttons 1080*44/720 = 66 px.
	 */
	private void initViews() {

		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);

		pager = (ViewPager) findViewById(R.id.pager);
		previousButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);

		bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);

		startButton = (Button) findViewById(R.id.start);
		// The start button is hidden, so the editor branch of onClick has no visible trigger on
		// this screen.
		startButton.setVisibility(View.GONE);

		shareButton = (Button) findViewById(R.id.share);

		titleText.setTypeface(settings.typeface);
		shareButton.setTypeface(settings.typeface);
		startButton.setTypeface(settings.typeface);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(settings.screenWidth * 45 / 720));
		shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(settings.screenWidth * 44 / 720));
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(settings.screenWidth * 44 / 720));

		sizeViews();

		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	// Sizes are scaled from a 720x1280 reference layout.
	private void sizeViews() {

		int topH = (settings.screenHeight * 90 / 1280);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, topH);
		topFrame.setLayoutParams(params);
		// One params object serves both bars, so the top and bottom bars get the same height.
		bottomFrame.setLayoutParams(params);

		// Both arrows are sized from screen height: on a 1920-px-tall screen they are 1920*80/1280
		// = 120 px wide and 1920*110/1280 = 165 px tall.
		int h = (settings.screenHeight * 110 / 1280);
		int w = (settings.screenHeight * 80 / 1280);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(w, h,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		previousButton.setLayoutParams(params2);

		params2 = new FrameLayout.LayoutParams(w, h, Gravity.RIGHT
				| Gravity.CENTER_VERTICAL);
		nextButton.setLayoutParams(params2);

		h = (settings.screenHeight * 65 / 1280);
		params2 = new FrameLayout.LayoutParams(h, h, Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		params2.leftMargin = (settings.screenWidth * 20 / 720);
		backButton.setLayoutParams(params2);

		ImageView line = (ImageView) findViewById(R.id.line);
		// Divider width: 1080*2/720 = 3 px on a 1080-px-wide screen.
		w = (settings.screenWidth * 2 / 720);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(w,
				LayoutParams.MATCH_PARENT);
		line.setLayoutParams(params3);
	}

	@Override
	public void onClick(final View view) {

		// Creates the app folder under Pictures if needed, then tells the editor to read
		// currentUri and write to a new file.
		if (view == startButton) {
			settings.showAdMobInterstitial(getApplicationContext());
			/* with aviary SDK */
			File destination = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES);
			File dest = new File(destination, settings.folderName);
			if (!dest.exists()) {
				dest.mkdirs();
			}

			// The name is photoeditor_ plus the date and time down to the second, so edits saved
			// in different seconds get distinct files.
			String fileName = "photoeditor_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
			dest = new File(dest.getPath() + File.separator + fileName);

			Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
					.setData(currentUri).withOutput(dest).build();
			startActivity(imageEditorIntent);
		} else if (view == shareButton) {
			// Sends the file at currentPath as an image stream, with a store link for this package
			// as the text.
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + currentPath));
			share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(Intent.createChooser(share, "Share Image by..."));
		} else if (view == previousButton) {
			// ViewPager clamps an out-of-range index, so on the first or last page the position
			// stays put. maybeShowInterstitial still runs.
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			maybeShowInterstitial();
		} else if (view == nextButton) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			maybeShowInterstitial();
		} else if (view==backButton){
			settings.showFacebookInterstitial(getApplicationContext());
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity, then the interstitial is requested with
		// the application context.
		super.onBackPressed();
		settings.showFacebookInterstitial(getApplicationContext());
	}

	private void setupHandler() {

		adBar.setVisibility(View.GONE);
		// Created on the thread running onCreate. The ad bar stays hidden until this handler shows
		// it.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// Message 123 reveals the ad bar
				if (msg.what == 123) {
					adBar.setVisibility(View.VISIBLE);
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});

		loadBannerAd(adBar);
	}

	/**
	 * Same AdMob smart-banner setup as in DownloadGrid, loading into the hidden adBar.
	 */
	private void loadBannerAd(FrameLayout adBar) {

		AdView adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

		adView.setAdListener(new AdLoadedMessenger(DownloadImageActivity.this,
				handler));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);

		adBar.addView(adView, params);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}

	/**
	 * Each page is inflated fresh for its position, with no recycling. The page's root view is
	 * itself the key object, which is why isViewFromObject compares by equality.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return settings.imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v.equals(obj);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated with attachToRoot false and added to the container below.
			View view = getLayoutInflater().inflate(R.layout.image_list_item,
					container, false);
			assert view != null;

			FrameLayout frame = (FrameLayout) view.findViewById(R.id.main_frame);
			final ImageView image = (ImageView) view.findViewById(R.id.image);
			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			frame.setLayoutParams(params);

			params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, Gravity.CENTER);
			// Insets are 1920*7/1280 = 10 px on a 1920-px-tall screen (10.5 truncated). The
			// spinner below is 1080/7 = 154 px on a 1080-px-wide screen.
			params.topMargin = settings.screenHeight * 7 / 1280;
			params.bottomMargin = settings.screenHeight * 7 / 1280;
			params.leftMargin = settings.screenHeight * 7 / 1280;
			params.rightMargin = settings.screenHeight * 7 / 1280;
			image.setLayoutParams(params);

			int w1 = settings.screenWidth / 7;
			params = new FrameLayout.LayoutParams(w1, w1, Gravity.CENTER);
			progressBar.setLayoutParams(params);

			progressBar.setVisibility(View.VISIBLE);
			// centerInside shows the whole image without cropping, unlike the grid's centerCrop.
			Picasso.with(getApplicationContext())
			.load(new File(settings.imagePaths.get(position))).fit()
			.centerInside().into(image, new Callback() {

				@Override
				public void onError() {
				}

				@Override
				public void onSuccess() {
					progressBar.setVisibility(View.GONE);
				}
			});

			// The same view is added and returned, so destroyItem later removes exactly this
			// object.
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	// Shows an ad on roughly one in six page switches.
	private void maybeShowInterstitial() {

		// nextInt(6) returns 0 to 5 with equal odds, and only 0 calls showRandomAd. A new Random
		// is made on each call.
		final Random generator = new Random();
		int n = generator.nextInt(6);
		if (n == 0) {
			settings.showRandomAd(getApplicationContext());
		}
	}

	/*====== BANNER FACEBOOK ======*/
	private com.facebook.ads.AdView bannerAdView;
	/*=============================*/
}
