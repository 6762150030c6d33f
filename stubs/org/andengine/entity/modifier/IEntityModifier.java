/* Stand-in for AndEngine's IEntityModifier: something an entity runs on each update until it is finished. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/* Returns the seconds used of pSecondsElapsed (less only when it finished meanwhile). */
	float onUpdate(float pSecondsElapsed, IEntity pEntity);

	boolean isFinished();

	boolean isAutoUnregisterWhenFinished();

	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);

	void reset();
}
