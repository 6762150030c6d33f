/* Stand-in for AndEngine's TiledSprite (no rendering): a sprite showing one tile (current tile index) of a tiled region
 * or of a list of regions. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private final ITextureRegion[] mTiles;
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiles = null;
	}

	/* Tile i is pTiles[i]; the size is the first one's. */
	protected TiledSprite(final float pX, final float pY, final ITextureRegion[] pTiles, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiles[0], pVertexBufferObjectManager);
		this.mTiles = pTiles;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/* The region of the current tile when built from a list of regions, else the tiled region. */
	@Override
	public ITextureRegion getTextureRegion() {
		return this.mTiles == null ? super.getTextureRegion() : this.mTiles[this.mCurrentTileIndex];
	}
}
