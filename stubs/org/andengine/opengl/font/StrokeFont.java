/* Stand-in for AndEngine's StrokeFont (no glyph textures): a Font whose Paint also strokes. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class StrokeFont extends Font {
	StrokeFont(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final boolean pStrokeOnly) {
		super(pFontManager, pTypeface, pSize, pAntiAlias, pColor);
		this.mPaint.setStyle(pStrokeOnly ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
		this.mPaint.setStrokeWidth(pStrokeWidth);
	}
}
