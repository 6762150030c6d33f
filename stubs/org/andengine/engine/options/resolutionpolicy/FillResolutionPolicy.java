/* Stand-in for AndEngine's FillResolutionPolicy: the game view fills the space it is given. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
