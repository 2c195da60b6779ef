/*
 * Shows an exit screen with four store promotions that pulse in size, plus buttons that report
 * "exit" or "cancel" back to the activity that opened it. A counter kept in private preferences
 * advances on each launch and picks which run of four entries to show. The image views and the
 * click targets both read the same array position for each slot. The exit and cancel buttons set a
 * result code and close the screen, and the caller decides what to do with that code.
 */
package com.renlazo.tabla;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * The activity registers itself as the listener of both zoom animations, so onAnimationEnd can
 * swap one animation for the other.
 */
public class ExitActivity extends Activity implements AnimationListener{
	
	/**
	 * These codes come back through setResult to the caller's onActivityResult; PlayScreen acts
	 * only on RESULT_EXIT_APP, so any other code leaves the caller as it was.
	 */
	public static int RESULT_EXIT_APP = 52441;
	public static int RESULT_CANCEL = 52442;
	public static int RESULT_RESERVED = 52443;
	
	/**
	 * Holds 28 entries, and position i pairs with position i of adDrawables; the index formula
	 * used below never goes past 27 because onCreate caps the counter at 49.
	 */
	private String [] markets = {
			"com.examplesoft.logoart",
			"com.examplesoft.game2048",
			"com.examplesoft.filterfocusname",
			"com.examplelabs.analogclock",
			"com.examplelabs.applock",
			"com.examplesoft.powerfulcalculatorunitconvertor",
			"com.examplelabs.mobilenumbertraker",
			"com.examplelabs.callernamespeaker",
			"com.examplesoft.circlethedot",
			"com.examplesoft.colorstriplivewallpaper",
			"com.examplesoft.dotesrain",
			"com.examplesoft.connectingdots",
			"com.examplelabs.fancytextfree",
			"com.examplesoft.bouncingballgame",
			"com.examplesoft.flashoncallsms",
			"com.examplelabs.lovelivewallpaper",
			"com.examplelabs.photopencilsketchfree",
			"com.examplesoft.sokoban",
			"com.examplesoft.photobackground",
			"com.examplelabs.photoblur",
			
			"com.examplesoft.logoart",
			"com.examplesoft.siminfo",
			"com.examplesoft.flashoncallsms",
			"com.examplesoft.filterfocusname",
			"com.examplesoft.thesurvivalgame",
			"com.examplelabs.smspopupspeaker",
			"com.examplelabs.transparentscreen",
			"com.examplesoft.unitconverter",
	};
	
	private int [] adDrawables;
	
	private Animation zoomInAnimation,zoomOutAnimation;
	private ImageView adImage01,adImage02,adImage03,adImage04,exitImageView,cancelImageView;
	private Bitmap adBitmap;
	/**
	 * The starting value of 1 is overwritten in onCreate before any click listener can read it.
	 */
	private long exit_ad_count = 1;
	
	/**
	 * Each ad slot k (0 to 3) opens the package at exit_ad_count/2 + k, the same index that
	 * onCreate used for that slot's image. This has to run after onCreate has set the counter and
	 * found every view.
	 */
	private void bindClickListeners(){
		adImage01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Example: with a counter of 9, integer division gives 9/2 = 4, so the four slots
				// open indices 4, 5, 6 and 7.
				openMarket(markets[(int) (exit_ad_count/2) + 0]);
			}
		});
		
		adImage02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openMarket(markets[(int) (exit_ad_count/2) + 1]);
			}
		});
		
		adImage03.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openMarket(markets[(int) (exit_ad_count/2) + 2]);
			}
		});
		
		adImage04.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				openMarket(markets[(int) (exit_ad_count/2) + 3]);
			}
		});
		
		exitImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The result has to be set before finish() so that the caller receives this code
				// instead of the default cancelled result.
				ExitActivity.this.setResult(RESULT_EXIT_APP);
				finish();
			}
		});
		
		cancelImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ExitActivity.this.setResult(RESULT_CANCEL);
				finish();
			}
		});
		
	}
	
	/**
	 * Opens the store listing through the market scheme. On devices without a store app no
	 * activity handles this URI, and a toast says so.
	 */
	private void openMarket(String pkgName){
		// The market scheme hands off to whichever store app is installed. Catching
		// ActivityNotFoundException keeps the tap from crashing the screen when no store app is
		// present.
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("market://details?id=" + pkgName));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No store app found", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// The two animations call each other from their end callbacks: a finished zoom-in starts
		// zoom-out on all four images, and a finished zoom-out starts zoom-in again, so the
		// pulsing continues with no repeat count.
		if(arg0 == zoomInAnimation){
			adImage01.startAnimation(zoomOutAnimation);
			adImage02.startAnimation(zoomOutAnimation);
			adImage03.startAnimation(zoomOutAnimation);
			adImage04.startAnimation(zoomOutAnimation);
		}
		
		if(arg0 == zoomOutAnimation){
			adImage01.startAnimation(zoomInAnimation);
			adImage02.startAnimation(zoomInAnimation);
			adImage03.startAnimation(zoomInAnimation);
			adImage04.startAnimation(zoomInAnimation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_exit);
		
		adDrawables = new int[]{
				R.drawable.ad_logo,
				R.drawable.ad_2048,
				R.drawable.ad_name_art,
				R.drawable.ad_analog_clock,
				R.drawable.ad_app_lock,
				R.drawable.ad_calculator,
				R.drawable.ad_call_tracker,
				R.drawable.ad_caller_name,
				R.drawable.ad_circle_dot,
				R.drawable.ad_color_strip,
				R.drawable.ad_dot_rain,
				R.drawable.ad_dots,
				R.drawable.ad_fancy_text,
				R.drawable.ad_flappy_ball,
				R.drawable.ad_flash_alert,
				R.drawable.ad_my_name,
				R.drawable.ad_pencil_sketch,
				R.drawable.ad_pengben,
				R.drawable.ad_photo_back,
				R.drawable.ad_photo_blur,
				
				R.drawable.ad_logo,
				R.drawable.ad_sim_info,
				R.drawable.ad_flash_alert,
				R.drawable.ad_name_art,
				R.drawable.ad_survival_game,
				R.drawable.ad_taking_sms,
				R.drawable.ad_transparent_scr,
				R.drawable.ad_unit_converter,
				};
		
		// The counter lives in its own private preferences file, so it survives between launches
		// of this screen.
		SharedPreferences preferences = getSharedPreferences("ExitActivity", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		
		// Each launch adds 3 to the stored value. From an empty store the values run 3, 6, 9, ...
		// 48, giving base indices 1, 3, 4, ... 24; the next step would give 51, which is reset to
		// 0 below, so the base goes back to 0.
		exit_ad_count = preferences.getLong("exit_ad_count", 0) + 3;
		
		// The cap of 49 keeps the highest index at 49/2 + 3 = 27, which is the last slot of both
		// 28-entry arrays.
		if(exit_ad_count <= 49){
			editor.putLong("exit_ad_count", exit_ad_count);
		}
		
		else{
			exit_ad_count = 0;
			editor.putLong("exit_ad_count", exit_ad_count);
		}
		
		// commit() writes the value before returning, so the next launch reads the advanced
		// counter.
		editor.commit();
		
		zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// Without this listener, onAnimationEnd never runs and each image would zoom only once.
		zoomInAnimation.setAnimationListener(this);
		
		zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOutAnimation.setAnimationListener(this);
		
		adImage01 = (ImageView) findViewById(R.id.imageViewAdOne);
		adImage02 = (ImageView) findViewById(R.id.imageViewAdTwo);
		adImage03 = (ImageView) findViewById(R.id.imageViewAdThree);
		adImage04 = (ImageView) findViewById(R.id.imageViewAdFour);
		
		// The same base index as in bindClickListeners, so the image in a slot matches the package
		// that slot opens.
		adImage01.setImageResource(adDrawables[(int) (exit_ad_count/2) + 0]);
		adImage02.setImageResource(adDrawables[(int) (exit_ad_count/2) + 1]);
		adImage03.setImageResource(adDrawables[(int) (exit_ad_count/2) + 2]);
		adImage04.setImageResource(adDrawables[(int) (exit_ad_count/2) + 3]);
		
		adImage01.startAnimation(zoomInAnimation);
		adImage02.startAnimation(zoomInAnimation);
		adImage03.startAnimation(zoomInAnimation);
		adImage04.startAnimation(zoomInAnimation);
		
		exitImageView = (ImageView) findViewById(R.id.imageViewExit);
		cancelImageView = (ImageView) findViewById(R.id.imageViewCancel);
		
		// This comes last because the listeners need the exit and cancel views found just above.
		bindClickListeners();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(adBitmap == null){
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
