/* Stand-in for AndEngine's Text (no rendering): keeps a string of at most its maximum of characters (line breaks
 * aside) and refuses a longer one; its size comes from the font's Paint: width of the longest line, height = lines x
 * (descent - ascent). */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		final Paint paint = this.mFont.getPaint();
		final String[] lines = pText.toString().split("\n", -1);
		if(pText.length() - (lines.length - 1) > this.mCharactersMaximum) {
			throw new IllegalArgumentException("'" + pText + "' is longer than this text's " + this.mCharactersMaximum + " characters");
		}
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * (paint.descent() - paint.ascent());
	}
}
