package com.renlazo.tabla.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the elapsed recording time as mm:ss. stop holds the time, a later start goes on from it
 * and reset shows 00:00 again.
 */
public class TimeView extends TextView {
	private long elapsed;
	/**
	 * -1 means stopped; start and stop check it so repeated calls do nothing.
	 */
	private long startedAt=-1;
	private final Runnable tick=new Runnable() {
		@Override
		public void run() {
			// The next tick lands on the next whole second of elapsed time.
			postDelayed(this, 1000 - show() % 1000);
		}
	};
	
	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		show();
	}
	
	public void start() {
		if (startedAt < 0) {
			startedAt=SystemClock.uptimeMillis();
			post(tick);
		}
	}
	
	public void stop() {
		if (startedAt >= 0) {
			elapsed+=SystemClock.uptimeMillis() - startedAt;
			startedAt=-1;
			removeCallbacks(tick);
			show();
		}
	}
	
	public void reset() {
		elapsed=0;
		if (startedAt >= 0)
			startedAt=SystemClock.uptimeMillis();
		show();
	}
	
	public String getTime() {
		return getText().toString();
	}
	
	private long show() {
		long millis=elapsed + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
		// Minutes are not wrapped at an hour: 3725000 ms shows 62:05.
		setText(String.format("%02d:%02d", millis / 60000, millis / 1000 % 60));
		return millis;
	}
}
