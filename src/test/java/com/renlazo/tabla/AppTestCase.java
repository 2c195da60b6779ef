package com.renlazo.tabla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renlazo.tabla.util.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Runs the app as its users do, from the launcher. The host's part is here: every raw sound is
 * registered as a minute-long media, so a started player still plays when asked, and each created
 * player is kept so a test can ask what it plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void registerSounds() {
		// Zero preparation delay, so preparing completes at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Kept in creation order for the whole test; playersOf and the tests' indexes rely on that
		// order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** DatabaseHelper keeps the context of the first caller, and each test runs a new app. */
	@After
	public void forgetDatabase() throws Exception {
		// Goes by the field's name, so renaming it in DatabaseHelper breaks every test here.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A static field, so the target object is null.
		instance.set(null, null);
	}

	protected PlayScreen launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renlazo.tabla");
		return Robolectric.buildActivity(PlayScreen.class, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The players made for one sound, in the order they were created. */
	protected List<MediaPlayer> playersOf(int soundId) {
		// Only players set from this resource URI match; one set from a file or descriptor is not
		// found.
		DataSource source = DataSource.toDataSource("android.resource://com.renlazo.tabla/" + soundId);
		List<MediaPlayer> found = new ArrayList<>();
		for (MediaPlayer player : players) {
			if (source.equals(shadowOf(player).getDataSource())) {
				found.add(player);
			}
		}
		return found;
	}

	protected static View drum(Activity screen, int layoutId) {
		// The drum view is the first child of its layout.
		return ((ViewGroup) screen.findViewById(layoutId)).getChildAt(0);
	}

	/** Touches a drum on its horizontal line, at a fraction of its radius from the centre. */
	protected static void touch(View drum, float fromCentre) {
		// Same radius as TablaView, so 0.5 lands in the middle ring and 0.9 on the rim.
		float radius = Math.min(drum.getWidth(), drum.getHeight()) / 2f;
		// Only ACTION_DOWN matters to TablaView; the times and meta state are left at 0.
		drum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				drum.getWidth() / 2f + fromCentre * radius, drum.getHeight() / 2f, 0));
	}

	protected static void click(Activity screen, int viewId) {
		screen.findViewById(viewId).performClick();
	}

	protected static void clickInDialog(int viewId) {
		// Only the latest dialog, so it must be the one just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(viewId).performClick();
	}

	/**
	 * Records a two-second take of one left-drum stroke at the centre and saves it. The take's
	 * times come from the wall clock, so the stroke lands at least 200 ms in.
	 */
	protected static void recordAndSave(PlayScreen screen) throws InterruptedException {
		click(screen, R.id.recordingImageView);
		idle(1000);
		Thread.sleep(200);
		touch(drum(screen, R.id.leftTablaLayout), 0);
		idle(1000);
		screen.saveRecording(null);
		clickInDialog(R.id.saveImageView);
	}

	/** Reads a take back as RecordingListScreen does: [hits, segments, start time]. */
	protected static Vector<?> readTake(File file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The elements stay unchecked for each test to cast.
			return (Vector<?>) in.readObject();
		}
	}
}
