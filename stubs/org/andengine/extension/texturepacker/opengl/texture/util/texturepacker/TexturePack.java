/* Stand-in for AndEngine's TexturePack (no GPU): loadTexture() records it with its TextureManager. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.TextureManager;

public class TexturePack {
	private final TextureManager mTextureManager;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	TexturePack(final TextureManager pTextureManager, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		this.mTextureManager = pTextureManager;
		this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public void loadTexture() {
		this.mTextureManager.loadTexture(this);
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mTexturePackTextureRegionLibrary;
	}
}
