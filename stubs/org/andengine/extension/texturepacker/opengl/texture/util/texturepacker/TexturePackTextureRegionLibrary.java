/* Stand-in for AndEngine's TexturePackTextureRegionLibrary: a sheet's regions by id. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TexturePackTextureRegion> mRegions = new HashMap<Integer, TexturePackTextureRegion>();

	void put(final int pID, final TexturePackTextureRegion pRegion) {
		this.mRegions.put(pID, pRegion);
	}

	public TexturePackTextureRegion get(final int pID) {
		return this.mRegions.get(pID);
	}
}
