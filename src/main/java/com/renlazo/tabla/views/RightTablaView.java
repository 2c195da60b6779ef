package com.renlazo.tabla.views;

import android.content.Context;

/**
 * The right drum (dayan); see TablaView for how a touch becomes a key.
 */
public abstract class RightTablaView extends TablaView {
	
	public RightTablaView(Context context) {
		// Same dark centre as the left drum; the outer rings differ.
		super(context, new int[]{0xFF212121, 0xFFEFEBE9, 0xFFA1887F});
	}
}
