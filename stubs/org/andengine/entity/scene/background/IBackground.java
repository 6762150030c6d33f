/* Stand-in for AndEngine's IBackground: what Scene.setBackground takes. */
package org.andengine.entity.scene.background;

public interface IBackground {
}
