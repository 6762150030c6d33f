/*
 * Builds the stage-select screen: a header with sign-in, free-coins and options buttons, a side
 * panel with leaderboard, achievement, shop and character buttons, a 3×2 grid of stage icons, and
 * left/right paging. The constructor takes the singleton managers, registers this object as scene
 * and player-change listener, and builds the UI in order. mCurrentPage drives refreshPage, which
 * rewrites each cell's label, its zero-based stage tag and its tile (the stage's rank). A single
 * tap on a cell loads the stage held in that tag. onChangeScene re-syncs paging, sign-in state and
 * medal achievements each time this scene becomes current.
 */
package com.dalreto.games.arcade.escapeordie;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.audio.SfxHandler;
import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.constants.Level;
import com.dalreto.games.arcade.escapeordie.misc.LoadingDialog;
import com.dalreto.games.arcade.escapeordie.misc.PopupManager;
import com.dalreto.games.arcade.escapeordie.misc.TapjoyHandler;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.dalreto.games.arcade.escapeordie.utils.Utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class StagesScene extends Scene implements SceneManager.IOnSceneListener,
		GameService.IOnSignInListener, GameManager.IOnChangePlayerListener {

	private MainActivity mCtx = null;
	private ResourcesManager mResource = null;
	private SceneManager mScene = null;
	private VertexBufferObjectManager mVbo = null;
	private Camera mCamera = null;
	private GameManager mGame = null;
	private PopupManager mPopup = null;
	private GameService mService = null;
	private AchChecker mAch = null;
	private TapjoyHandler mTapJoy = null;

	// Buttons/Sprites
	private ButtonSprite mBtnCharSelect = null;
	private ButtonSprite mBtnSignIn = null;
	private Text mTxtUser = null;

	// Stages
	private final static int COLS = 3;
	private final static int ROWS = 2;
	/**
	 * Six cells per page; with the five pages that left() and right() allow, the labels run from 1
	 * to 30.
	 */
	private final static int STAGES = COLS * ROWS;
	/**
	 * Each button's tag holds the zero-based absolute stage index; refreshPage rewrites it
	 * whenever the page changes.
	 */
	private TiledSprite[] mBtnStage = new TiledSprite[STAGES];
	/**
	 * Each label's tag holds its fixed one-based cell number (idx + 1), which is never changed and
	 * is the base refreshPage adds page offsets to.
	 */
	private Text[] mTxtLvlNo = new Text[STAGES];

	// Paging
	private float mX1 = 0;
	private float mX2 = 0;
	private int mCurrentPage = 0;
	/**
	 * A drag right of more than 30 units goes to the previous page and a drag left goes to the
	 * next; shorter drags do nothing.
	 */
	private final static int SWIPE_THRESHOLD = 30;
	private Text mTxtPage = null;

	// Gesture detector
	private GestureDetector mGdetector = null;
	/**
	 * Zero-based stage index of the last touched cell; the gesture listener reads it on a single
	 * tap.
	 */
	private int mStageTag = 0;

	public StagesScene(MainActivity ctx) {
		this.mCtx = ctx;

		this.mResource = ResourcesManager.INSTANCE;
		this.mScene = SceneManager.INSTANCE;
		this.mPopup = PopupManager.INSTANCE;
		this.mVbo = this.mCtx.getVertexBufferObjectManager();

		mScene.setSceneListener(this);
		mCamera = mCtx.getEngine().getCamera();

		// Services
		mAch = AchChecker.getInstance(mCtx);
		mService = GameService.getInstance();
		mTapJoy = TapjoyHandler.getInstance(mCtx);

		mGame = GameManager.getInstance();
		mGame.loadSettings(mCtx);
		mGame.setChangePlayerListener(this);

		Sprite bg = new Sprite(0, 0, mResource.levelSelectSheet.get(Level.BG_STAGE_SELECT_ID), mVbo);
		setBackground(new SpriteBackground(bg));

		initHeader();
		initSidePanel();
		initStages();
		initNavigator();
	}

	/**
	 * Fades the sprite from opaque to clear over 1.5 s, then back over 2 s. Because the sequence
	 * resets itself when finished and auto-unregister is off, it loops for as long as the sprite
	 * lives.
	 */
	public void fadeModifier(Sprite pSprite) {
		AlphaModifier alphaIn = new AlphaModifier(1.5f, 1.0f, 0.0f);
		AlphaModifier alphaOut = new AlphaModifier(2.0f, 0.0f, 1.0f);
		SequenceEntityModifier sequenceModifier = new SequenceEntityModifier(
				alphaIn, alphaOut) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.reset();
			}
		};
		sequenceModifier.setAutoUnregisterWhenFinished(false);
		pSprite.registerEntityModifier(sequenceModifier);
	}

	/**
	 * Header items use negative y values, and the sign-in button starts hidden when a session
	 * already exists. The sign-in callbacks below toggle it later.
	 */
	private void initHeader() {

		Font font = mResource.loadFont("arial", 25f, Color.BLACK_ABGR_PACKED_INT);
		// Reserves room for 50 characters so that onChangeScene and onResumeSignOut can rewrite
		// the greeting with another display name.
		mTxtUser = new Text(0, -75, font, "Welcome "
				+ mService.getDisplayName(), 50, new TextOptions(
				HorizontalAlign.RIGHT), mVbo);

		mBtnSignIn = new ButtonSprite(0, -40,
				mResource.levelSelectSheet.get(Level.GPLUS_ID), mVbo,
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						mService.beginUserInitiatedSignIn();
					}
				});

		Sprite freeText = new Sprite(mCamera.getWidth() * 0.66f + 5, -60,
				mResource.levelSelectSheet.get(Level.FREE_ID), mVbo);
		fadeModifier(freeText);

		ButtonSprite btnFreeCoins = new ButtonSprite(
				mCamera.getWidth() * 0.67f, -77,
				mResource.levelSelectSheet.get(Level.FREE_COINS_ICON_ID), mVbo,
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						mTapJoy.showMarket();
					}
				});

		ButtonSprite btnOptions = new ButtonSprite(mCamera.getWidth() * 0.77f,
				-72, mResource.levelSelectSheet.get(Level.BTN_OPTION_ID), mVbo,
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						mPopup.showOptions();
					}
				});

		if (mService.isSignedIn())
			mBtnSignIn.setVisible(false);

		attachChild(mTxtUser);
		attachChild(btnFreeCoins);
		attachChild(btnOptions);
		attachChild(mBtnSignIn);
		attachChild(freeText);
		registerTouchArea(btnFreeCoins);
		registerTouchArea(btnOptions);
		registerTouchArea(mBtnSignIn);
	}

	/**
	 * The cells are children of an invisible rectangle, so their positions are relative to it. The
	 * rectangle itself is a touch area that turns horizontal drags into page changes.
	 */
	private void initStages() {

		mCtx.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// GestureDetector's default constructor creates a Handler, which needs a thread
				// with a Looper, so it is built on the Android UI thread.
				mGdetector = new GestureDetector(mCtx, gestureListener);
			}
		});

		// Stage Holder
		Rectangle stageHolder = new Rectangle(mCamera.getWidth() * 0.08f,
				mCamera.getHeight() * 0.04f, mCamera.getWidth() * 0.7f,
				mCamera.getHeight() * 0.7f, mVbo) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				switch (event.getAction()) {
				case TouchEvent.ACTION_DOWN:
					mX1 = event.getX();
					break;
				case TouchEvent.ACTION_UP:
					mX2 = event.getX();

					if (mX2 - mX1 > SWIPE_THRESHOLD) {
						left();
					} else if (mX2 - mX1 < -SWIPE_THRESHOLD) {
						right();
					}
				}
				// Returning true consumes every event on the holder, including taps that were not
				// swipes.
				return true;
			}
		};
		stageHolder.setAlpha(0);
		Font font1 = mResource.loadFont("cooper", 30f, Color.BLACK_ABGR_PACKED_INT);
		Font font2 = mResource.loadFont("cooper", 35f, Color.BLACK_ABGR_PACKED_INT);
		Text[] txtLvl = new Text[STAGES];

		// For an icon of width w, column j sits at x = j·(w + 60) + 26. For example, column 2 is
		// at 2w + 146. Rows are spaced by icon height plus 50 with no offset.
		int offsetX = 26, offsetY = 0, costX = 60, costY = 50;

		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLS; j++) {

				final int idx = i * COLS + j;
				final float posX = j
						* (mResource.levelSelectSheet.get(Level.BG_STAGE_ICON_ID).getWidth() + costX)
						+ offsetX, posY = i
						* (mResource.levelSelectSheet.get(Level.BG_STAGE_ICON_ID).getHeight() + costY)
						+ offsetY;

				mBtnStage[idx] = new TiledSprite(posX, posY,
						mResource.stageLocksTexture, mVbo) {

					@Override
					public boolean onAreaTouched(TouchEvent event,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						// The detector runs before the tag is recorded. The tap-up callback still
						// gets this cell because the down event on the same cell already stored
						// its tag.
						mGdetector.onTouchEvent(event.getMotionEvent());
						mStageTag = getTag();						
						
						return true;
					}
				};
				mBtnStage[idx].setTag(idx);

				// At build time the page is 0, so cell idx shows stage idx and its tile is that
				// stage's rank.
				mBtnStage[idx].setCurrentTileIndex(mGame.getRank(idx));

				txtLvl[idx] = new Text(posX + 15, posY + 130, font1, "LVL", 10,
						new TextOptions(HorizontalAlign.RIGHT), mVbo);
				mTxtLvlNo[idx] = new Text(posX + 80, posY + 125, font2, " " + (idx + 1), 10,
						new TextOptions(HorizontalAlign.RIGHT), mVbo);
				mTxtLvlNo[idx].setTag(idx+1);

				stageHolder.attachChild(mBtnStage[idx]);
				stageHolder.attachChild(txtLvl[idx]);
				stageHolder.attachChild(mTxtLvlNo[idx]);
				registerTouchArea(mBtnStage[idx]);
			}
		}
		// Counts medals on build as well as on each return to the scene, so achievements based on
		// saved ranks unlock right away.
		checkMedals();
		attachChild(stageHolder);
		registerTouchArea(stageHolder);
	}

	private void initNavigator() {

		Font font = mResource.loadFont("arial", 45f, Color.BLACK_ABGR_PACKED_INT);
		// The initial "1/5" matches mCurrentPage 0 and the five-page limit used by left() and
		// right().
		mTxtPage = new Text(mCamera.getWidth() * 0.4f,
				mCamera.getHeight() * 0.65f, font, "1/5", 10, new TextOptions(
						HorizontalAlign.RIGHT), mVbo);

		ButtonSprite btnLeft = new ButtonSprite(0, mCamera.getHeight() * 0.3f,
				mResource.levelSelectSheet.get(Level.BTN_LEFT_ID), mVbo,
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SfxHandler.playSfxClick();
						left();
					}
				});

		ButtonSprite btnRight = new ButtonSprite(mCamera.getWidth() * 0.77f,
				mCamera.getHeight() * 0.3f,
				mResource.levelSelectSheet.get(Level.BTN_RIGHT_ID), mVbo, new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SfxHandler.playSfxClick();
						right();
					}
				});

		attachChild(btnLeft);
		attachChild(btnRight);
		attachChild(mTxtPage);
		registerTouchArea(btnRight);
		registerTouchArea(btnLeft);
	}

	/**
	 * The panel sits 113 units from the right edge, and its buttons are children placed at 20% of
	 * its width and at 10%, 30%, 50% and 70% of its height.
	 */
	private void initSidePanel() {

		Sprite sidePanel = new Sprite(mCamera.getWidth() - 113, -80,
				mResource.levelSelectSheet.get(Level.BG_ICON_HOLDER_ID), mVbo);
		float sideX = sidePanel.getWidth() * 0.2f;

		ButtonSprite btnLeaderboards = new ButtonSprite(sideX,
				sidePanel.getHeight() * 0.1f,
				mResource.levelSelectSheet.get(Level.LEADERBOARD_ICON_ID), mVbo,
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SfxHandler.playSfxClick();
						// Both leaderboard and achievement screens use request code RC_UNUSED and fall
						// back to an alert when not signed in.
						if (GameService.getInstance().isSignedIn())
							mCtx.startActivityForResult(GameService
									.getInstance().getAllLeaderboardsIntent(),
									GConstants.RC_UNUSED);
						else
							Utils.showAlertTitle(
									mCtx,
									mCtx.getString(R.string.leaderboards_not_available));

					}
				});

		ButtonSprite btnAch = new ButtonSprite(sideX,
				sidePanel.getHeight() * 0.3f,
				mResource.levelSelectSheet.get(Level.ACH_ICON_ID), mVbo, new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SfxHandler.playSfxClick();
						if (GameService.getInstance().isSignedIn())
							mCtx.startActivityForResult(GameService
									.getInstance().getAchievementsIntent(),
									GConstants.RC_UNUSED);
						else
							Utils.showAlertTitle(mCtx, mCtx
									.getString(R.string.achievements_not_available));

					}
				});

		ButtonSprite btnShop = new ButtonSprite(sideX,
				0.5f * sidePanel.getHeight(),
				mResource.levelSelectSheet.get(Level.SHOP_ICON_ID), mVbo, new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SfxHandler.playSfxClick();
						// Refreshes the Tapjoy points balance before the store popup opens.
						mTapJoy.updateTapPoints();
						mPopup.showStore();
					}
				});

		// A two-tile button: tile 0 is the male art and tile 1 the female art.
		mBtnCharSelect = new ButtonSprite(sideX,
				sidePanel.getHeight() * 0.7f,
				mResource.levelSelectSheet.get(Level.MALE_CHAR_ID),
				mResource.levelSelectSheet.get(Level.FEMALE_CHAR_ID), mVbo) {

			// It overrides onAreaTouched rather than using a click listener, so the sound and
			// popup run for each touch event the button receives. Returning false leaves the event
			// unconsumed.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				SfxHandler.playSfxClick();
				mPopup.showCharSelect();
				return false;
			}
		};
		
		// Any player type other than MALE_TYPE shows the female tile.
		if(mGame.getPlayerType() == GConstants.MALE_TYPE)
			mBtnCharSelect.setCurrentTileIndex(0);
		else 
			mBtnCharSelect.setCurrentTileIndex(1);
		
		sidePanel.attachChild(btnLeaderboards);
		sidePanel.attachChild(btnAch);
		sidePanel.attachChild(btnShop);
		sidePanel.attachChild(mBtnCharSelect);
		registerTouchArea(btnLeaderboards);
		registerTouchArea(btnAch);
		registerTouchArea(btnShop);
		registerTouchArea(mBtnCharSelect);
		attachChild(sidePanel);
	}

	/**
	 * Pages run from 0 to 4, so on the last page this does nothing. For example, on page 0 it
	 * moves to page 1, sets the label to "2/5" and refreshes the cells.
	 */
	private void right() {
		final int stageLimit = 5;
		if (mCurrentPage < stageLimit - 1) {
			mCurrentPage++;
			mTxtPage.setText((mCurrentPage + 1) + "/" + stageLimit);
			refreshPage();
		}
	}

	/**
	 * This is the mirror of right(): on page 0 it does nothing, otherwise it steps back one page
	 * and relabels.
	 */
	private void left() {
		final int stageLimit = 5;

		if (mCurrentPage > 0) {
			mCurrentPage--;
			mTxtPage.setText((mCurrentPage + 1) + "/" + stageLimit);
			refreshPage();
		}
	}

	/**
	 * Each cell's stage number is its fixed label tag plus page × 6. For example, on page 2 cell 4
	 * has tag 5, so 5 + 12 = 17, and the button tag becomes 16. Its tile becomes rank 16, so
	 * locked and medal states follow the page.
	 */
	private void refreshPage() {

		for (int i = 0; i < STAGES; i++) {
			Text txtNo = mTxtLvlNo[i];
			int stageNo = txtNo.getTag() + (mCurrentPage * STAGES);

			txtNo.setText(" " + stageNo);
			mBtnStage[i].setTag(stageNo - 1);

			mBtnStage[i].setCurrentTileIndex(mGame.getRank(mBtnStage[i]
					.getTag()));
		}
	}

	/**
	 * Tallies bronze, silver and gold ranks over all normal stages; any other rank value is
	 * ignored. It passes each total to the achievement checker, so it recounts from scratch on
	 * every call.
	 */
	private void checkMedals() {

		int bronze = 0, silver = 0, gold = 0;
		int totalStages = GConstants.TOTAL_NORMAL_STAGE;

		for (int i = 0; i < totalStages; i++) {

			// Ranks: 2 = bronze, 3 = silver, 4 = gold
			switch (mGame.getRank(i)) {
			case GConstants.BRONZE_RANK:
				bronze++;
				break;
			case GConstants.SILVER_RANK:
				silver++;
				break;
			case GConstants.GOLD_RANK:
				gold++;
				break;
			default:
				break;
			}
		}

		mAch.unlockAchByRank(GConstants.BRONZE_RANK, bronze);
		mAch.unlockAchByRank(GConstants.SILVER_RANK, silver);
		mAch.unlockAchByRank(GConstants.GOLD_RANK, gold);

	}

	/**
	 * pStage is the zero-based index taken from a cell's tag. The scene switches before the stage
	 * is loaded, and locked stages only play the click sound.
	 */
	private void loadGameScene(int pStage) {
		SfxHandler.playSfxClick();
		// Rank 0 means the stage is locked
		if (mGame.getRank(pStage) != GConstants.STAGE_CLOSE) {
			mScene.setScene(SceneManager.SceneType.GAMESCENE);
			mGame.loadStage(pStage);			
		}
	}

	/**
	 * The method acts only when the new scene is this one. It re-registers the sign-in listener
	 * and refreshes the page so that ranks earned in a just-finished stage show up. It also resets
	 * the button and greeting to the current sign-in state, closes any loading dialog and rechecks
	 * medals.
	 */
	@Override
	public void onChangeScene(Scene pScene) {
		if (pScene == this) {			
			mService.setSignInListener(this);
			refreshPage();
			if (mService.isSignedIn())
				mBtnSignIn.setVisible(false);
			mTxtUser.setText("Welcome " + mService.getDisplayName());
			LoadingDialog.dismiss();
			checkMedals();
		}
	}

	@Override
	public void onChangePlayer(int pType) {
		// The player type is used directly as the tile index of the character button.
		mBtnCharSelect.setCurrentTileIndex(pType);
	}

	@Override
	public void onSignInSuccess() {
		mBtnSignIn.setVisible(false);
		AchChecker.getInstance(mCtx).verifyAchievements();
	}

	@Override
	public void onSignInFailed() {
		mBtnSignIn.setVisible(true);
	}

	@Override
	public void onResumeSignOut() {
		mBtnSignIn.setVisible(true);
		mTxtUser.setText("Welcome " + mService.getDisplayName());
	}

	@Override
	public void onResumeSignIn() {
		mBtnSignIn.setVisible(false);
	}

	/**
	 * onDown returns true so the detector keeps tracking the gesture and can report onSingleTapUp,
	 * which loads the stage stored in mStageTag.
	 */
	public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			loadGameScene(mStageTag);
			return false;
		}
	};

}
