/* Stand-in for AndEngine's TexturePackTextureRegion (no GPU): a sheet region named after its source image. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	TexturePackTextureRegion(final String pSource, final float pWidth, final float pHeight) {
		super(pSource, pWidth, pHeight);
	}
}
