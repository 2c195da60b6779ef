package com.renlazo.tabla.views;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A 0..99 volume bar. It reports every move to the VolumeListener set by setVolumeListener.
 */
public class SoundVolumeSeekBarView extends SeekBar {
	
	public interface VolumeListener {
		void onVolumeChanged(int value);
	}
	
	public SoundVolumeSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(99);
	}
	
	/**
	 * Places the thumb at the music stream's current level out of maxVolume.
	 */
	public void setMaxVolume(int maxVolume) {
		AudioManager am=(AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// Integer division rounds down: at level 7 of 15 the thumb goes to 7*99/15 = 46. A
		// maxVolume of 0 throws.
		setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC) * 99 / maxVolume);
	}
	
	public void setVolumeListener(final VolumeListener listener) {
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is not checked, so setProgress from code reports too; with no listener
				// set, no change is reported.
				listener.onVolumeChanged(progress);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
