/*
 * Runs a tabla play screen. Two drum views play short samples, and six buttons toggle looping
 * background instruments through one shared mediaPlayer. While recording is on, drum hits are
 * logged as SoundEvent entries and instrument play spans as PlaybackSegment entries. Saving
 * serializes both lists and the start time to a file and adds a database row. The volume bar maps
 * its value to the music stream volume, and a back press goes through ExitActivity, whose exit
 * result releases the players and may show an interstitial.
 */
package com.renlazo.tabla;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.tabla.util.DateFormatter;
import com.renlazo.tabla.util.DatabaseHelper;
import com.renlazo.tabla.util.PlaybackSegment;
import com.renlazo.tabla.util.Preferences;
import com.renlazo.tabla.util.SoundEvent;
import com.renlazo.tabla.views.LeftTablaView;
import com.renlazo.tabla.views.RightTablaView;
import com.renlazo.tabla.views.SoundVolumeSeekBarView;
import com.renlazo.tabla.views.TimeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class PlayScreen extends Activity{
	
	private TimeView timeView;
	private ImageView recordingImage,soundImage,fluteImage,sitarImage,harmoniumImage,violinImage,rattierImage,keyboardImage,
	playRecordingImage;
	/**
	 * Drum hits of the current take; only entries here count as something recorded in
	 * saveRecording.
	 */
	private Vector<SoundEvent> noteEvents = new Vector<SoundEvent>();
	/**
	 * Instrument spans of the current take; the last entry is still open until stopKey or
	 * recordingOnOff sets its end.
	 */
	private Vector<PlaybackSegment> playEvents = new Vector<PlaybackSegment>();
	
	int maxVolume;
	
	private MediaPlayer mediaPlayer = new MediaPlayer();
	
	private long recordingStartTime;
	private boolean recording;
	private boolean playing;
	private boolean soundOn;
	/**
	 * The key most recently started; it is kept after stopKey, so it still names the last
	 * instrument used.
	 */
	private int currentKey = -1;
	/**
	 * The instrument that is sounding now, or -1; recordingOnOff uses it to open or close a span
	 * that crosses a recording start or stop.
	 */
	private int activeKey = -1;
	private long recordingNumber;
	private PlaybackSegment currentEvent;
	
	private AudioManager am;
	
	private int [] leftTablaSounds = new int [] {
			R.raw.lefttablal3,
			R.raw.lefttablal2,
			R.raw.lefttablal1,
	};
	
	private int [] rightTablaSounds = new int [] {
			R.raw.righttabla3,
			R.raw.righttabla2,
			R.raw.righttabla1
	};
	
	/**
	 * Each drum stroke has a primary player and a second player, so a fast repeat of the same
	 * stroke can overlap the one still ringing.
	 */
	private MediaPlayer [] leftTablaPlayers = new MediaPlayer [3]; 
	private MediaPlayer [] rightTablaPlayers = new MediaPlayer [3]; 
	private MediaPlayer [] leftTablaAltPlayers = new MediaPlayer [3];
	private MediaPlayer [] rightTablaAltPlayers = new MediaPlayer [3];
	
	private LeftTablaView leftTablaView;
	private RightTablaView rightTablaView;
	private Animation tablaClickAnimation;
	
	// view ids of the background music buttons, indexed by key
	private int [] instrumentViewIds = {
			R.id.fluteImageView,
			R.id.sitarImageView,
			R.id.harmuniamImageView,
			R.id.voilinImageView,
			R.id.rattierImageView,
			R.id.keyBoardImageView
	};
	
	// looped sounds of the background instruments, indexed by key like instrumentViewIds
	static int [] instrumentSounds = {
			R.raw.flute,
			R.raw.sitar,
			R.raw.harmonium,
			R.raw.violin,
			R.raw.rattier,
			R.raw.keyboard
	};
	
	// the instrument whose sound mediaPlayer holds, or -1 for none
	private int loadedKey = -1;
	
	private InterstitialAd interstitial;
	
	/**
	 * Loads the interstitial once at start-up; showInterstitialAd shows it only at exit, and only
	 * if loading has finished by then.
	 */
	private void initAds() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));

		// create ad request
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

		// Begin loading your interstitial
		interstitial.loadAd(adRequest);
		// Set the adListener
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
	}
	
	private float volumeFraction = 0.1f;
	
	/**
	 * Rounds the bar value down to tenths, from 0.1 to 1.0. Values below 0 or above 99 keep the
	 * previous fraction. Example: a maximum of 15 and a value of 47 give 0.5, and (int)(15 * 0.5)
	 * = 7.
	 */
	private void applyVolume(int soundValue){
		if((soundValue >= 0) && (soundValue < 10)){
			volumeFraction = 0.1f;
		}
		else if((soundValue >= 10) && (soundValue < 20)){
			volumeFraction = 0.2f;
		}
		
		else if((soundValue >= 20) && (soundValue < 30)){
			volumeFraction = 0.3f;
		}
		
		else if((soundValue >= 30) && (soundValue < 40)){
			volumeFraction = 0.4f;
		}
		
		else if((soundValue >= 40) && (soundValue < 50)){
			volumeFraction = 0.5f;
		}
		
		else if((soundValue >= 50) && (soundValue < 60)){
			volumeFraction = 0.6f;
		}
		
		else if((soundValue >= 60) && (soundValue < 70)){
			volumeFraction = 0.7f;
		}
		
		else if((soundValue >= 70) && (soundValue < 80)){
			volumeFraction = 0.8f;
		}
		
		else if((soundValue >= 80) && (soundValue < 90)){
			volumeFraction = 0.9f;
		}
		
		else if((soundValue >= 90) && (soundValue < 100)){
			volumeFraction = 1.0f;
		}

		am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(maxVolume * volumeFraction), 0);
	}
	
	private void animateLeftTabla(){
		leftTablaView.startAnimation(tablaClickAnimation);
	}
	
	/**
	 * Marks the key as playing and sounds it. While recording, it also opens a span with the
	 * current time and player position; stopKey later gives that span its end. Keys outside 0 to 5
	 * only set playing and currentKey.
	 */
	private void startKey(int key){
		playing = true;
		currentKey = key;
		switch (currentKey) {
		case 0:
			if(recording){
				currentEvent = new PlaybackSegment(0, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 0;
			onKeyHit(0);
			break;
		case 1:
			onKeyHit(1);
			
			if(recording){
				currentEvent = new PlaybackSegment(1, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 1;
			break;
		case 2:
			onKeyHit(2);
			
			if(recording){
				currentEvent = new PlaybackSegment(2, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 2;
			break;
		case 3:
			onKeyHit(3);
			
			if(recording){
				currentEvent = new PlaybackSegment(3, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 3;
			break;
		case 4:
			onKeyHit(4);
			
			if(recording){
				currentEvent = new PlaybackSegment(4, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 4;
			break;
		case 5:
			onKeyHit(5);
			
			if(recording){
				currentEvent = new PlaybackSegment(5, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
			activeKey = 5;
			break;
		}
	}

	/**
	 * Creates a player that loops the instrument of the given key on the music stream.
	 */
	static MediaPlayer createInstrumentPlayer(Context context, int key){
		MediaPlayer player = MediaPlayer.create(context, instrumentSounds[key]);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setLooping(true);
		return player;
	}

	/**
	 * Plays the instrument's loop. The same instrument again resumes where stopKey paused it;
	 * another one replaces mediaPlayer with its own sound.
	 */
	public void onKeyHit(int key){
		// loadedKey starts at -1, so the first hit always replaces the unprepared player made at
		// field initialisation.
		if(key != loadedKey){
			mediaPlayer.release();
			mediaPlayer = createInstrumentPlayer(this, key);
			loadedKey = key;
		}
		// For the same key, start() resumes from where stopKey paused; for a new player it starts
		// from the beginning.
		mediaPlayer.start();
	}
	
	private void animateRightTabla(){
		rightTablaView.startAnimation(tablaClickAnimation);
	}
	
	private SoundVolumeSeekBarView volumeSeekBar;
	
	private void setupVolumeSeekBar(){
		volumeSeekBar = (SoundVolumeSeekBarView) findViewById(R.id.soundVolumeSeekBarView1);
		volumeSeekBar.setMaxVolume(maxVolume);
		volumeSeekBar.setVisibility(View.VISIBLE);
		volumeSeekBar.setVolumeListener(new SoundVolumeSeekBarView.VolumeListener() {
			
			@Override
			public void onVolumeChanged(int value) {
				applyVolume(value);
				// Stores the integer stream level, not the bar value. Example: a maximum of 15 and
				// a value of 47 give 705 / 100 = 7; onCreate restores this level directly.
				Preferences.setPreference(getApplicationContext(), "soundValumeKey", ( maxVolume * value) /100);
			}
		});
	}
	
	/**
	 * Closes the open span only while recording. It pauses rather than stops the player, so
	 * onKeyHit can resume the same instrument later.
	 */
	private void stopKey(){
		
		playing = false;
		switch (currentKey) {
		case 0:
			if(recording){
				currentEvent.setEnd(System.currentTimeMillis());
			}
			activeKey = -1;
			break;
		case 1:
			if(recording)
			currentEvent.setEnd(System.currentTimeMillis());
			activeKey = -1;
			break;
		case 2:
			if(recording)
			currentEvent.setEnd(System.currentTimeMillis());
			activeKey = -1;
			break;
		case 3:
			if(recording)
			currentEvent.setEnd(System.currentTimeMillis());
			activeKey = -1;
			break;
		case 4:
			if(recording)
			currentEvent.setEnd(System.currentTimeMillis());
			activeKey = -1;
			break;
		case 5:
			if(recording)
			currentEvent.setEnd(System.currentTimeMillis());
			activeKey = -1;
			break;

		default:
			break;
		}
		if(mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}
	
	/**
	 * Leaves a new take with no drum hits and no instrument segments from an earlier one.
	 */
	private void resetRecordingState(){
		// Called when a recording starts and when the app exits.
		noteEvents.removeAllElements();
		playEvents.removeAllElements();
	}
	
	private void bindViews(){

		timeView = (TimeView) findViewById(R.id.timeView1);
		
		recordingImage = (ImageView) findViewById(R.id.recordingImageView);
		soundImage = (ImageView) findViewById(R.id.soundImageView);
		fluteImage = (ImageView) findViewById(R.id.fluteImageView);
		sitarImage = (ImageView) findViewById(R.id.sitarImageView);
		harmoniumImage = (ImageView) findViewById(R.id.harmuniamImageView);
		violinImage = (ImageView) findViewById(R.id.voilinImageView);
		rattierImage = (ImageView) findViewById(R.id.rattierImageView);
		keyboardImage = (ImageView) findViewById(R.id.keyBoardImageView);
		playRecordingImage = (ImageView) findViewById(R.id.PlayRecoredImageView);
		
	}
	
	/**
	 * The counter is advanced and stored before the name is built. For example, a stored 4 becomes
	 * 5, giving "Recording5" in the app's files directory. If the database reports the name as
	 * taken, nothing is written, but the counter stays advanced.
	 */
	private void saveNewRecording(){
		recordingNumber++;
		Preferences.setPreference(getApplicationContext(), "recordingNumber", recordingNumber);
		String name = "Recording" + Preferences.getPreference(getApplicationContext(), "recordingNumber");
		String directory = this.getFilesDir().getAbsolutePath() + File.separator + name;
		String date = DateFormatter.getTodayDate();
		String time = timeView.getTime();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(PlayScreen.this);
		if(dbHelper.isNameAvailable("recordingDetailsTable", name)){
			dbHelper.insertRecording("recordingDetailsTable", name, directory, date, time);
			saveRecordingFile(new File(directory));
			
			// Turns recording off so the next take starts fresh.
			if(recording){
				recordingOnOff();
			}
		}
	}
	
	private void showSaveDialog(){
		// The dialog cannot be cancelled, so it closes only through the save or discard button.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	    dialog.setContentView(R.layout.save_file_dialog);
	    ImageView save = (ImageView) dialog.findViewById(R.id.saveImageView);
	    ImageView reset = (ImageView) dialog.findViewById(R.id.discardImageView);
	    TextView fileNotExistText = (TextView) dialog.findViewById(R.id.fileNotExistText);
	    save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// noteEvents is cleared only after saveNewRecording has written it to the file.
				saveNewRecording();
				dialog.dismiss();
				noteEvents.removeAllElements();
			}
		});
	    
	    reset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Discarding clears the drum hits and resets the timer; playEvents is emptied when
				// the next recording starts.
				recording = false;
				dialog.dismiss();
				timeView.reset();
				noteEvents.removeAllElements();
			}
		});
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * A tap on the playing instrument stops it. A tap on another instrument stops the current one
	 * first, so its span closes before the new span opens. A tap with nothing playing starts the
	 * instrument.
	 */
	private void playBackGroundMusic(int itemId){
		
		if(playing){
			if(itemId == currentKey)
			{
				stopKey();
			}else{
				stopKey();
				startKey(itemId);
			}
		}else{
			startKey(itemId);
		}
			
	}
	
	private void recordingOnOff(){
		recording = !recording;
		if(recording){
			timeView.start();
			recordingImage.setImageDrawable(getResources().getDrawable(R.drawable.stop_reco_btn));
			recordingStartTime=System.currentTimeMillis();
			// Clears both lists so the new take does not carry entries from an earlier one.
			resetRecordingState();
			// An instrument that is already sounding gets a span from the moment recording begins.
			if(activeKey != -1){
				currentEvent = new PlaybackSegment(activeKey, System.currentTimeMillis(), 0, mediaPlayer.getCurrentPosition());
				playEvents.add(currentEvent);
			}
		}else{
			timeView.stop();
			recordingImage.setImageDrawable(getResources().getDrawable(R.drawable.play_reco_btn));
			if(activeKey != -1){
				// recording is already false at this point, so stopKey does not set an end time;
				// the next line closes that last span by hand. Example: if key 2 is sounding, it
				// is paused and its span ends now.
				playBackGroundMusic(activeKey);
				playEvents.get(playEvents.size() - 1).setEnd(System.currentTimeMillis());
			}
		}
	}
	
	public void showInterstitialAd(){
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	/**
	 * Writes a Vector of noteEvents, playEvents and the boxed start time, in that order, and a
	 * reader must cast in the same order. If an element cannot be serialized, writeObject throws
	 * NotSerializableException, which the IOException catch logs. The timer is reset whether or
	 * not the write succeeds.
	 */
	public void saveRecordingFile(File file){
	    FileOutputStream fos;
	    ObjectOutputStream out;
	    try {
	        fos = new FileOutputStream(file);
	        out = new ObjectOutputStream(fos);
	        Vector <Object> objects = new Vector<Object>();
	        objects.add(noteEvents);
	        objects.add(playEvents);
	        objects.add(recordingStartTime);
	        out.writeObject(objects);
	        out.flush();
    	    out.close();
    	    fos.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	         e.printStackTrace();
	    }
	    timeView.reset();
	}
	
	@Override
	public void finish() {
		// Releases all twelve drum players; the instrument player is released separately in
		// onActivityResult.
		for(int i = 0; i < 3; i++)
		{
			if(leftTablaPlayers[i] != null){
				leftTablaPlayers[i].release();
			}
			
			if(rightTablaPlayers[i] != null){
				rightTablaPlayers[i].release();
			}
			
			if(leftTablaAltPlayers[i] != null){
				leftTablaAltPlayers[i].release();
			}
			
			if(rightTablaAltPlayers[i] != null){
				rightTablaAltPlayers[i].release();
			}
			
		}
		super.finish();
	}

	public void myRecordingList(View view){
		startActivity(new Intent(PlayScreen.this,RecordingListScreen.class));
	}

	/**
	 * The back press opens ExitActivity. Its exit result finishes the activity first, then shows
	 * the interstitial if one has loaded; its cancel result leaves the player as it was.
	 */
	@Override
	public void onBackPressed() {
		// Request code 0 is not checked in onActivityResult; only the result code decides what
		// happens.
		startActivityForResult(new Intent(PlayScreen.this, ExitActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == ExitActivity.RESULT_EXIT_APP){
			// finish() only asks for the activity to close, so the steps below still run.
			finish();
			showInterstitialAd();
			resetRecordingState();
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_screen);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
		
		initAds();
		
		bindViews();
		
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// The stored value is an Integer stream level; -1 means no level has been saved yet, so
		// the maximum is used and stored.
		int soundVolume = (Integer) Preferences.getPreference(getApplicationContext(), "soundValumeKey");
		Log.d("volume", maxVolume + " "+soundVolume);
		if(soundVolume == -1){
			soundVolume = maxVolume;
			Preferences.setPreference(this, "soundValumeKey", soundVolume);
		}
		am.setStreamVolume(AudioManager.STREAM_MUSIC, soundVolume, 0);
		
		// The value is cast to Long, which matches the long that saveNewRecording stores.
		recordingNumber = (Long) Preferences.getPreference(getApplicationContext(), "recordingNumber");
		for(int i = 0; i < leftTablaPlayers.length; ++i){
			leftTablaPlayers[i] = MediaPlayer.create(this, leftTablaSounds[i]);
			rightTablaPlayers[i] = MediaPlayer.create(this, rightTablaSounds[i]);
			leftTablaAltPlayers[i] = MediaPlayer.create(this, leftTablaSounds[i]);
			rightTablaAltPlayers[i] = MediaPlayer.create(this, rightTablaSounds[i]);
			
			leftTablaPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			rightTablaPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			leftTablaAltPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			rightTablaAltPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		
		LinearLayout leftTabla = (LinearLayout) findViewById(R.id.leftTablaLayout);
		LinearLayout rightTabla = (LinearLayout) findViewById(R.id.rightTablaLayout);
		
		tablaClickAnimation = AnimationUtils.loadAnimation(this, R.anim.tabla_click_animation);
		
		leftTablaView = new LeftTablaView(this) {
			
			@Override
			public void setplayedSoundKey(final int soundKey) {
				animateLeftTabla();
				if(recording){
					noteEvents.add(new SoundEvent(soundKey, "leftTabla", System.currentTimeMillis()));
				}
				// If the primary player is still ringing, the second player restarts from 0
				// instead. A third hit while both are busy restarts the second player.
				if(!leftTablaPlayers[soundKey].isPlaying()){
					leftTablaPlayers[soundKey].seekTo(0);
					leftTablaPlayers[soundKey].start();
				}else{
					leftTablaAltPlayers[soundKey].seekTo(0);
					leftTablaAltPlayers[soundKey].start();
				}
			}
		};
		
		leftTabla.addView(leftTablaView);
		
		rightTablaView = new RightTablaView(this) {
			
			@Override
			public void setplayedSoundKey(int soundKey) {
				animateRightTabla();
				if(recording){
					// Drum hits are logged with the stroke key, the side and the time, but only
					// while recording is on.
					noteEvents.add(new SoundEvent(soundKey, "rightTabla", System.currentTimeMillis()));
				}
				if(!rightTablaPlayers[soundKey].isPlaying()){
					rightTablaPlayers[soundKey].seekTo(0);
					rightTablaPlayers[soundKey].start();
				}else{
					rightTablaAltPlayers[soundKey].seekTo(0);
					rightTablaAltPlayers[soundKey].start();
				}
			}
		};
		
		rightTabla.addView(rightTablaView);
		
		setupVolumeSeekBar();
		
		AppRater.appLaunched(this);
	}
	
	@Override
	protected void onPause() {
		// Stops the timer while the screen is hidden and starts it again in onResume, so the
		// recorded time leaves out time spent away.
		if(recording)
			timeView.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(recording)
			timeView.start();
		super.onResume();
	}
	
	/**
	 * Finds the tapped instrument by its view id. Its position in instrumentViewIds becomes the key
	 * used by startKey.
	 */
	public void playBackGroundMusic(View v){
		// The index i in instrumentViewIds is the key, which is also the index into
		// instrumentSounds.
		for(int i = 0; i < instrumentViewIds.length; i++){
			if(v.getId() == instrumentViewIds[i]){
				playBackGroundMusic(i);
			}
		}
	}
	
	public void recordingOnOff(View v){
		recordingOnOff();
	}
	
	public void saveRecording(View v){
		// Both branches turn recording off. The guard stops recordingOnOff from turning it back on
		// when it is already off. A take with instrument spans but no drum hits counts as nothing
		// recorded.
		if(noteEvents.size() > 0)
		{
			recordingImage.setImageDrawable(getResources().getDrawable(R.drawable.play_reco_btn));
        	timeView.stop();
        	if(recording) recordingOnOff();
			showSaveDialog();
		}else{
			recordingImage.setImageDrawable(getResources().getDrawable(R.drawable.play_reco_btn));
			timeView.stop();
        	timeView.reset();
        	if(recording) recordingOnOff();
			Toast.makeText(this, "Nothing Recorded", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void soundOnOff(View v){
		// Only the flag and the button icon change here.
		soundOn = !soundOn;
		if(soundOn){
			soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_on));
		}else{
			soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_off));
		}
	}
	
	public void playRecordedMusic(View v){
	}

}
