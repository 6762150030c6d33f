/*
 * Builds and shows the game's modal popups as AndEngine CameraScenes laid over whatever scene the
 * engine is currently running. These popups are game over, pause, bonus pause, bonus end, stage
 * complete, chapter end, options, store and character select. Each builder creates its scene on
 * first use, clears the previous contents, and lays out a background sprite carrying its buttons,
 * texts and icons as children. It then registers the buttons as touch areas and hands the popup to
 * setChildScene. Button callbacks remove the popup and pass control to GameManager or
 * SceneManager. Shared fields link the steps: verifyStage sets mStage for loadNextStage, and the
 * store's labels are rewritten by the buy methods after a dialog confirms a purchase on the
 * Android UI thread.
 */
package com.dalreto.games.arcade.escapeordie.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;

import com.dalreto.games.arcade.escapeordie.GameScene;
import com.dalreto.games.arcade.escapeordie.GameScene.Power;
import com.dalreto.games.arcade.escapeordie.R;
import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.audio.GameSoundManager;
import com.dalreto.games.arcade.escapeordie.audio.SfxHandler;
import com.dalreto.games.arcade.escapeordie.constants.BonusEnd;
import com.dalreto.games.arcade.escapeordie.constants.ChapEnd;
import com.dalreto.games.arcade.escapeordie.constants.Chars;
import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.constants.Gameover;
import com.dalreto.games.arcade.escapeordie.constants.Options;
import com.dalreto.games.arcade.escapeordie.constants.Pause;
import com.dalreto.games.arcade.escapeordie.constants.StageEnd;
import com.dalreto.games.arcade.escapeordie.constants.Store;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager.SceneType;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.Utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * One instance holds all popup scenes and shared widgets, so each popup is rebuilt in place on
 * every show rather than recreated as a new scene object.
 */
public class PopupListener implements IPopupListeners {

	/**
	 * One scene per popup kind; each stays null until its builder first runs and is then reused on
	 * every later show.
	 */
	private CameraScene 	mBonus 			= null;
	private CameraScene 	mPause 			= null;
	private CameraScene 	mBonusPause 	= null;
	private CameraScene 	mGameOver 		= null;
	private CameraScene 	mStageEnd 		= null;
	private CameraScene 	mChapEnd 		= null;
	private CameraScene 	mStore 			= null;
	private CameraScene 	mCharSelect 	= null;
	private CameraScene 	mOptions 		= null;
	
	/**
	 * The engine camera every popup scene is bound to; background positions are fractions of its
	 * width and height.
	 */
	private Camera				mCamera 		= null;
	
	private SimpleBaseGameActivity 		mCtx 			= null;
	private ResourcesManager 			mResource 		= null;
	private SceneManager				mScene			= null;
	private VertexBufferObjectManager 	mVbo			= null;
	private GameSoundManager			mSound			= null;
	private GameManager					mGame			= null;
	
	/**
	 * Shared mute buttons, reassigned by pauseUI, bonusPauseUI and optionsUI. Their listeners read
	 * the field at click time, so it must point at the buttons of the popup on screen, which
	 * rebuilding on each show ensures.
	 */
	private ButtonSprite				mBtnBgm			= null;
	private ButtonSprite				mBtnSfx			= null;
	/**
	 * Coin total label in the store; set by storeUI and rewritten by the buy methods, which need
	 * storeUI to have run first.
	 */
	private Text						mTxtCoin		= null;
	
	/**
	 * Stage number after the current one, set by verifyStage when an end popup is built and
	 * possibly remapped by loadNextStage before loading.
	 */
	private int							mStage			= 0;
	
	/**
	 * Pending character choice in the select popup; the gender buttons change it, and only Select
	 * saves it through GameManager.
	 */
	private int							mPlayerType		= 0;
	/**
	 * Character previews, recreated on each show and animated or stopped by the gender buttons.
	 */
	private AnimatedSprite				mMale			= null; 
	private AnimatedSprite				mFemale			= null; 
	
	/**
	 * Fonts loaded once by the constructor: the robin font writes coin counts and the stroke font
	 * writes the stage complete title.
	 */
	private Font						mDefFont		= null;
	private Font						mStageEndFont	= null;
	private Font						mRobinFont		= null;
	/**
	 * Owned-count labels in the store, one per power, assigned in storeUI and updated by the
	 * matching buy method.
	 */
	private Text						mTxtDeathWish	= null;
	private Text						mTxtTimeFreeze	= null;
	private Text						mTxtSlow		= null;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public PopupListener(SimpleBaseGameActivity pContext) {
		
		// The context and resource manager must be set before loadFonts runs, since it reads both.
		mCtx = pContext;
		mResource = ResourcesManager.INSTANCE;
		mScene = SceneManager.INSTANCE;
		mSound = GameSoundManager.INSTANCE;
		// One vertex buffer manager from the activity is passed to every sprite and text built
		// here.
		mVbo = mCtx.getVertexBufferObjectManager();
		mCamera = mCtx.getEngine().getCamera();
		mGame = GameManager.getInstance();
		
		loadFonts();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private void loadFonts() {
		
		// Default typeface at size 28 in white on a 256 by 256 atlas; load() must be called before
		// any Text can draw with it.
		mDefFont = FontFactory.create(mCtx.getFontManager(), mCtx.getTextureManager(), 256, 256, 
									  Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 28, Color.WHITE_ARGB_PACKED_INT);
		mDefFont.load();
		mRobinFont = mResource.loadFont("robin", 40, Color.BLACK_ABGR_PACKED_INT);
		
		// Fill colour packed from four channel values; the stroke font adds a black outline of
		// width 1.1.
		int col = Utils.convertRGBAToARGBPackedInt(48, 22, 12, 50f);
		mStageEndFont = mResource.loadStrokeFont("bigbb", 46f, col, 1.1f, Color.BLACK_ABGR_PACKED_INT, false);
		
	}
	
	@Override
	public CameraScene gameoverUI() {
		
		// Each popup scene is created lazily on first use and then reused. Every call drops the
		// background and buttons of the last build and attaches new ones to it.
		if(mGameOver == null)
			mGameOver = new CameraScene(mCamera);
		mGameOver.detachChildren();
		mGameOver.clearTouchAreas();
		
		// Captured at build time, so the callbacks clear the child scene of this same scene when
		// clicked.
		final Scene scene = mCtx.getEngine().getScene();
		
		// Buttons are children of this sprite, so their coordinates below are local to it, not to
		// the camera.
		Sprite bg = new Sprite(mCamera.getWidth() * 0.3f, mCamera.getHeight() * 0.22f, mResource.gameOverSheet.get(Gameover.BG_ID), mVbo);
		
		// Both buttons share one left offset and stack at 45% and 68% of the background height.
		float xBtn = 0.15f * bg.getWidth();
		
		ButtonSprite btnRetry = new ButtonSprite(xBtn, bg.getHeight() * 0.45f, 
												 mResource.gameOverSheet.get(Gameover.TRY_AGAIN_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														// Removing the overlay before restarting gives the
														// game scene back its updates and touches.
														scene.clearChildScene();
														GameManager.getInstance().restartGame();
													}
												});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.68f, 
												  mResource.gameOverSheet.get(Gameover.STAGE_SELECT_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														// The game is ended before switching to the stage
														// list, so the running game is closed out first.
														mGame.gameEnd();
														mScene.setScene(SceneType.STAGESSCENE);
													}
												});
		
		// Attaching as children only draws the buttons; they also need registerTouchArea on the
		// popup scene, or taps never reach them.
		bg.attachChild(btnRetry);
		bg.attachChild(btnSelect);
		
		mGameOver.registerTouchArea(btnRetry);
		mGameOver.registerTouchArea(btnSelect);
		
		// With no background the game scene stays visible around the popup.
		mGameOver.setBackgroundEnabled(false);
		mGameOver.attachChild(bg);
		
		// The flags are modalDraw false, modalUpdate true and modalTouch true: the parent keeps
		// drawing but stops updating and gets no touches while the popup is shown.
		scene.setChildScene(mGameOver, false, true, true);
		
		return mGameOver;
	}

	@Override
	public CameraScene pauseUI() {
		
		if(mPause == null)
			mPause = new CameraScene(mCamera);
		mPause.detachChildren();
		mPause.clearTouchAreas();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		// Pause panel sits at 27% across and 15% down the camera.
		Sprite bg = new Sprite(mCamera.getWidth() * 0.27f, mCamera.getHeight() * 0.15f, mResource.pauseSheet.get(Pause.BG_ID), mVbo);
		// Music toggle; tile 0 is shown when music is on and tile 1 when muted.
		mBtnBgm = new ButtonSprite(bg.getWidth() * 0.17f, bg.getHeight() * 0.23f, 
									 mResource.bgmIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											// Only the unmuting branch plays a click, after the
											// flag is cleared; the music itself is not restarted
											// here.
											if(mSound.isMuteBgm()) {
												mSound.setMuteBgm(false);
												mBtnBgm.setCurrentTileIndex(0);
												SfxHandler.playSfxClick();
											}
											else {
												mSound.setMuteBgm(true);
												// Muting stops the current track at once, not just
												// future ones.
												BgmHandler.stopBgm();
												mBtnBgm.setCurrentTileIndex(1);
											}
										}
									});
		
		// The starting tile comes from the saved mute flag, so the icon matches the setting each
		// time the popup reopens.
		if(mSound.isMuteBgm())
			mBtnBgm.setCurrentTileIndex(1);
		else
			mBtnBgm.setCurrentTileIndex(0);
			
		// Sound effects toggle, same tile scheme as the music button.
		mBtnSfx = new ButtonSprite(bg.getWidth() * 0.65f, bg.getHeight() * 0.23f, 
									 mResource.sfxIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											// Unmuting clears the flag before the click plays;
											// muting plays no click.
											if(mSound.isMuteSfx()) {
												mSound.setMuteSfx(false);
												mBtnSfx.setCurrentTileIndex(0);
												SfxHandler.playSfxClick();
											}
											else {
												mSound.setMuteSfx(true);
												mBtnSfx.setCurrentTileIndex(1);
											}
										}
									});
		
		if(mSound.isMuteSfx())
			mBtnSfx.setCurrentTileIndex(1);
		else
			mBtnSfx.setCurrentTileIndex(0);
		
		// Resume, Restart and Stage Select share a column at 20% of the panel width, at 50%, 67%
		// and 85% of its height.
		float xBtn = 0.2f * bg.getWidth();
		ButtonSprite btnResume = new ButtonSprite(xBtn, bg.getHeight() * 0.5f, 
												  mResource.pauseSheet.get(Pause.RESUME_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														// The overlay is cleared before resuming, so the
														// game scene updates again when play continues.
														GameManager.getInstance().resumeGame();
													}
												});
		
		ButtonSprite btnRestart = new ButtonSprite(xBtn, bg.getHeight() * 0.67f, 
												  mResource.pauseSheet.get(Pause.RESTART_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														GameManager.getInstance().restartGame();
													}
												});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.85f, 
												  mResource.pauseSheet.get(Pause.STAGE_SELECT_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														mGame.gameEnd();
														mScene.setScene(SceneType.STAGESSCENE);
													}
												});
		
		bg.attachChild(btnResume);
		bg.attachChild(btnRestart);
		bg.attachChild(btnSelect);
		
		bg.attachChild(mBtnBgm);
		bg.attachChild(mBtnSfx);
		
		mPause.registerTouchArea(btnResume);
		mPause.registerTouchArea(btnRestart);
		mPause.registerTouchArea(btnSelect);
		
		mPause.registerTouchArea(mBtnBgm);
		mPause.registerTouchArea(mBtnSfx);
		
		mPause.setBackgroundEnabled(false);
		mPause.attachChild(bg);
		
		scene.setChildScene(mPause, false, true, true);
		
		return mPause;
	}
	
	@Override
	public CameraScene bonusPauseUI() {
			
		// Same layout and toggles as pauseUI but without a Restart button, with the panel set
		// lower at 20% down.
		if(mBonusPause == null)
			mBonusPause = new CameraScene(mCamera);
		mBonusPause.detachChildren();
		mBonusPause.clearTouchAreas();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		Sprite bg = new Sprite(mCamera.getWidth() * 0.27f, mCamera.getHeight() * 0.2f, 
							   mResource.pauseSheet.get(Pause.BG_ID), mVbo);
		
		// Reassigns the shared music button; its listener repeats pauseUI's toggle logic.
		mBtnBgm = new ButtonSprite(bg.getWidth() * 0.17f, bg.getHeight() * 0.25f, 
									 mResource.bgmIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											if(mSound.isMuteBgm()) {
												mSound.setMuteBgm(false);
												mBtnBgm.setCurrentTileIndex(0);
												SfxHandler.playSfxClick();
											}
											else {
												mSound.setMuteBgm(true);
												BgmHandler.stopBgm();
												mBtnBgm.setCurrentTileIndex(1);
											}
										}
									});
		if(mSound.isMuteBgm())
			mBtnBgm.setCurrentTileIndex(1);
		else
			mBtnBgm.setCurrentTileIndex(0);
		
		mBtnSfx = new ButtonSprite(bg.getWidth() * 0.65f, bg.getHeight() * 0.25f, 
									 mResource.sfxIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											if(mSound.isMuteSfx()) {
												mSound.setMuteSfx(false);
												mBtnSfx.setCurrentTileIndex(0);
												SfxHandler.playSfxClick();
											}
											else {
												mSound.setMuteSfx(true);
												mBtnSfx.setCurrentTileIndex(1);
											}
										}
									});
		
		if(mSound.isMuteSfx())
			mBtnSfx.setCurrentTileIndex(1);
		else
			mBtnSfx.setCurrentTileIndex(0);
			
		// The two buttons sit at 55% and 75% of the panel height.
		float xBtn = 0.2f * bg.getWidth();
		
		ButtonSprite btnResume = new ButtonSprite(xBtn, bg.getHeight() * 0.55f, 
												  mResource.pauseSheet.get(Pause.RESUME_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														GameManager.getInstance().resumeGame();
													}
												});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.75f, 
												  mResource.pauseSheet.get(Pause.STAGE_SELECT_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														SfxHandler.playSfxClick();
														scene.clearChildScene();
														mGame.gameEnd();
														mScene.setScene(SceneType.STAGESSCENE);
													}
												});
		
		bg.attachChild(btnResume);
		bg.attachChild(btnSelect);
		
		bg.attachChild(mBtnBgm);
		bg.attachChild(mBtnSfx);
		
		mBonusPause.registerTouchArea(btnResume);
		mBonusPause.registerTouchArea(btnSelect);
		
		mBonusPause.registerTouchArea(mBtnBgm);
		mBonusPause.registerTouchArea(mBtnSfx);
		
		mBonusPause.setBackgroundEnabled(false);
		mBonusPause.attachChild(bg);
		
		scene.setChildScene(mBonusPause, false, true, true);
		
		return mBonusPause;
	}
	
	@Override
	public CameraScene bonusUI(int pCoins) {
		
		if(mBonus == null)
			mBonus = new CameraScene(mCamera);
		mBonus.detachChildren();
		mBonus.clearTouchAreas();
		
		// Runs on every show, unlocking the following stage and setting mStage for the Next
		// button.
		verifyStage();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		Sprite bg = new Sprite(mCamera.getWidth() * 0.27f, mCamera.getHeight() * 0.13f, 
								mResource.bonusEndSheet.get(BonusEnd.BG_ID), mVbo);
		
		// Coin icon at 35% of the panel width; the count label starts 50 units to its right.
		Sprite coinIcon = new Sprite(0.35f * bg.getWidth(), bg.getHeight() * 0.37f, 
							  mResource.bonusEndSheet.get(BonusEnd.COIN_ID), mVbo);
		
		// The label holds at most 5 characters, so "x " leaves room for three digits.
		Text txtCoin = new Text(coinIcon.getX() + 50, bg.getHeight() * 0.38f, mRobinFont,
								"x " + pCoins, 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		float xBtn = 0.17f * bg.getWidth();
				
		ButtonSprite btnNext = new ButtonSprite(xBtn, bg.getHeight() * 0.55f, 
				  mResource.bonusEndSheet.get(BonusEnd.NEXT_STAGE_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						// loadNextStage decides whether the popup is cleared; if no stage is
						// loaded, the popup stays open.
						loadNextStage(scene);
					}
				});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.72f, 
				  mResource.bonusEndSheet.get(BonusEnd.STAGE_SELECT_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						scene.clearChildScene();
						mGame.gameEnd();
						mScene.setScene(SceneType.STAGESSCENE);
					}
				});
		
		bg.attachChild(coinIcon);
		bg.attachChild(txtCoin);
		bg.attachChild(btnNext);
		bg.attachChild(btnSelect);
		
		mBonus.registerTouchArea(btnNext);
		mBonus.registerTouchArea(btnSelect);
		
		mBonus.setBackgroundEnabled(false);
		mBonus.attachChild(bg);
		
		scene.setChildScene(mBonus, false, true, true);
		
		return mBonus;
	}
	
	@Override
	public CameraScene stageCompleteUI(int pRank, int pCoins) {
			
		if(mStageEnd == null)
			mStageEnd = new CameraScene(mCamera);
		mStageEnd.detachChildren();
		mStageEnd.clearTouchAreas();
		
		// Also unlocks the following stage and sets mStage, which the title below prints.
		verifyStage();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		Sprite bg = new Sprite(mCamera.getWidth() * 0.27f, mCamera.getHeight() * 0.13f, 
								 mResource.stageEndSheet.get(StageEnd.BG_ID), mVbo);
		
		// Shows mStage, the stage after the one just played, at a fixed position inside the panel.
		Text txtTitle = new Text(23f, 22f, mStageEndFont, "STAGE " + mStage + " COMPLETE", 
									   50, new TextOptions(HorizontalAlign.RIGHT), mVbo);		
	
		TiledSprite medalRank = new TiledSprite(0.42f * bg.getWidth(), bg.getHeight() * 0.21f, 
				mResource.medalTexture, mVbo);
		// The tile is the rank's offset from bronze: a rank equal to BRONZE_RANK picks tile 0, and
		// each rank above picks the next tile.
		medalRank.setCurrentTileIndex(pRank - GConstants.BRONZE_RANK);
		
		Sprite coinIcon = new Sprite(0.35f * bg.getWidth(), bg.getHeight() * 0.44f, 
											 mResource.stageEndSheet.get(StageEnd.COIN_ID), mVbo);
		
		// Written without the space after "x", with room for 10 characters.
		Text txtCoin = new Text(coinIcon.getX() + 50, bg.getHeight() * 0.45f, mRobinFont,
										  "x" + pCoins, 10, new TextOptions(HorizontalAlign.RIGHT), mVbo);
														
		float xBtn = 0.17f * bg.getWidth();
		
		// Next stage and Stage Select share a column at 17% width, at 58% and 75% height.
		ButtonSprite btnNext = new ButtonSprite(xBtn, bg.getHeight() * 0.58f, 
				  mResource.stageEndSheet.get(StageEnd.NEXT_STAGE_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						loadNextStage(scene);
					}
				});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.75f, 
				  mResource.stageEndSheet.get(StageEnd.STAGE_SELECT_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						scene.clearChildScene();
						mGame.gameEnd();
						mScene.setScene(SceneType.STAGESSCENE);
					}
				});
		
		bg.attachChild(txtTitle);
		bg.attachChild(medalRank);
		bg.attachChild(coinIcon);
		bg.attachChild(txtCoin);
		bg.attachChild(btnNext);
		bg.attachChild(btnSelect);
		
		mStageEnd.registerTouchArea(btnNext);
		mStageEnd.registerTouchArea(btnSelect);
		
		mStageEnd.setBackgroundEnabled(false);
		mStageEnd.attachChild(bg);
		
		scene.setChildScene(mStageEnd, false, true, true);
		
		return mStageEnd;
	}
	
	@Override
	public CameraScene chapterEndUI(int pRank, int pCoins) {
		
		if(mChapEnd == null)
			mChapEnd = new CameraScene(mCamera);
		mChapEnd.detachChildren();
		mChapEnd.clearTouchAreas();
		
		// Unlocks the following stage even though this popup offers Restart instead of Next.
		verifyStage();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		Sprite bg = new Sprite(mCamera.getWidth() * 0.27f, mCamera.getHeight() * 0.13f, 
								 mResource.chapEndSheet.get(ChapEnd.BG_ID), mVbo);
			
		// Medal on the left at 24% width and coins to its right at 53%, a different layout from
		// the stage complete popup.
		TiledSprite medalRank = new TiledSprite(0.24f * bg.getWidth(), bg.getHeight() * 0.4f, 
												mResource.medalTexture, mVbo);
		medalRank.setCurrentTileIndex(pRank - GConstants.BRONZE_RANK);
		
		Sprite coinIcon = new Sprite(0.53f * bg.getWidth(), bg.getHeight() * 0.44f, 
											 mResource.chapEndSheet.get(ChapEnd.COIN_ID), mVbo);
		
		Text txtCoin = new Text(coinIcon.getX() + 50, bg.getHeight() * 0.45f, mRobinFont,
										  "x" + pCoins, 10, new TextOptions(HorizontalAlign.RIGHT), mVbo);
																									
		float xBtn = 0.21f * bg.getWidth();
		
		// Restart replaces Next here, so no stage advance happens from this popup.
		ButtonSprite btnRestart = new ButtonSprite(xBtn, bg.getHeight() * 0.6f, 
				  mResource.chapEndSheet.get(ChapEnd.RESTART_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						scene.clearChildScene();
						GameManager.getInstance().restartGame();
					}
				});
		
		ButtonSprite btnSelect = new ButtonSprite(xBtn, bg.getHeight() * 0.75f, 
				  mResource.chapEndSheet.get(ChapEnd.STAGE_SELECT_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						scene.clearChildScene();
						mGame.gameEnd();
						mScene.setScene(SceneType.STAGESSCENE);
					}
				});
		
		bg.attachChild(medalRank);
		bg.attachChild(coinIcon);
		bg.attachChild(txtCoin);
		bg.attachChild(btnRestart);
		bg.attachChild(btnSelect);
		
		mChapEnd.registerTouchArea(btnRestart);
		mChapEnd.registerTouchArea(btnSelect);
		
		mChapEnd.setBackgroundEnabled(false);
		mChapEnd.attachChild(bg);
		
		scene.setChildScene(mChapEnd, false, true, true);
		
		return mChapEnd;
	}
	
	/**
	 * Reads the current stage, adds one and unlocks that stage. For example, getStage returning 4
	 * sets mStage to 5 and unlocks stage 5. Each end popup calls it, so showing a popup again
	 * unlocks the same stage again.
	 */
	private void verifyStage() {
		
		mStage = mGame.getStage();
		mStage += 1;
		mGame.unlockStage(mStage);
	}
	
	/**
	 * Remaps mStage before loading. Worked cases: 5 maps to 1 + 29 = 30, 10 to 31, and 30 to 35.
	 * 35 skips the first branch and becomes 5 × 5 = 25. A bonus stage not divisible by 5, such as
	 * 31, becomes 5 and 32 becomes 10. Any other stage is loaded unchanged.
	 */
	private void loadNextStage(Scene pScene) {
		
		// Multiples of five are tested first, so 30 takes this branch even if it is also a bonus
		// stage.
		if(mStage%5 == 0 && mStage != 35)
			mStage = (mStage/5) + 30 - 1;
		else if(mGame.isBonusStage(mStage) || mStage == 35)
			mStage = 5 * (mStage - 30);
		
		// Results above 35 load nothing and leave the popup open; for example 40 maps to 8 + 29 =
		// 37.
		if(mStage <= 35) {
			// The overlay is cleared before loading, so the new stage is not blocked by the popup.
			pScene.clearChildScene();
			mGame.loadNextStage(mStage);
		}
	}
	
	@Override
	public CameraScene optionsUI() {
		
		if(mOptions == null)
			mOptions = new CameraScene(mCamera);
		mOptions.detachChildren();
		mOptions.clearTouchAreas();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		// Options panel sits at 30% across and 40% down the camera.
		Sprite bg = new Sprite(mCamera.getWidth() * 0.3f, mCamera.getHeight() * 0.4f, 
									   mResource.optionSheet.get(Options.BG_ID), mVbo);
		
		// Close sits 25 units in from the right edge and 15 above the top, overhanging the corner.
		ButtonSprite btnClose = new ButtonSprite(bg.getWidth() - 25, -15, mResource.optionSheet.get(Options.CLOSE_ID), 
												 mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														// Looks up the engine's current scene at click time
														// instead of using the captured scene.
														mCtx.getEngine().getScene().clearChildScene();
													}
												});
		
		mBtnBgm = new ButtonSprite(bg.getWidth() * 0.15f, bg.getHeight() * 0.22f, 
									 mResource.bgmIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											if(mSound.isMuteBgm()) {
												mSound.setMuteBgm(false);
												mBtnBgm.setCurrentTileIndex(0);
												// Unlike the pause popups, unmuting from options
												// restarts the menu music right away.
												BgmHandler.playBGM(BgmHandler.BGM_MENU);
											}
											else {
												mSound.setMuteBgm(true);
												BgmHandler.stopBgm();
												mBtnBgm.setCurrentTileIndex(1);
											}
										}
									});
		
		// The starting tile follows the saved music flag, as in the pause popups.
		if(mSound.isMuteBgm())
			mBtnBgm.setCurrentTileIndex(1);
		else
			mBtnBgm.setCurrentTileIndex(0);
			
		mBtnSfx = new ButtonSprite(bg.getWidth() * 0.64f, bg.getHeight() * 0.22f, 
									 mResource.sfxIconTexture, mVbo, new OnClickListener() {
										
										@Override
										public void onClick(ButtonSprite btn, float pX, float pY) {
											
											// Same toggle as in the pause popups: click only when
											// unmuting, after the flag is cleared.
											if(mSound.isMuteSfx()) {
												mSound.setMuteSfx(false);
												mBtnSfx.setCurrentTileIndex(0);
												SfxHandler.playSfxClick();
											}
											else {
												mSound.setMuteSfx(true);
												mBtnSfx.setCurrentTileIndex(1);
											}
										}
									});
		
		if(mSound.isMuteSfx())
			mBtnSfx.setCurrentTileIndex(1);
		else
			mBtnSfx.setCurrentTileIndex(0);
			
		bg.attachChild(btnClose);
		bg.attachChild(mBtnBgm);
		bg.attachChild(mBtnSfx);
		
		mOptions.registerTouchArea(btnClose);
		mOptions.registerTouchArea(mBtnBgm);
		mOptions.registerTouchArea(mBtnSfx);
		
		mOptions.setBackgroundEnabled(false);
		mOptions.attachChild(bg);
		
		scene.setChildScene(mOptions, false, true, true);
		
		return mOptions;
	}
	
	@Override
	public CameraScene storeUI() {
		
		if(mStore == null)
			mStore = new CameraScene(mCamera);
		mStore.detachChildren();
		mStore.clearTouchAreas();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		// Store panel sits near the left edge, at 3% across and 16% down.
		Sprite bg = new Sprite(mCamera.getWidth() * 0.03f, mCamera.getHeight() * 0.16f, 
									   mResource.storeSheet.get(Store.BG_POPUP_ID), mVbo);
		
		// These fonts are loaded from the resource manager on every show: size 45 for owned
		// counts, a size 40 stroke font for the coin total, and a size 38 stroke font with a
		// thicker outline of 2 for prices.
		Font fontBack = mResource.loadFont("robin", 45, Color.BLACK_ABGR_PACKED_INT);
		int col = Utils.convertRGBAToARGBPackedInt(49, 255, 15, 50);
		StrokeFont stroke = mResource.loadStrokeFont("robin", 40, col, 1.1f, Color.BLACK_ABGR_PACKED_INT, false);
		col = Utils.convertRGBAToARGBPackedInt(255, 156, 0, 50);
		StrokeFont strokeYellow = mResource.loadStrokeFont("robin", 38, col, 2f, Color.BLACK_ABGR_PACKED_INT, false);
		
		// The coin icon's position anchors the whole layout; each power column is offset from it.
		Sprite coinIcon = new Sprite(10f, 10f, 
				  mResource.storeSheet.get(Store.COIN_ICON_ID), mVbo);
		
		// Capacity 7 leaves room for five digits after the "x " with a space that the buy methods
		// rewrite this label with.
		mTxtCoin = new Text(coinIcon.getX() + 40f, 20f   , stroke, 
								 "x" + mGame.getTotalCoins(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		// Close sits 45 units in from the panel's right edge; it only removes the popup and plays
		// no click.
		ButtonSprite btnClose = new ButtonSprite(bg.getWidth() - 45f, 5f, mResource.storeSheet.get(Store.CLOSE_ID), 
												 mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														scene.clearChildScene();
													}
												});
		
		// Three power columns start 50, 252 and 450 units right of the coin icon. Each holds an
		// info icon, a price label, a buy button and an owned count.
		ButtonSprite btnDeathIcon = new ButtonSprite(coinIcon.getX() + 50, coinIcon.getY() + coinIcon.getHeight() + 10,
													mResource.storeSheet.get(Store.DEATH_WISH_ID), mVbo, new OnClickListener() {
														
														@Override
														public void onClick(ButtonSprite btn, float pX, float pY) {
															
															// The info icon only explains the power, with its
															// delay constant formatted into the string, and buys
															// nothing.
															Utils.showAlert(mCtx, mCtx.getString(R.string.msg_death_wish, GameScene.DEATH_SPAWN_DELAY), 
																			mCtx.getString(R.string.title_death_wish));
														}
													});
		
		// Price labels are fixed strings; they are not read from the price constants the buy
		// methods charge.
		Text txtDeathPrice = new Text(btnDeathIcon.getX() + 38f, 
									   btnDeathIcon.getY() + btnDeathIcon.getHeight() + 5.0f, strokeYellow,
									   "-30", 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		// The buy button sits 10 units below the price label.
		ButtonSprite btnBuyDeath = new ButtonSprite(coinIcon.getX() + 50, txtDeathPrice.getY() + 
													txtDeathPrice.getHeight() + 10, mResource.storeSheet.get(Store.BUY_ID),
													mVbo, new OnClickListener() {
														
														@Override
														public void onClick(ButtonSprite btn, float pX, float pY) {
															
															SfxHandler.playSfxClick();
															// Clicking only opens a confirmation; the purchase
															// runs from the dialog's Buy button.
															showBuyAlert(Power.DEATH_WISH, 
																	mCtx.getString(R.string.msg_death_wish, GameScene.DEATH_SPAWN_DELAY), 
																	mCtx.getString(R.string.title_death_wish));
														}
													}); 
		
		/* Time Freeze button */
		ButtonSprite btnTimeIcon = new ButtonSprite(coinIcon.getX() + 252, coinIcon.getY() + coinIcon.getHeight() + 10,
												mResource.storeSheet.get(Store.TIME_STOP_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														Utils.showAlert(mCtx, mCtx.getString(R.string.msg_time_freeze, GameScene.TIME_FREEZE_DELAY), 
																		mCtx.getString(R.string.title_time_freeze));
													}
												});
		
		// The time and slow price labels take their height from the death column, so all three
		// prices line up in one row.
		Text txtTimePrice = new Text(btnTimeIcon.getX() + 38f, 
									   btnDeathIcon.getY() + btnDeathIcon.getHeight() + 5.0f, strokeYellow,
									   "-15", 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		// The buy buttons also use the death price label's position, keeping the three buttons
		// level.
		ButtonSprite btnBuyTime = new ButtonSprite(coinIcon.getX() + 252, txtDeathPrice.getY() + 
													txtDeathPrice.getHeight() + 10, mResource.storeSheet.get(Store.BUY_ID),
													mVbo, new OnClickListener() {
														
														@Override
														public void onClick(ButtonSprite btn, float pX, float pY) {
															
															SfxHandler.playSfxClick();
															showBuyAlert(Power.TIME_FREEZE, 
																	mCtx.getString(R.string.msg_time_freeze, GameScene.TIME_FREEZE_DELAY), 
																	mCtx.getString(R.string.title_time_freeze));
														}
													}); 
		
		/* Slow button */
		ButtonSprite btnSlowIcon = new ButtonSprite(coinIcon.getX() + 450, coinIcon.getY() + coinIcon.getHeight() + 10,
												mResource.storeSheet.get(Store.SLOW_ID), mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														Utils.showAlert(mCtx, mCtx.getString(R.string.msg_slow, GameScene.SLOW_DELAY), 
																		mCtx.getString(R.string.title_slow));
													}
												});
		
		Text txtSlowPrice = new Text(btnSlowIcon.getX() + 38f, 
									   btnDeathIcon.getY() + btnDeathIcon.getHeight() + 5.0f, strokeYellow,
									   "-20", 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		ButtonSprite btnBuySlow = new ButtonSprite(coinIcon.getX() + 450, txtDeathPrice.getY() + 
													txtDeathPrice.getHeight() + 10, mResource.storeSheet.get(Store.BUY_ID),
													mVbo, new OnClickListener() {
														
														@Override
														public void onClick(ButtonSprite btn, float pX, float pY) {
															
															SfxHandler.playSfxClick();
															showBuyAlert(Power.SLOW, 
																	mCtx.getString(R.string.msg_slow, GameScene.SLOW_DELAY), 
																	mCtx.getString(R.string.title_slow));
														}
													}); 
		
		// Owned counts sit 90 units right of and 100 below their icon; capacity 7 fits "x" plus
		// six digits.
		mTxtDeathWish = new Text(btnDeathIcon.getX() + 90, btnDeathIcon.getY() + 100, fontBack, 
								"x" + mGame.getDeath(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		mTxtTimeFreeze = new Text(btnTimeIcon.getX() + 90, btnTimeIcon.getY() + 100, fontBack, 
								"x" + mGame.getTimeStop(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		mTxtSlow = new Text(btnSlowIcon.getX() + 90, btnSlowIcon.getY() + 100, fontBack, 
									"x" + mGame.getSlow(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
		
		bg.attachChild(coinIcon);
		bg.attachChild(mTxtCoin);
		
		bg.attachChild(btnClose);
		
		bg.attachChild(btnDeathIcon);
		bg.attachChild(txtDeathPrice);
		bg.attachChild(btnBuyDeath);
		
		bg.attachChild(btnTimeIcon);
		bg.attachChild(txtTimePrice);
		bg.attachChild(btnBuyTime);
		
		bg.attachChild(btnSlowIcon);
		bg.attachChild(txtSlowPrice);
		bg.attachChild(btnBuySlow);
		
		bg.attachChild(mTxtDeathWish);
		bg.attachChild(mTxtTimeFreeze);
		bg.attachChild(mTxtSlow);
		
		// Only the buttons are registered; price and count labels take no touches.
		mStore.registerTouchArea(btnClose);
		mStore.registerTouchArea(btnDeathIcon);
		mStore.registerTouchArea(btnBuyDeath);
		
		mStore.registerTouchArea(btnTimeIcon);
		mStore.registerTouchArea(btnBuyTime);
		
		mStore.registerTouchArea(btnSlowIcon);
		mStore.registerTouchArea(btnBuySlow);
		
		mStore.setBackgroundEnabled(false);
		mStore.attachChild(bg);
		
		scene.setChildScene(mStore, false, true, true);
		
		return mStore;
	}
	
	@Override
	public CameraScene charSelectUI() {
		
		if(mCharSelect == null)
			mCharSelect = new CameraScene(mCamera);
		mCharSelect.detachChildren();
		mCharSelect.clearTouchAreas();
		
		// The pending choice starts at the saved type, so Close or a plain Select leaves it as it
		// was.
		mPlayerType = mGame.getPlayerType();
		
		final Scene scene = mCtx.getEngine().getScene();
		
		Sprite bg = new Sprite(mCamera.getWidth() * 0.2f, mCamera.getHeight() * 0.25f, 
									   mResource.charsSheet.get(Chars.BG_POPUP_ID), mVbo);
		
		// Three frames of 200 ms cycle tiles 3 to 5 in a loop; tile 4 is the still frame shown
		// when a preview is not animating.
		final long[] frames = {200, 200, 200};
		mMale = new AnimatedSprite(45f, 40f, mResource.maleTexture, mVbo);
		mFemale = new AnimatedSprite(45f, 40f, mResource.femaleTexture, mVbo);
		mMale.setCurrentTileIndex(4);
		mFemale.setCurrentTileIndex(4);
		mMale.setScale(2f);
		mFemale.setScale(2f);
		
		// Only the saved character animates at first; any type other than MALE_TYPE animates the
		// female preview.
		if(mGame.getPlayerType() == GConstants.MALE_TYPE)
			mMale.animate(frames, 3, 5, true);
		else
			mFemale.animate(frames, 3, 5, true);
		
		// Close drops any pending choice without saving it.
		ButtonSprite btnClose = new ButtonSprite(bg.getWidth() - 40, 3, mResource.charsSheet.get(Chars.CLOSE_ID), 
												 mVbo, new OnClickListener() {
													
													@Override
													public void onClick(ButtonSprite btn, float pX, float pY) {
														
														scene.clearChildScene();
													}
												});
		
		// Male at 10% and female at 55% of the panel width; the previews are children of these
		// buttons, so their position 45, 40 is local to each button.
		ButtonSprite btnMale = new ButtonSprite(bg.getWidth() * 0.1f, bg.getHeight() * 0.2f, 
				mResource.charsSheet.get(Chars.MALE_BG_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						// Selecting one preview animates it, stops the other and resets it to the
						// still tile, so only the pending choice moves.
						mPlayerType = GConstants.MALE_TYPE;
						mMale.animate(frames, 3, 5, true);
						mFemale.stopAnimation();
						mFemale.setCurrentTileIndex(4);
					}
				});
		
		ButtonSprite btnFemale = new ButtonSprite(bg.getWidth() * 0.55f, bg.getHeight() * 0.2f, 
				mResource.charsSheet.get(Chars.FEMALE_BG_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						SfxHandler.playSfxClick();
						mPlayerType = GConstants.FEMALE_TYPE;
						mFemale.animate(frames, 3, 5, true);
						mMale.stopAnimation();
						mMale.setCurrentTileIndex(4);
					}
				});
		
		ButtonSprite btnSelect = new ButtonSprite(bg.getWidth() * 0.3f, bg.getHeight() * 0.78f, 
				mResource.charsSheet.get(Chars.SELECT_ID), mVbo, new OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite btn, float pX, float pY) {
						
						// Select removes the popup, then saves the pending type and tells
						// GameManager the player changed.
						SfxHandler.playSfxClick();
						scene.clearChildScene();						
						mGame.setPlayerType(mPlayerType);
						mGame.onChangePlayer(mPlayerType);
					}
				});
		
		bg.attachChild(btnClose);
		
		bg.attachChild(btnMale);
		btnMale.attachChild(mMale);
		
		bg.attachChild(btnFemale);
		btnFemale.attachChild(mFemale);
		
		bg.attachChild(btnSelect);
		
		mCharSelect.registerTouchArea(btnClose);
		mCharSelect.registerTouchArea(btnMale);
		mCharSelect.registerTouchArea(btnFemale);
		mCharSelect.registerTouchArea(btnSelect);
		
		mCharSelect.setBackgroundEnabled(false);
		mCharSelect.attachChild(bg);
		
		scene.setChildScene(mCharSelect, false, true, true);
		
		return mCharSelect;
	}
	
	/**
	 * Called from the store's buy buttons. AlertDialog must be built on the Android UI thread,
	 * while these button callbacks come from the engine, so the dialog is posted with
	 * runOnUiThread.
	 */
	public void showBuyAlert(final Power pPower, final String pMsg, final String pTitle) {
		
		mCtx.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(mCtx).setTitle(pTitle)
															.setMessage(pMsg)
															.setCancelable(true)
															.setPositiveButton(mCtx.getString(R.string.buy), new DialogInterface.OnClickListener() {
																
																@Override
																public void onClick(DialogInterface dialog,  int which) {
																	
																	// Dispatches to the buy method for the chosen power;
																	// any other value buys nothing, and the dialog is
																	// dismissed either way.
																	switch(pPower) {
																		case DEATH_WISH:
																			buyDeath();
																			break;
																		case TIME_FREEZE:
																			buyTime();
																			break;
																		case SLOW:
																			buySlow();
																			break;
																		 default:
																			 break;
																	}
																			
																	dialog.dismiss();
																}
															});
				alert.setNegativeButton(mCtx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}
		});
	}
	
	/**
	 * Buys only when the total covers the price; an exact match succeeds and leaves zero coins.
	 * Otherwise it shows an alert and changes nothing. It writes to the store labels, so storeUI
	 * must have built them.
	 */
	private void buyDeath() {
		
		SfxHandler.playSfxClick();
		
		if(mGame.getTotalCoins() >= GConstants.DEATH_PRICE)	{
			
			// The count is raised and saved before the coins are deducted; both labels then read
			// back the saved values.
			mGame.saveDeath(mGame.getDeath() + 1);
			mGame.saveCoins(mGame.getTotalCoins() - GConstants.DEATH_PRICE);
			// Rewrites the label as "x " with a space, while storeUI first writes it without one.
			mTxtCoin.setText("x " + mGame.getTotalCoins());
			mTxtDeathWish.setText("x" + mGame.getDeath());
		}
		else
			Utils.showAlertTitle(mCtx, "Insufficient Coins!!");
	}
	
	/**
	 * Same flow as buyDeath for time freeze: check the price, add one, deduct coins, then refresh
	 * the coin and count labels.
	 */
	private void buyTime() {
		
		SfxHandler.playSfxClick();
		
		if(mGame.getTotalCoins() >= GConstants.TIME_PRICE)	{
			
			mGame.saveTime(mGame.getTimeStop() + 1);
			mGame.saveCoins(mGame.getTotalCoins() - GConstants.TIME_PRICE);
			mTxtCoin.setText("x " + mGame.getTotalCoins());
			mTxtTimeFreeze.setText("x" + mGame.getTimeStop());
		}
		else
			Utils.showAlertTitle(mCtx, "Insufficient Coins!!");
	}
	
	/**
	 * Same flow for slow: check against SLOW_PRICE, save the new count and coin total, then
	 * refresh both labels.
	 */
	private void buySlow() {
		
		SfxHandler.playSfxClick();
		
		if(mGame.getTotalCoins() >= GConstants.SLOW_PRICE)	{
			
			mGame.saveSlow(mGame.getSlow() + 1);
			mGame.saveCoins(mGame.getTotalCoins() - GConstants.SLOW_PRICE);
			mTxtCoin.setText("x " + mGame.getTotalCoins());
			mTxtSlow.setText("x" + mGame.getSlow());
		}
		else
			Utils.showAlertTitle(mCtx, "Insufficient Coins!!");
	}

}
