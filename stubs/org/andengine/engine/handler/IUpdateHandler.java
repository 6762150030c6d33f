/* Stand-in for AndEngine's IUpdateHandler: called on every update of what it is registered on. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
