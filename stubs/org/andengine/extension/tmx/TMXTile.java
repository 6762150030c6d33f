/* Stand-in for AndEngine's TMXTile (no rendering): one cell of a TMX layer. */
package org.andengine.extension.tmx;

public class TMXTile {
	private final int mGlobalTileID;
	private final int mTileX;
	private final int mTileY;
	private final int mTileWidth;
	private final int mTileHeight;

	TMXTile(final int pGlobalTileID, final int pColumn, final int pRow, final int pTileWidth, final int pTileHeight) {
		this.mGlobalTileID = pGlobalTileID;
		this.mTileX = pColumn * pTileWidth;
		this.mTileY = pRow * pTileHeight;
		this.mTileWidth = pTileWidth;
		this.mTileHeight = pTileHeight;
	}

	public int getTileX() {
		return this.mTileX;
	}

	public int getTileY() {
		return this.mTileY;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public int getTileHeight() {
		return this.mTileHeight;
	}

	/* null when the tileset gives this tile no properties. */
	public TMXProperties<TMXTileProperty> getTMXTileProperties(final TMXTiledMap pTMXTiledMap) {
		return pTMXTiledMap.getTMXTileProperties(this.mGlobalTileID);
	}
}
