/* Stand-in for AndEngine's FontManager (no GPU): keeps a record of the loaded fonts. */
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mLoadedFonts = new ArrayList<Font>();

	synchronized void loadFont(final Font pFont) {
		if(!this.mLoadedFonts.contains(pFont)) {
			this.mLoadedFonts.add(pFont);
		}
	}

	synchronized void unloadFont(final Font pFont) {
		this.mLoadedFonts.remove(pFont);
	}
}
