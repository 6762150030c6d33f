/*
 * Runs one playable stage of a top-down maze game on AndEngine with Box2D: loadStage builds the
 * tile map, player, exit gate, enemies, crystals, coins, the top HUD, the on-screen stick and the
 * update handlers, and clearScene tears them down before another stage is built. Stick input sets
 * the player body's velocity and walk animation, while a repeating 0.2-second handler checks enemy
 * hits, crystal and coin pickups and reaching the exit. Power-up buttons, the countdown and
 * one-shot TimerHandlers change shared flags (mIsHit, invulnerable, mIsDeathWish, mIsTimeFreeze,
 * mIsSlow) that the other handlers read. GameManager and SceneManager call back into the scene for
 * pause, resume, game over, restart, stage load and stage finish, which drive audio, the ad view,
 * popups, saved progress, achievements and score submission.
 */
package com.dalreto.games.arcade.escapeordie;

import android.graphics.Point;
import android.opengl.GLES20;
import android.view.View;

import com.dalreto.games.arcade.escapeordie.achievements.AchChecker;
import com.dalreto.games.arcade.escapeordie.audio.BgmHandler;
import com.dalreto.games.arcade.escapeordie.audio.SfxHandler;
import com.dalreto.games.arcade.escapeordie.constants.GConstants;
import com.dalreto.games.arcade.escapeordie.constants.GameHUD;
import com.dalreto.games.arcade.escapeordie.misc.Map;
import com.dalreto.games.arcade.escapeordie.misc.PopupManager;
import com.dalreto.games.arcade.escapeordie.misc.Timer;
import com.dalreto.games.arcade.escapeordie.objects.CustomAnimatedSprite;
import com.dalreto.games.arcade.escapeordie.objects.EnemySprite;
import com.dalreto.games.arcade.escapeordie.resources.ResourcesManager;
import com.dalreto.games.arcade.escapeordie.resources.SceneManager;
import com.dalreto.games.arcade.escapeordie.utils.GameManager;
import com.dalreto.games.arcade.escapeordie.utils.GameService;
import com.dalreto.games.arcade.escapeordie.utils.Utils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.camera.hud.controls.DigitalOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class GameScene extends Scene implements GameManager.IOnGameListener, SceneManager.IOnSceneListener {

    /**
     * Countdown lengths in minutes, passed to Timer.setCountDownMinute: one minute on a bonus
     * stage, two on any other.
     */
    private static final int BONUS_STAGE_LIMIT = 1;
    private static final int NORMAL_STAGE_LIMIT = 2;
    /**
     * Tile index of a sprite at rest facing down; the downward walk cycle uses frames 0 to 2, so
     * frame 1 is its middle frame.
     */
    private static final int DEFAULT_FRAME = 1;
    /**
     * Lives at stage start. The life label and the hit logic in registerGameThread both read
     * mLife, which loadSettings resets to this value.
     */
    private static final int INITIAL_LIFE = 3;
    /**
     * PLAYER_SPEED multiplies the stick value into the body's velocity; SLOW_SPEED replaces every
     * enemy's speed while the slow power lasts.
     */
    private static final float PLAYER_SPEED = 3f;
    private static final float SLOW_SPEED = 1f;
    /**
     * Type codes passed to collisionItemChecker to choose between crystal and coin handling.
     */
    private static final int CRYSTAL_TYPE = 0;
    private static final int COIN_TYPE = 1;

    /**
     * Durations in seconds for the one-shot TimerHandlers of the death wish, time freeze and slow
     * powers.
     */
    public static final int DEATH_SPAWN_DELAY = 2;
    public static final int TIME_FREEZE_DELAY = 10;
    public static final int SLOW_DELAY = 6;

    public enum Direction {
        RIGHT, LEFT, UP, DOWN, NONE
    }

    public enum Power {
        DEATH_WISH, TIME_FREEZE, SLOW, NONE
    }

    private SimpleBaseGameActivity mCtx = null;
    private ResourcesManager mResource = null;
    private Camera mCamera = null;
    private VertexBufferObjectManager mVbo = null;
    private AchChecker mAch = null;
    private GameManager mGame = null;
    private PopupManager mPopup = null;
    public CustomAnimatedSprite player = null;
    private LinkedList<EnemySprite> mEnemies = null;
    private CustomAnimatedSprite mExit = null;
    private Rectangle mGameArea = null;
    private HUD mControllerHUD = null;
    private Rectangle mBgHUD = null;
    private IFont mFontLarge = null;
    private StrokeFont mStrokeSmall = null;
    private StrokeFont mStrokeMedium = null;
    private DigitalOnScreenControl mDigitalOnScreenControl = null;
    private Body mPlayerBody = null;
    private PhysicsWorld mPhysicsWorld = null;
    private Map mMap = null;
    /**
     * Update handler given to Timer; it refreshes the clock label and ends the stage when the
     * countdown reaches zero.
     */
    private IUpdateHandler mTimerThread = null;
    private Sprite mTimerEx = null;
    private Timer mTimer = null;
    private Text mTxtTime = null;
    private LinkedList<CustomAnimatedSprite> mCrystalSprites = null;
    private LinkedList<CustomAnimatedSprite> mCoinSprites = null;
    /**
     * One HUD key icon per crystal, indexed by the tag spawnCrystals gives each crystal; each
     * stays hidden until its crystal is picked up.
     */
    private Sprite[] mCrystalIcon = new Sprite[GConstants.TOTAL_CRYSTALS];
    private Text mTxtLife = null;
    private Text mTxtCoin = null;
    private Text mTxtDeathWish = null;
    private Text mTxtTimeFreeze = null;
    private Text mTxtSlow = null;

    /**
     * Tick counter for the blink handler, reset at the start of each blink.
     */
    private int mBlinkCtr = 0;
    /**
     * Frame shown when the stick returns to centre; the stick listener sets it to the middle frame
     * of the last walk direction.
     */
    private int mIdleFrame = DEFAULT_FRAME;
    private int mLife = 0;
    /**
     * Crystals picked up this stage; the exit only finishes the stage once this equals
     * GConstants.TOTAL_CRYSTALS.
     */
    private int mKeys = 0;
    /**
     * Coins picked up in this run only; the saved total lives in GameManager and is added whenever
     * the count is shown or saved.
     */
    private int mCoins = 0;

    private boolean mIsDeathWish = false;
    private boolean mIsTimeFreeze = false;
    private boolean mIsSlow = false;
    /**
     * mIsHit lasts from a hit until the player is moved back to the start and blocks stick input;
     * invulnerable lasts longer, until the blink ends, and blocks further hits.
     */
    private boolean mIsHit = false;
    public boolean invulnerable = false;

    /**
     * Last walk direction, so a walk animation restarts only when the direction changes; set to
     * NONE on stopping or on a hit.
     */
    private Direction mPlayerDirection = Direction.NONE;

    /**
     * Registers this scene as the GameManager and SceneManager listener so their pause, game over
     * and stage events arrive here; no stage is built until onLoadStage.
     */
    public GameScene(SimpleBaseGameActivity ctx) {
        mCtx = ctx;
        mAch = AchChecker.getInstance(mCtx);
        mResource = ResourcesManager.INSTANCE;
        mVbo = mCtx.getVertexBufferObjectManager();
        mCamera = ctx.getEngine().getCamera();
        mGame = GameManager.getInstance();
        mGame.setGameListener(this);
        mPopup = PopupManager.INSTANCE;
        SceneManager.INSTANCE.setSceneListener(this);
    }

    private void loadStage(int pStage) {
        // The stage number is set on mGame before the TMX map and its layers are read from it
        // below.
        mGame.setStage(pStage);

        mMap = Map.getInstance();
        mMap.initMapAttributes(mGame.getTMXMap());
        mMap.initWalkableTiles();

        Sprite bg = new Sprite(0, 0, mResource.gameHudSheet.get(GameHUD.BG_GAME_ID), mVbo);
        setBackground(new SpriteBackground(bg));

        if(mGame.getPlayerType() == GConstants.MALE_TYPE ) {
            player = new CustomAnimatedSprite(this, 0, 0, mResource.maleTexture, mVbo);
        } else {
            player = new CustomAnimatedSprite(this, 0, 0, mResource.femaleTexture, mVbo);
        }
        mExit = new CustomAnimatedSprite(this, 0, 0, mResource.gateTexture, mVbo);
        mExit.setCurrentTileIndex(0);

        // Transparent rectangle the size of the background layer that parents every map entity, so
        // clearScene can remove them all with one detachChildren call.
        mGameArea = new Rectangle(0, 0, mGame.getBGLayer().getWidth(), mGame.getBGLayer().getHeight(), mVbo);
        mGameArea.setAlpha(0);
        
        player.setScale(0.9f);
        player.setCurrentTileIndex(DEFAULT_FRAME);
        player.setPositionOnTile( mMap.getStartPoint() );

        // On a bonus stage the exit is hidden, and the game thread only accepts a visible exit, so
        // such a stage can end only by the timer or by coins.
        if( !mGame.isBonusStage() ) {
        	mExit.setPositionOnTile( mMap.getFinishPoint() );
        }else {
        	mExit.setVisible(false);
        }
        
        mGameArea.attachChild(mGame.getBGLayer());
        mGameArea.attachChild(mGame.getBlockLayer());
        mGameArea.attachChild(mExit);
        mGameArea.attachChild(player);

        // The list must exist before spawnEnemies runs; all four enemy types are appended to this
        // one list.
        mEnemies = new LinkedList<EnemySprite>();
        this.spawnEnemies(GConstants.SKULL_TYPE);
        this.spawnEnemies(GConstants.MUMMY_TYPE);
        this.spawnEnemies(GConstants.SHINIGAMI_TYPE);
        this.spawnEnemies(GConstants.BOSS_TYPE);

        this.attachChild(mGameArea);

        // Order matters: loadSettings sets mLife before initHUD builds the life label, and
        // registerGameThread comes last because it reads the crystal and coin lists that the two
        // spawn calls create.
        this.loadSettings();
        this.loadBGM();
        this.initHUD();
        this.attachCharacterController();
        this.spawnCrystals();
        this.spawnCoins();
        this.registerGameThread();

    }

    private void loadSettings() {
        mGame.loadSettings(mCtx);
        mLife = INITIAL_LIFE;
        mKeys = 0;
        mCoins = 0;
    }

    private void loadBGM() {
        // A boss stage takes the final-stage track before the bonus check is reached.
        if(!mGame.isBossStage()) {
            if(!mGame.isBonusStage()) {
                int stage = mGame.getStage();
                // Stages below 10 use NORMAL1, 10 to 19 use NORMAL2, and 20 and up use NORMAL3. A
                // boss stage takes precedence over the bonus check.
                if (stage < 10) { // Normal BGM
                    BgmHandler.playBGM(BgmHandler.BGM_NORMAL1);
                } else if (stage < 20) {
                    BgmHandler.playBGM(BgmHandler.BGM_NORMAL2);
                } else {
                    BgmHandler.playBGM(BgmHandler.BGM_NORMAL3);
                }
            }else {
                BgmHandler.playBGM(BgmHandler.BGM_BONUS);
            }
        }else {
            BgmHandler.playBGM(BgmHandler.BGM_FINALSTAGE);
        }
    }

    private void initHUD() {
        // An 80-pixel strip; vertical positions below are fractions of its height, so y is 16 and
        // y2 is 12. Horizontal positions chain from left to right: time icon 0, time label 70,
        // heart 150, life label 205, key icons 270, 310 and 350, coin icon 405, coin label 425,
        // power holder 485.
        mBgHUD = new Rectangle(0, -80, mCamera.getWidth(), 80, mVbo);
        mBgHUD.setAlpha(0);

        float y = mBgHUD.getHeight() * 0.2f;

        mFontLarge = mResource.loadFont("robin", 38f, Color.BLACK_ABGR_PACKED_INT);
        int green = Utils.convertRGBAToARGBPackedInt(53f, 255f, 72f, 50f);
        mStrokeSmall = mResource.loadStrokeFont("robin", 30f, green, 1.1f, Color.BLACK_ABGR_PACKED_INT, false);

        int yellow = Utils.convertRGBAToARGBPackedInt(248f, 211f, 63f, 3f);
        mStrokeMedium = mResource.loadStrokeFont("robin", 35f, yellow, 2f, Color.BLACK_ABGR_PACKED_INT, false);

        mTimerEx = new Sprite(-5, 0, mResource.gameHudSheet.get(GameHUD.LARGE_EX_ID), mVbo);
        Sprite timeIcon = new Sprite(0, y, mResource.gameHudSheet.get(GameHUD.TIMER_ICON_ID), mVbo);
        // The label is built with room for 16 characters.
        mTxtTime = new Text(timeIcon.getX() + 70, mBgHUD.getHeight() * 0.3f, mFontLarge, "2:00", 16, new TextOptions(HorizontalAlign.RIGHT), mVbo);
        mTxtTime.setText("0123456789");
        mTxtTime.setText("2:00");

        mTimerEx.setVisible(false);

        Sprite lifeIcon = new Sprite(mTxtTime.getX() + 80, 5 + y, mResource.gameHudSheet.get(GameHUD.HEART_ICON_ID), mVbo);
        mTxtLife = new Text(lifeIcon.getX() + 55, mBgHUD.getHeight() * 0.25f + 5, mFontLarge, "x" + mLife, 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);

        float y2 = mBgHUD.getHeight() * 0.15f;
        mCrystalIcon[0] = new Sprite(mTxtLife.getX() + 65, y2, mResource.gameHudSheet.get(GameHUD.BLUE_KEY_ID), mVbo);
        mCrystalIcon[1] = new Sprite(mCrystalIcon[0].getX() + 40, y2, mResource.gameHudSheet.get(GameHUD.RED_KEY_ID), mVbo);
        mCrystalIcon[2] = new Sprite(mCrystalIcon[1].getX() + 40, y2, mResource.gameHudSheet.get(GameHUD.GREEN_KEY_ID), mVbo);

        Sprite coinIcon = new Sprite(mCrystalIcon[2].getX() + 55, y, mResource.gameHudSheet.get(GameHUD.COIN_ICON_ID), mVbo);
        // Shows the saved total plus this run's coins; with 40 saved and 3 picked up it shows 43.
        mTxtCoin = new Text(coinIcon.getX() + 20, mBgHUD.getHeight() * 0.48f, mStrokeSmall, "" + (mGame.getTotalCoins() + mCoins), 5, new TextOptions(HorizontalAlign.RIGHT), mVbo);

        Sprite bgPowerHolder = new Sprite(mTxtCoin.getX() + 60, y2, mResource.gameHudSheet.get(GameHUD.BG_POWER_UPS_ID), mVbo);

        // The power buttons and their count labels become children of bgPowerHolder, so their x
        // values 8, 76 and 144 are relative to the holder.
        ButtonSprite btnDeathWish = new ButtonSprite(8, 5, mResource.gameHudSheet.get(GameHUD.DEATH_WISH_ID), mResource.gameHudSheet.get(GameHUD.DEATH_WISH_FOCUS_ID), mVbo, new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // With a count of zero the tap does nothing; activatePower also ignores a tap
                // while the same power is still active.
                if( mGame.getDeath() > 0 ) {
                   activatePower(Power.DEATH_WISH);
                }
            }
        });

        ButtonSprite btnTimeFreeze = new ButtonSprite(btnDeathWish.getX() + 68, 5, mResource.gameHudSheet.get(GameHUD.TIME_STOP_ID), mResource.gameHudSheet.get(GameHUD.TIME_STOP_FOCUS_ID), mVbo, new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if( mGame.getTimeStop() > 0 ) {
                    activatePower(Power.TIME_FREEZE);
                }
            }
        });

        ButtonSprite btnSlow = new ButtonSprite(btnTimeFreeze.getX() + 68, 5, mResource.gameHudSheet.get(GameHUD.SLOW_ID), mResource.gameHudSheet.get(GameHUD.SLOW_FOCUS_ID), mVbo, new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if( mGame.getSlow() > 0 ) {
                    activatePower(Power.SLOW);
                }
            }
        });

        mTxtDeathWish = new Text(btnDeathWish.getX() + 30, btnDeathWish.getY() + 30, mStrokeMedium, "" + mGame.getDeath(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
        mTxtTimeFreeze = new Text(btnTimeFreeze.getX() + 30, btnTimeFreeze.getY() + 30, mStrokeMedium, "" + mGame.getTimeStop(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);
        mTxtSlow = new Text(btnSlow.getX() + 30, btnSlow.getY() + 30, mStrokeMedium, "" + mGame.getSlow(), 7, new TextOptions(HorizontalAlign.RIGHT), mVbo);

        // Placed 75 pixels from the right edge. The override pauses on any touch event in its area
        // and returns false, so the event is not reported as handled.
        ButtonSprite btnPause = new ButtonSprite(mCamera.getWidth() - 75, y + 5, mResource.gameHudSheet.get(GameHUD.BTN_PAUSE_ID), mVbo) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                SfxHandler.playSfxClick();
                mGame.pauseGame();
                return false;
            }
        };

        for(Sprite crystal : mCrystalIcon) {
            mBgHUD.attachChild(crystal);
            crystal.setVisible(false);
        }

        // On a bonus stage the power buttons are neither attached nor registered as touch areas,
        // so none can be used there.
        if(!mGame.isBonusStage()) {
            bgPowerHolder.attachChild(btnDeathWish);
            bgPowerHolder.attachChild(btnTimeFreeze);
            bgPowerHolder.attachChild(btnSlow);

            bgPowerHolder.attachChild(mTxtDeathWish);
            bgPowerHolder.attachChild(mTxtTimeFreeze);
            bgPowerHolder.attachChild(mTxtSlow);

            mBgHUD.attachChild(bgPowerHolder);

            registerTouchArea(btnDeathWish);
            registerTouchArea(btnTimeFreeze);
            registerTouchArea(btnSlow);
        }

        mBgHUD.attachChild(coinIcon);
        mBgHUD.attachChild(mTxtCoin);
        mBgHUD.attachChild(lifeIcon);
        mBgHUD.attachChild(mTxtLife);
        mBgHUD.attachChild(mTxtTime);
        mBgHUD.attachChild(timeIcon);
        mBgHUD.attachChild(mTimerEx);
        mBgHUD.attachChild(btnPause);

        registerTouchArea(btnPause);
        this.attachChild(mBgHUD);
        // The HUD must exist first because initGameTimer writes the start time into mTxtTime.
        this.initGameTimer();
    }

    private void initGameTimer() {

        mTimerThread = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                mTxtTime.setText(mTimer.toString());

                // Runs once the countdown reaches zero: a normal stage is lost, while a bonus
                // stage finishes as a success.
                if(mTimer.countDownMinutes <= 0 && mTimer.countDownSeconds <=0 ) {
                    mTimer.stop();
                    if( !mGame.isBonusStage() ) {
                        mGame.gameOver();
                    }else {
                        mGame.stageFinish();
                    }
                }
            }
        };

        mTimer = new Timer(this, mTimerThread);

        if (!mGame.isBonusStage()) {
            mTimer.setCountDownMinute(NORMAL_STAGE_LIMIT);
        } else {
            mTimer.setCountDownMinute(BONUS_STAGE_LIMIT);
        }

        mTxtTime.setText(mTimer.getStartTimeText());

        // One-shot delay: the countdown starts one second after the stage loads, and the handler
        // unregisters itself so it fires only once.
        TimerHandler handler = new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameScene.this.unregisterUpdateHandler(pTimerHandler);
                mTimer.start();
            }
        });
        this.registerUpdateHandler(handler);

    }

    private void initPhysics() {
        // Thirty fixed steps per second with zero gravity, since the view is top-down, sleeping
        // disabled, and 8 velocity and 1 position iterations per step.
        mPhysicsWorld = new FixedStepPhysicsWorld(30, new Vector2(0, 0), false, 8, 1);
        // Zero density, elasticity and friction, so the circle stops as soon as its velocity is
        // set to zero.
        FixtureDef playerFixtureDef = PhysicsFactory.createFixtureDef(0,0,0);
        mPlayerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, player, BodyDef.BodyType.DynamicBody, playerFixtureDef);

        // The connector copies the body's position to the sprite but not its rotation, so the
        // sprite stays upright.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(player, mPlayerBody, true, false));
        this.registerUpdateHandler(mPhysicsWorld);
    }

    private void attachCharacterController() {
        // Physics must exist first: createUnwalkableTiles and the stick listener both use
        // mPhysicsWorld and mPlayerBody.
        this.initPhysics();
        this.createUnwalkableTiles();

       // The stick sits 40 pixels from the left edge and 40 pixels above the bottom.
       float controlY = mCamera.getHeight() - mResource.onScreenControlBaseSkin.getHeight() - 40;
       mDigitalOnScreenControl = new DigitalOnScreenControl(
       40, controlY, mCamera, mResource.onScreenControlBaseSkin,
                mResource.mOnScreenControlKnobSkin, 0.1F, mVbo,
                new BaseOnScreenControl.IOnScreenControlListener() {
        	// 200 ms per frame for each three-frame walk cycle.
        	long[] timeFrames = new long[]{200, 200, 200};
            @Override
            public void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY) {

                // While mIsHit is set, stick input is ignored, so the stopped player stays still
                // until returnToStartPosition moves the body.
                if( !mIsHit ) {
                    // Vertical is tested before horizontal, and y grows downward here, so -1 means
                    // up. If both axes are non-zero, the vertical animation is chosen but the
                    // velocity below still uses both.
                    if( pValueY == -1 ) { //UP
                        // Animating only on a change of direction keeps repeated callbacks from
                        // restarting the cycle at its first frame.
                        if( mPlayerDirection != Direction.UP ) {
                            mIdleFrame = 10;
                            player.animate(timeFrames, 9, 11, true);
                            mPlayerDirection = Direction.UP;
                        }
                    }else if( pValueY == 1 ) { //DOWN
                        if( mPlayerDirection != Direction.DOWN ) {
                            mIdleFrame = 1;
                            player.animate(timeFrames, 0, 2, true);
                            mPlayerDirection = Direction.DOWN;
                        }
                    }else if( pValueX == -1 ) { //LEFT
                        if( mPlayerDirection != Direction.LEFT ) {
                            mIdleFrame = 4;
                            player.animate(timeFrames, 3, 5, true);
                            mPlayerDirection = Direction.LEFT;
                        }
                    }else if( pValueX == 1 ) {// RIGHT
                        if( mPlayerDirection != Direction.RIGHT ) {
                            mIdleFrame = 7;
                            player.animate(timeFrames, 6, 8, true);
                            mPlayerDirection = Direction.RIGHT;
                        }
                    }else {
                        // A centred stick stops the cycle and shows the idle frame of the last
                        // direction, for example frame 4 after walking left.
                        if( player.isAnimationRunning() ) {
                            player.stopAnimation();
                            player.setCurrentTileIndex(mIdleFrame);
                            mPlayerDirection = Direction.NONE;
                        }
                    }

                    // Velocity follows the stick on each callback: left (-1, 0) gives (-3, 0), and
                    // a centred stick gives zero and stops the body.
                    mPlayerBody.setLinearVelocity(pValueX * PLAYER_SPEED, pValueY * PLAYER_SPEED);
                }

            }
        });

        // The base is drawn translucent and scaled by 1.25 about the point (0, 128);
        // refreshControlKnobPosition re-centres the knob after the scaling.
        mDigitalOnScreenControl.getControlBase().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mDigitalOnScreenControl.getControlBase().setAlpha(0.3f);
        mDigitalOnScreenControl.getControlBase().setScaleCenter(0, 128);
        mDigitalOnScreenControl.getControlBase().setScale(1.25f);
        mDigitalOnScreenControl.getControlKnob().setScale(1.25f);
        mDigitalOnScreenControl.getControlKnob().setAlpha(0.6f);
        mDigitalOnScreenControl.refreshControlKnobPosition();

        // The control is the HUD's child scene, so it stays fixed on screen wherever the camera
        // is.
        mControllerHUD = new HUD();
        mControllerHUD.setChildScene(mDigitalOnScreenControl);

        mCamera.setHUD(mControllerHUD);
    }

    private void createUnwalkableTiles() {

        // Each block-layer tile whose properties hold Collide=True gets a static Box2D box at its
        // position; tiles with no properties return null and are skipped.
        for(TMXTile[] row : mGame.getBlockLayer().getTMXTiles()) {

            for(TMXTile col : row) {

                TMXProperties<TMXTileProperty> prop = col.getTMXTileProperties(mGame.getTMXMap());
                if( prop != null && prop.containsTMXProperty("Collide","True") ) {

                    int x = col.getTileX();
                    int y = col.getTileY();

                    // The rectangle only gives Box2D a shape. It is hidden and attached to
                    // mGameArea so that clearScene removes it with the rest of the map.
                    final Rectangle collisionRect = new Rectangle(x, y, col.getTileWidth(), col.getTileHeight(), mVbo);
                    FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
                    PhysicsFactory.createBoxBody(mPhysicsWorld, collisionRect, BodyDef.BodyType.StaticBody, boxFixtureDef);

                    collisionRect.setVisible(false);
                    mGameArea.attachChild(collisionRect);

                }

            }

        }

    }

    /**
     * Spends one stored charge of a power, updates its HUD count and its achievement step counter,
     * then starts the effect.
     */
    private void activatePower(Power pPower) {

        switch (pPower) {
            case DEATH_WISH:

                // The flag check means a second tap while the power is active neither spends a
                // charge nor restarts its timer.
                if( !mIsDeathWish ) {
                    SfxHandler.playSfxDeath();
                    mGame.saveDeath( mGame.getDeath() - 1 );
                    mTxtDeathWish.setText(""+mGame.getDeath());

                    // Read, add one and save back: the step counter counts every use across
                    // stages.
                    int total = mAch.getSteps(AchChecker.DEATH_STEPS);
                    mAch.saveSteps( AchChecker.DEATH_STEPS, ++total);
                    mAch.unlockAchBySkills( pPower, 1);

                    deathWish();
                }

            break;

            case TIME_FREEZE:

                if( !mIsTimeFreeze ) {
                    SfxHandler.playSfxTimeStop();
                    mGame.saveTime( mGame.getTimeStop() - 1);
                    mTxtTimeFreeze.setText(""+mGame.getTimeStop());

                    int total = mAch.getSteps(AchChecker.TIME_STEPS);
                    mAch.saveSteps(AchChecker.TIME_STEPS, ++total);
                    mAch.unlockAchBySkills( pPower, 1 );

                    timeFreeze();
                }

            break;

            case SLOW:

                if( !mIsSlow ) {
                    SfxHandler.playSfxSlow();
                    mGame.saveSlow( mGame.getSlow() - 1 );
                    mTxtSlow.setText(""+mGame.getSlow());

                    int total = mAch.getSteps(AchChecker.SLOW_STEPS);
                    mAch.saveSteps(AchChecker.SLOW_STEPS, ++total);
                    mAch.unlockAchBySkills( pPower, 1 );

                    slow();
                }

            break;
            default:
            break;
        }

    }

    private void deathWish() {

        mIsDeathWish = true;

        // Hidden enemies cannot hurt the player, because the game thread only counts hits on
        // visible enemies.
        for(EnemySprite enemy : mEnemies ) {
            enemy.setVisible(false);
            enemy.stopMovement();
            enemy.stopAnimation();
            enemy.setCurrentTileIndex(DEFAULT_FRAME);
            triggerSmoke(enemy);
        }

        TimerHandler handler = new TimerHandler(DEATH_SPAWN_DELAY, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameScene.this.unregisterUpdateHandler(pTimerHandler);

                // After DEATH_SPAWN_DELAY, each enemy returns to its saved spawn tile and restarts
                // its AI; the flag is cleared last so the power can be used again.
                for(EnemySprite enemy : mEnemies ) {
                    enemy.setPositionOnTile(enemy.getSaveStartPoint());
                    enemy.setVisible(true);
                    enemy.respawnAI();
                }
                mIsDeathWish = false;
            }
        });
        this.registerUpdateHandler(handler);
    }

    private void triggerSmoke(EnemySprite pEnemy) {

        // One 120 ms entry per tile of the smoke texture; an 8-tile texture plays for 960 ms.
        long[] frames = new long[mResource.smokeTexture.getTileCount()];
        for(int i =0; i < frames.length; i++) {
            frames[i] = 120;
        }

        // The effect is offset left by the enemy's width plus 5 and up by 0.8 of its height from
        // the enemy's position.
        pEnemy.getSpriteEffect().setPosition( pEnemy.getX() - (pEnemy.getWidth() + 5f), pEnemy.getY() - (pEnemy.getHeight() * 0.8f));
        pEnemy.getSpriteEffect().setVisible( true );
        // Plays once without looping; the finish callback hides the sprite, so it can be reused on
        // the next death wish.
        pEnemy.getSpriteEffect().animate(frames, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

            }

            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

            }

            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                pAnimatedSprite.setVisible(false);
            }
        });

    }

    private void timeFreeze() {

        mIsTimeFreeze = true;
        mTimerEx.setVisible(true);
        // onResumeGame does not restart the clock while mIsTimeFreeze is set, which leaves the
        // restart to this handler after TIME_FREEZE_DELAY.
        mTimer.pause();

        TimerHandler handler = new TimerHandler(TIME_FREEZE_DELAY, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameScene.this.unregisterUpdateHandler(pTimerHandler);

                mTimerEx.setVisible( false );
                mTimer.start();
                mIsTimeFreeze = false;
            }
        });
        this.registerUpdateHandler(handler);

    }

    private void slow() {

        mIsSlow = true;

        // Enemies turn translucent and move at SLOW_SPEED for SLOW_DELAY seconds.
        for(EnemySprite enemy : mEnemies ) {
            enemy.refreshMovement();
            enemy.setAlpha(0.6f);
            enemy.setSpeed(SLOW_SPEED);
        }

        TimerHandler handler = new TimerHandler(SLOW_DELAY, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameScene.this.unregisterUpdateHandler(pTimerHandler);

                for(EnemySprite enemy : GameScene.this.mEnemies ) {
                    enemy.refreshMovement();
                    // Speed is restored per enemy from ENEMY_SPEED, indexed by the type set in
                    // spawnEnemies.
                    enemy.setSpeed(GConstants.ENEMY_SPEED[enemy.getType()]);
                    enemy.setAlpha(1f);
                }
                GameScene.this.mIsSlow = false;
            }
        });
        this.registerUpdateHandler(handler);

    }

    private void registerGameThread() {
        float delay = 0.2f;

        // Repeats every 0.2 seconds for as long as the stage runs; clearScene removes it along
        // with the other update handlers.
        TimerHandler handler = new TimerHandler(delay, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {

                Iterator<EnemySprite> it_enemies = mEnemies.iterator();
                while(it_enemies.hasNext()) {
                    EnemySprite enemy = it_enemies.next();

                    // A hit needs overlap with a visible enemy while neither mIsHit nor
                    // invulnerable is set; the break limits each tick to one hit.
                    if( player.collidesWith(enemy) && enemy.isVisible() && !mIsHit && !invulnerable ) {
                        invulnerable = true;
                        mIsHit = true;
                        mPlayerDirection = Direction.NONE;
                        mPlayerBody.setLinearVelocity(0, 0);
                        player.stopAnimation();

                        // Starting from 3 lives, the first three hits leave 2, 1 and 0 and send
                        // the player back to the start; the fourth leaves -1 and ends the game.
                        mLife--;
                        if(mLife >= 0) {
                            enemy.stopChase();
                            enemy.refreshMovement();
                            mTxtLife.setText("x"+mLife);
                            returnToStartPosition();
                        }else {
                            enemy.stopMovement();
                            mGame.gameOver();
                        }
                        break;
                    }
                }

                // The exit counts only when it is visible and every crystal has been picked up.
                if( player.onCollisionWith( mExit ) && mExit.isVisible() &&
                        mKeys == GConstants.TOTAL_CRYSTALS ) {
                	mGame.stageFinish();
                }

                // Crystals are checked only off bonus stages, the only stages where spawnCrystals
                // creates mCrystalSprites.
                if(!mGame.isBonusStage()) {
                    GameScene.this.collisionItemChecker(mCrystalSprites, CRYSTAL_TYPE);
                }

                GameScene.this.collisionItemChecker(mCoinSprites, COIN_TYPE);

            }
        });
        this.registerUpdateHandler(handler);

    }

    private void returnToStartPosition() {

        // Runs 0.1 seconds after the hit and unregisters itself so it fires once.
        TimerHandler handler = new TimerHandler(0.1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                GameScene.this.unregisterUpdateHandler(pTimerHandler);

                Point pos = mMap.positionForTiledCoord(mMap.getStartPoint());
                // The body is moved, not just the sprite, because the physics connector would
                // otherwise pull the sprite back to the body's old position.
                player.setBodyPositionOnScreen(pos, mPlayerBody);

                player.setCurrentTileIndex(DEFAULT_FRAME);
                // Clearing mIsHit turns stick input back on, while invulnerable stays set until
                // the blink ends.
                mIsHit = false;
                blink(player);
            }
        });
        this.registerUpdateHandler(handler);

    }

    private void blink(final CustomAnimatedSprite pSprite) {

        mBlinkCtr = 0;
        // Toggles visibility every 0.1 seconds. Stopping is checked only on a tick that shows the
        // sprite, so it ends visible; a sprite that starts visible is hidden on odd ticks and ends
        // on tick 30, about three seconds later, when invulnerable is cleared.
        TimerHandler handler = new TimerHandler(0.1f, true, new ITimerCallback() {

            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                mBlinkCtr++;
                if(pSprite.isVisible()) {
                    pSprite.setVisible(false);
                }else {
                    pSprite.setVisible(true);

                    if(mBlinkCtr >= 30) {
                        pSprite.setVisible(true);
                        GameScene.this.unregisterUpdateHandler(pTimerHandler);
                        invulnerable = false;
                    }
                }
            }
        });
        this.registerUpdateHandler(handler);

    }

    private void collisionItemChecker(LinkedList<CustomAnimatedSprite> pSprites, int pType) {

        // At most one item is taken per call. The loop breaks right after the removal, so the
        // indexes shifted by remove are never read.
        for(int i=0; i < pSprites.size(); i++) {
            CustomAnimatedSprite sprite = pSprites.get(i);
            if( player.onCollisionWith( sprite ) ) {
            	
            	if(pType == CRYSTAL_TYPE) {
            		SfxHandler.playSfxKey();
            		mGameArea.detachChild( sprite );
            	    pSprites.remove(sprite);
            		
            		// The tag is the crystal's spawn index from spawnCrystals, which picks the
            		// matching HUD key icon.
            		int index = sprite.getTag();
            		mKeys++;
            		mCrystalIcon[index].setVisible(true);
            		// When the last crystal is picked up, the gate plays its four opening frames
            		// once at 220 ms each; after that, touching it finishes the stage.
            		if(mKeys == GConstants.TOTAL_CRYSTALS) {
            			SfxHandler.playSfxGate();
            			long[] frames = new long[] {220, 220, 220, 220};
            			mExit.animate(frames, false);
            		}
            		
            	}else {
            		SfxHandler.playSfxCoin();
            		mGameArea.detachChild( sprite );
            	    pSprites.remove(sprite);
            		
            		mCoins++;
            		mTxtCoin.setText(""+(mGame.getTotalCoins() + mCoins) );
            		
                    // A bonus stage also ends as soon as 15 coins are picked up in the run.
                    if(mGame.isBonusStage() && mCoins >= 15) {
                    	mGame.stageFinish();
                    }
                    
            	}
            	
            	break;
            	
            }
            
        }

    }

    private void spawnEnemies(int pType) {

        // A bonus stage gets no enemies.
        if( !mGame.isBonusStage() ) {

            LinkedList<Point> coords = mMap.getEnemyPositions( pType );
            // Indexes continue after the enemies already in the list; with 2 skulls added first, 3
            // mummies get indexes 2, 3 and 4, which are also their tags.
            int enemySize = mEnemies.size();

            for(int i=0; i < coords.size(); i++) {
                Point pt = coords.get(i);
                EnemySprite enemy = new EnemySprite(this, 0, 0, mResource.enemyTexture[pType], mVbo);

                mEnemies.add(enemy);
                final int idx = enemySize+i;

                mEnemies.get(idx).setTag(idx);
                mEnemies.get(idx).setType( pType );
                mEnemies.get(idx).setScale(0.9f);
                mEnemies.get(idx).setCurrentTileIndex(DEFAULT_FRAME);
                mEnemies.get(idx).registerEnemyPathListener();
                mEnemies.get(idx).saveStartPoint(pt);
                mEnemies.get(idx).setPositionOnTile(pt);
                mEnemies.get(idx).setSpeed( GConstants.ENEMY_SPEED[pType] );
                mEnemies.get(idx).runAI();
                mGameArea.attachChild(mEnemies.get(idx));


                //smoke
                CustomAnimatedSprite smoke = new CustomAnimatedSprite(this, 0, 0, mResource.smokeTexture, mVbo);
                // Each enemy owns a hidden smoke sprite that triggerSmoke positions and plays.
                smoke.setVisible(false);
                mEnemies.get(idx).setSpriteEffect(smoke);
                mGameArea.attachChild(mEnemies.get(idx).getSpriteEffect());
            }
        }

    }

    private void spawnCrystals() {
    	
    	if(!mGame.isBonusStage()) {
        	
            // Crystal i uses row i of frameset and tiles i*3 to i*3+2; crystal 1 plays frames 3 to
            // 5 at 300 ms. Because of this, the map must supply at most three crystal positions.
            long[][] frameset = {
                    {320, 320, 320}, {300, 300, 300}, {360, 360, 360}
            };
            mCrystalSprites = new LinkedList<CustomAnimatedSprite>();

            for (int i=0; i < mMap.getCrystalPositions().size(); i++) {

                Point pt = mMap.getCrystalPositions().get(i);
                CustomAnimatedSprite crystal = new CustomAnimatedSprite(this, 0, 0, mResource.crystalTexture, mVbo);
                mCrystalSprites.add(crystal);
                mCrystalSprites.get(i).setScale(0.5f);
                mCrystalSprites.get(i).setPositionOnTile(pt);
                mCrystalSprites.get(i).setTag(i);
                // After being placed on its tile, the crystal is lifted by a quarter of its
                // height.
                mCrystalSprites.get(i).setPosition(mCrystalSprites.get(i).getX(), mCrystalSprites.get(i).getY() - (mCrystalSprites.get(i).getHeight() * 0.25f) );
                mCrystalSprites.get(i).animate(frameset[i], i*3, i*3+2, true);
                mGameArea.attachChild( mCrystalSprites.get(i) );
            }
        	
    	}
    	
    }
    
    private void spawnCoins() {

        long[][] frameset = {
                {220, 220, 220, 220}, {240, 240, 240, 240}, {230, 230, 230, 230}
        };
        Random rand = new Random();
        mCoinSprites = new LinkedList<CustomAnimatedSprite>();

        for (int i=0; i < mMap.getCoinPositions().size(); i++) {

            Point pt = mMap.getCoinPositions().get(i);
            CustomAnimatedSprite coin = new CustomAnimatedSprite(this, 0, 0, mResource.coinTexture, mVbo);
            mCoinSprites.add(coin);
            mCoinSprites.get(i).setScale(0.8f);
            mCoinSprites.get(i).setPositionOnTile(pt);
            // Each coin gets one of three timing rows at random.
            mCoinSprites.get(i).animate(frameset[rand.nextInt(3)], true);
            mGameArea.attachChild( mCoinSprites.get(i) );
            
        }

    }

    /**
     * Undoes loadStage, so it needs a stage already built: mCoinSprites, the stick, the HUDs and
     * the fonts are used without null checks. The crystal list is checked because bonus stages
     * never create it.
     */
    private void clearScene() {

        mIsHit = false;
        invulnerable = false;
        mIsDeathWish = false;
        mIsTimeFreeze = false;
        mIsSlow = false;

        if(mCrystalSprites != null) {
            mCrystalSprites.clear();
        }

        mCoinSprites.clear();
        mDigitalOnScreenControl.detachSelf();
        mDigitalOnScreenControl.clearTouchAreas();

        mGameArea.detachChildren();
        mBgHUD.detachChildren();
        mControllerHUD.detachChildren();

        player.clearEntityModifiers();
        player.clearUpdateHandlers();

        // Modifiers and handlers of the player and enemies are cleared, as well as detaching them,
        // so that no path or timer keeps acting on them.
        for(EnemySprite enemy : mEnemies) {
            enemy.clearEntityModifiers();
            enemy.clearUpdateHandlers();
        }
        mEnemies.clear();

        // initHUD loads new fonts for every stage, so this stage's fonts are unloaded here.
        mStrokeSmall.unload();
        mStrokeMedium.unload();
        mFontLarge.unload();

        this.clearChildScene();
        this.clearEntityModifiers();
        this.clearTouchAreas();
        // Removes the countdown, physics world, game thread and any pending power or blink timers
        // together.
        this.clearUpdateHandlers();
        this.detachChildren();
        
        mMap.dealloc();

    }

    @Override
    public void onChangeScene(Scene pScene) {
    }

    @Override
    public void onGamePause() {
    	((MainActivity)mCtx).setAdVisibility(View.VISIBLE);
        BgmHandler.pauseBgm();
        // During a time freeze the clock is already paused.
        if(!mIsTimeFreeze) {
            mTimer.pause();
        }
        mControllerHUD.setVisible(false);
        if( !mGame.isBonusStage() ) {
            mPopup.showPause();
        }else {
        	mPopup.showBonusPause();
        }

    }

    @Override
    public void onResumeGame() {
    	((MainActivity)mCtx).setAdVisibility(View.GONE);
        BgmHandler.resumeBgm();

        // A frozen clock stays paused until the freeze handler restarts it.
        if(!mIsTimeFreeze) {
            mTimer.start();
        }

        mControllerHUD.setVisible(true);
    }

    @Override
    public void onGameOver() {
    	((MainActivity)mCtx).setAdVisibility(View.VISIBLE);

        // Stops music and the clock and hides the stick before the game-over popup appears.
        BgmHandler.stopBgm();
        SfxHandler.playSfxGameOver();
        mTimer.stop();
        mControllerHUD.setVisible(false);

        mPopup.showGameOver();

    }

    @Override
    public void onRestartGame() {

    	((MainActivity)mCtx).setAdVisibility(View.GONE);
        // Resumes the music and seeks to zero, so the track plays again from its start. The scene
        // is then cleared and the same stage rebuilt.
        BgmHandler.resumeBgm();
        BgmHandler.BGM.seekTo(0);

        this.clearScene();
        this.loadStage( mGame.getStage() );

    }

    @Override
    public void onLoadStage(int pStage) {
    	((MainActivity)mCtx).setAdVisibility(View.GONE);
    	// Builds the stage without clearScene, so this is the path for the first stage, when
    	// nothing is built yet.
    	this.loadStage(pStage);
    }

    @Override
    public void onLoadNextStage(int pStage) {
    	((MainActivity)mCtx).setAdVisibility(View.GONE);
        // Tears down the finished stage before building the next one.
        this.clearScene();
        this.loadStage(pStage);
    }

    @Override
    public void onStageFinish() {
    	((MainActivity)mCtx).setAdVisibility(View.VISIBLE);

        BgmHandler.stopBgm();
        if(!mGame.isBossStage()) {
            SfxHandler.playSfxWin();
        }else {
            SfxHandler.playSfxWinFinal();
        }

        mTimer.stop();
        // Coins are saved before the bonus check, so both kinds of stage keep the coins picked up.
        mGame.saveCoins( mCoins + mGame.getTotalCoins() );
        mControllerHUD.setVisible(false);

        if( !mGame.isBonusStage() ) {

            // The leaderboard score is the timer's score value plus the coins picked up in this
            // run.
            int score = mTimer.getScoreTime() + mCoins;
            this.submitScore( mCtx.getString(R.string.leaderboard), score );

            // The rank comes from the minutes and seconds left on the countdown and is saved for
            // this stage.
            int rank = mGame.getCurrentRank(mTimer.countDownMinutes, mTimer.countDownSeconds);
            mGame.saveRank(mGame.getStage(), rank);

            // The coin step counter is cumulative; 120 stored plus 7 picked up saves 127.
            int totalCoins = mAch.getSteps(AchChecker.COIN_STEPS) + mCoins;
            mAch.saveSteps(AchChecker.COIN_STEPS, totalCoins);
            // The service's coin achievements grow by this run's coins; the local checks read the
            // stored total.
            mAch.unlockAchByCoins( mCoins );
            mAch.unlockAchByTime( mTimer.countDownMinutes, mTimer.countDownSeconds );
            // The level achievement check receives the stage number plus one.
            mAch.unlockAchByLevel(mGame.getStage() + 1);

            // Stages below BOSS_STAGE_1 show the stage-complete popup; the others show the
            // chapter-end popup.
            if( mGame.getStage() < GConstants.BOSS_STAGE_1 ) {
                mPopup.showStageComplete(rank, mCoins);
            }else {
                mPopup.showChapterEnd(rank, mCoins);
            }

        }else {
            mPopup.showBonus(mCoins);
        }

    }

    @Override
    public void onGameEnd() {
    	// Stops music and the clock, then tears down the scene without building another stage.
    	BgmHandler.stopBgm();
    	mTimer.stop();
    	this.clearScene();
    	
    }

    private void submitScore(String leaderboardId, long score) {

        // When not signed in, the score is only handed to mGame to save. When signed in, a
        // positive score is submitted as the larger of it and the saved high score: with 150 saved
        // and 120 scored, 150 is submitted.
        if( !GameService.getInstance().isSignedIn() ) {
            mGame.saveHighScore(score);
        }else {
            if( score > 0 ) {
                long highScore = mGame.getHighScore() < score ? score : mGame.getHighScore();
                GameService.getInstance().submitScore(leaderboardId, highScore);
            }
        }

    }


}
