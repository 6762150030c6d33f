/* Stand-in for AndEngine's Font (no glyph textures): a Paint with the typeface, size and colour;
 * load()/unload() record it with its FontManager. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {
	private final FontManager mFontManager;
	protected final Paint mPaint = new Paint();

	Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	@Override
	public void load() {
		this.mFontManager.loadFont(this);
	}

	@Override
	public void unload() {
		this.mFontManager.unloadFont(this);
	}

	@Override
	public Paint getPaint() {
		return this.mPaint;
	}
}
