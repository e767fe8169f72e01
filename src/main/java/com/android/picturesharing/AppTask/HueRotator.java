/*
 * Applies a hue rotation colour matrix to a bitmap by drawing it onto a new one through a colour
 * filter.
 */
package com.android.picturesharing.AppTask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Turns the hues of a picture around the colour wheel while keeping its brightness.
 */
public class HueRotator {

	/**
	 * Returns a new bitmap with every hue moved by the given degrees.
	 */
	public Bitmap rotateHue(Bitmap source, int degrees) {
		double angle = Math.toRadians(degrees);
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		// Rotation about the grey axis, weighted by the luminance of red, green and blue.
		float lr = 0.213f, lg = 0.715f, lb = 0.072f;
		// At 0 degrees c is 1 and s is 0, so each row reduces to the identity and the picture is
		// unchanged; the last row copies alpha and no offsets are added.
		ColorMatrix matrix = new ColorMatrix(new float[] {
				lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
				lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
				lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
				0, 0, 0, 1, 0 });
		// The source is left as it is; the copy is always ARGB_8888 at the source's size.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
