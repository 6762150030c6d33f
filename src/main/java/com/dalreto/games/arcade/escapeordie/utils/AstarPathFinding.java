/*
 * Finds a tile path for a sprite with A* search over the map's walkable tiles, then either moves
 * the sprite along it or draws it as hint lines. moveToward and hintToTarget turn the sprite's
 * centre into a start tile and call pathFinding, which keeps an open list sorted by fScore and a
 * closed list, both recreated on every search. On reaching the target, constructPath turns the
 * parent chain into a PathModifier whose listener relays progress to the registered
 * PathMovementCallBack, while constructLine replaces the lines attached to the scene. Speed, hint
 * colour, the drawn lines and the current modifier persist between calls.
 */
package com.dalreto.games.arcade.escapeordie.utils;

import android.graphics.Point;

import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.objects.CustomAnimatedSprite;

import java.util.LinkedList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class AstarPathFinding {

	/**
	 * Receives movement events; the waypoint events carry the map position of the tile the current
	 * segment heads to.
	 */
	public interface PathMovementCallBack{
		void onPathWaypointStart(Point pos);
		void onPathWaypointFinished(Point pos);
		void onPathStarted();
		void onPathFinished();
		void onPathFailed();
	}
	
	/**
	 * One search node: gScore is the steps taken from the start, hScore the estimate to the
	 * target, and parent links back toward the start so the path can be rebuilt.
	 */
	private class ShortestPathStep{
		public Point position=null;
		public int gScore=0;
		public int hScore=0;
		public ShortestPathStep parent=null;
		
		public ShortestPathStep(Point pos){
			position=pos;
			gScore=0;
			hScore=0;
			parent=null;
		}
		
		/**
		 * Compares tiles by coordinates only, so two separate node objects for the same tile count
		 * as the same step.
		 */
		public boolean isEqual(ShortestPathStep other){
			return position.equals(other.position.x, other.position.y);
		}
		
		public int fScore(){
			return gScore+hScore;
		}
	}
	
	private LinkedList<ShortestPathStep> mOpenList=null;
	private LinkedList<ShortestPathStep> mClosedList=null;
	private Scene mScene=null;
	private Map mMap=null;
	private CustomAnimatedSprite mSprite=null;
	private VertexBufferObjectManager mVbo=null;
	private Color mHintColor=Color.GREEN;
	private LinkedList<Line> mLines=new LinkedList<>();
	private PathModifier mPathModifier=null;
	private float mMoveSpeed=2.5f;
	private PathMovementCallBack pathCallBack=null;
	
	public AstarPathFinding(Scene scene,Map map,CustomAnimatedSprite sprite,VertexBufferObjectManager vbo){
		mScene=scene;
		mMap=map;
		mSprite=sprite;
		mVbo=vbo;
	}
	
	public void registerPathCallBack(PathMovementCallBack pPathCallBack){
		pathCallBack=pPathCallBack;
	}
	
	public void unregisterPathCallBack(){
		pathCallBack=null;
	}
	
	/**
	 * Starts from the sprite's centre, its position plus half its size truncated to int; for
	 * example position (100,40) with size 32x48 gives (116,64). The target is a pixel position and
	 * is converted to a tile as well.
	 */
	public void moveToward(Point target){
		int newX=(int) (mSprite.position().x+mSprite.getWidth()*0.5f);
		int newY=(int) (mSprite.position().y+mSprite.getHeight()*0.5f);
		Point fromPoint=new Point(newX, newY);
		Point fromTileCoord=mMap.tiledObjectCoordForPosition(fromPoint);
		Point toTileCoord=mMap.tiledObjectCoordForPosition(target);
		
		pathFinding(fromTileCoord, toTileCoord,false);
	}
	
	public void setSpeed(float speed){
		mMoveSpeed=speed;
	}
	
	/**
	 * Stores speed in mMoveSpeed, so it also applies to later calls of the one-argument
	 * moveToward.
	 */
	public void moveToward(Point target,float speed){
		mMoveSpeed=speed;
		int newX=(int) (mSprite.position().x+mSprite.getWidth()*0.5f);
		int newY=(int) (mSprite.position().y+mSprite.getHeight()*0.5f);
		Point fromPoint=new Point(newX, newY);
		Point fromTileCoord=mMap.tiledObjectCoordForPosition(fromPoint);
		Point toTileCoord=mMap.tiledObjectCoordForPosition(target);
		
		pathFinding(fromTileCoord, toTileCoord,false);
	}
	
	public void stopMovement(){
		mSprite.unregisterEntityModifier(mPathModifier);
		mPathModifier=null;
	}
	
	/**
	 * Unlike moveToward, target is already a tile coordinate. Nothing is searched or drawn, and
	 * old lines stay, when the sprite already stands on that tile or the tile is a wall.
	 */
	public void hintToTarget(Point target,Color color){
		mHintColor=color;
		int newX=(int) (mSprite.position().x+mSprite.getWidth()*0.5f);
		int newY=(int) (mSprite.position().y+mSprite.getHeight()*0.5f);
		Point fromPoint=new Point(newX, newY);
		Point fromTileCoord=mMap.tiledObjectCoordForPosition(fromPoint);
		Point toTileCoord=target;
		if(!fromTileCoord.equals(toTileCoord.x, toTileCoord.y)){
			if(!mMap.isWallAtCoord(toTileCoord)){
				pathFinding(fromTileCoord, toTileCoord,true);
			}
		}
	}
	
	/**
	 * Walks parent links from the target back to the start, prepending each node so the list runs
	 * from start to target.
	 */
	private void constructPath(ShortestPathStep step){
		final LinkedList<ShortestPathStep> shortestPath=new LinkedList<>();
		do{
			shortestPath.add(0, step);
			step = step.parent;
		}while(step!=null);
		
		PathModifier.Path path=new PathModifier.Path(shortestPath.size());
		
		for (ShortestPathStep s : shortestPath) {
			Point p=mMap.positionForTiledCoord(s.position);
			path.to(p.x, p.y);
		}
		
		// The PathModifier duration is the step count divided by mMoveSpeed. For example, 5 steps
		// at 2.5 give 2.0.
		float duration=shortestPath.size()/mMoveSpeed;
		// A one-step path means start and target are the same tile, which is reported through
		// onPathFailed instead of moving.
		if(shortestPath.size()>1){
			mPathModifier=new PathModifier(duration, path,new PathModifier.IPathModifierListener() {
				
				@Override
				public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity,
						int pWaypointIndex) {
					// The listener's waypoint index names the segment's starting point, so index+1
					// is the point the sprite is heading to.
					Point p=mMap.positionForTiledCoord(shortestPath.get(pWaypointIndex+1).position);
					if(pathCallBack!=null){
						pathCallBack.onPathWaypointStart(p);
					}
				}
				
				@Override
				public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity,
						int pWaypointIndex) {
					Point p=mMap.positionForTiledCoord(shortestPath.get(pWaypointIndex+1).position);
					if(pathCallBack!=null){
						pathCallBack.onPathWaypointFinished(p);
					}
					
				}
				
				@Override
				public void onPathStarted(PathModifier pPathModifier, IEntity pEntity) {
					if(pathCallBack!=null){
						pathCallBack.onPathStarted();
					}
				}
				
				@Override
				public void onPathFinished(PathModifier pPathModifier, IEntity pEntity) {
					if(pathCallBack!=null){
						pathCallBack.onPathFinished();
					}
				}
			});
			if(mPathModifier!=null){
				mSprite.registerEntityModifier(mPathModifier);
			}
		}else{
			if(pathCallBack!=null){
				pathCallBack.onPathFailed();
			}
		}
		
	}
	
	/**
	 * Lines run between tile centres, which are the tile positions shifted by half a tile in each
	 * direction.
	 */
	private void constructLine(ShortestPathStep step){
		final LinkedList<ShortestPathStep> shortestPath=new LinkedList<>();
		do{
			shortestPath.add(0, step);
			step = step.parent;
		}while(step!=null);
		
		PathModifier.Path path=new PathModifier.Path(shortestPath.size());
		
		for (ShortestPathStep s : shortestPath) {
			Point p=mMap.positionForTiledCoord(s.position);
			path.to(p.x, p.y);
		}
		
		// Removes the previous hint so only the newest path is shown.
		detachLines();
		
		for(int i=0;i<shortestPath.size();i++){
			Point p1=mMap.positionForTiledCoord(shortestPath.get(i).position);
			float x1=p1.x+mMap.tileWidth*0.5f,y1=p1.y+mMap.tileHeight*0.5f;
			float x2=0,y2=0;
			if(i+1<shortestPath.size()){
				Point p2=mMap.positionForTiledCoord(shortestPath.get(i+1).position);
				x2=p2.x+mMap.tileWidth*0.5f;y2=p2.y+mMap.tileHeight*0.5f;
			}else{
				x2=p1.x+mMap.tileWidth*0.5f;
				y2=p1.y+mMap.tileHeight*0.5f;
			}
			Line line=new Line(x1, y1, x2, y2, 5, mVbo);
			line.setColor(mHintColor);
			mLines.add(line);
		}
		
		for(Line line:mLines){
			mScene.attachChild(line);
		}
		
	}
	
	public void detachLines(){
		if(mLines.size()>0){
			for(Line line:mLines){
				mScene.detachChild(line);
			}
		}
		mLines.clear();
	}
	
	/**
	 * If the open list empties before the target is taken, the method returns without building a
	 * path or lines and without calling any callback.
	 */
	private void pathFinding(Point fromTileCoord,Point toTileCoord,boolean isHint){
		mOpenList=new LinkedList<>();
		mClosedList=new LinkedList<>();
		insertInOpenSteps(new ShortestPathStep(fromTileCoord));
		do {
			// The open list is kept in ascending fScore order, so its head is the cheapest node to
			// expand next.
			ShortestPathStep currentSquare=mOpenList.get(0);
			
			mClosedList.add(currentSquare);
			mOpenList.remove(currentSquare);
			
			if(currentSquare.position.equals(toTileCoord.x, toTileCoord.y)){
				if(!isHint){
					constructPath(currentSquare);
				}else{
					constructLine(currentSquare);
				}
				mOpenList=null;
				mClosedList=null;
				return;
			}
			
			LinkedList<Point> adjSteps=mMap.walkableAdjacentTilesCoordForTileCoord(currentSquare.position);
			for (Point pt : adjSteps) {
				ShortestPathStep step=new ShortestPathStep(pt);
				int moveCost=costToMoveFromStep(currentSquare, step);
				// Closed tiles are already settled and are skipped.
				if(isStepInList(mClosedList, step)){
					continue;
				}
				if(!isStepInList(mOpenList, step)){
					step.parent=currentSquare;
					step.gScore=currentSquare.gScore+moveCost;
					step.hScore=computeHScoreFromCoord(step.position, toTileCoord);
					insertInOpenSteps(step);
				}else{
					ShortestPathStep newStep=getStepInList(mOpenList, step);
					// The cheaper node takes the cheaper route's parent, and is removed and reinserted
					// so the open list stays sorted by fScore.
					if(currentSquare.gScore+moveCost<newStep.gScore){
						newStep.gScore=currentSquare.gScore+moveCost;
						newStep.parent=currentSquare;
						mOpenList.remove(newStep);
						insertInOpenSteps(newStep);
					}
				}
			}
			
		} while (mOpenList.size()>0);
		
	}
	
	private boolean isStepInList(List<ShortestPathStep> list,ShortestPathStep other){
		boolean isEqual=false;
		for (ShortestPathStep step : list) {
			if(step.isEqual(other)){
				isEqual=true;
				break;
			}
		}
		return isEqual;
	}
	
	private ShortestPathStep getStepInList(List<ShortestPathStep> list,ShortestPathStep step){
		ShortestPathStep openedStep=null;
		for (ShortestPathStep candidate: list) {
			if(candidate.isEqual(step)){
				openedStep=candidate;
				break;
			}
		}
		return openedStep;
	}
	
	/**
	 * Inserts before the first node whose fScore is equal or higher, so a new node goes ahead of
	 * ties; fScores [3,5,5,7] with a new 5 put it at index 1.
	 */
	public void insertInOpenSteps(ShortestPathStep step){
		int stepFScore=step.fScore();
		int count=mOpenList.size();
		int i=0;
		for (;i<count;i++) {
			if(stepFScore<=mOpenList.get(i).fScore()){
				break;
			}
		}
		mOpenList.add(i, step);
	}
	
	/**
	 * Manhattan distance plus one; for example from (2,3) to (5,1) gives 3+2+1 = 6.
	 */
	private int computeHScoreFromCoord(Point fromCoord,Point toCoord){
		return Math.abs(toCoord.x-fromCoord.x)+Math.abs(toCoord.y-fromCoord.y)+1;
		//Manhattan's Cost
	}
	
	/**
	 * Every move between adjacent tiles costs 1, so gScore counts steps.
	 */
	private int costToMoveFromStep(ShortestPathStep fromStep,ShortestPathStep toStep){
		return 1;
	}
	
}
