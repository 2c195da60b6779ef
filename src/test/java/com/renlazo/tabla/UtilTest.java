/*
 * Checks DatabaseHelper's name lookups and deletion, and BitmapDecoder's choice of sample size.
 */
package com.renlazo.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.renlazo.tabla.util.BitmapDecoder;
import com.renlazo.tabla.util.DatabaseHelper;
import com.renlazo.tabla.util.RecordingInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilTest extends AppTestCase {

	@Test
	public void namesAreTakenCaseBlindAndDeletedByName() {
		DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(db.isNameAvailable("recordingDetailsTable", "Recording1"));
		db.insertRecording("recordingDetailsTable", "Recording1", "/a", "01-01-2026", "00:01");
		db.insertRecording("recordingDetailsTable", "Recording1", "/b", "01-01-2026", "00:02");
		db.insertRecording("recordingDetailsTable", "Recording2", "/c", "02-01-2026", "00:03");
		// Names compare without regard to case. Deleting by name removes both rows named
		// Recording1, leaving only the one at /c.
		assertFalse(db.isNameAvailable("recordingDetailsTable", "RECORDING1"));
		assertTrue(db.isNameAvailable("recordingDetailsTable", "Recording3"));

		db.deleteRecording("recordingDetailsTable", "Recording1");
		RecordingInfo[] rows = db.loadRecordings("recordingDetailsTable");
		assertEquals(1, rows.length);
		assertEquals("/c", rows[0].getRecordPath());
	}

	@Test
	public void sampleSizeIsTheLargestPowerOfTwoThatKeepsBothSidesAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 2000;
		options.outHeight = 1000;
		// For 2000x1000 and a request of 300, a sample of 2 gives 1000x500, but 4 would give a
		// height of 250, below the request. For 100, 8 gives 250x125, but 16 would go below.
		// Asking for the full size gives 1.
		assertEquals(2, BitmapDecoder.computeSampleSize(options, 300, 300));
		assertEquals(8, BitmapDecoder.computeSampleSize(options, 100, 100));
		assertEquals(1, BitmapDecoder.computeSampleSize(options, 2000, 1000));
	}
}
