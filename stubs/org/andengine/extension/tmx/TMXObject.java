/* Stand-in for AndEngine's TMXObject: a named point of an object group, in map pixels. */
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mName;
	private final int mX;
	private final int mY;

	TMXObject(final String pName, final int pX, final int pY) {
		this.mName = pName;
		this.mX = pX;
		this.mY = pY;
	}

	public String getName() {
		return this.mName;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}
}
