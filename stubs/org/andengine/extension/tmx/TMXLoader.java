/* Stand-in for AndEngine's TMXLoader (no rendering): parses an orthogonal TMX map asset (tilesets with
 * tile properties, CSV layers, object groups). */
package org.andengine.extension.tmx;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TMXLoader {
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	/**
	 * The arguments are ignored and no tileset image is loaded, whereas AndEngine uses them to
	 * load each tileset's texture.
	 */
	public TMXLoader(final Context pContext, final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
	}

	public TMXTiledMap loadFromAsset(final Context pContext, final String pAssetPath) throws TMXLoadException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			return this.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMX map " + pAssetPath, e);
		}
	}

	private TMXTiledMap load(final Element pMap) {
		final int tileWidth = intAttribute(pMap, "tilewidth");
		final int tileHeight = intAttribute(pMap, "tileheight");
		final TMXTiledMap map = new TMXTiledMap(intAttribute(pMap, "width"), intAttribute(pMap, "height"), tileWidth, tileHeight);
		for(final Element tileset : children(pMap, "tileset")) {
			final int firstGlobalTileID = intAttribute(tileset, "firstgid");
			for(final Element tile : children(tileset, "tile")) {
				final TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
				for(final Element propertyList : children(tile, "properties")) {
					for(final Element property : children(propertyList, "property")) {
						properties.add(new TMXTileProperty(property.getAttribute("name"), property.getAttribute("value")));
					}
				}
				if(!properties.isEmpty()) {
					map.mTMXTileProperties.put(firstGlobalTileID + intAttribute(tile, "id"), properties);
				}
			}
		}
		for(final Element layer : children(pMap, "layer")) {
			final Element data = children(layer, "data").get(0);
			// Only CSV layer data is accepted here, whereas AndEngine reads base64 layer data,
			// whether gzip- or zlib-compressed or not.
			if(!"csv".equals(data.getAttribute("encoding"))) {
				throw new IllegalArgumentException("Only CSV layer data is supported");
			}
			final String[] cells = data.getTextContent().trim().split("[,\\s]+");
			final int[] globalTileIDs = new int[cells.length];
			for(int i = 0; i < cells.length; i++) {
				globalTileIDs[i] = Integer.parseInt(cells[i]);
			}
			map.mTMXLayers.add(new TMXLayer(layer.getAttribute("name"), intAttribute(layer, "width"), intAttribute(layer, "height"), tileWidth, tileHeight, globalTileIDs, this.mVertexBufferObjectManager));
		}
		for(final Element objectGroup : children(pMap, "objectgroup")) {
			final TMXObjectGroup group = new TMXObjectGroup();
			for(final Element object : children(objectGroup, "object")) {
				final String name = object.hasAttribute("name") ? object.getAttribute("name") : null;
				// Object width, height and properties are not read, whereas AndEngine's TMXObject
				// keeps them.
				group.getTMXObjects().add(new TMXObject(name, intAttribute(object, "x"), intAttribute(object, "y")));
			}
			map.mTMXObjectGroups.add(group);
		}
		return map;
	}

	private static int intAttribute(final Element pElement, final String pName) {
		return (int) Float.parseFloat(pElement.getAttribute(pName));
	}

	private static ArrayList<Element> children(final Element pParent, final String pTagName) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for(Node node = pParent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if(node instanceof Element && node.getNodeName().equals(pTagName)) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
