/*
 * Drives the exit and promotion flows through whole activities: leaving PlayScreen through
 * ExitActivity, the promoted apps on the exit screen, the rate prompt on later starts, store links
 * with no store app, and the interstitials shown on leaving screens. Robolectric does not launch
 * started activities, so each test builds the next screen itself from the recorded intent.
 * backAndAnswer does this for the back-press round trip, and a result reaches PlayScreen only
 * through receiveResult.
 */
package com.renlazo.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ExitTest extends AppTestCase {

	/**
	 * ExitActivity's zoom animations restart each other without end. The host's frames then wait
	 * for its clock, so that idling the looper does not run them forever.
	 */
	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	/** Presses back on PlayScreen and answers ExitActivity with the given button. */
	private static void backAndAnswer(PlayScreen screen, int buttonId) {
		screen.onBackPressed();
		// Takes the request PlayScreen recorded when it started a screen for a result. The class
		// check fails the test if back started any other screen.
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ExitActivity.class.getName(), request.getComponent().getClassName());
		ExitActivity exit = open(ExitActivity.class, request);
		click(exit, buttonId);
		assertTrue(exit.isFinishing());
		// Hands ExitActivity's result code to PlayScreen as the system would on return, with no
		// data, so PlayScreen's handling of the chosen button runs.
		shadowOf(screen).receiveResult(request, shadowOf(exit).getResultCode(), null);
	}

	private static String storeLink(Activity activity) {
		// Each call takes the next recorded start, so every store link a test checks needs its own
		// call, in order.
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	private static Button promptButton(Dialog prompt, int index) {
		ViewGroup content = prompt.findViewById(android.R.id.content);
		// The prompt's buttons sit in order under the first child of its content view. The tests
		// use index 1 for rating and 2 for reminding later.
		return (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	@Test
	public void backOpensTheExitScreenWhereCancelKeepsPlayingAndExitCloses() {
		PlayScreen screen = launch();
		click(screen, R.id.fluteImageView);
		MediaPlayer flute = playersOf(R.raw.flute).get(0);

		backAndAnswer(screen, R.id.imageViewCancel);
		assertFalse(screen.isFinishing());
		assertTrue(flute.isPlaying());

		backAndAnswer(screen, R.id.imageViewExit);
		assertTrue(screen.isFinishing());
		// END is the state a released player reports, so exiting also freed the flute's player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(flute).getState());
	}

	@Test
	public void promotedAppsMoveOnEachVisitWrapAndOpenTheirStoreLinks() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, ExitActivity.class);
		ExitActivity exit = open(ExitActivity.class, intent);
		ImageView first = exit.findViewById(R.id.imageViewAdOne);
		// The first visit puts this drawable in slot one and starts its zoom animation.
		assertEquals(R.drawable.ad_2048, shadowOf(first.getDrawable()).getCreatedFromResId());
		assertNotNull(first.getAnimation());
		first.performClick();
		assertEquals("market://details?id=com.examplesoft.game2048", storeLink(exit));

		// The second visit moves the rotation on, which the fourth slot's drawable and link show.
		exit = open(ExitActivity.class, intent);
		ImageView fourth = exit.findViewById(R.id.imageViewAdFour);
		assertEquals(R.drawable.ad_call_tracker, shadowOf(fourth.getDrawable()).getCreatedFromResId());
		fourth.performClick();
		assertEquals("market://details?id=com.examplelabs.mobilenumbertraker", storeLink(exit));

		// commit stores the visit counter at once, so the next ExitActivity reads 48 and must wrap
		// its rotation to fill slot one.
		app.getSharedPreferences("ExitActivity", Context.MODE_PRIVATE).edit().putLong("exit_ad_count", 48).commit();
		exit = open(ExitActivity.class, intent);
		first = exit.findViewById(R.id.imageViewAdOne);
		assertEquals(R.drawable.ad_logo, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theRatePromptShowsFromTheSecondStartUntilRated() {
		// Each launch builds a new PlayScreen over the same stored preferences. The first shows no
		// prompt and the second does.
		launch();
		assertNull(ShadowDialog.getLatestDialog());

		launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Remind me later", promptButton(prompt, 2).getText().toString());
		promptButton(prompt, 2).performClick();
		assertFalse(prompt.isShowing());

		PlayScreen screen = launch();
		prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Rate Tabla App", promptButton(prompt, 1).getText().toString());
		// Rating closes the prompt and opens the app's own store page. After that a fourth start
		// opens no dialog, so the latest dialog stays this same object.
		promptButton(prompt, 1).performClick();
		assertFalse(prompt.isShowing());
		assertEquals("market://details?id=com.renlazo.tabla", storeLink(screen));

		launch();
		assertSame(prompt, ShadowDialog.getLatestDialog());
	}

	@Test
	public void storeLinksWithoutAStoreAppSayItAndKeepTheScreens() {
		launch();
		PlayScreen screen = launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		ExitActivity exit = open(ExitActivity.class, new Intent(screen, ExitActivity.class));
		// With activity checks on, starting an intent that no installed activity resolves throws,
		// as on a device with no store app. Both links must then toast rather than crash or finish
		// the screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		exit.findViewById(R.id.imageViewAdOne).performClick();
		assertFalse(exit.isFinishing());
		assertEquals("No store app found", ShadowToast.getTextOfLatestToast());
		promptButton(prompt, 1).performClick();
		assertFalse(prompt.isShowing());
		// One toast comes from the promoted app's link and one from the rate button.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void interstitialsShowOnLeavingTheListAndPlayScreen() {
		PlayScreen screen = launch();
		click(screen, R.id.PlayRecoredImageView);
		RecordingListScreen list = open(RecordingListScreen.class, shadowOf(screen).getNextStartedActivity());
		// Leaving the list shows the loaded interstitial, which here is the toast "Ad". Leaving
		// PlayScreen through ExitActivity shows the second one.
		list.onBackPressed();
		assertTrue(list.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());

		backAndAnswer(screen, R.id.imageViewExit);
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
