/*
 * Blurs a bitmap for Picasso with a separable box blur: every row is averaged first, then every
 * column of that result, so each pixel becomes the per-byte ARGB mean of up to 2*radius+1
 * neighbours. boxBlur averages one line in place, addressed by a start index and a stride.
 */
package com.dalbenia.superkids.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {
	private final int radius;

	public BlurTransformation(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			boxBlur(pixels, y * w, 1, w);
		}
		for (int x = 0; x < w; x++) {
			boxBlur(pixels, x, w, h);
		}
		Bitmap output = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		source.recycle();
		return output;
	}

	private void boxBlur(int[] pixels, int start, int step, int len) {
		// sums[c][i] holds the total of channel c over the first i pixels, so any window sum takes
		// one subtraction.
		int[][] sums = new int[4][len + 1];
		for (int i = 0; i < len; i++) {
			int p = pixels[start + i * step];
			for (int c = 0; c < 4; c++) {
				sums[c][i + 1] = sums[c][i] + ((p >>> (c * 8)) & 0xff);
			}
		}
		for (int i = 0; i < len; i++) {
			// The window is clipped at both ends: with radius 2 and len 10, i=0 averages pixels
			// 0..2 (3 values), while i=5 averages pixels 3..7 (5 values).
			int lo = Math.max(0, i - radius), hi = Math.min(len - 1, i + radius);
			int p = 0;
			for (int c = 0; c < 4; c++) {
				p |= ((sums[c][hi + 1] - sums[c][lo]) / (hi - lo + 1)) << (c * 8);
			}
			pixels[start + i * step] = p;
		}
	}

	@Override
	public String key() {
		return "blur(" + radius + ")";
	}
}
