/*
 * Decodes a drawable resource at reduced size in two passes. The first reads only the dimensions;
 * the second decodes with a power-of-two sample factor chosen so that the result stays at least
 * the requested size.
 */
package com.renlazo.tabla.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * This class provides methods to decode the BitMap 
 */
public class BitmapDecoder {

	/**
	 * Doubles the factor while both halved dimensions divided by it still exceed the request. For
	 * 1000x800 at 200x200, the halves are 500x400, giving 2 and then stopping because 200 is not
	 * above 200; the decode is 500x400.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledResource(Resources res, int resourceId,
			int reqWidth, int reqHeight) {
		
		Log.d("inside get small ", "inside get small");
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resourceId, options);

		// Calculate inSampleSize
		options.inSampleSize = BitmapDecoder.computeSampleSize(options,
				reqWidth,reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resourceId, options);
	}
}
