/*
 * Encodes text as a UTF-8 QR code with MultiFormatWriter and copies the module matrix into an ARGB
 * bitmap. The private constructor leaves only the static method, and a WriterException goes to the
 * caller.
 */
package org.zaltador.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code: black modules on white, in a square bitmap of the given side.
 */
public final class EncodingHandler {

	private EncodingHandler() {
	}

	public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// The matrix can come back larger than the requested side when the code needs more
		// modules, so the bitmap takes the matrix's size.
		BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE,
				widthAndHeight, widthAndHeight, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixels are stored row by row: in a 200-wide matrix, module (3, 2) lands at
				// 2*200+3 = 403.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
