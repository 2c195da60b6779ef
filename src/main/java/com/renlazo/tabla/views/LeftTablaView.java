package com.renlazo.tabla.views;

import android.content.Context;

/**
 * The left drum (bayan); see TablaView for how a touch becomes a key.
 */
public abstract class LeftTablaView extends TablaView {
	
	public LeftTablaView(Context context) {
		// Colours run centre first, then middle ring, then rim.
		super(context, new int[]{0xFF212121, 0xFF8D6E63, 0xFF5D4037});
	}
}
