/*
 * Builds QR code bitmaps with zxing. Text is encoded into a module matrix and drawn one pixel per
 * module with a 4-module white border. It can then be recoloured and is scaled up tenfold. The
 * logo variant draws a white plate with rounded corners, with a rounded logo centred on it, into
 * the middle of that bitmap. createQrBitmap turns encoding failures into null, while the public
 * encodeText overloads let WriterException reach their caller.
 */
package com.solrevik.common.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtils {

	/**
	 * 生成二维码图片
	 * 
	 * @param url
	 *            url
	 * @param changeBlackIcon
	 *            把黑色颜色变换
	 * @param blackColor
	 *            黑色颜色
	 */
	public static Bitmap createQrBitmap(String url, boolean changeBlackIcon, int blackColor) {
		Bitmap bitmap = null;
		try {
			// A null url or an encoder rejection yields null here.
			bitmap = encodeText(url);
		} catch (WriterException e) {
			Log.e("CuteR", "encodeAsBitmap: " + e);
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		// Recolouring is skipped when the target colour is black anyway, since that pass would
		// change nothing.
		if (changeBlackIcon && blackColor != Color.BLACK) {
			bitmap = replaceBlackPixels(bitmap, blackColor);
		}
		// Nearest-neighbour scaling (filter false) keeps module edges sharp; a 29-pixel code
		// becomes 290 pixels.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 10, bitmap.getHeight() * 10, false);
	}

	/**
	 * 生成带图标的二维码
	 * 
	 * @param logoBitmap
	 *            图标
	 * @param url
	 *            URL
	 * @param changeBlackIcon
	 *            是否填充黑色
	 * @param blackColor
	 *            填充的颜色
	 */
	public static Bitmap createQrBitmapWithLogo(Bitmap logoBitmap, String url, boolean changeBlackIcon, int blackColor) {
		Bitmap qrBitmap = createQrBitmap(url, changeBlackIcon, blackColor);
		if (qrBitmap == null) {
			return null;
		}
		// With 10 pixels per module, the 4-module border is 40 px on each side, so subtracting 80
		// leaves the code area: a 290-px bitmap gives 210.
		int pixelLen = qrBitmap.getWidth() - QR_WHITE_LEN; // 图片像素的宽度
		// Only the logo's width is read. It is turned into the code width at which the logo would
		// fit its slot, capped at 1080: a 100-px logo gives (int)(100 * 507.1 / 126.7) = 400.
		int logoPixelLen = (int)(logoBitmap.getWidth() * QR_LEN / QR_LOGO_LEN);
		logoPixelLen = Math.min(logoPixelLen, 1080);

		int times = 10;
		// When the logo would otherwise be shrunk, the code is enlarged instead, and times tracks
		// the new pixels per module. Example: 400 > 210, so times = 4000 / 210 = 19, the bitmap
		// becomes 290 * 400 / 210 = 552 px, and pixelLen becomes 400.
		if (logoPixelLen > pixelLen) {
			times = logoPixelLen * 10 / pixelLen;
			qrBitmap = Bitmap.createScaledBitmap(qrBitmap, qrBitmap.getWidth() * logoPixelLen / pixelLen, qrBitmap.getHeight()
					* logoPixelLen / pixelLen, false);
			pixelLen = logoPixelLen;
		}
		// Plate and logo sizes follow from pixelLen: 400 gives a plate of 110 and a logo of 99, so
		// cornerRadius = (110 - 99) / 2 = 5.
		int logoBgPixelLen = (int)(pixelLen * QR_LOGO_BG_LEN / QR_LEN);
		logoPixelLen = (int)(pixelLen * QR_LOGO_LEN / QR_LEN);
		int cornerRadius = (logoBgPixelLen - logoPixelLen) / 2;

		// The plate starts white, and the logo is scaled to a square, rounded against white and
		// centred on it.
		Bitmap bitmap = Bitmap.createBitmap(logoBgPixelLen, logoBgPixelLen, Bitmap.Config.ARGB_8888);
		logoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoPixelLen, logoPixelLen, false);

		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		logoBitmap = background(logoBitmap, cornerRadius, Color.WHITE); // 圆角转换
		canvas.drawBitmap(logoBitmap, (logoBgPixelLen - logoPixelLen) / 2, (logoBgPixelLen - logoPixelLen) / 2, null);
		canvas.save();

		// The plate's own corners are made transparent so the code shows around them.
		bitmap = background(bitmap, cornerRadius, Color.TRANSPARENT); // 圆角转换
		// Draws onto the code bitmap itself, which is returned; in the example the plate lands 19
		// * 4 + (400 - 110) / 2 = 221 px from the top and left edges.
		canvas = new Canvas(qrBitmap);
		// 偏移二维码四周的白边(4个模块，每个模块times像素)
		canvas.drawBitmap(bitmap, times * 4 + (pixelLen - logoBgPixelLen) / 2, times * 4
				+ (pixelLen - logoBgPixelLen) / 2, null);
		return qrBitmap;
	}

	// 白边显示长度
	private static final int QR_WHITE_LEN = 80;
	/**
	 * Only the quotients of these constants are used, to convert between code, plate and logo
	 * widths.
	 */
	private static final float QR_LEN = 507.1f;
	private static final float QR_LOGO_BG_LEN = 140.7f;
	private static final float QR_LOGO_LEN = 126.7f;

	// 将正方形图片圆角以外的四角像素设为指定颜色
	private static Bitmap background(Bitmap bitmap, int radius, int color) {
		// Treats the bitmap as square (only its width is read) and changes it in place. Within
		// each radius-by-radius corner, pixels farther than radius from the corner's circle centre
		// take color. With radius 5, pixel (0,0) gives 25 + 25 = 50 > 25 and is recoloured, while
		// (2,2) gives 18 and stays; radius 0 changes nothing.
		int bWidth = bitmap.getWidth();

		for (int i = 0; i < bWidth; i++) {
			for (int j = 0; j < bWidth; j++) {
				if (i < radius && j < radius) {
					if (Math.pow((radius - i), 2) + Math.pow((radius - j), 2) > Math.pow(radius, 2)) {
						bitmap.setPixel(i, j, color);
					}
				} else if (i < radius && j > bWidth - (radius + 1)) {
					// On the far edges the centre coordinate is bWidth - (radius + 1), so the last
					// row or column mirrors the first.
					if (Math.pow((radius - i), 2) + Math.pow((bWidth - (radius + 1) - j), 2) > Math.pow(radius, 2)) {
						bitmap.setPixel(i, j, color);
					}
				} else if (i > bWidth - (radius + 1) && j < radius) {
					if (Math.pow((bWidth - (radius + 1) - i), 2) + Math.pow((radius - j), 2) > Math.pow(radius, 2)) {
						bitmap.setPixel(i, j, color);
					}
				} else if (i > bWidth - (radius + 1) && j > bWidth - (radius + 1)) {
					if (Math.pow((bWidth - (radius + 1) - i), 2) + Math.pow((bWidth - (radius + 1) - j), 2) > Math.pow(radius, 2)) {
						bitmap.setPixel(i, j, color);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Only pixels exactly equal to opaque Color.BLACK are replaced; near-black or translucent
	 * pixels stay. The bitmap is rewritten in place and returned, so it must be mutable, as
	 * bitmaps from encodeText are.
	 */
	public static Bitmap replaceBlackPixels(Bitmap mBitmap, int replaceColor) {
		int pixColor = 0;
		int pixColorFal = 0;

		int[] argbFals = new int[(mBitmap.getHeight() * mBitmap.getWidth())];

		mBitmap.getPixels(argbFals, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());

		int length = argbFals.length;
		for (int i = 0; i < length; i++) {
			pixColorFal = argbFals[i];
			if (pixColorFal == Color.BLACK) {
				pixColor = replaceColor;
				argbFals[i] = pixColor;
			}
		}
		mBitmap.setPixels(argbFals, 0, mBitmap.getWidth(), 0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		return mBitmap;
	}

	public static Bitmap encodeText(String contentsToEncode) throws WriterException {
		// The one-argument form uses level H, the highest error-correction level zxing offers.
		return encodeText(contentsToEncode, ErrorCorrectionLevel.H);
	}

	/**
	 * Static, and overwritten by every encode with the encoded version's alignment-pattern
	 * centres.
	 */
	private static int[] alignmentPatterns;

	public static Bitmap encodeText(String contentsToEncode, ErrorCorrectionLevel errorCorrectionLevel) throws WriterException {

		if (contentsToEncode == null) {
			return null;
		}
		Map<EncodeHintType, Object> hints = null;
		// A character-set hint is passed only when some char exceeds 0xFF; otherwise no hints are
		// given and the encoder uses its default.
		String encoding = getCharacterSet(contentsToEncode);
		if (encoding != null) {
			hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		Bitmap bm = null;
		BitMatrix result;
		try {
			QRCode code = Encoder.encode(contentsToEncode, errorCorrectionLevel, hints);

			alignmentPatterns = code.getVersion().getAlignmentPatternCenters();

			// An IllegalArgumentException from encoding becomes null; WriterException and the
			// IllegalStateException from renderMatrix propagate.
			result = renderMatrix(code, 4);
		} catch (IllegalArgumentException iae) {
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// Set bits become opaque black and the rest white, which is exactly what
				// replaceBlackPixels matches.
				pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bm.setPixels(pixels, 0, width, 0, 0, width, height);
		return bm;
	}

	private static String getCharacterSet(CharSequence contents) {

		for (int i = 0; i < contents.length(); i++) {
			if (contents.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	/**
	 * Adds quietZone modules on every side. Output size equals the module count plus that border,
	 * so multiple is always 1 and the padding equals quietZone: a 21-module matrix with zone 4
	 * becomes 29 by 29 with the code at offset 4.
	 */
	private static BitMatrix renderMatrix(QRCode code, int quietZone) {
		ByteMatrix input = code.getMatrix();
		if (input == null) {
			throw new IllegalStateException();
		}
		int inputWidth = input.getWidth();
		int inputHeight = input.getHeight();
		int qrWidth = inputWidth + (quietZone * 2);
		int qrHeight = inputHeight + (quietZone * 2);
		int outputWidth = Math.max(0, qrWidth);
		int outputHeight = Math.max(0, qrHeight);

		int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
		// Padding includes both the quiet zone and the extra white pixels to
		// accommodate the output dimensions.
		int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
		int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

		BitMatrix output = new BitMatrix(outputWidth, outputHeight);

		for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
			// Write the contents of this row of the barcode
			for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
				// Only cells equal to 1 are drawn dark; all other cells stay clear.
				if (input.get(inputX, inputY) == 1) {
					output.setRegion(outputX, outputY, multiple, multiple);
				}
			}
		}
		return output;
	}

}
