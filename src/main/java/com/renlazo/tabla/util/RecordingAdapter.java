/*
 * Shows one row per recording, each with a button that starts or stops its replay. Subclasses
 * supply playRecording and stopPlayback, while this adapter tracks which row is playing and swaps
 * the button images. The rows are read once at construction, so a table change shows only in a new
 * adapter.
 */
package com.renlazo.tabla.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlazo.tabla.R;

public abstract class RecordingAdapter extends ArrayAdapter<Object> {
	private DatabaseHelper dbHelper;
	private RecordingInfo[] recordings;
	private boolean playing;
	/**
	 * -1 means no row has been played yet.
	 */
	private int currentPosition=-1;
	private ImageView currentButton;
	

	public RecordingAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		dbHelper=DatabaseHelper.getInstance(context);
		recordings=dbHelper.loadRecordings("recordingDetailsTable");
	}
	
	/**
	 * Handles three cases. Pressing the playing row stops it and shows the play image. Pressing
	 * another row while one plays stops the old one, resets its button and starts the new one.
	 * Pressing any row while nothing plays starts it.
	 */
	private void togglePlayback(int position,ImageView btn) {
		if (playing){
			if (position == currentPosition){
				playing=false;
				stopPlayback();
				btn.setImageBitmap(ImageLoader.loadBitmap(R.drawable.play_reco_btn,getContext()));
				return;
			}else{
				playing=false;
				stopPlayback();
				currentButton.setImageBitmap(ImageLoader.loadBitmap(R.drawable.play_reco_btn, getContext()));
			}
		}
		playing=true;
		currentPosition=position;
		currentButton=btn;
		playRecording(recordings[position].getRecordPath());
		btn.setImageBitmap(ImageLoader.loadBitmap(R.drawable.stop_reco_btn,getContext()));
	}
	
	public abstract void stopPlayback();
	
	public abstract void playRecording(String fileName);

	@Override
	public int getCount() {
		return recordings.length;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View rowView;
		rowView = LayoutInflater.from(getContext()).inflate(R.layout.recording_list_layout,null);
		final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");
		
		TextView recordingNameTextView = (TextView) rowView.findViewById(R.id.recoNameTextView);
		TextView dateTextView = (TextView) rowView.findViewById(R.id.dateTextView);
		TextView durationTextView = (TextView) rowView.findViewById(R.id.timeTextView);
		final ImageView playPauseImageView = (ImageView) rowView.findViewById(R.id.playPauseImageView);
		
		recordingNameTextView.setTypeface(typeface);
		dateTextView.setTypeface(typeface);
		durationTextView.setTypeface(typeface);
		
		recordingNameTextView.setText(recordings[position].getRecordName());
		dateTextView.setText(recordings[position].getRecordDate());
		durationTextView.setText(recordings[position].getRecordDuration());
		
		playPauseImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlayback(position, playPauseImageView);
			}
		});
				
		return rowView;
	}

}
