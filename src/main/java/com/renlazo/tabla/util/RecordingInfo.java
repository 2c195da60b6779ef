package com.renlazo.tabla.util;

/**
 * One row of recordingDetailsTable: the take's name, the path of its file, the date it was saved
 * and its duration as shown by the timer.
 */
public class RecordingInfo {
	/**
	 * All four are stored as given, null included; the date and duration stay text and are never
	 * parsed here.
	 */
	private String recordName,recordPath,recordDate,recordDuration;
	
	public RecordingInfo(String recordName,String recordPath,String recordDate,String recordDuration) {
		this.recordName=recordName;
		this.recordPath=recordPath;
		this.recordDate=recordDate;
		this.recordDuration=recordDuration;
	}
	
	public String getRecordName() {
		return recordName;
	}
	
	public String getRecordPath() {
		return recordPath;
	}
	
	public String getRecordDate() {
		return recordDate;
	}
	
	public String getRecordDuration() {
		return recordDuration;
	}
}
