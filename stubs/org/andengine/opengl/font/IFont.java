/* Stand-in for AndEngine's IFont (no GPU): a font is a Paint that Text measures with. */
package org.andengine.opengl.font;

import android.graphics.Paint;

public interface IFont {
	void load();

	void unload();

	Paint getPaint();
}
