/* Stand-in for AndEngine's renderer listener: the activity that owns the game view (nothing is rendered, so no calls). */
package org.andengine.opengl.view;

public interface IRendererListener {
}
