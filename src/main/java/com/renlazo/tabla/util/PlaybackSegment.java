/*
 * Serializable record of one instrument span in a saved recording: an instrument index plus start
 * and end times that the replay screen uses as millisecond delays.
 */
package com.renlazo.tabla.util;

import java.io.Serializable;

public class PlaybackSegment implements Serializable{
	private int index,flags;
	private long start,end;

	public PlaybackSegment (int index, long start,long end,int flags) {
		this.index=index;
		this.start=start;
		this.end=end;
		this.flags=flags;
	}
	
	public int getIndex() {
		return index;
	}
	
	public void setEnd (long end) {
		this.end=end;
	}
	
	public long getStart() {
		return start;
	}
	
	public long getEnd () {
		return end;
	}
	
}
