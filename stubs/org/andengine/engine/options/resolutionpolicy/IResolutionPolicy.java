/* Stand-in for AndEngine's IResolutionPolicy: how the game view is sized (it always fills its layout here). */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
