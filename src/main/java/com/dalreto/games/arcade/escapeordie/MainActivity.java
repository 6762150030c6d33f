/*
 * Hosts the game in a layout with the AndEngine render surface centred and a banner ad pinned to
 * the bottom. It also sets up an 820x580 fixed-landscape camera. The engine calls
 * onCreateEngineOptions, then onCreateResources, then onCreateScene. The loader task made in the
 * first is started in the second, while the third shows a loading scene. When the task finishes,
 * it switches SceneManager to the main menu on the UI thread. Back, pause and resume branch on the
 * current scene type: they pause the game or the music, and they forward the sign-in state to
 * GameService.
 */
package com.dalreto.games.arcade.escapeordie;

import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.audio.GameSoundManager;
import com.dalreto.games.arcade.escapeordie.misc.PopupListener;
import com.dalreto.games.arcade.escapeordie.misc.PopupManager;
import com.dalreto.games.arcade.escapeordie.misc.TapjoyHandler;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager.SceneType;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.shuin.utils.basegameutils.AndEngineBaseGameActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends AndEngineBaseGameActivity 
{
	private static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	private AdView adView = null;
	private static float CAMERA_WIDTH = 820;
	private static float CAMERA_HEIGHT = 580;		
	
	private Camera mMainCamera = null;
	private ResourceLoader m_loader = null;
	private ResourcesManager mResource = null;
	private SceneManager mScene= null;
	private GameService mService = null;
	private final int LOAD_OK = 1;
	
		
	@Override
	protected void onSetContentView() 
	{
		// Define the ad size and ad unit ID parameters.
		float d = getResources().getDisplayMetrics().density;
		// The banner is 50 dp converted to pixels, and the +0.5f before the int cast rounds to the
		// nearest pixel. At density 2.0 it is 100 pixels; at density 1.33 it is 66.5, which
		// becomes 67.
		float height = ( 50 ) * d; 
		RelativeLayout.LayoutParams adparams = new RelativeLayout.LayoutParams( 
		        RelativeLayout.LayoutParams.MATCH_PARENT,
		        (int)(height + 0.5f)
		);
		adView = new AdView(this);
		adView.setAdUnitId(ADMOB_ID);
		adView.setAdSize(AdSize.BANNER);
 
		// Pinned to the bottom of the same parent that centres the render surface, so the banner
		// overlays the game view.
		adparams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		adView.setLayoutParams(adparams);
		adView.setId(1);
		adView.refreshDrawableState();
		
		// This override supplies the whole content view, so the render surface is created here and
		// bound to the engine as its renderer.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new android.widget.RelativeLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setId(2);
		
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		//add the ads view here
		relativeLayout.addView(adView);
		// Initiate a generic request to load it with an ad.
		AdRequest.Builder request = new AdRequest.Builder();
		adView.loadAd(request.build());

        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
	/**
	 * The AdView is only touched on the UI thread, so the change is posted there and callers may
	 * be on any thread.
	 */
	public void setAdVisibility(final int visibility) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.setVisibility(visibility);	
			}
		});

	}
	
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// Initialize Camera
		mMainCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Initialize EngineOption and Return the EngineOption
		EngineOptions engineOptions = new EngineOptions(
				true, 
				ScreenOrientation.LANDSCAPE_FIXED, 
				new FillResolutionPolicy(), 
				mMainCamera);
		//we set the CAMERA WIDTH and CAMERA HEIGHT to that of the camera height/width
		CAMERA_HEIGHT = mMainCamera.getHeight();
		// Reads the sizes back from the camera so the static fields match it; since the camera was
		// just built from them, they stay 820 and 580.
		CAMERA_WIDTH = mMainCamera.getWidth();
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getAudioOptions().setNeedsMusic( true ).setNeedsSound( true );
		
		// Created here but started in onCreateResources; an AsyncTask runs only once, so this
		// instance serves a single load.
		m_loader = new ResourceLoader();
		
		return engineOptions;
	}
	
	@Override
	protected void onCreateResources()
	{
		GameSoundManager.INSTANCE.prepare( this );
		
		mScene = SceneManager.INSTANCE;
		mResource= ResourcesManager.INSTANCE;
		mService = GameService.getInstance();
		
		mScene.prepare( MainActivity.this );		
		// ResourcesManager is prepared before the loader starts, because doInBackground calls into
		// it on a worker thread.
		mResource.prepare( MainActivity.this );
		// mHelper is inherited from the base activity.
		mService.prepare( mHelper );
		
		// load game objects and audio in the background
		m_loader.execute( 1 );
		
	}

	@Override
	protected Scene onCreateScene() 
	{
		// Moves the camera centre 10 units left and 80 units up in y. With an 820x580 camera, the
		// centre goes from (410, 290) to (400, 210).
		mMainCamera.setCenter( mMainCamera.getWidth() * .5f - 10, mMainCamera.getHeight() * .5f - 80 );
		PopupManager.INSTANCE.setPopupListener( new PopupListener(this) );
		// This scene stays up until ResourceLoader finishes and switches to the main menu.
		return new LoadingScene( MainActivity.this );
	}
	
	private class ResourceLoader extends AsyncTask<Integer, Integer, Integer>
	{
		public ResourceLoader () {};
		
		@Override
		protected Integer doInBackground(Integer... params) 
		{
			// Both loads run in sequence on a worker thread. The task always returns LOAD_OK, so
			// the menu switch only needs these calls to return.
			mResource.loadGameObjects();
			mResource.loadAudio();
			return LOAD_OK;
		}
		
		@Override
		protected void onPostExecute( Integer result )
		{
			super.onPostExecute( result );
			// result is unboxed for the comparison with LOAD_OK, which is 1.
			if( result == LOAD_OK )
				SceneManager.INSTANCE.setScene(SceneType.MAINMENU);
		}
		
	}

	@Override
	public void onBackPressed() {
		
		// Back never calls the default handler, so the activity only finishes from the main menu
		// when no child scene is open.
		switch( mScene.getSceneType() )
		{
			case MAINMENU:
				// An open child scene is closed first; only a back press with none open releases
				// the music and finishes.
				if(getEngine().getScene().hasChildScene())
				{
					getEngine().getScene().clearChildScene();
					
				}
				else
				{
					BgmHandler.releaseBGM();
					finish();
				}
				break;
			case GAMESCENE:
				// In the game, back pauses only when no child scene is open, so pressing it again
				// while paused does nothing here.
				if(!getEngine().getScene().hasChildScene())
					GameManager.getInstance().pauseGame();
					break;
					
			case STAGESSCENE:
				if(getEngine().getScene().hasChildScene())
					getEngine().getScene().clearChildScene();
				else
					mScene.setScene( SceneType.MAINMENU );
				break;
				
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// mScene stays null until onCreateResources runs, so lifecycle calls before that skip all
		// of this.
		if( mScene != null )
		{
			// During the game scene the music is not resumed here.
			if( !mScene.getSceneType().equals( SceneType.GAMESCENE ))
				BgmHandler.resumeBgm();		
			
			if( GameService.getInstance().isSignedIn() )
				GameService.getInstance().onResumeSignIn();
			
			else
				GameService.getInstance().onResumeSignOut();
			TapjoyHandler.getInstance(this).updateTapPoints();
		}
	}

	@Override
	protected void onPause() {		
		super.onPause();
		if( mScene != null )
		{
			// Mirrors onResume. Leaving during play pauses the game unless a child scene is
			// already showing; on other scenes the music is paused.
			if( mScene.getSceneType().equals( SceneType.GAMESCENE ))
			{
				if(!getEngine().getScene().hasChildScene())
						GameManager.getInstance().pauseGame();
			}	
			else
				BgmHandler.pauseBgm();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Scenes are unloaded after the base class has torn down.
		SceneManager.INSTANCE.unloadScenes();
	}

	@Override
	public void onSignInFailed() {
		GameService.getInstance().signInFailed();
		
	}

	@Override
	public void onSignInSucceeded() {
		GameService.getInstance().signInSuccess();
		
	}

}
