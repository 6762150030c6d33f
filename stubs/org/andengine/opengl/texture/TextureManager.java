/* Stand-in for AndEngine's TextureManager (no GPU): keeps a record of the loaded textures. */
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
	private final ArrayList<Object> mLoadedTextures = new ArrayList<Object>();

	public synchronized void loadTexture(final Object pTexture) {
		if(!this.mLoadedTextures.contains(pTexture)) {
			this.mLoadedTextures.add(pTexture);
		}
	}
}
