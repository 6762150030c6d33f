/*
 * Loads and holds the game's assets in one enum-backed instance: tiled maps with their "bg" and
 * "blocks" layers, sprite atlases, texture-pack sprite sheets, music, sound effects and fonts.
 * Other code reads them through public fields after loading. prepare must run first, because every
 * loader takes its texture, asset, sound, music and font managers from the activity stored there.
 * loadGameObjects fills the map arrays, looks up their layers, loads each atlas and sheet, and
 * ends with the on-screen controller skin. loadAudio fills the music and sound fields, and
 * loadFont and loadStrokeFont build a new font on each call.
 */
package com.dalreto.games.arcade.escapeordie.resources;

import android.content.res.AssetManager;

import com.dalreto.games.arcade.escapeordie.constants.GConstants;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * A single-constant enum gives one shared instance, INSTANCE, which the JVM creates when the enum
 * is first used.
 */
public enum ResourcesManager 
{
	INSTANCE;
	
	/**
	 * Directory under the assets root where loadTexturePacks looks for each sheet's XML
	 * descriptor; it is passed to each TexturePackLoader rather than set as a factory's static
	 * base path.
	 */
	private static final String SPRITESHEET_PATH = "gfx/spritesheets/";
	
	/**
	 * These manager and activity references are filled only by prepare and are null until it runs.
	 */
	private AssetManager m_assetManager = null;
	private SimpleBaseGameActivity m_ctx = null;
	private MusicManager m_musicManager = null;
	private SoundManager m_soundManager = null;
	private TextureManager  m_textureManager = null;
	private FontManager m_FontManager = null;
	
	//--------------------------------------
	// ON SCREEN CONTROLER TEXTURE
	//--------------------------------------
	
	private BitmapTextureAtlas mOnScreenControlTexture = null;
	/**
	 * Both controller regions live in the one atlas built in loadControllerSkin, the base at x 0
	 * and the knob at x 128.
	 */
	public ITextureRegion onScreenControlBaseSkin = null;
	public ITextureRegion mOnScreenControlKnobSkin = null;
	
	//--------------------------------------
	// GAME SCENE TEXTURES
	//--------------------------------------
	public TMXTiledMap[] tmxMap = new TMXTiledMap[GConstants.TOTAL_STAGE];
	/**
	 * Indexed like tmxMap: entry i holds the layer of map i whose name matches "bg" ignoring case,
	 * or null if that map has none.
	 */
	public TMXLayer[] bgLayer = new TMXLayer[GConstants.TOTAL_STAGE];
	public TMXLayer[] blockLayer = new TMXLayer[GConstants.TOTAL_STAGE];
	
	
	/**
	 * The enemy type constants SKULL_TYPE, MUMMY_TYPE, SHINIGAMI_TYPE and BOSS_TYPE serve as slot
	 * indices, and each atlas backs the region at the same index.
	 */
	private BitmapTextureAtlas mEnemyAtlas[] = new BitmapTextureAtlas[GConstants.TOTAL_ENEMY_TYPE];
	public TiledTextureRegion enemyTexture[] = new TiledTextureRegion[GConstants.TOTAL_ENEMY_TYPE];
	
	/**
	 * Each private atlas pairs with the public region below it: the atlas owns the texture, and
	 * the region is what sprites are built from.
	 */
	private BitmapTextureAtlas mMaleAtlas = null;
	public TiledTextureRegion maleTexture = null;
	
	private BitmapTextureAtlas mFemaleAtlas = null;
	public TiledTextureRegion femaleTexture = null;
	
	private BitmapTextureAtlas mCrystalAtlas = null;
	public TiledTextureRegion crystalTexture = null;
	
	private BitmapTextureAtlas mGateAtlas = null;
	public TiledTextureRegion gateTexture= null;
	
	private BitmapTextureAtlas mCoinAtlas = null;
	public TiledTextureRegion coinTexture = null;
	
	private BitmapTextureAtlas mSfxIconAtlas = null;
	public TiledTextureRegion sfxIconTexture = null;
	
	private BitmapTextureAtlas mBgmIconAtlas = null;
	public TiledTextureRegion bgmIconTexture = null;
	
	private BitmapTextureAtlas mMedalAtlas  = null;
	public TiledTextureRegion medalTexture  = null;
	
	private BitmapTextureAtlas mStageLocksAtlas = null;
	public TiledTextureRegion stageLocksTexture = null;
	
	private BitmapTextureAtlas mSmokeAtlas = null;
	public TiledTextureRegion smokeTexture = null;
	//--------------------------------------
	// GAME SCENE TEXTURE PACKS
	//--------------------------------------
	
	private TexturePack mGameHudPack = null;
	private TexturePack mBonusEndPack = null;
	private TexturePack mChapEndPack = null;
	private TexturePack mStageEndPack = null;
	private TexturePack mGameOverPack = null;
	private TexturePack mBonusPausePack = null;
	private TexturePack mPausePack = null;

	/**
	 * Each library holds the regions parsed from one sheet's XML descriptor under
	 * gfx/spritesheets/, filled during loadGameObjects.
	 */
	public TexturePackTextureRegionLibrary gameHudSheet = null;
	public TexturePackTextureRegionLibrary bonusEndSheet = null;
	public TexturePackTextureRegionLibrary chapEndSheet = null;
	public TexturePackTextureRegionLibrary stageEndSheet = null;
	public TexturePackTextureRegionLibrary gameOverSheet = null;
	public TexturePackTextureRegionLibrary pauseSheet = null;
	public TexturePackTextureRegionLibrary bonusPauseSheet = null;
	
	//--------------------------------------
	// MENU SCENE TEXTURE PACKS
	//--------------------------------------
	
	private TexturePack mMenuPack = null;
	private TexturePack mLevelSelectPack = null;
	private TexturePack mStorePack = null;
	private TexturePack mCharsPack = null;
	private TexturePack mOptionPack = null;
	
	
	/**
	 * The menu sheets load in the same loadGameObjects pass as the game sheets, not in a separate
	 * menu step.
	 */
	public TexturePackTextureRegionLibrary menuSheet = null;
	public TexturePackTextureRegionLibrary levelSelectSheet = null;
	public TexturePackTextureRegionLibrary storeSheet = null;
	public TexturePackTextureRegionLibrary charsSheet = null;
	public TexturePackTextureRegionLibrary optionSheet = null;
	
	
	//-------------------------------------------------------------------------
	// AUDIO RESOURCES 
	//-------------------------------------------------------------------------
	
	//Background Musics
	public Music bgm_menu = null;
	/**
	 * Each stays null until loadAudio runs; if one file throws IOException, that field and every
	 * music field created after it stay null.
	 */
	public Music bgm_bonus = null;
	public Music bgm_normal1 = null;
	public Music bgm_normal2 = null;
	public Music bgm_normal3 = null;
	public Music bgm_finalStage = null;
	
	//Sound Effects
	public Sound sfx_click = null;
	/**
	 * Sound effects load in their own try block, so a failed music file does not stop them; within
	 * the block, a failure leaves that effect and every later one null.
	 */
	public Sound sfx_gameOver = null;
	public Sound sfx_coin = null; 
	public Sound sfx_key = null;
	public Sound sfx_win = null;
	public Sound sfx_win_final = null;
	public Sound sfx_gate = null;
	public Sound sfx_death = null;
	public Sound sfx_time_stop = null;
	public Sound sfx_slow = null;
	
	
	
	
	
	
	
	//----------------------------------------------------------------------------------
	// Prepare Relevant Resources
	//----------------------------------------------------------------------------------
	
	public void prepare(SimpleBaseGameActivity p_ctx)
	{
		// Must run before any load method, since they all read the managers cached below; calling
		// it again replaces them with the new activity's managers.
		m_ctx = p_ctx;
		m_textureManager = m_ctx.getTextureManager();
		m_assetManager = m_ctx.getAssets();
		m_soundManager = m_ctx.getSoundManager();
		m_musicManager = m_ctx.getMusicManager();
		m_FontManager = m_ctx.getFontManager();
	}
	
	public void loadGameObjects()
	{
		// The base path is static and shared by every BitmapTextureAtlasTextureRegionFactory call,
		// so the PNG names below and in loadControllerSkin resolve under gfx/; maps use their own
		// tmx/ path.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		try
		{
			int i = 0;
			// Normal stages fill tmxMap from index 0 as stage1, stage2 and so on, and bonus maps
			// follow straight after, so with three normal stages bonus1 would land at index 3.
			for(i = 0; i < GConstants.TOTAL_NORMAL_STAGE; i++)
				tmxMap[i] = loadMap("stage" + (i+1));
			for(i = 0; i < GConstants.TOTAL_BONUS_STAGE; i++)
				tmxMap[i+GConstants.TOTAL_NORMAL_STAGE] = loadMap("bonus" + (i+1));
		}
		catch(TMXLoadException e)
		{
			// A failing map ends the loop, so the maps before it keep their slots and the later
			// slots stay null.
			e.printStackTrace();
		}
		finally
		{
			// Layer lookup runs in finally, so it follows the map loop whether the loop finishes
			// or stops at a TMXLoadException.
			loadLayers();
		}
			
			
		
		//MALE TEXTURE
		mMaleAtlas = new BitmapTextureAtlas(m_textureManager, 96, 168, TextureOptions.DEFAULT);
		// The image is placed at the atlas's top-left corner and split into 3 columns by 4 rows of
		// equal tiles, so the atlas must be at least as large as the image.
		maleTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMaleAtlas, m_ctx, "male.png", 0, 0, 3, 4);
		// load() hands the atlas to the TextureManager for upload; the region can be created
		// before that, as here.
		mMaleAtlas.load();
		
		//FEMALE TEXTURE
		mFemaleAtlas =  new BitmapTextureAtlas(m_textureManager, 96, 168, TextureOptions.DEFAULT);
		femaleTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mFemaleAtlas, m_ctx, "female.png", 0, 0, 3, 4);
		mFemaleAtlas.load();
		
		//SMOKE TEXTURE
		mSmokeAtlas = new BitmapTextureAtlas(m_textureManager, 512, 102, TextureOptions.DEFAULT);
		// The 5 columns by 1 row split gives a single horizontal strip of frames.
		smokeTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mSmokeAtlas, m_ctx, "green_smoke.png", 0, 0, 5, 1);
		mSmokeAtlas.load();
		
		
		//ENEMY TEXTURES
		mEnemyAtlas[GConstants.SKULL_TYPE] = new BitmapTextureAtlas(m_textureManager, 96, 128, TextureOptions.DEFAULT);
		// All four enemy types share the same 96 by 128 atlas size and the same 3 by 4 tile grid,
		// each in its own atlas.
		enemyTexture[GConstants.SKULL_TYPE] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mEnemyAtlas[GConstants.SKULL_TYPE], m_ctx,"enemy_skull.png", 0, 0, 3, 4);
		mEnemyAtlas[GConstants.SKULL_TYPE].load();
		mEnemyAtlas[GConstants.MUMMY_TYPE] = new BitmapTextureAtlas(m_textureManager, 96, 128, TextureOptions.DEFAULT);
		enemyTexture[GConstants.MUMMY_TYPE] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mEnemyAtlas[GConstants.MUMMY_TYPE], m_ctx,"enemy_mummy.png", 0, 0, 3, 4);
		mEnemyAtlas[GConstants.MUMMY_TYPE].load();
		mEnemyAtlas[GConstants.SHINIGAMI_TYPE] = new BitmapTextureAtlas(m_textureManager, 96, 128, TextureOptions.DEFAULT);
		enemyTexture[GConstants.SHINIGAMI_TYPE] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mEnemyAtlas[GConstants.SHINIGAMI_TYPE], m_ctx,"enemy_shinigami.png", 0, 0, 3, 4);
		mEnemyAtlas[GConstants.SHINIGAMI_TYPE].load();
		mEnemyAtlas[GConstants.BOSS_TYPE] = new BitmapTextureAtlas(m_textureManager, 96, 128, TextureOptions.DEFAULT);
		enemyTexture[GConstants.BOSS_TYPE] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mEnemyAtlas[GConstants.BOSS_TYPE], m_ctx,"enemy_boss.png", 0, 0, 3, 4);
		mEnemyAtlas[GConstants.BOSS_TYPE].load();
		
		//COINS TEXTURE
		mCoinAtlas = new BitmapTextureAtlas(m_textureManager, 128, 32, TextureOptions.DEFAULT);
		// The 4 columns by 1 row split gives four frames in one strip; the gate atlas below uses
		// the same size and split.
		coinTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCoinAtlas, m_ctx, "coin.png", 0, 0, 4, 1);
		mCoinAtlas.load();
		
		//CRYSTAL TEXTURE
		mCrystalAtlas =  new BitmapTextureAtlas(m_textureManager, 108, 268, TextureOptions.DEFAULT);
		crystalTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mCrystalAtlas, m_ctx, "crystals.png", 0, 0, 3, 4);
		mCrystalAtlas.load();
		
		//GATE TEXTURE
		mGateAtlas = new BitmapTextureAtlas(m_textureManager, 128, 32, TextureOptions.DEFAULT);
		gateTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGateAtlas, m_ctx, "gates.png", 0, 0, 4, 1);
		mGateAtlas.load();
		
		//SFX ON OFF TEXTURE
		mSfxIconAtlas = new BitmapTextureAtlas(m_textureManager, 144, 72, TextureOptions.DEFAULT);
		// The 2 columns by 1 row split gives two side-by-side tiles; the BGM icon below uses the
		// same size and split.
		sfxIconTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mSfxIconAtlas, m_ctx, "sfx_icon.png", 0, 0, 2, 1);
		mSfxIconAtlas.load();
		
		//BGM ON OFF TEXTURE
		mBgmIconAtlas = new BitmapTextureAtlas(m_textureManager, 144, 72, TextureOptions.DEFAULT);
		bgmIconTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBgmIconAtlas, m_ctx, "bgm_icon.png", 0, 0, 2, 1);
		mBgmIconAtlas.load();
		
		//MEDALS TEXTURE
		mMedalAtlas = new BitmapTextureAtlas(m_textureManager, 117, 70, TextureOptions.DEFAULT);
		medalTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMedalAtlas, m_ctx, "medal_icons.png", 0, 0, 3, 1);
		mMedalAtlas.load();
		
		mStageLocksAtlas = new BitmapTextureAtlas(m_textureManager, 660, 128, TextureOptions.DEFAULT);
		// The 5 columns by 1 row split fits a 660 by 128 atlas, which must be at least the image's
		// size.
		stageLocksTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mStageLocksAtlas, m_ctx, "stage_locks.png", 0, 0, 5, 1);
		mStageLocksAtlas.load();
		
		
		// TEXTUREPACK
		try {
			// A TexturePackParseException on one sheet skips every sheet after it in this list,
			// and their library fields stay null.
			gameHudSheet = loadTexturePacks(mGameHudPack, "gamehud");
			bonusEndSheet = loadTexturePacks(mBonusEndPack, "bonus_end");
			chapEndSheet = loadTexturePacks(mChapEndPack, "chap_end");
			stageEndSheet = loadTexturePacks(mStageEndPack, "stage_end");
			gameOverSheet = loadTexturePacks(mGameOverPack, "gameover");
			pauseSheet = loadTexturePacks(mPausePack,"pause");
			bonusPauseSheet = loadTexturePacks(mBonusPausePack, "bonus_pause");
			menuSheet = loadTexturePacks(mMenuPack,"menu");
			levelSelectSheet = loadTexturePacks(mLevelSelectPack,"level");
			storeSheet = loadTexturePacks(mStorePack, "store");
			charsSheet = loadTexturePacks(mCharsPack,"chars");
			optionSheet = loadTexturePacks(mOptionPack, "options");
		} catch (TexturePackParseException e) 
		{
			e.printStackTrace();
		}
		
		//Load  Controller Skin
		loadControllerSkin();
	}
	
	
	public void loadAudio()
	{
		// MusicFactory and SoundFactory each keep their own static base path, so each is set to
		// mfx/ separately.
		MusicFactory.setAssetBasePath("mfx/");
		
		try 
		{
			//Menu Background Music
			bgm_menu = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_menu.mp3");
			//Bonus Background Music
			bgm_bonus = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_bonus.mp3");
			//Game Background Musics
			bgm_normal1 = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_normal1.mp3");
			bgm_normal2 = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_normal2.mp3");
			bgm_normal3 = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_normal3.mp3");
			bgm_finalStage = MusicFactory.createMusicFromAsset(m_musicManager, m_ctx, "bgm_finalstage.mp3");
		}
		catch (final IOException e) 
		{		
		}
		//-----------------------------------------------------------------------------------------------
		//SOUND EFFECTS
		//-----------------------------------------------------------------------------------------------
		SoundFactory.setAssetBasePath("mfx/");
		try {
			sfx_click = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_click.mp3");
			sfx_gameOver = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_gameover.mp3");
			sfx_coin = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_coin.mp3");
			sfx_key = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_key.mp3");
			sfx_win = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_win.mp3");
			sfx_win_final = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_win_final.mp3");
			sfx_gate = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_gate.mp3");
			sfx_death = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_death.mp3");
			sfx_slow = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_slowdown.mp3");
			sfx_time_stop = SoundFactory.createSoundFromAsset(m_soundManager, m_ctx, "sfx_time_stop.mp3");
		} catch (IOException e) {
		
		}
	}
	
	public Font loadFont(String pName, float pSize, int pColor)
	{
		// Each call creates a fresh 256 by 256 atlas, so every font gets its own texture; the file
		// is read from font/<pName>.ttf with antialiasing on, which is the true argument.
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(m_textureManager, 256, 256, TextureOptions.DEFAULT);
		
		Font font =  FontFactory.createFromAsset(m_FontManager, atlas, m_assetManager, pName + ".ttf", pSize, true, pColor);
		// Loading the font here means callers get it ready to draw without a separate load step.
		font.load();
		
		return font;
	}
	
	/**
	 * It uses the same font/ path, 256 by 256 atlas and antialiasing as loadFont, and adds an
	 * outline of pStrokeWidth in pStrokeColor; pStrokeOnly true draws the outline without the
	 * fill.
	 */
	public StrokeFont loadStrokeFont(String pName, float pSize, int pColor, float pStrokeWidth, int pStrokeColor, boolean pStrokeOnly)
	{
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(m_textureManager, 256, 256, TextureOptions.DEFAULT);
		
		StrokeFont font = FontFactory.createStrokeFromAsset(m_FontManager, atlas, m_assetManager, pName + ".ttf", pSize, true, pColor, pStrokeWidth, pStrokeColor, pStrokeOnly);
		font.load();
		
		return font;
	}
	
	private TexturePackTextureRegionLibrary loadTexturePacks(TexturePack pack, String name) throws TexturePackParseException
	{
		// A new loader is built on each call, rooted at SPRITESHEET_PATH, and reads <name>.xml
		// from there, for example gfx/spritesheets/gamehud.xml.
		TexturePack texturePack = new TexturePackLoader(m_textureManager, SPRITESHEET_PATH).loadFromAsset(m_assetManager, name + ".xml");
		// The pack's texture is loaded before its region library is returned, so sprites built
		// from those regions have their texture loaded.
		texturePack.loadTexture();
		
		return texturePack.getTexturePackTextureRegionLibrary();
	}
	
	private void loadControllerSkin()
	{
		// This atlas uses BILINEAR filtering, unlike the DEFAULT used by the game-object atlases;
		// its 256 by 128 size gives two 128-wide lanes.
		mOnScreenControlTexture = new BitmapTextureAtlas(m_textureManager, 256, 128, TextureOptions.BILINEAR);
		onScreenControlBaseSkin = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlTexture, m_ctx, "onscreen_control_base.png", 0, 0);
		// Placing the knob at x 128 keeps it beside the base, so neither image may be wider than
		// 128 or taller than 128 pixels if they are not to overlap.
		mOnScreenControlKnobSkin = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mOnScreenControlTexture, m_ctx, "onscreen_control_knob.png", 128 , 0);
		
		mOnScreenControlTexture.load();
	}
	
	private TMXTiledMap loadMap(String pName) throws TMXLoadException
	{
		// A new loader is built for each map, and the tileset textures it creates use BILINEAR
		// filtering.
		final TMXLoader tmxLoader = new TMXLoader(m_ctx, m_textureManager, TextureOptions.BILINEAR);
		// Reads tmx/<pName>.tmx from assets, for example tmx/stage1.tmx or tmx/bonus2.tmx from the
		// loops in loadGameObjects.
		return tmxLoader.loadFromAsset( m_ctx, "tmx/"+ pName + ".tmx");
	}
	
	
	private void loadLayers()
	{
		// The loop walks every slot of tmxMap, so both layer arrays line up index for index with
		// the maps.
		for(int i = 0; i < tmxMap.length; i++ )
		{
		   	bgLayer[i] = getTileLayerByName(tmxMap[i], "bg");
		   	blockLayer[i] = getTileLayerByName(tmxMap[i], "blocks");
		}
	}
	
	private TMXLayer getTileLayerByName(TMXTiledMap pMap, String pName)
	{
	  	TMXLayer layer = null;
	   	// A linear scan in which the first layer whose name matches ignoring case wins, so "BG"
	   	// also matches "bg"; it returns null when no layer matches.
	   	for(int layerID = 0; layerID < pMap.getTMXLayers().size(); layerID++ )
	    {
	      	if(pMap.getTMXLayers().get(layerID).getName().equalsIgnoreCase(pName))
	       	{
	        	layer = pMap.getTMXLayers().get(layerID);
	           	break;
	      	}
	   	}
	   	return layer;
	}
	
}
