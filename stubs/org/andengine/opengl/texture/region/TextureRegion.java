/* Stand-in for AndEngine's TextureRegion (no GPU): name and pixel size of an image area. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final String mName;
	private final float mWidth;
	private final float mHeight;

	public TextureRegion(final String pName, final float pWidth, final float pHeight) {
		this.mName = pName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public String getName() {
		return this.mName;
	}
}
