/*
 * Replays saved takes from RecordingListScreen. Takes are recorded through PlayScreen or inserted
 * into the table, and the list is built from the intent PlayScreen's list button started. Rows are
 * reached by child index. Each row's play button toggles between play and stop icons and replays
 * the take's hits and instrument segments at their recorded times. A long press asks before
 * deleting.
 */
package com.renlazo.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlazo.tabla.util.DatabaseHelper;
import com.renlazo.tabla.util.DateFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class RecordingListScreenTest extends AppTestCase {

	private static ImageView playButton(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.playPauseImageView);
	}

	private static int iconOf(ImageView button) {
		// The button's drawable is a BitmapDrawable, so the icon's resource is read off its
		// bitmap.
		return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void aRowReplaysItsHitsAtTheirTimesAndStopsOnASecondTap() throws Exception {
		PlayScreen screen = launch();
		recordAndSave(screen);
		recordAndSave(screen);
		click(screen, R.id.PlayRecoredImageView);
		ListView list = open(RecordingListScreen.class, shadowOf(screen).getNextStartedActivity())
				.findViewById(R.id.listView1);
		TextView name = list.getChildAt(0).findViewById(R.id.recoNameTextView);
		assertEquals("Recording1", name.getText().toString());
		assertNotEquals(Typeface.DEFAULT, name.getTypeface());
		assertEquals(DateFormatter.getTodayDate(),
				((TextView) list.getChildAt(0).findViewById(R.id.dateTextView)).getText().toString());
		assertEquals("00:02", ((TextView) list.getChildAt(0).findViewById(R.id.timeTextView)).getText().toString());
		// PlayScreen made the first two players of this stroke, the list the next two.
		MediaPlayer stroke = playersOf(R.raw.lefttablal3).get(2);

		playButton(list, 0).performClick();
		// The stroke lies at least 200 ms into the take, so at 100 ms it has not sounded yet. A
		// second tap then stops the replay, and two more seconds stay silent, so the pending hit
		// was dropped.
		assertEquals(R.drawable.stop_reco_btn, iconOf(playButton(list, 0)));
		idle(100);
		assertFalse(stroke.isPlaying());
		playButton(list, 0).performClick();
		assertEquals(R.drawable.play_reco_btn, iconOf(playButton(list, 0)));
		idle(2000);
		assertFalse(stroke.isPlaying());

		playButton(list, 0).performClick();
		idle(2000);
		// Left to run, the replay sounds the stroke within two seconds. It still plays because
		// each registered sound lasts a minute.
		assertTrue(stroke.isPlaying());
		// Starting another row stops the first, and the two icons swap.
		playButton(list, 1).performClick();
		assertEquals(R.drawable.play_reco_btn, iconOf(playButton(list, 0)));
		assertEquals(R.drawable.stop_reco_btn, iconOf(playButton(list, 1)));
	}

	@Test
	public void aReplayedSegmentSoundsItsInstrumentForItsLength() throws Exception {
		PlayScreen screen = launch();
		click(screen, R.id.recordingImageView);
		click(screen, R.id.fluteImageView);
		// Take times come from the wall clock, so a real one-second sleep gives the flute segment
		// its length.
		Thread.sleep(1000);
		click(screen, R.id.fluteImageView);
		touch(drum(screen, R.id.leftTablaLayout), 0);
		screen.saveRecording(null);
		clickInDialog(R.id.saveImageView);
		click(screen, R.id.PlayRecoredImageView);
		ListView list = open(RecordingListScreen.class, shadowOf(screen).getNextStartedActivity())
				.findViewById(R.id.listView1);

		playButton(list, 0).performClick();
		idle(500);
		// Flute player 0 belongs to PlayScreen, and the replay made player 1. It loops while its
		// segment lasts and is released once the segment has passed.
		MediaPlayer flute = playersOf(R.raw.flute).get(1);
		assertTrue(flute.isPlaying());
		assertTrue(flute.isLooping());
		idle(5000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(flute).getState());
	}

	@Test
	public void longPressDeletesARowOnlyOnYes() {
		Context app = RuntimeEnvironment.getApplication();
		// The row goes straight into the table with no take file behind it, so the list is tested
		// alone.
		DatabaseHelper.getInstance(app).insertRecording("recordingDetailsTable", "Recording1", "/none", "01-01-2026", "00:01");
		ListView list = open(RecordingListScreen.class, new Intent(app, RecordingListScreen.class))
				.findViewById(R.id.listView1);
		View row = list.getChildAt(0);

		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete File", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle(0) runs the work the dialog button posted, so the adapter shows the outcome. No
		// keeps the row, and Yes removes it from both the adapter and the table.
		idle(0);
		assertEquals(1, list.getAdapter().getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, DatabaseHelper.getInstance(app).loadRecordings("recordingDetailsTable").length);
	}
}
