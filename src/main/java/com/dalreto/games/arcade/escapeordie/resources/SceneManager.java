/*
 * Keeps one cached instance of each screen, creating it with the stored activity on first request,
 * and switches the engine between them. setScene records the type, gives the matching scene to the
 * engine, sets the ad visibility, registers the scene as listener, then tells the listener which
 * scene the engine now shows. prepare must run before any scene is requested.
 */
package com.dalreto.games.arcade.escapeordie.resources;

import android.view.View;

import com.dalreto.games.arcade.escapeordie.GameScene;
import com.dalreto.games.arcade.escapeordie.LoadingScene;
import com.dalreto.games.arcade.escapeordie.MainActivity;
import com.dalreto.games.arcade.escapeordie.MenuScene;
import com.dalreto.games.arcade.escapeordie.StagesScene;
import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;

import org.andengine.entity.scene.Scene;

public enum SceneManager 
{
	INSTANCE;
	
	public interface IOnSceneListener
	{
		public void onChangeScene(Scene p_scene);
	}
	
	public enum SceneType
	{
		MAINMENU,
		GAMESCENE,
		STAGESSCENE,
		LOADINGSCENE
	};
	
	public static SceneType SCENE_TYPE = SceneType.MAINMENU;
	
	private Scene mGameScene = null;
	private Scene mMenuScene = null;
	private Scene mStagesScene = null;
	private Scene mLoadingScene = null;
	
	private MainActivity m_ctx = null;
	
	private IOnSceneListener mDelegate = null;
	
	
	public void setSceneListener(Scene p_scene)
	{
		// The cast requires the scene to implement IOnSceneListener; any other scene throws
		// ClassCastException here.
		mDelegate = (IOnSceneListener) p_scene;
	}
	
	public void removeListener()
	{
		mDelegate = null;
	}
	
	public void prepare(MainActivity ctx)
	{
		m_ctx = ctx;
	}
	
	public Scene gameScene()
	{
		if(mGameScene == null)
			mGameScene = new GameScene(m_ctx);
		
		
		return mGameScene;
	}
	
	public Scene loadingScene()
	{
		if(mLoadingScene == null)
			mLoadingScene = new LoadingScene(m_ctx);
		
		return mLoadingScene;
	}
	
	public Scene menuScene()
	{
		if(mMenuScene == null)
			mMenuScene = new MenuScene(m_ctx);
		
		// Runs on every call, not only on first creation, so each request for this scene starts
		// the menu music.
		BgmHandler.playBGM(BgmHandler.BGM_MENU);
		
		return mMenuScene;
	}
	
	public Scene stagesScene()
	{
		if(mStagesScene == null)
			mStagesScene = new StagesScene(m_ctx);
		
		BgmHandler.playBGM(BgmHandler.BGM_MENU);
		
		return mStagesScene;
	}
	
	
	public void setScene(SceneType p_type)
	{
		SCENE_TYPE = p_type;
		
		switch(p_type)
		{
			case MAINMENU:
				m_ctx.getEngine().setScene(menuScene());
				setSceneListener(menuScene());
				m_ctx.setAdVisibility(View.VISIBLE);
				break;
			case GAMESCENE:
				m_ctx.getEngine().setScene(gameScene());
				setSceneListener(gameScene());
				m_ctx.setAdVisibility(View.GONE);
				break;
			case STAGESSCENE:
				m_ctx.getEngine().setScene(stagesScene());
				setSceneListener(stagesScene());
				m_ctx.setAdVisibility(View.VISIBLE);
				break;
			case LOADINGSCENE:
				// No listener is set for the loading scene, so the previous scene's listener stays
				// and is told about the loading scene below.
				m_ctx.getEngine().setScene(loadingScene());
				m_ctx.setAdVisibility(View.VISIBLE);
			default:
				break;
		}
		if(mDelegate != null)
			mDelegate.onChangeScene(m_ctx.getEngine().getScene());
	}
	
	public SceneType getSceneType()
	{
		return SCENE_TYPE;
	}
	
	
	public void unloadScenes()
	{
		// The loading scene stays cached, and the next getter call rebuilds each cleared scene.
		mMenuScene = null;
		mGameScene = null;
		mStagesScene = null;
	}
	
}
