package com.dalreto.games.arcade.escapeordie.misc;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import java.util.LinkedList;

import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

/**
 * Basic map helper methods for TMX map manipulation
 */
public class Map {
	/**
	 * The constructor also assigns this, so any new Map() becomes the shared instance. dealloc()
	 * clears it, so the next getInstance() builds a fresh one.
	 */
	private static volatile Map INSTANCE = null;
	private GameManager mGame = null;
	private LinkedList<Point> mWalkablePositions = null;

	public int mapHeight = 0;
	public int mapWidth = 0;
	public int tileWidth = 0;
	public int tileHeight = 0;

	public Map() {
		mGame = GameManager.getInstance();
		INSTANCE = this;
	}

	public static Map getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new Map();
		}
		return INSTANCE;
	}

	public void dealloc() {
		INSTANCE = null;
	}

	/**
	 * Must run before any conversion. Until then tileWidth and tileHeight are 0, so the divisions
	 * throw ArithmeticException. mapWidth and mapHeight are also 0, so isValidTileCoord rejects
	 * every coordinate.
	 */
	public void initMapAttributes(TMXTiledMap map) {
		tileWidth = map.getTileWidth();
		tileHeight = map.getTileHeight();
		mapHeight = map.getTileRows();
		mapWidth = map.getTileColumns();
	}

	/**
	 * Converts pixels to a tile by integer division. For example, (100, 70) with 32x32 tiles gives
	 * (3, 2).
	 */
	public Point tiledObjectCoordForPosition(Point position) {
		int x = position.x / tileWidth;
		int y = position.y / tileHeight;

		return new Point(x, y);
	}

	/**
	 * Converts the position on screen to the coordinate on map
	 * 
	 * @param position
	 *            position on screen
	 * @return coordinate position on map
	 */
	public Point tiledCoordForPosition(Point position) {
		// getTileX/getTileY are the tile's pixel origin, so dividing by the tile size yields its
		// column and row.
		TMXTile tmxTile = mGame.getBGLayer().getTMXTileAt(position.x,
				position.y);
		int x = tmxTile.getTileX() / tileWidth;
		int y = tmxTile.getTileY() / tileHeight;

		return new Point(x, y);
	}

	/**
	 * Converts a position of a coordinate on map to a position in the screen
	 * 
	 * @param tileCoord
	 *            coordinate position on map
	 * @return position on screen in points
	 */
	public Point positionForTiledCoord(Point tileCoord) {
		// Negative coordinates come out positive. For example, (-2, 3) with 32px tiles gives (64,
		// 96).
		int x = Math.abs(tileCoord.x * tileWidth);
		int y = Math.abs(tileCoord.y * tileHeight);
		return new Point(x, y);
	}

	/**
	 * Retrieves the starting point on the map
	 * 
	 * @return start point of player
	 */
	public Point getStartPoint() {
		int x = 0;
		int y = 0;
		// break leaves only the inner loop, so a match in a later object group overrides an
		// earlier one. If nothing matches, (0, 0) is used, which gives tile (0, -1).
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("start_point")) {
					x = obj.getX();
					y = obj.getY();
					break;
				}
			}
		}

		// y is shifted up one tile before conversion. For example, y = 96 with 32px tiles gives
		// row 2.
		return tiledObjectCoordForPosition(new Point(x, y - tileHeight));
	}

	/**
	 * Retrieves the position of finish point on the map
	 * 
	 * @return point of finish
	 */
	public Point getFinishPoint() {
		// Same lookup as getStartPoint, for objects named finish_point.
		int x = 0;
		int y = 0;
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("finish_point")) {
					x = obj.getX();
					y = obj.getY();
					break;
				}
			}
		}

		return tiledObjectCoordForPosition(new Point(x, y - tileHeight));
	}

	/**
	 * Retrieves the position of first enemy on the map
	 * 
	 * @return point of enemy location
	 */
	public Point getEnemyPoint() {
		// Same lookup as getStartPoint, for objects named enemy_point.
		int x = 0;
		int y = 0;
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("enemy_point")) {
					x = obj.getX();
					y = obj.getY();
					break;
				}
			}
		}

		return tiledObjectCoordForPosition(new Point(x, y - tileHeight));
	}

	/**
	 * Retrieves help character position on the map
	 * 
	 * @return point of help character location
	 */
	public Point getHelpPoint() {
		// Same lookup as getStartPoint, for objects named help_point.
		int x = 0;
		int y = 0;
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("help_point")) {
					x = obj.getX();
					y = obj.getY();
					break;
				}
			}
		}

		return tiledObjectCoordForPosition(new Point(x, y - tileHeight));
	}

	/**
	 * Retrieves all crystal positions on the map
	 * 
	 * @return list of crystal locations
	 */
	public LinkedList<Point> getCrystalPositions() {
		// Collects every crystal object with the same one-tile y shift. Returns an empty list when
		// none exist.
		LinkedList<Point> list = new LinkedList<Point>();
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("crystal")) {
					int x = obj.getX();
					int y = obj.getY();

					Point pt = tiledObjectCoordForPosition(new Point(x, y
							- tileHeight));
					list.add(pt);
				}
			}
		}
		return list;
	}

	/**
	 * Retrieves all enemy positions on the map with corresponding type
	 * 
	 * @param pType
	 *            type of enemy you want to retrieve list for
	 * @return enemy positions
	 */
	public LinkedList<Point> getEnemyPositions(int pType) {
		// An unknown pType falls back to skull. The name gets _point appended and is matched
		// case-insensitively; for example, 2 matches shinigami_point.
		String enemyType = "skull";
		switch (pType) {
		case GConstants.SKULL_TYPE:
			enemyType = "skull";
			break;

		case GConstants.MUMMY_TYPE:
			enemyType = "mummy";
			break;
		case GConstants.SHINIGAMI_TYPE:
			enemyType = "shinigami";
			break;
		case GConstants.BOSS_TYPE:
			enemyType = "boss";
			break;
		default:
			break;
		}
		LinkedList<Point> list = new LinkedList<Point>();
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null
						&& name.equalsIgnoreCase(enemyType + "_point")) {
					int x = obj.getX();
					int y = obj.getY();

					Point pt = tiledObjectCoordForPosition(new Point(x, y
							- tileHeight));
					list.add(pt);
				}
			}
		}
		return list;
	}

	/**
	 * Retrieves all coin positions on the map
	 * 
	 * @return coin positions
	 */
	public LinkedList<Point> getCoinPositions() {

		// Collects every coin object with the same one-tile y shift. Returns an empty list when
		// none exist.
		LinkedList<Point> list = new LinkedList<Point>();
		for (TMXObjectGroup objects : mGame.getTMXMap().getTMXObjectGroups()) {
			for (TMXObject obj : objects.getTMXObjects()) {
				String name = obj.getName();
				if (name != null && name.equalsIgnoreCase("coin")) {
					int x = obj.getX();
					int y = obj.getY();

					Point pt = tiledObjectCoordForPosition(new Point(x, y
							- tileHeight));
					list.add(pt);
				}
			}
		}
		return list;
	}

	/**
	 * Retrieves all walkable tiles on the map
	 */
	public void initWalkableTiles() {
		// Rebuilt from scratch on every call. It stores the tiles' pixel positions, not tile
		// coordinates.
		mWalkablePositions = new LinkedList<Point>();
		for (TMXTile[] tiles : mGame.getBGLayer().getTMXTiles()) {
			for (TMXTile tile : tiles) {
				int x = tile.getTileX();
				int y = tile.getTileY();
				Point tileCoord = tiledCoordForPosition(new Point(x, y));
				if (!isWallAtCoord(tileCoord)) {
					mWalkablePositions.add(new Point(x, y));
				}
			}
		}
	}

	/**
	 * Returns the walkable tiles collected by initWalkableTiles
	 */
	public LinkedList<Point> getWalkableTiles() {
		// null until initWalkableTiles() has run.
		return mWalkablePositions;
	}

	/**
	 * Checks whether there is a wall at specific coordinate
	 * 
	 * @param tileCoord
	 *            coordinate position you want to check
	 * @return true if there is a wall here, false otherwise
	 */
	public boolean isWallAtCoord(Point tileCoord) {
		// Off-map coordinates are never walls. A tile is a wall only when its block-layer tile has
		// the property Collide=True.
		if (isValidTileCoord(tileCoord)) {
			TMXProperties<TMXTileProperty> prop = mGame.getBlockLayer()
					.getTMXTile(tileCoord.x, tileCoord.y)
					.getTMXTileProperties(mGame.getTMXMap());
			if (prop != null && prop.containsTMXProperty("Collide", "True")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if we have a valid position on the map, false otherwise
	 * 
	 * @param tileCoord
	 *            coordinate position you want to check
	 * @return true if coordinate is on map, false otherwise
	 */
	public boolean isValidTileCoord(Point tileCoord) {
		// Bounds are in tiles: 0 <= x < mapWidth and 0 <= y < mapHeight.
		return (tileCoord.x >= 0 && tileCoord.y >= 0 && tileCoord.x < mapWidth && tileCoord.y < mapHeight);
	}

	/**
	 * @param tileCoord
	 *            coordinate position you want to check
	 * @return list of the walkable tiles above, left, right and below the
	 *         coordinate
	 */
	public LinkedList<Point> walkableAdjacentTilesCoordForTileCoord(
			Point tileCoord) {
		LinkedList<Point> tmp = new LinkedList<Point>();

		int x = tileCoord.x;
		int y = tileCoord.y;

		// Neighbours are added in the order up, left, right, down. Walls and off-map tiles are
		// skipped, so a corner tile yields at most two.
		Point p = new Point(x, y - 1);
		if (isValidTileCoord(p) && !isWallAtCoord(p)) {
			tmp.add(p);
		}
		Point p1 = new Point(x - 1, y);
		if (isValidTileCoord(p1) && !isWallAtCoord(p1)) {
			tmp.add(p1);
		}
		Point p2 = new Point(x + 1, y);
		if (isValidTileCoord(p2) && !isWallAtCoord(p2)) {
			tmp.add(p2);
		}
		Point p3 = new Point(x, y + 1);
		if (isValidTileCoord(p3) && !isWallAtCoord(p3)) {
			tmp.add(p3);
		}

		return tmp;
	}
}
