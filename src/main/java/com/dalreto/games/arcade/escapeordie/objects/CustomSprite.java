/*
 * Static sprite with the same positioning helpers as the animated one. It sets its position from a
 * pixel Point or from a tile coordinate converted through the shared Map instance, and reports its
 * position truncated to whole pixels.
 */
package com.dalreto.games.arcade.escapeordie.objects;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.misc.Map;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CustomSprite extends Sprite {
	private Map	mMap = null;
	private Point mPosition = null;
	private VertexBufferObjectManager mVbo = null;

	
	public CustomSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mMap = Map.getInstance();
		mPosition = new Point ((int)pX, (int)pY);
		mVbo = pVertexBufferObjectManager;
	}
	
	public void setPosition(final Point pos) {
		setPosition(pos.x, pos.y);
	}
	
	// current position of the sprite in pixels
	public Point position() {
		int x = (int)getX();
		int y = (int)getY();
		
		// The same Point object is updated and returned on each call, so a held reference changes
		// with later calls.
		mPosition.set(x, y);
		return mPosition;
	}
	
	/*
	 * Tile based methods
	 */
	public void setPositionOnTile(final int tileX, final int tileY) {
		Point tile = new Point(tileX, tileY);
		Point position = mMap.positionForTiledCoord(tile);
		setPosition(position);
	}
	
	public void setPositionOnTile(final Point tileCoord) {
		Point position = mMap.positionForTiledCoord(tileCoord);
		setPosition(position);
	}
}
