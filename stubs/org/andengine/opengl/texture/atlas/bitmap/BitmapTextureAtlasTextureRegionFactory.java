/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (no GPU): a region takes its size
 * from the image asset's pixel bounds and its name from the file. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Regions carry only the asset path and the image's pixel size: the atlas and texture position are
 * ignored, so no image is placed in the atlas at that position, unlike AndEngine, which adds it
 * there.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final BitmapFactory.Options size = readSize(pContext, pAssetPath);
		return new TextureRegion(pAssetPath, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(pAssetPath, (float) size.outWidth / pTileColumns, (float) size.outHeight / pTileRows, pTileColumns * pTileRows);
	}

	/* Only the bounds are decoded; a missing or unreadable image gives size 0. */
	private static BitmapFactory.Options readSize(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading image asset: " + sAssetBasePath + pAssetPath, e);
		}
		options.outWidth = Math.max(options.outWidth, 0);
		options.outHeight = Math.max(options.outHeight, 0);
		return options;
	}
}
