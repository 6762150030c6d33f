/* Stand-in for AndEngine's TMXLayer (no rendering): an entity the size of the layer holding its tiles. */
package org.andengine.extension.tmx;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TMXLayer extends Shape {
	private final String mName;
	private final TMXTile[][] mTMXTiles;
	private final int mTileWidth;
	private final int mTileHeight;

	/* pGlobalTileIDs holds the layer's data row by row. */
	TMXLayer(final String pName, final int pColumns, final int pRows, final int pTileWidth, final int pTileHeight, final int[] pGlobalTileIDs, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pColumns * pTileWidth, pRows * pTileHeight, pVertexBufferObjectManager);
		this.mName = pName;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
		this.mTMXTiles = new TMXTile[pRows][pColumns];
		for(int row = 0; row < pRows; row++) {
			for(int column = 0; column < pColumns; column++) {
				this.mTMXTiles[row][column] = new TMXTile(pGlobalTileIDs[row * pColumns + column], column, row, pTileWidth, pTileHeight);
			}
		}
	}

	public String getName() {
		return this.mName;
	}

	public TMXTile[][] getTMXTiles() {
		return this.mTMXTiles;
	}

	public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
		return this.mTMXTiles[pTileRow][pTileColumn];
	}

	/* pX, pY: pixel position in the layer; null outside it. */
	public TMXTile getTMXTileAt(final float pX, final float pY) {
		final int column = (int) Math.floor(pX / this.mTileWidth);
		final int row = (int) Math.floor(pY / this.mTileHeight);
		if(row < 0 || column < 0 || row >= this.mTMXTiles.length || column >= this.mTMXTiles[row].length) {
			return null;
		}
		return this.mTMXTiles[row][column];
	}
}
