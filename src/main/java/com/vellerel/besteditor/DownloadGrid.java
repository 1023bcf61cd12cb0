/*
 * Lists every entry in the app's folder under the shared Pictures directory as a grid of
 * thumbnails, and opens DownloadImageActivity at the tapped index. loadPhotos refills the shared
 * AppConfig lists imagePaths and imageUris. The two lists stay index-aligned, and the pager later
 * reads them by the INDEX extra. onCreate must call initViews first, because setupHandler and
 * loadPhotos use the views it looks up. When the folder holds nothing, the grid is hidden and a
 * no-data message and a native ad take its place.
 */
package com.vellerel.besteditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadGrid extends Activity implements OnClickListener {
	
	/**
	 * Process-wide singleton whose screen sizes, typeface, folder name and image lists are shared
	 * with DownloadImageActivity.
	 */
	AppConfig settings = AppConfig.getInstance();
	
	GridView gridView;
	ImageView backButton;
	TextView topText, noDataText;
	FrameLayout topFrame, adBar;
	GridAdapter adapter;
	/**
	 * Assigned in setupHandler before loadBannerAd reads it.
	 */
	public Handler mainHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_grid);
		// Keeps the display awake while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initViews();
		setupHandler();
		loadPhotos();
		
		settings.showAdMobInterstitial(getApplicationContext());
		// Any exception while building the Facebook banner is caught, so the grid still shows
		// without that banner.
		try {
		bannerAdView = new com.facebook.ads.AdView(DownloadGrid.this,
				getResources().getString(R.string.banner_id_fb),
				AdSize.BANNER_HEIGHT_50);
		LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
		bannerContainer.addView(bannerAdView);
		bannerAdView.loadAd();
		} catch (Exception e){
			
		}
	}
	
	/**
	 * Looks up every view the later setup steps use. Text sizes are raw pixels scaled from a
	 * 720-wide reference: a 1080-px-wide screen gives 1080*45/720 = 67 px, because integer
	 * division drops the .5.
	 */
	private void initViews() {
		
		topFrame = (FrameLayout)findViewById(R.id.top_frame);
		backButton = (ImageView)findViewById(R.id.back);
		
		topText = (TextView)findViewById(R.id.top_text);
		noDataText = (TextView)findViewById(R.id.no_data);
		
		adBar = (FrameLayout)findViewById(R.id.ad_bar);
		gridView = (GridView)findViewById(R.id.gridView);
		adView = (NativeExpressAdView)findViewById(R.id.adView);
		
		sizeViews();
		
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.screenWidth*45/720));
		noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (settings.screenWidth*40/720));
		
		topText.setTypeface(settings.typeface);
		noDataText.setTypeface(settings.typeface);
		
		backButton.setOnClickListener(this);
	}

	// Sizes are scaled from a 720x1280 reference layout.
	private void sizeViews() {
		
		// On a 1920-px-tall screen the bar is 1920*90/1280 = 135 px high.
		int topH = (settings.screenHeight * 90/1280);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, topH);
		topFrame.setLayoutParams(params);
		
		// Square back button: 1920*65/1280 = 97.5, truncated to 97 px on a 1920-px-tall screen.
		int h = (settings.screenHeight * 65/1280);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(h, h,
				Gravity.LEFT|Gravity.CENTER_VERTICAL);
		params2.leftMargin = (settings.screenWidth * 20/720);
		backButton.setLayoutParams(params2);
		
		gridView.setVerticalSpacing(settings.screenHeight * 10/1280);
	}
	
	/**
	 * Native ad shown only when the folder has no images; loadPhotos toggles it opposite to the
	 * grid.
	 */
	NativeExpressAdView adView;

	/**
	 * Both shared lists are rebuilt from scratch, so entries from an earlier visit never linger.
	 * Each file adds one path and one Uri at the same index, which lets the pager use one position
	 * for either list.
	 */
	private void loadPhotos() {
		
		settings.imagePaths.clear();
		settings.imageUris.clear();
		
		String downloadsDirectoryPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES)+File.separator+settings.folderName;
		File folder = new File(downloadsDirectoryPath);
		
		// isDirectory is false when the folder does not exist, which leaves both lists empty and
		// takes the no-data branch.
		if (folder.isDirectory()) {
			// listFiles can return null on an I/O error, hence the check. Entries keep whatever
			// order it returns, and every entry is added with no filter on type.
			File[] files = folder.listFiles();
			
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					
					File file = files[i];
					String filePath = file.getAbsolutePath();
			  		settings.imagePaths.add(filePath);

			  		Uri fileUri = Uri.fromFile(new File(filePath));
			  		settings.imageUris.add(fileUri);
				}
			}
		}
		
		// The adapter is created only after the lists are filled, since getCount reads imagePaths
		// directly.
		if (settings.imagePaths.size() > 0) {
	  		adapter = new GridAdapter();
	  		gridView.setAdapter(adapter);
	  		
	  		gridView.setVisibility(View.VISIBLE);
	  		noDataText.setVisibility(View.GONE);
	  		adView.setVisibility(View.GONE);
	  	} else {
	  		gridView.setVisibility(View.GONE);
	  		noDataText.setVisibility(View.VISIBLE);
	  		adView.setVisibility(View.VISIBLE);
	  		
	  		// The native ad is requested only in the empty case, where it is visible.
	  		AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
	  	}
	}
	
	/**
	 * Starts with the ad bar hidden. The handler is created here on the thread running onCreate
	 * and assigned before loadBannerAd passes it to the listener.
	 */
	private void setupHandler() {
		
		adBar.setVisibility(View.GONE);
		mainHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				
				// Message 123 reveals the ad bar
				if (msg.what == 123) {
					adBar.setVisibility(View.VISIBLE);
				}
				// Returning false lets the Handler's own handleMessage run too, per the
				// Handler.Callback contract.
				return false;
			}
		});
		
		loadBannerAd(adBar);
	}

	/**
	 * Builds an AdMob smart banner in code and centers it in adBar. adBar stays hidden until the
	 * handler shows it, so the request loads off screen.
	 */
	private void loadBannerAd(FrameLayout adBar) {
		
		AdView adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		
		// The listener is given mainHandler, which setupHandler assigned just before this call.
		adView.setAdListener(new AdLoadedMessenger(DownloadGrid.this, mainHandler));
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL);
		
		adBar.addView(adView, params);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
	}
	
	/**
	 * Backed directly by settings.imagePaths; getItem and getItemId both return the position
	 * itself, not the path.
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return settings.imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder {		
			FrameLayout frame;
			ImageView image;
			ProgressBar progressBar;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// Sizes are applied only when a cell is inflated. Recycled cells keep them and find
			// their holder again through the tag.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.image_list_item,
						parent, false);
				holder = new  ViewHolder();
				holder.frame = (FrameLayout)view.findViewById(R.id.main_frame);
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

				// On a 1080-px-wide screen each cell is (int)(1080/2.2) = 490 px square. The image
				// inset, taken from height on all four sides, is 1920*4/1280 = 6 px, and the
				// spinner is 1080/12 = 90 px.
				int size = (int) (settings.screenWidth / 2.2);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size, Gravity.CENTER);
				holder.frame.setLayoutParams(params);

				params = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, Gravity.CENTER);
				params.topMargin = settings.screenHeight * 4 / 1280;
				params.bottomMargin = settings.screenHeight * 4 / 1280;
				params.leftMargin = settings.screenHeight * 4 / 1280;
				params.rightMargin = settings.screenHeight * 4 / 1280;
				holder.image.setLayoutParams(params);

				int w1 = settings.screenWidth / 12;
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
						w1, w1, Gravity.CENTER);
				holder.progressBar.setLayoutParams(params2);

				holder.frame.setBackgroundColor(getResources().getColor( R.color.button_color));
				view.setTag(holder);
			} else {holder = (ViewHolder)view.getTag();}
			
			// Reset on every bind, because a recycled cell may have hidden its spinner after an
			// earlier load.
			holder.progressBar.setVisibility(View.VISIBLE);
			// Final copy so the anonymous callback can reach this cell's spinner.
			final ViewHolder currentHolder = holder;
			
			// fit() decodes at the ImageView's size and centerCrop fills the square cell. Picasso
			// cancels an earlier pending request into the same recycled ImageView.
			Picasso.with(getApplicationContext())
			.load(new File(settings.imagePaths.get(position))).fit().centerCrop().into(holder.image, new Callback() {
				
				@Override
				public void onError() {
					
				}
				
				@Override
				public void onSuccess() {
					currentHolder.progressBar.setVisibility(View.GONE);
				}
			});
			
			// Replaced on each bind, so the captured position matches the item the cell now shows.
			view.setOnClickListener(new OnClickListener() { 		
			    @Override
			    public void onClick(View v) {
			    	Intent i = new Intent(DownloadGrid.this, DownloadImageActivity.class);
			    	i.putExtra("INDEX", position);
			    	startActivity(i);
			    }               
			});

			return view;
		}
	}

	@Override
	public void onClick(View view) {

		// The back arrow requests the Facebook interstitial and then closes the screen.
		if (view == backButton) {
			settings.showFacebookInterstitial(getApplicationContext());
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity, then the interstitial is requested with
		// the application context, as in onClick.
		super.onBackPressed();
		settings.showFacebookInterstitial(getApplicationContext());
	}
	
	/*====== BANNER FACEBOOK ======*/
    private com.facebook.ads.AdView bannerAdView;
    /*=============================*/
}
