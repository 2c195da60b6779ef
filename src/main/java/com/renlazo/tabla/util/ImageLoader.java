package com.renlazo.tabla.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads drawables as bitmaps sampled down to icon size.
 */
public class ImageLoader {
	
	public static Bitmap loadBitmap(int resourceId, Context context) {
		// Both sides ask for 48 dp in pixels, whatever the drawable's shape.
		int size=(int) DensityUtil.dpToPx(48, context);
		return BitmapDecoder.decodeSampledResource(context.getResources(), resourceId, size, size);
	}
}
