/*
 * Drives an enemy's movement AI on top of the animated sprite. Path-finder callbacks pick walk
 * animations and decide, at each waypoint and path end, whether to wander to a random walkable
 * tile or chase the player's current center. Flags shared by those callbacks and a repeating timer
 * carry that decision across calls: mWillChase marks a committed chase, mIsChase asks for the next
 * re-target, mOnPathFailed turns a failed path into a chase, and mWillRandom forces a detour.
 * registerEnemyPathListener and runAI start the AI and respawnAI resets it; all three return early
 * on a bonus stage.
 */
package com.dalreto.games.arcade.escapeordie.objects;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.GameScene;
import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.utils.AstarPathFinding;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class EnemySprite extends CustomAnimatedSprite {
	private EnemySprite mSelf = null;
	private Map	mMap = null;
	private Point mPosition = null;
	private GameScene mScene = null;
	private VertexBufferObjectManager mVbo = null;
	/**
	 * This class's own path finder, separate from the one the base constructor creates. Every
	 * override here forwards to this field, and respawnAI replaces it.
	 */
	private AstarPathFinding mAstar = null;
	private GameManager mGame = null;
	private Point mStartPt = null;
	private CustomAnimatedSprite mSmoke = null;
	
	private int mType = 0;
	private float mEnemySpeed = 1.0f;
	private boolean mIsChase = false;
	private boolean mWillChase = false;
	private boolean mOnPathFailed = false;
	private boolean mWillRandom = false;
	
	public EnemySprite(GameScene pScene, final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pScene, pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mScene = pScene;
		// The anonymous callbacks use mSelf, because inside them this names the callback object.
		mSelf = this;
		mMap = Map.getInstance();
		mPosition = new Point ((int)pX, (int)pY);
		mVbo = pVertexBufferObjectManager;
		mAstar = new AstarPathFinding(mScene, mMap, this, mVbo);
		mGame = GameManager.getInstance();
	}
	
	public void setType(int pType) {
		mType = pType;
	}
	
	public int getType() {
		return mType;
	}
	
	@Override
	public void setPosition(final Point pos) {
		setPosition(pos.x, pos.y);
	}
	
	// current position of the sprite in pixels
	@Override
	public Point position() {
		int x = (int)mSelf.getX();
		int y = (int)mSelf.getY();
		
		mPosition.set(x, y);
		return mPosition;
	}
	
	public void saveStartPoint(final Point pStartPt) {
		mStartPt = pStartPt;
	}
	
	public Point getSaveStartPoint() {
		return mStartPt;
	}
	
	/*
	 * Tile based methods
	 */
	@Override
	public void setPositionOnTile(final int tileX, final int tileY) {
		Point tile = new Point(tileX, tileY);
		Point position = mMap.positionForTiledCoord(tile);
		setPosition(position);
	}
	
	@Override
	public void setPositionOnTile(final Point tileCoord) {
		Point position = mMap.positionForTiledCoord(tileCoord);
		setPosition(position);
	}
	
	/*
	 * Draw hint for target path
	 */
	@Override
	public void hintToTarget(final AstarPathFinding pAstar, final Point tileCoord, final Color pColor) {
		pAstar.hintToTarget(tileCoord, pColor);
	}
	
	/*
	 * Draw hint for target path
	 */
	@Override
	public void hintToTarget(final AstarPathFinding pAstar, final Point tileCoord) {
		pAstar.hintToTarget(tileCoord, Color.GREEN);
	}
	
	/**
	 * Remove lines when not needed
	 */
	@Override
	public void detachHintLines(final AstarPathFinding pAstar) {
		pAstar.detachLines();
	}
	
	/*
	 * Enemy will be moved toward particular point while visible
	 */
	@Override
	public void moveToward(final Point target) {
		// Hidden enemies ignore move requests, so AI callbacks that fire while the enemy is
		// invisible start no path.
		if(isVisible())
			mAstar.moveToward(target); 
	}
	
	@Override
	public void moveToward(final Point target, final float speed) {
		if(isVisible())
			mAstar.moveToward(target, speed); 
	}
	
	@Override
	public void stopMovement() {
		mAstar.stopMovement();
	}
	
	/**
	 * Kept here because randomMovement and chasePlayer pass it with each request, including after
	 * respawnAI builds a new finder.
	 */
	public void setSpeed(float pSpeed) {
		mEnemySpeed = pSpeed;
		mAstar.setSpeed(mEnemySpeed);
	}
	
	@Override
	public void registerPathMovement(AstarPathFinding.PathMovementCallBack pathMovementCallBack) {
		mAstar.registerPathCallBack(pathMovementCallBack); 
	}
	
	@Override
	public void setBodyPositionOnScreen(final Point pos, final Body body) {
		float widthD2 = getWidth() * 0.5f;
		float heightD2 = getHeight() * 0.5f;
		float angle = body.getAngle();
		final Vector2 v2 = Vector2Pool.obtain((pos.x + widthD2)/32.0f, (pos.y + heightD2)/32.0f);
		body.setTransform(v2, angle);
		Vector2Pool.recycle(v2);
		
	}
	
	/**
	 * Takes effect at the next finished waypoint, which stops the current path and starts a random
	 * one.
	 */
	public void refreshMovement() {
		mWillRandom = true;
	}
	
	public void setSpriteEffect(final CustomAnimatedSprite pSmoke) {
		mSmoke = pSmoke;
	}
	
	public CustomAnimatedSprite getSpriteEffect() {
		return mSmoke;
	}
	
	public void registerEnemyPathListener() {
		if (mGame.isBonusStage())
			return;
		
		mSelf.registerPathMovement(new AstarPathFinding.PathMovementCallBack() {
			
			@Override
			public void onPathWaypointStart(Point future) {
				// The larger axis of the gap to the next waypoint picks a three-frame loop at 200
				// ms per frame: positive x uses frames 6-8, negative x 3-5, positive y 0-2,
				// negative y 9-11. Equal gaps count as vertical.
				float diffX = future.x - mSelf.getX();
				float diffY = future.y - mSelf.getY();

				long[] PLAYER_ANIMATE = new long[]{200,200,200};
				if(Math.abs(diffX) > Math.abs(diffY)) {
					if (diffX > 0)
						mSelf.animate(PLAYER_ANIMATE, 6, 8, true);
					else
						mSelf.animate(PLAYER_ANIMATE, 3, 5, true);
				}
				else {
					if (diffY > 0)
						mSelf.animate(PLAYER_ANIMATE, 0, 2, true);
					else
						mSelf.animate(PLAYER_ANIMATE, 9, 11, true);
				}			
				
				// random chase with flags
				if(mIsChase)
					mIsChase = false;
				
			}
			
			@Override
			public void onPathWaypointFinished(Point future) {
				
				if (mWillRandom)
				{
					mWillRandom = false;
					mSelf.stopMovement();
					mSelf.randomMovement();
				}
				else if (!mWillChase && !mScene.invulnerable && mSelf.isAdjacentToTarget(mScene.player.position())) {
					// stop temporary to start fast chase
					mWillChase = true;
					mSelf.stopMovement();
					mSelf.chasePlayer();
				}
				
				// While a chase is committed, each finished waypoint re-arms mIsChase for
				// onPathFinished and the chase timer.
				if (mWillChase)
					mIsChase = true;
				
			}
			
			@Override
			public void onPathStarted() {
				
			}
			
			@Override
			public void onPathFinished() {
				// An earlier failure is turned into a chase when the random path started by
				// onPathFailed finishes.
				if(mOnPathFailed) {
					mIsChase = true;
					mOnPathFailed = false;
				}
				
				if (mIsChase ) {
					chasePlayer();
					mIsChase = false;
				}
				else if(!mIsChase && !mOnPathFailed)
					randomMovement();
				
			}
			
			@Override
			public void onPathFailed() {
				mOnPathFailed = true;
				randomMovement();
			}
		});
	}
	/*
	 * Move toward a random walkable tile
	 */
	public void randomMovement() {
		Random rand = new Random();
		// Picks uniformly from the walkable tile list. An empty list makes nextInt throw
		// IllegalArgumentException.
		int i = rand.nextInt(mMap.getWalkableTiles().size());
		Point p = mMap.getWalkableTiles().get(i);
		moveToward(p, mEnemySpeed);
	}
	
	/*
	 * Move toward the center of the player
	 */
	public void chasePlayer() {
		// Targets the player's center at this moment: a player at (100,200) sized 32x48 gives
		// (116,224). The point does not follow the player; only later callbacks or the timer
		// re-target.
		int x = (int)(mScene.player.getX() + mScene.player.getWidth() * 0.5f);
		int y = (int)(mScene.player.getY() + mScene.player.getHeight() * 0.5f);
		Point playerCoord = new Point(x,y); // enemy will chase last player's point
		
		moveToward(playerCoord, mEnemySpeed);
	}
	
	/**
	 * Clearing both flags lets the line-of-sight check in onPathWaypointFinished commit a chase
	 * again.
	 */
	public void stopChase() {
		mWillChase = false;
		mIsChase = false;
	}
	
	/*
	 * Repeating timer that restarts a pending chase
	 */
	private void registerChaseHandler() {
		// Every 10 seconds, an enemy caught with mIsChase set is stopped and re-aimed at the
		// player.
		float delay = 10f;
		
		final TimerHandler handler = new TimerHandler(delay, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(mIsChase) {
					stopMovement();
					chasePlayer();
					mIsChase = false;
				}
			}
		});
		
		mScene.registerUpdateHandler(handler);
	}
	
	public void runAI() {
		if (mGame.isBonusStage())
			return;
		
		registerChaseHandler();
		
		TimerHandler enemyAI = new TimerHandler(0.6f,  new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Unregistering inside the callback makes the 0.6 s timer fire once, so the first
				// random move starts after that delay.
				mScene.unregisterUpdateHandler(pTimerHandler);
				randomMovement();
			}
		});
		
		// set non repeating timer and start moving   
		mScene.registerUpdateHandler(enemyAI);
		
	}
	
	public void unregisterPathCallBack() {
		mAstar.unregisterPathCallBack();
	}
	
	/*
	 * Reset enemies movement after player respawn
	 */
	public void respawnAI() {
		if (mGame.isBonusStage())
			return;
		
		mWillRandom = false;
		stopChase();
		// The callback is removed from the old finder before the replacement, because afterwards
		// the old finder is no longer reachable from here.
		unregisterPathCallBack();
		mAstar = new AstarPathFinding(mScene, mMap, this, mVbo);
		
		TimerHandler enemyAI = new TimerHandler(0.6f,  new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mScene.unregisterUpdateHandler(pTimerHandler);
				// Registered only after the replacement, so through mAstar the listener attaches
				// to the new finder.
				registerEnemyPathListener();
				randomMovement();
			}
		});
		
		// set non repeating timer and start moving   
		mScene.registerUpdateHandler(enemyAI);		
	}
	
	/*
	 * Scans straight lines from the current tile until a wall or
	 * the map edge, looking for the target's tile
	 */
	@Override
	public boolean isAdjacentToTarget(final Point target) {
		boolean isFound = false;

		Point currentTile = mMap.tiledObjectCoordForPosition(position());
		int x = currentTile.x;
		int y = currentTile.y;
		
		Point targetTile = mMap.tiledObjectCoordForPosition(target);
		
		// move right scan
		Point right;
		// Same four-direction scan as the base class. Each line stops at the first wall or invalid
		// tile, and the enemy's own tile never matches.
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
	
	private void debugRectangle(final Point tile) {
		Point pos = mMap.positionForTiledCoord(tile);
		// Marks one tile with a quarter-opaque red rectangle of tile size, attached to the scene
		// at the tile's pixel position.
		final Rectangle currentTileRectangle = new Rectangle(0, 0, mMap.tileWidth, mMap.tileHeight, mVbo);
		currentTileRectangle.setColor(1f, 0f, 0f, 0.25f);
		mScene.attachChild(currentTileRectangle);
		currentTileRectangle.setPosition(pos.x, pos.y);
	}
}
