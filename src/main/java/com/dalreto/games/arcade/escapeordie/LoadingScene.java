/*
 * Builds the splash scene shown while resources load. The constructor makes an 820x580 texture
 * atlas and cuts one region from the loading image at its origin. It then uploads the atlas and
 * sets a sprite of that region as the scene background.
 */
package com.dalreto.games.arcade.escapeordie;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class LoadingScene extends Scene
{
	
	private SimpleBaseGameActivity mCtx = null;
	private VertexBufferObjectManager mVbo = null;
	private BitmapTextureAtlas mSplashAtlas = null;
	
	public TextureRegion mSplashTexture = null;
	
	public LoadingScene(SimpleBaseGameActivity ctx)
	{
		super();
		mCtx = ctx;
		mVbo= mCtx.getVertexBufferObjectManager();
		
		// The base path is a static setting of the factory, so it also applies to later
		// createFromAsset calls elsewhere.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath( "gfx/" );
		mSplashAtlas = new BitmapTextureAtlas(
				mCtx.getTextureManager(), 
				820, 580, 
				TextureOptions.DEFAULT);
		mSplashTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset( 
				mSplashAtlas, mCtx, 
				"loading.png", 0, 0 );					
		// The atlas is uploaded before the sprite is made, so the region has a texture when the
		// scene is first drawn.
		mSplashAtlas.load();
		Sprite bg = new Sprite( 0, 0, mSplashTexture, mVbo );
		 
		this.setBackground( new SpriteBackground(bg) );
	}
	
}
