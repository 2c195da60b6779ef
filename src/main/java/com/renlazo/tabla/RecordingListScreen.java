/*
 * Lists saved recordings and replays the one whose row button is pressed. A recording file holds a
 * serialized Vector of beat events, instrument segments and a start offset. Replay runs two
 * separate chains on one Handler. playNextBeat fires each beat on pooled MediaPlayers and reposts
 * itself after the gap to the next beat, while playNextSegment loops an instrument for each
 * segment's span. stopPlayback cancels both chains; finish releases the beat players.
 */
package com.renlazo.tabla;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renlazo.tabla.util.DatabaseHelper;
import com.renlazo.tabla.util.PlaybackSegment;
import com.renlazo.tabla.util.RecordingAdapter;
import com.renlazo.tabla.util.RecordingInfo;
import com.renlazo.tabla.util.SoundEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.Vector;

public class RecordingListScreen extends Activity{
	
	private ListView listView;
	private DatabaseHelper dbHelper;
	/**
	 * Row snapshot taken in confirmDelete; the long-pressed list position indexes into it.
	 */
	private RecordingInfo[] recordings;
	/**
	 * Index of the segment being played or last played; -1 before the first.
	 */
	private int segmentIndex;
	private boolean segmentActive;
	/**
	 * Subtracted from the first beat and first segment times, so the first sound waits only time
	 * minus offset.
	 */
	private long startOffset;
	private InterstitialAd interstitialAd;
	private Vector<SoundEvent> beats=new Vector<SoundEvent>();
	private Vector<PlaybackSegment> segments=new Vector<PlaybackSegment>();
	private boolean playing;
	/**
	 * Starts at -1 so that the first increment in playNextBeat selects beat 0.
	 */
	private int beatIndex=-1;
	/**
	 * A beat's index (0 to 2) selects an entry here and the matching player slot below.
	 */
	private int[] leftSoundIds=new int[]{R.raw.lefttablal3, R.raw.lefttablal2, R.raw.lefttablal1};
	private int[] rightSoundIds=new int[]{R.raw.righttabla3, R.raw.righttabla2, R.raw.righttabla1};
	/**
	 * Two players per sound, so a beat can sound while the same sound is still ringing: the
	 * primary is used when idle, otherwise the secondary is restarted.
	 */
	private MediaPlayer[] leftPrimary=new MediaPlayer[3];
	private MediaPlayer[] rightPrimary=new MediaPlayer[3];
	private MediaPlayer[] leftSecondary=new MediaPlayer[3];
	private MediaPlayer[] rightSecondary=new MediaPlayer[3];
	/**
	 * Created on the thread that builds the activity, so both runnables run on that thread and
	 * never overlap each other.
	 */
	private Handler handler=new Handler();
	/**
	 * Loops the instrument of the segment being replayed; null between segments.
	 */
	private MediaPlayer segmentPlayer;
	
	private Runnable playBeatRunnable=new Runnable()  {
		@Override
		public void run() {
			playNextBeat();
		}
	};

	private Runnable playSegmentRunnable=new Runnable() {
		@Override
		public void run() {
			playNextSegment();
		}
	};
	
	/**
	 * Reloads the rows so that position matches the list as currently shown. "Yes" deletes by
	 * record name and calls setupList, whose new adapter reads the table again.
	 */
	private void confirmDelete(final int position){
		dbHelper=DatabaseHelper.getInstance(this);
		recordings=dbHelper.loadRecordings("recordingDetailsTable");
		
		AlertDialog.Builder alert=new AlertDialog.Builder(this);
		alert.setMessage("Delete File");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dbHelper.deleteRecording("recordingDetailsTable", recordings[position].getRecordName());
				setupList();
			}
		});
		
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		alert.show();
	}

	/**
	 * Reads the saved file and starts replay. On a read or class error the trace is printed, the
	 * fields keep their earlier contents, and startPlayback still runs.
	 */
	private void loadState(String fileName) {
		try {
			FileInputStream fis = new FileInputStream(fileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Items 0, 1 and 2 must be the beat vector, the segment vector and a Long offset; any
			// other layout throws ClassCastException, which is not caught here.
			Vector v=(Vector)ois.readObject();
			ois.close();
			beats=(Vector<SoundEvent>)v.get(0);
			segments=(Vector<PlaybackSegment>)v.get(1);
			startOffset=(Long)v.get(2);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		startPlayback();
	}
	
	/**
	 * The anonymous adapter subclass routes the row button's play and stop requests to this
	 * activity.
	 */
	private void setupList(){
		RecordingAdapter adapter=new RecordingAdapter(this, R.layout.recording_list_layout) {
			
			@Override
			public void stopPlayback() {
				RecordingListScreen.this.stopPlayback();
			}

			@Override
			public void playRecording(String fileName) {
				loadState(fileName);
			}
		};		
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id) {
				confirmDelete(position);
				return false;
			}
		});
	}

	/**
	 * Starts loading the interstitial right away so that showAdIfReady can show it later.
	 */
	private void setupAds(){
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

		
	}

	/**
	 * Removes pending runs of both chains and releases the segment player; the twelve beat players
	 * are kept for reuse.
	 */
	private void stopPlayback() {
		playing=false;
		segmentActive=false;
		try{
			handler.removeCallbacks(playSegmentRunnable);
		}catch (Exception e) {}
		try{
			handler.removeCallbacks(playBeatRunnable);
		}catch (Exception e) {}
		stopSegmentSound();
	}
	
	private void stopSegmentSound() {
		if (segmentPlayer != null){
			segmentPlayer.release();
			segmentPlayer=null;
		}
	}
	
	/**
	 * Plays the current beat and waits next minus now before the following one. For beats at 100
	 * and 350 ms it waits 250 ms. After the last beat, next stays 0, so the delay is negative and
	 * the run is posted at once; that run finds beatIndex equal to size and the chain stops.
	 */
	private void playNextBeat(){
		if (playing){
			Log.d("play tabla sound","play tabla sound");
			beatIndex++;
			if (beatIndex<beats.size()){
				String soundName=beats.get(beatIndex).getSoundName();
				int index=beats.get(beatIndex).getIndex();
				long now=beats.get(beatIndex).getTime();
				long next=0;
				if (beatIndex+1 != beats.size())
					next=beats.get(beatIndex+1).getTime();
				// Any name other than leftTabla, ignoring case, plays a right drum.
				if (soundName.equalsIgnoreCase("leftTabla")){
					// If both players for a sound are busy, the secondary is restarted from 0 and
					// its tail is cut off.
					if (!leftPrimary[index].isPlaying()){
						leftPrimary[index].seekTo(0);
						leftPrimary[index].start();
					}else{
						leftSecondary[index].seekTo(0);
						leftSecondary[index].start();
					}
				}else{
					if (! rightPrimary[index].isPlaying()){
						rightPrimary[index].seekTo(0);	
						rightPrimary[index].start();
					}else{
						rightSecondary[index].seekTo(0);
						rightSecondary[index].start();
					}
				}
				long delay=(next-now);
				handler.postDelayed(playBeatRunnable,delay);
			}
		}
	}
	
	/**
	 * Alternates between two states: entering a segment loops its instrument and waits its length
	 * (end-start), leaving it stops the sound and waits the gap to the next start. After the last
	 * segment nextStart is 0, the delay is not positive and the chain ends.
	 */
	private void playNextSegment(){
		if (!segmentActive) {
			segmentIndex++;
			if (segmentIndex<segments.size()){
				int soundIndex=segments.get(segmentIndex).getIndex();
				long start=segments.get(segmentIndex).getStart();
				long end=segments.get(segmentIndex).getEnd();
				segmentActive=true;
				segmentPlayer=PlayScreen.createInstrumentPlayer(this, soundIndex);
				segmentPlayer.start();
				long delay=end-start;
				handler.postDelayed(playSegmentRunnable,delay);
			}
		} else {
			segmentActive=false;
			stopSegmentSound();
			long nextStart=0;
			if (segmentIndex+1 != segments.size())
				nextStart=segments.get(segmentIndex+1).getStart();
			long end=segments.get(segmentIndex).getEnd();
			// For segments 0–2000 and 2500–4000 this waits 500 ms. When the next segment starts at
			// or before this end, the delay is not positive and the chain stops there.
			long delay=nextStart-end;
			if (delay>0)
				handler.postDelayed(playSegmentRunnable,delay);
		}
	}
	
	public void showAdIfReady() {
        if (interstitialAd.isLoaded()) {
        	interstitialAd.show();
        }
    }
	
    /**
     * Resets both indices and schedules each chain's first run. With an offset of 1200 and a first
     * beat at 1500, the first beat sounds after 300 ms. Runs that are already pending are not
     * cancelled here.
     */
    public void startPlayback() {
		playing=true;
		beatIndex=-1;
		segmentIndex=-1;
		if (beats.size()>0){
			long startTime=beats.get(0).getTime();
			handler.postDelayed(playBeatRunnable,startTime-startOffset);
		}
		if (segments.size()>0){
			long startTime=segments.get(0).getStart();
			handler.postDelayed(playSegmentRunnable,startTime-startOffset);
		}
	}
	
	/**
	 * Releases every beat player that was created before the activity closes.
	 */
	@Override
	public void finish() {
		for (int i=0; i<3; i++){
			if (leftPrimary[i] != null)
				leftPrimary[i].release();
			if (rightPrimary[i] != null)
				rightPrimary[i].release();
			if (leftSecondary[i] != null)
				leftSecondary[i].release();
			if (rightSecondary[i] != null)
				rightSecondary[i].release();
		}
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showAdIfReady();
		handler.removeCallbacks(playSegmentRunnable);
		handler.removeCallbacks(playBeatRunnable);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording_screen);
		setupAds();
		
		// Creates four players for each of the three pitch variants, twelve in all, on the music
		// stream.
		for (int i=0; i<3; i++){
			leftPrimary[i]=MediaPlayer.create(this, leftSoundIds[i]);
			rightPrimary[i]=MediaPlayer.create(this,rightSoundIds[i]);
			leftSecondary[i]=MediaPlayer.create(this, leftSoundIds[i]);
			rightSecondary[i]=MediaPlayer.create(this,rightSoundIds[i]);
			leftPrimary[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			rightPrimary[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			leftSecondary[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
			rightSecondary[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		
		listView=(ListView)findViewById(R.id.listView1);
		setupList();
		
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		stopPlayback();
	}
	
}
