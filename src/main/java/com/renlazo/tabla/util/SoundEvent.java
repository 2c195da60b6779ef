/*
 * Serializable record of one beat in a saved recording: a pitch index from 0 to 2, a drum name
 * that the replay screen compares with "leftTabla", and the beat's time in milliseconds. The
 * constructor sets all three through the setters.
 */
package com.renlazo.tabla.util;

import java.io.Serializable;

public class SoundEvent implements Serializable{
	private int index;
	private String soundName;
	private long time;
	
	public SoundEvent (int index,String soundName,long time) {
		setIndex(index);
		setSoundName(soundName);
		setTime(time);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTime(long time) {
		this.time=time;
	}
	
	public void setSoundName(String soundName) {
		this.soundName=soundName;
	}
	
	public String getSoundName() {
		return soundName;
	}
	
	public long getTime() {
		return time;
	}
	
}
