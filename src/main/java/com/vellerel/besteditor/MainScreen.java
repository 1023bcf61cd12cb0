/*
 * Builds the app's main screen. It sizes every control from the screen's pixel size, picks one of
 * eight random themes for two promotion tiles, and routes taps to gallery picking, camera capture,
 * a download grid, sharing, store pages or promoted apps. onCreate writes the screen size and
 * typeface into the shared AppConfig before initViews reads them, so that order must hold. Picked
 * or captured images go to SecondScreen as the Intent's data Uri, and the camera's target Uri
 * survives recreation through pendingImageUri. A banner loads into a hidden bar that a Handler
 * shows on message 123, and leaving needs two back presses within two seconds.
 */
package com.vellerel.besteditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;

public class MainScreen extends Activity implements OnClickListener{
	/**
	 * Shared singleton: onCreate stores screenWidth, screenHeight and typeface here, and initViews
	 * and onClick read them back.
	 */
	AppConfig config=AppConfig.getInstance();
	FrameLayout middleFrame,adBar;
	LinearLayout buttonLinear, sketchLayout, valentineFrame, valentineGifLayout, valentineLetterLayout;
	/**
	 * initViews fills index i from the view whose id resource is named "button" plus i+1, so index
	 * 0 is button1 and index 6 is button7.
	 */
	Button menuButtons[]=new Button[7];
	TextView downloadText,valentineGifText,valentineLetterText, downloadTitle;
	ImageView sketchImage,valentineGifIcon,valentineLetterIcon;
	/**
	 * onCreate appends a store link built from the package name once, so the text is complete
	 * before any share tap.
	 */
	String shareText="Hey, I have found best DSLR Photo Editor & Effect App. You will get best Photo Effects from this app. Download from here";
	/**
	 * A value from 0 to 7, set once in onCreate. It chooses the tile labels and icons there and
	 * the tile targets in onClick, so both must keep the same mapping.
	 */
	int themeIndex=0;
	/**
	 * Created in initAdBanner before loadBannerAd, which passes it to the ad listener, so the
	 * listener never receives a null handler.
	 */
	Handler adHandler;
	/**
	 * Set by the first back press and cleared again 2000 ms later by a posted Runnable.
	 */
	boolean backPressedOnce=false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app can cause this activity to be destroyed. Restoring the Uri here keeps the
		// result for request 200 pointing at the row that was inserted for the photo.
		if(savedInstanceState!=null) pendingImageUri=savedInstanceState.getParcelable("pendingImageUri");
           		setContentView(R.layout.main_screen);
               try{
            	    // If another activity is below this one in its task, the screen closes at once
            	    // and none of the setup after this block runs.
            	    if (!isTaskRoot()) {
            	        finish();
            	        return;
            	    }
            	}catch(Exception e){
            		e.printStackTrace();
            	}
               StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID",true);
                
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// nextInt(8) yields 0 to 7. Themes 0 to 4 each have their own branch, and 5, 6 and 7 all
		// fall into the final else.
		themeIndex=new Random().nextInt(8);
		// Metrics are in raw pixels. Every size in initViews is scaled from these two values
		// against a 720 by 1280 design, so they must be stored first.
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		config.screenHeight=dm.heightPixels;
		config.screenWidth=dm.widthPixels;
		// Loaded once and shared through config. initViews applies it to all seven menu buttons
		// and the download label.
		config.typeface=Typeface.createFromAsset(getAssets(), "MONTSERRATALTERNATES-REGULAR.OTF");
		shareText+="\nhttp://play.google.com/store/apps/details?id="+getPackageName();
		
		// Must run before initAdBanner, which hides and fills the adBar that is looked up here.
		initViews();
		
		initAdBanner();
		config.showAdMobInterstitial(getApplicationContext());
		

		//marquee
		valentineGifText.setSelected(true);
		valentineLetterText.setSelected(true);
		if(themeIndex==0){
			downloadTitle.setText("Download more Jokes");
			valentineGifText.setText("3D\nFunny Pictures");
			valentineLetterText.setText("Gujarati Jokes\nFunny Pictures");
			valentineGifIcon.setBackgroundResource(R.drawable.icon_3d_picture);
			valentineLetterIcon.setBackgroundResource(R.drawable.icon_gujarati_jokes);
		} else if(themeIndex==1){
			downloadTitle.setText("Download our more apps");
			valentineGifText.setText("Horror Face Maker\n(Zombie Face)");
			valentineLetterText.setText("Gujarati Recipe\nAll in One");
			valentineGifIcon.setBackgroundResource(R.drawable.icon_horror_face);
			valentineLetterIcon.setBackgroundResource(R.drawable.icon_gujarati);
		} else if(themeIndex==2){
			downloadTitle.setText("Download our more photo effect apps");
			valentineGifText.setText("3D\nPhoto Effect");
			valentineLetterText.setText("Photo Pixel\nShattering Effect");
			valentineGifIcon.setBackgroundResource(R.drawable.icon_3d_effect);
			valentineLetterIcon.setBackgroundResource(R.drawable.icon_photo_pixel);
		} else if(themeIndex==3){
			downloadTitle.setText("Download our best status apps");
			valentineGifText.setText("laylat al quadr\nBest Status");
			valentineLetterText.setText("Call recorder\nOne Line Status");			
			valentineGifIcon.setBackgroundResource(R.drawable.icon_feeling);
			valentineLetterIcon.setBackgroundResource(R.drawable.icon_okbye);
		} else if(themeIndex==4){
			downloadTitle.setText("Download our more apps");
			valentineGifText.setText("laylatlqadr?\nReal Facts");
			valentineLetterText.setText("Fast racing\nArt");			
			valentineGifIcon.setBackgroundResource(R.drawable.icon_did_you);
			valentineLetterIcon.setBackgroundResource(R.drawable.icon_magic_new);
		} else {
			downloadTitle.setText("Download World's best Poker game");
			valentineGifText.setText("photo splash (Katti)\nBest effect pictures");
			valentineGifIcon.setBackgroundResource(R.drawable.andar);
			valentineLetterLayout.setVisibility(View.GONE);
		}	
		
	}

	/**
	 * Looks up every view and then sets sizes, margins, paddings and text sizes by scaling screen
	 * width or height. It runs before the first layout pass, so LayoutParams edited in place still
	 * take effect.
	 */
	private void initViews(){
		middleFrame=(FrameLayout) findViewById(R.id.middle_frame);
		buttonLinear=(LinearLayout) findViewById(R.id.button_linear);
		adBar = (FrameLayout) findViewById(R.id.adbar);
		downloadTitle = (TextView) findViewById(R.id.download_title);
		
		sketchLayout=(LinearLayout) findViewById(R.id.sketch);
		downloadText=(TextView) findViewById(R.id.download);
		sketchImage=(ImageView) findViewById(R.id.img_sketch);

		valentineFrame=(LinearLayout) findViewById(R.id.valentine_frame);
		valentineGifLayout=(LinearLayout) findViewById(R.id.valentine_gif);
		valentineLetterLayout=(LinearLayout) findViewById(R.id.valentine_letter);
		
		valentineGifText=(TextView) findViewById(R.id.valentine_gif_text);
		valentineGifIcon=(ImageView) findViewById(R.id.valentine_gif_icon);
		valentineLetterText=(TextView) findViewById(R.id.valentine_letter_text);
		valentineLetterIcon=(ImageView) findViewById(R.id.valentine_letter_icon);
		
		for (int i = 0; i < menuButtons.length; i++) {
			// getIdentifier resolves the id by name at run time, which lets one loop cover all
			// seven buttons.
			menuButtons[i]=(Button) findViewById(MainScreen.this.getResources().getIdentifier("button"+(i+1), "id", MainScreen.this.getPackageName()));
			menuButtons[i].setTypeface(config.typeface);
		}
		
		downloadText.setTypeface(config.typeface);
		
		int width,height;
		// Width scales 326/720 of the screen and height keeps the 326:850 ratio. On a
		// 1080-pixel-wide screen that gives 489 by 1275.
		width=config.screenWidth*326/720;
		height=width*850/326;
		FrameLayout.LayoutParams frameC=new FrameLayout.LayoutParams(width, height,Gravity.LEFT);

		menuButtons[5].setLayoutParams(frameC);
		
		// All five buttons and the sketch row share one size. At 1080 wide this is 630 by 157,
		// because 630*105/420 truncates 157.5.
		width=config.screenWidth*420/720;
		height=width*105/420;
		LinearLayout.LayoutParams buttonP=new LinearLayout.LayoutParams(width, height);
		
		// The left margins run 114, 189, 264, 264, 189, 114 out of 720, which staggers the rows
		// out and back. At 1080 wide they are 171, 283 and 396.
		buttonP.leftMargin=config.screenWidth*114/720;
		menuButtons[0].setLayoutParams(buttonP);
		
		// Each view gets a fresh params object. Reusing one object would give every view the
		// margins set last.
		buttonP=new LinearLayout.LayoutParams(width, height);
		buttonP.leftMargin=config.screenWidth*189/720;
		// Top gap is 30/1280 of height, for example 45 px on a 1920-pixel-tall screen. Multiplying
		// before dividing avoids truncating to zero.
		buttonP.topMargin=config.screenHeight*30/1280;
		menuButtons[1].setLayoutParams(buttonP);
		
		buttonP=new LinearLayout.LayoutParams(width, height);
		buttonP.leftMargin=config.screenWidth*264/720;
		buttonP.topMargin=config.screenHeight*30/1280;
		menuButtons[2].setLayoutParams(buttonP);
		
		buttonP=new LinearLayout.LayoutParams(width, height);
		buttonP.leftMargin=config.screenWidth*264/720;
		buttonP.topMargin=config.screenHeight*30/1280;
		menuButtons[3].setLayoutParams(buttonP);
		
		
		buttonP=new LinearLayout.LayoutParams(width, height);
		buttonP.leftMargin=config.screenWidth*189/720;
		buttonP.topMargin=config.screenHeight*30/1280;
		menuButtons[4].setLayoutParams(buttonP);
		
		
		buttonP=new LinearLayout.LayoutParams(width, height);
		buttonP.leftMargin=config.screenWidth*114/720;
		buttonP.topMargin=config.screenHeight*30/1280;
		sketchLayout.setLayoutParams(buttonP);
		
		
		// The sketch icon is a square sized from screen height, 80/1280, which is 120 px at 1920
		// tall.
		LinearLayout.LayoutParams menuP=(android.widget.LinearLayout.LayoutParams) sketchImage.getLayoutParams();
		
		menuP.width=config.screenHeight*80/1280;
		menuP.height=config.screenHeight*80/1280;
		menuP.rightMargin = config.screenWidth*10/720;
				
				
				
		LinearLayout.LayoutParams middleP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		middleP.topMargin=config.screenHeight*25/1280;
		middleFrame.setLayoutParams(middleP);
		
		// Text sizes are in pixels scaled by width, so 40/720 gives 60 px at 1080 wide and 80/720
		// gives 120 px.
		menuButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*40/720);
		menuButtons[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*40/720);
		menuButtons[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*40/720);
		menuButtons[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*40/720);
		menuButtons[4].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*40/720);
		menuButtons[5].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*80/720);
		menuButtons[6].setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*28/720);
		
		downloadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*16/720);
		
		menuButtons[2].setPadding(config.screenWidth*100/720, 0, 0, 0);
		menuButtons[3].setPadding(config.screenWidth*100/720, 0, 0, 0);
		menuButtons[5].setPadding(config.screenWidth*30/720, 0, 0, 0);
		
		// 140/720 of width, which is 210 px at 1080. It applies to the first, second and fifth
		// buttons, while the third and fourth get 100/720.
		int paddingLeft=config.screenWidth*140/720;
		
		menuButtons[0].setPadding(paddingLeft, 0, 0, 0);
		menuButtons[1].setPadding(paddingLeft, 0, 0, 0);
		menuButtons[4].setPadding(paddingLeft, 0, 0, 0);

		sketchLayout.setPadding(config.screenWidth*120/720, 0, 0, 0);

		valentineGifLayout.setOnClickListener(this);
		valentineLetterLayout.setOnClickListener(this);

		valentineGifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*25/720);
		valentineLetterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*25/720);
		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.screenWidth*20/720);
		downloadTitle.setPadding(0, config.screenHeight*5/1280, 0,config.screenHeight*5/1280);

		// The frame's margins are also taken from height, at 5/1280 each.
		LinearLayout.LayoutParams frameLP=(android.widget.LinearLayout.LayoutParams) valentineFrame.getLayoutParams();
		
		frameLP.rightMargin=config.screenHeight*5/1280;
		frameLP.leftMargin=config.screenHeight*5/1280;
		frameLP.bottomMargin=config.screenHeight*5/1280;

		LinearLayout.LayoutParams marqueeP=(android.widget.LinearLayout.LayoutParams) valentineLetterLayout.getLayoutParams();
		marqueeP.leftMargin=config.screenHeight*8/1280;
		
		menuP=(android.widget.LinearLayout.LayoutParams) valentineGifIcon.getLayoutParams();
		
		// Both tile icons are squares of 90/1280 of height, which is 135 px at 1920 tall.
		menuP.width=menuP.height=config.screenHeight*90/1280;
		menuP.topMargin=config.screenHeight*5/1280;
		
		menuP=(android.widget.LinearLayout.LayoutParams) valentineLetterIcon.getLayoutParams();
		
		menuP.width=menuP.height=config.screenHeight*90/1280;
		menuP.topMargin=config.screenHeight*5/1280;
		
		menuP=(android.widget.LinearLayout.LayoutParams) valentineGifText.getLayoutParams();
		
		
		menuP.topMargin=menuP.bottomMargin=config.screenHeight*2/1280;
		
		menuP=(android.widget.LinearLayout.LayoutParams) valentineLetterText.getLayoutParams();
		
		
		menuP.topMargin=menuP.bottomMargin=config.screenHeight*2/1280;
		
		// Only buttons 0 to 4, the sketch row and the two tiles get this listener. Buttons 5 and 6
		// are sized but given no click handling here.
		menuButtons[0].setOnClickListener(this);
		menuButtons[1].setOnClickListener(this);
		menuButtons[2].setOnClickListener(this);
		menuButtons[3].setOnClickListener(this);
		menuButtons[4].setOnClickListener(this);
		sketchLayout.setOnClickListener(this);
	}
	
	/**
	 * Dispatches by comparing view references against the stored fields, not by id.
	 */
	@Override
	public void onClick(View v) {
		if(v==menuButtons[0]){
			// Request code 100 is matched in onActivityResult, which forwards the chosen Uri to
			// SecondScreen.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "Choose a Picture"), 100);
		} else if(v==menuButtons[1]){
			openCamera();
		} else if(v==menuButtons[2]){
			startActivity(new Intent(getApplicationContext(),DownloadGrid.class));
		} else if(v==menuButtons[3]){
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent
			.putExtra(android.content.Intent.EXTRA_TEXT,
					shareText);
			// If no app can receive the chooser, a toast is shown instead of letting the exception
			// escape.
			try {

				startActivity(Intent
						.createChooser(sharingIntent,
								"Share App by..."));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(),
						"No Application can found", Toast.LENGTH_SHORT)
						.show();
			}

		} else if(v==menuButtons[4]){
			// Tries the store app's market: link first. If no activity handles it, the same
			// details page opens as a web URL.
			try{
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse("market://details?id="+this.getPackageName()));
				startActivity(viewIntent);
			}catch(ActivityNotFoundException e){
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+this.getPackageName()));
				startActivity(viewIntent);
			}
		} else if(v==sketchLayout){
			// Same two-step open as the rating button, but with the app-store and web prefixes
			// taken from config.
			try{
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getAppUrlPrefix()+"com.Samplestudio.BestPicturesSelfie"));
				startActivity(viewIntent);
			}catch(ActivityNotFoundException e){
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getWebUrlPrefix()+"com.Samplestudio.BestPicturesSelfie"));
				startActivity(viewIntent);
			}
		} else if(v==valentineGifLayout){
			String packName;
			// Themes 0, 1 and 5 to 7 share one target and themes 3 and 4 share another, so the
			// label shown and the page opened can differ.
			if(themeIndex==0){
				packName="com.samplestudio.brushpixel";
			} else if(themeIndex==1){
				packName="com.samplestudio.brushpixel";
			} else if(themeIndex==2){
				packName="com.samplestudio.tarikatsalat";
			} else if(themeIndex==3){
				packName="com.samplestudio.laylatlqadr";
			} else if(themeIndex==4){
				packName="com.samplestudio.laylatlqadr";
			} else packName="com.samplestudio.brushpixel";
			try{
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getAppUrlPrefix()+packName));
				startActivity(viewIntent);
			}catch(ActivityNotFoundException e){
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getWebUrlPrefix()+packName));
				startActivity(viewIntent);
			}
		} else if(v==valentineLetterLayout){
			// Starts empty and stays so for themes 5 to 7. Those themes hide this tile in
			// onCreate.
			String packName="";
			if(themeIndex==0){
				packName="com.samplestudio.brushpixel";
			} else if(themeIndex==1){
				packName="com.samplestudio.applock.wallpaper";
			} else if(themeIndex==2){
				packName="com.samplestudio.brushpixel";
			} else if(themeIndex==3){
				packName="samplestudio.apps.opt.phonecall.records";
			} else if(themeIndex==4){
				packName="com.samplestudio.game.fastracing";
			}
			try{
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getAppUrlPrefix()+packName));
				startActivity(viewIntent);
			}catch(ActivityNotFoundException e){
				Intent viewIntent =  new Intent(
						Intent.ACTION_VIEW,Uri.parse(config.getWebUrlPrefix()+packName));
				startActivity(viewIntent);
			}
		}
	}
	/**
	 * Set by openCamera, saved in onSaveInstanceState, restored in onCreate, and either forwarded
	 * or deleted in onActivityResult for request 200.
	 */
	private Uri pendingImageUri;
	
	/**
	 * Inserts an empty image row and returns its content Uri, so the camera has a place to write.
	 * That Uri is kept in pendingImageUri, and in the saved state should this screen be recreated
	 * meanwhile, because the capture result does not return it.
	 */
	private Uri createImageUri() {
	    ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.Media.TITLE, "Photo Editor");
	    values.put(MediaStore.Images.Media.DESCRIPTION, "SamplestudioApps");
	    return getContentResolver().insert(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate, or the restored Uri comes back null.
		outState.putParcelable("pendingImageUri", pendingImageUri);
	}
	private void openCamera() {
	    // The row is inserted before capture. Passing its Uri as EXTRA_OUTPUT makes the camera
	    // write the photo there, so the result Intent's data is not needed.
	    pendingImageUri = createImageUri();
	    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
	    // Code 200 marks a camera result in onActivityResult, as distinct from gallery code 100.
	    startActivityForResult(takePictureIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results open nothing.
		if(resultCode==RESULT_OK){
			// For a gallery pick, the image Uri comes back in the result Intent.
			if(requestCode==100){
				
		        Uri pickedImage = data.getData();
		        //call therefore a new intent which will take you to the second Activity as following:
		        Intent intent = new Intent(getApplicationContext(), SecondScreen.class);
		        intent.setData(pickedImage);
		        startActivity(intent);
			} else if (requestCode==200){
				// For the camera, the stored Uri is sent on, because the photo was written to the
				// row created before capture.
				Intent intent = new Intent(getApplicationContext(),SecondScreen.class);
		        intent.setData(pendingImageUri);
		        startActivity(intent);
			}
		} else if(requestCode==200 && pendingImageUri!=null){
			// No photo was taken, so the empty row made for it goes.
			getContentResolver().delete(pendingImageUri, null, null);
		}
	}
	/**
	 * The bar stays hidden until the handler receives message 123. The handler is assigned before
	 * loadBannerAd hands it to the ad listener.
	 */
	private void initAdBanner(){
		adBar.setVisibility(View.GONE);
		adHandler=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Returning false also passes the message to the Handler's own handleMessage,
				// after the bar has been shown.
				if(msg.what==123){
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		loadBannerAd(adBar);
	}
	private void loadBannerAd(FrameLayout adLayout){
		AdView adView = new AdView(this);
	    adView.setAdUnitId(MainScreen.this.getResources().getString(R.string.banner_id));
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdListener(new AdLoadedMessenger(MainScreen.this, adHandler));
	    // The gravity flags are separate bits, so + equals |. CENTER_HORIZONTAL 1 plus BOTTOM 80
	    // gives 81, centred at the bottom.
	    adLayout.addView(adView, new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL+Gravity.BOTTOM));
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    adView.loadAd(adRequestBuilder.build());
	}
	@Override
	public void onBackPressed() {
		// The first press only arms the flag and shows a toast. A second press within 2000 ms
		// reaches the default back handling and leaves the screen.
		if(backPressedOnce){
			super.onBackPressed();
		} else {
			backPressedOnce=true;
			Toast.makeText(MainScreen.this, "Tap again to exit", Toast.LENGTH_SHORT).show();
			(new Handler()).postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Runs on the main thread after 2000 ms, so a later single press warns again
					// instead of exiting.
					backPressedOnce=false;
				}
			}, 2000);
		}
	}
}
