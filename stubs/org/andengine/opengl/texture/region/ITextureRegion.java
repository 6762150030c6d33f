/* Stand-in for AndEngine's ITextureRegion (no GPU): a named image area with a pixel size. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	String getName();
}
