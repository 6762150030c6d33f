/* Stand-in for AndEngine's Text (no rendering): keeps any string (no length limit); its size comes from the font's
 * Paint: width of the longest line, height = lines x (descent - ascent). */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final IFont mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		final Paint paint = this.mFont.getPaint();
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		this.mWidth = width;
		this.mHeight = lines.length * (paint.descent() - paint.ascent());
	}
}
