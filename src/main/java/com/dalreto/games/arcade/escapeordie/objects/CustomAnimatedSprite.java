/*
 * Wraps an animated sprite with grid helpers. It converts between pixel positions and tile
 * coordinates through the shared Map instance, tests circular overlap with another sprite, and
 * places a physics body at the sprite's center. It also checks whether a target lies in an
 * unobstructed straight line along the sprite's row or column. Movement and path callbacks go to
 * the path finder built in the constructor, while the hint methods act on whichever finder the
 * caller passes.
 */
package com.dalreto.games.arcade.escapeordie.objects;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.utils.AstarPathFinding;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class CustomAnimatedSprite extends AnimatedSprite  {
	private CustomAnimatedSprite mSelf = null;
	private Map	mMap = null;
	/**
	 * position() reuses this Point, so every call returns the same object, updated in place.
	 */
	private Point mPosition = null;
	private Scene mScene = null;
	private VertexBufferObjectManager mVbo = null;
	private AstarPathFinding mAstar = null;
	
	public CustomAnimatedSprite(Scene pScene, final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		mSelf = this;
		mMap = Map.getInstance();
		mPosition = new Point ((int)pX, (int)pY);
		mVbo = pVertexBufferObjectManager;
		// Path finder bound to this sprite; moveToward, stopMovement and registerPathMovement all
		// forward to it.
		mAstar = new AstarPathFinding(mScene, mMap, this, mVbo);
	}
	
	public void setPosition(final Point pos) {
		setPosition(pos.x, pos.y);
	}
	
	// current position of the sprite in pixels
	public Point position() {
		// Pixel coordinates are truncated toward zero, so 12.9 becomes 12.
		int x = (int)mSelf.getX();
		int y = (int)mSelf.getY();
		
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
	
	// circle based collision check using the other sprite's width
	public boolean onCollisionWith(final Sprite pSprite) {
		float dx = getX() - pSprite.getX();
		float dy = getY() - pSprite.getY();
		// Only the other sprite's width sets the radius. For a 32-pixel-wide sprite it is 17.6, so
		// offsets dx=10, dy=12 give 244 <= 309.76, which counts as a hit. Squared distances avoid
		// a square root.
		float radius = pSprite.getWidth()*0.55f;
		return ((dx*dx )+ (dy*dy) <= (radius * radius));
	}
	/*
	 * Draw hint for target path
	 */
	public void hintToTarget(final AstarPathFinding pAstar, final Point tileCoord, final Color pColor) {
		// Uses the caller's path finder, not this sprite's own.
		pAstar.hintToTarget(tileCoord, pColor);
	}
	
	/*
	 * Draw hint for target path
	 */
	public void hintToTarget(final AstarPathFinding pAstar, final Point tileCoord) {
		pAstar.hintToTarget(tileCoord, Color.GREEN);
	}
	
	/**
	 * Remove lines when not needed
	 */
	public void detachHintLines(final AstarPathFinding pAstar) {
		pAstar.detachLines();
	}
	
	/*
	 * Sprite will be moved toward particular point
	 */
	public void moveToward(final Point target) {
		mAstar.moveToward(target); 
	}
	
	public void moveToward(final Point target, final float speed) {
		mAstar.moveToward(target, speed); 
	}
	
	public void stopMovement() {
		mAstar.stopMovement();
	}
	
	public void registerPathMovement(AstarPathFinding.PathMovementCallBack pathMovementCallBack) {
		mAstar.registerPathCallBack(pathMovementCallBack); 
	}
	
	public void setBodyPositionOnScreen(final Point pos, final Body body) {
		float widthD2 = getWidth() * 0.5f;
		float heightD2 = getHeight() * 0.5f;
		float angle = body.getAngle();
		// Adds half the sprite size to reach its center, then scales by 1/32 for the body. A 32x32
		// sprite at (64,96) puts the body at (2.5,3.5). The body's current angle is kept, and the
		// pooled vector is returned after setTransform.
		final Vector2 v2 = Vector2Pool.obtain((pos.x + widthD2)/32.0f, (pos.y + heightD2)/32.0f);
		body.setTransform(v2, angle);
		Vector2Pool.recycle(v2);
		
	}
	
	public boolean isAdjacentToTarget(final Point target) {
		boolean isFound = false;

		// Both ends are compared as tile coordinates, with the target's pixel position converted
		// the same way.
		Point currentTile = mMap.tiledObjectCoordForPosition(position());
		int x = currentTile.x;
		int y = currentTile.y;
		
		Point targetTile = mMap.tiledObjectCoordForPosition(target);
		
		// move right scan
		Point right;
		// Each of the four scans walks outward one tile at a time and stops at the first wall or
		// invalid tile, so the target counts only if nothing blocks the line. From tile (3,5),
		// target (6,5) is found at i=3 when (4,5) and (5,5) are open. Steps start at 1, so a
		// target on the sprite's own tile gives false.
		for (int i=1; i<mMap.mapWidth; i++) {
			right = new Point(x+i, y);
			if( mMap.isWallAtCoord(right))
				break;
			if (!mMap.isValidTileCoord(right))
				break;
			if(right.equals(targetTile.x,targetTile.y))
			{
				isFound = true;
				break;
			}
		}
		
		Point left;
		// move left scan
		for (int i=1; i<mMap.mapWidth; i++) {
			left = new Point(x-i, y);
			if( mMap.isWallAtCoord(left))
				break;
			if (!mMap.isValidTileCoord(left))
				break;
			if(left.equals(targetTile.x,targetTile.y))
			{
				isFound = true;
				break;
			}
		}
		Point down;
		// move down scan
		for (int i=1; i<mMap.mapHeight; i++) {
			down = new Point(x, y+i);
			if( mMap.isWallAtCoord(down))
				break;
			if (!mMap.isValidTileCoord(down))
				break;
			if(down.equals(targetTile.x,targetTile.y))
			{
				isFound = true;
				break;
			}				
		}
		
		Point up;
		// move up scan
		for (int i=1; i<mMap.mapHeight; i++) {
			up = new Point(x, y-i);
			if( mMap.isWallAtCoord(up))
				break;
			if (!mMap.isValidTileCoord(up))
				break;
			if(up.equals(targetTile.x,targetTile.y))
			{
				isFound = true;
				break;
			}
		}
		return isFound;
	}
}
