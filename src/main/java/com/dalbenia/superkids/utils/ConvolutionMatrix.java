/*
 * Applies a 3x3 kernel to a bitmap: each interior pixel's red, green and blue become the
 * kernel-weighted sum over its neighbourhood, divided by Factor, plus Offset, clamped to 0..255,
 * and the pixel keeps its own alpha. Callers fill Matrix, either directly or through applyConfig,
 * before computing.
 */
package com.dalbenia.superkids.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
	public double[][] Matrix;
	public double Factor = 1;
	public double Offset = 0;

	public ConvolutionMatrix(int size) {
		Matrix = new double[size][size];
	}

	public void applyConfig(double[][] config) {
		for (int i = 0; i < config.length; i++) {
			System.arraycopy(config[i], 0, Matrix[i], 0, config[i].length);
		}
	}

	public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		// The output starts as a copy of the input, so the outer one-pixel border keeps its
		// original colours and every weighted sum reads unfiltered pixels.
		int[] out = in.clone();
		for (int y = 1; y < h - 1; y++) {
			for (int x = 1; x < w - 1; x++) {
				double r = 0, g = 0, b = 0;
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						int p = in[(y + i - 1) * w + x + j - 1];
						r += Color.red(p) * matrix.Matrix[i][j];
						g += Color.green(p) * matrix.Matrix[i][j];
						b += Color.blue(p) * matrix.Matrix[i][j];
					}
				}
				out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r / matrix.Factor + matrix.Offset),
						clamp(g / matrix.Factor + matrix.Offset), clamp(b / matrix.Factor + matrix.Offset));
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int clamp(double value) {
		// Clips, then truncates: 300.7 gives 255, -4 gives 0 and 12.9 gives 12.
		return (int) Math.max(0, Math.min(255, value));
	}
}
