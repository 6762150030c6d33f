/* Stand-in for AndEngine's ColorUtils: packs RGBA floats (each clamped to 0..1) into an ARGB int. */
package org.andengine.util.color;

public class ColorUtils {
	public static int convertRGBAToARGBPackedInt(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		return channel(pAlpha) << 24 | channel(pRed) << 16 | channel(pGreen) << 8 | channel(pBlue);
	}

	private static int channel(final float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
