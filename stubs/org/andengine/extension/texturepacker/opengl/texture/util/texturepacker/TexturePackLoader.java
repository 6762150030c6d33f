/* Stand-in for AndEngine's TexturePackLoader (no GPU): parses a sheet XML
 * (<texture file=...> with <textureregion id src x y width height .../>). */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mTextureManager = pTextureManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
			final Element texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = texture.getElementsByTagName("textureregion");
			for(int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				// Only id, src, width and height are read, whereas AndEngine also reads each
				// region's x, y and rotation to cut it from the sheet's texture.
				library.put(Integer.parseInt(region.getAttribute("id")), new TexturePackTextureRegion(region.getAttribute("src"), Float.parseFloat(region.getAttribute("width")), Float.parseFloat(region.getAttribute("height"))));
			}
			return new TexturePack(this.mTextureManager, library);
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not load texture pack " + this.mAssetBasePath + pAssetPath, e);
		}
	}
}
