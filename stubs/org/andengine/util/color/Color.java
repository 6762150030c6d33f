/* Stand-in for AndEngine's Color: an RGBA colour (0..1 per channel) and packed colour constants. */
package org.andengine.util.color;

public class Color {
	public static final int BLACK_ABGR_PACKED_INT = 0xFF000000;
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
	public static final Color GREEN = new Color(0, 1, 0, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}
}
