/* Stand-in for AndEngine's TMXTileProperty: one name/value property of a tileset tile. */
package org.andengine.extension.tmx;

public class TMXTileProperty {
	private final String mName;
	private final String mValue;

	TMXTileProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
