/*
 * Exercises PlayScreen's controls: the drums, the looping instrument buttons, the volume bar, the
 * recording timer, the save and discard dialog and the sound button. playersOf picks out the
 * players for a sound. A saved take is checked by reading its file back, where element 0 holds the
 * hits and element 1 the instrument segments, and by the rows DatabaseHelper returns.
 */
package com.renlazo.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlazo.tabla.util.DatabaseHelper;
import com.renlazo.tabla.util.DateFormatter;
import com.renlazo.tabla.util.PlaybackSegment;
import com.renlazo.tabla.util.Preferences;
import com.renlazo.tabla.util.RecordingInfo;
import com.renlazo.tabla.util.SoundEvent;
import com.renlazo.tabla.views.LeftTablaView;
import com.renlazo.tabla.views.RightTablaView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Vector;

public class PlayScreenTest extends AppTestCase {

	private static int imageOf(PlayScreen screen, int viewId) {
		// Gives the resource id the view's current drawable was made from, so icon swaps compare
		// by id.
		return shadowOf(((ImageView) screen.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	private static String text(PlayScreen screen, int viewId) {
		return ((TextView) screen.findViewById(viewId)).getText().toString();
	}

	@Test
	public void startOpensThePlayerAtFullVolumeThenAtTheStoredLevel() {
		PlayScreen screen = launch();
		AudioManager am = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// AdView shows "Ad" once loadAd runs, so this proves the banner was loaded.
		assertEquals("Ad", text(screen, R.id.adView));
		assertTrue(drum(screen, R.id.leftTablaLayout) instanceof LeftTablaView);
		assertTrue(drum(screen, R.id.rightTablaLayout) instanceof RightTablaView);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.soundVolumeSeekBarView1).getVisibility());
		assertEquals("00:00", text(screen, R.id.timeView1));
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(max, Preferences.getPreference(screen, "soundValumeKey"));

		Preferences.setPreference(screen, "soundValumeKey", 5);
		launch();
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leftDrumPlaysTheStrokeWhereItIsTouched() {
		PlayScreen screen = launch();
		View left = drum(screen, R.id.leftTablaLayout);

		// touch uses TablaView's radius, min(width, height)/2, so the key is 3*fraction capped at
		// 2. 0 gives key 0, 0.5 gives 1.5 and key 1, 0.9 gives 2.7 and key 2. On the left drum
		// these sound lefttablal3, lefttablal2 and lefttablal1.
		touch(left, 0);
		assertTrue(playersOf(R.raw.lefttablal3).get(0).isPlaying());
		// Each stroke has two players, and a single touch starts only the first.
		assertFalse(playersOf(R.raw.lefttablal3).get(1).isPlaying());
		assertNotNull(left.getAnimation());
		touch(left, 0);
		assertTrue("a stroke that still rings retriggers on the second player",
				playersOf(R.raw.lefttablal3).get(1).isPlaying());
		touch(left, 0.5f);
		assertTrue(playersOf(R.raw.lefttablal2).get(0).isPlaying());
		touch(left, 0.9f);
		assertTrue(playersOf(R.raw.lefttablal1).get(0).isPlaying());
	}

	@Test
	public void rightDrumPlaysTheStrokeWhereItIsTouched() {
		PlayScreen screen = launch();
		View right = drum(screen, R.id.rightTablaLayout);

		// At 0.9 of the radius the key is 2, which on the right drum sounds righttabla1 while the
		// centre's righttabla3 stays silent.
		touch(right, 0.9f);
		assertTrue(playersOf(R.raw.righttabla1).get(0).isPlaying());
		assertFalse(playersOf(R.raw.righttabla3).get(0).isPlaying());
		assertNotNull(right.getAnimation());
	}

	@Test
	public void instrumentButtonsPlayPauseResumeAndSwitch() {
		PlayScreen screen = launch();
		click(screen, R.id.fluteImageView);
		MediaPlayer flute = playersOf(R.raw.flute).get(0);
		assertTrue(flute.isPlaying());
		assertTrue(flute.isLooping());
		// The player's position follows the looper's clock, so 700 ms of idling leaves the flute
		// at 700 when paused.
		idle(700);
		click(screen, R.id.fluteImageView);
		assertFalse(flute.isPlaying());
		int pausedAt = flute.getCurrentPosition();
		assertEquals(700, pausedAt);

		// Time spent paused does not move the position, so resuming goes on from 700.
		idle(1000);
		click(screen, R.id.fluteImageView);
		assertTrue(flute.isPlaying());
		assertEquals(pausedAt, flute.getCurrentPosition());

		// Switching instruments starts the sitar and releases the flute's player.
		click(screen, R.id.sitarImageView);
		assertTrue(playersOf(R.raw.sitar).get(0).isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(flute).getState());
	}

	@Test
	public void volumeBarSetsTenthsOfTheStreamAndStoresTheLevel() {
		PlayScreen screen = launch();
		AudioManager am = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		SeekBar bar = screen.findViewById(R.id.soundVolumeSeekBarView1);

		// setProgress reports fromUser as false, but the bar's listener forwards every change, so
		// this drives PlayScreen as a drag would. The stream gets the tenth above progress/10: 35
		// gives 4/10 of max, 9 gives 1/10 and 99 the whole. The stored level is max*progress/100
		// instead.
		bar.setProgress(35);
		assertEquals((int) (max * 0.4f), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(max * 35 / 100, Preferences.getPreference(screen, "soundValumeKey"));
		bar.setProgress(9);
		assertEquals((int) (max * 0.1f), am.getStreamVolume(AudioManager.STREAM_MUSIC));
		bar.setProgress(99);
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void recordRunsTheTimerAndCapturesHitsOnlyWhileOn() throws Exception {
		PlayScreen screen = launch();
		View left = drum(screen, R.id.leftTablaLayout);

		touch(left, 0);
		click(screen, R.id.recordingImageView);
		assertEquals(R.drawable.stop_reco_btn, imageOf(screen, R.id.recordingImageView));
		idle(2000);
		// Idling advances the uptime clock TimeView reads and runs its ticks, so two seconds show
		// 00:02. After stop the text holds.
		assertEquals("00:02", text(screen, R.id.timeView1));
		touch(left, 0.5f);
		click(screen, R.id.recordingImageView);
		assertEquals(R.drawable.play_reco_btn, imageOf(screen, R.id.recordingImageView));
		idle(2000);
		assertEquals("00:02", text(screen, R.id.timeView1));
		touch(left, 0.9f);

		// saveRecording is called directly with a null view. Saving in its dialog writes the first
		// take as Recording1 in the files directory.
		screen.saveRecording(null);
		clickInDialog(R.id.saveImageView);
		Vector<?> take = readTake(new File(screen.getFilesDir(), "Recording1"));
		Vector<?> hits = (Vector<?>) take.get(0);
		assertEquals(1, hits.size());
		assertEquals(1, ((SoundEvent) hits.get(0)).getIndex());
	}

	@Test
	public void saveWithoutHitsToastsAndWithHitsStoresTheTake() throws Exception {
		PlayScreen screen = launch();
		// With no hits, saving only toasts and opens no dialog.
		screen.saveRecording(null);
		assertEquals("Nothing Recorded", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		recordAndSave(screen);
		RecordingInfo[] rows = DatabaseHelper.getInstance(screen).loadRecordings("recordingDetailsTable");
		assertEquals(1, rows.length);
		assertEquals("Recording1", rows[0].getRecordName());
		assertEquals(new File(screen.getFilesDir(), "Recording1").getAbsolutePath(), rows[0].getRecordPath());
		assertTrue(new File(rows[0].getRecordPath()).exists());
		assertEquals(DateFormatter.getTodayDate(), rows[0].getRecordDate());
		// The duration is the timer text at the moment of saving, after recordAndSave's two idled
		// seconds. Saving then puts the timer back to 00:00.
		assertEquals("00:02", rows[0].getRecordDuration());
		assertEquals("00:00", text(screen, R.id.timeView1));
	}

	@Test
	public void discardResetsTheTimerAndKeepsNothing() {
		PlayScreen screen = launch();
		click(screen, R.id.recordingImageView);
		idle(1000);
		touch(drum(screen, R.id.leftTablaLayout), 0);
		screen.saveRecording(null);
		// Discarding resets the timer, writes no file or row and clears the hits, so a second save
		// finds nothing.
		clickInDialog(R.id.discardImageView);

		assertEquals("00:00", text(screen, R.id.timeView1));
		assertEquals(0, DatabaseHelper.getInstance(screen).loadRecordings("recordingDetailsTable").length);
		assertFalse(new File(screen.getFilesDir(), "Recording1").exists());
		screen.saveRecording(null);
		assertEquals("Nothing Recorded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingWhileAnInstrumentSoundsStopsItAndClosesItsSegment() throws Exception {
		PlayScreen screen = launch();
		// Starting the flute while recording opens a segment. Saving stops the flute and closes
		// the segment, so its end is at or after its start.
		click(screen, R.id.recordingImageView);
		click(screen, R.id.fluteImageView);
		touch(drum(screen, R.id.leftTablaLayout), 0);
		screen.saveRecording(null);
		clickInDialog(R.id.saveImageView);

		assertFalse(playersOf(R.raw.flute).get(0).isPlaying());
		Vector<?> segments = (Vector<?>) readTake(new File(screen.getFilesDir(), "Recording1")).get(1);
		assertEquals(1, segments.size());
		PlaybackSegment flute = (PlaybackSegment) segments.get(0);
		assertTrue(flute.getEnd() >= flute.getStart());
	}

	@Test
	public void aNewTakeKeepsNothingOfADiscardedOne() throws Exception {
		PlayScreen screen = launch();
		click(screen, R.id.recordingImageView);
		click(screen, R.id.fluteImageView);
		touch(drum(screen, R.id.leftTablaLayout), 0);
		touch(drum(screen, R.id.leftTablaLayout), 0.5f);
		screen.saveRecording(null);
		clickInDialog(R.id.discardImageView);

		// The discarded take had a flute segment and two hits. The new take keeps only its own
		// stroke and no segment.
		recordAndSave(screen);
		Vector<?> take = readTake(new File(screen.getFilesDir(), "Recording1"));
		assertEquals(1, ((Vector<?>) take.get(0)).size());
		assertEquals(0, ((Vector<?>) take.get(1)).size());
	}

	@Test
	public void soundButtonTogglesItsIcon() {
		PlayScreen screen = launch();
		// The sound button starts on sound_off, and each click flips the icon.
		assertEquals(R.drawable.sound_off, imageOf(screen, R.id.soundImageView));
		click(screen, R.id.soundImageView);
		assertEquals(R.drawable.sound_on, imageOf(screen, R.id.soundImageView));
		click(screen, R.id.soundImageView);
		assertEquals(R.drawable.sound_off, imageOf(screen, R.id.soundImageView));
	}
}
