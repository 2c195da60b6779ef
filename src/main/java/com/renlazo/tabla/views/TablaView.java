package com.renlazo.tabla.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drum head drawn as three rings. A touch reports the ring it lands in: key 0 for the centre,
 * 1 for the middle ring and 2 for the rim or beyond.
 */
public abstract class TablaView extends View {
	private final Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] ringColors;
	
	protected TablaView(Context context, int[] ringColors) {
		super(context);
		this.ringColors=ringColors;
	}
	
	public abstract void setplayedSoundKey(int soundKey);
	
	private float radius() {
		// Half the shorter side, so the drum stays round in a non-square view.
		return Math.min(getWidth(), getHeight()) / 2f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Largest ring first, so each smaller ring is painted over the one before.
		for (int ring=2; ring>=0; ring--) {
			paint.setColor(ringColors[ring]);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius() * (ring + 1) / 3f, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			float distance=(float) Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
			// Each ring is a third of the radius: a touch at half the radius gives 3*0.5 = 1.5,
			// key 1; outside the rim is capped at 2.
			setplayedSoundKey(Math.min(2, (int) (3 * distance / radius())));
		}
		return true;
	}
}
