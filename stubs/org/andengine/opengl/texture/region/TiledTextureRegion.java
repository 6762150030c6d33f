/* Stand-in for AndEngine's TiledTextureRegion (no GPU): an image cut into equal tiles. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final String pName, final float pTileWidth, final float pTileHeight, final int pTileCount) {
		super(pName, pTileWidth, pTileHeight);
		this.mTileCount = pTileCount;
	}

	@Override
	public int getTileCount() {
		return this.mTileCount;
	}
}
