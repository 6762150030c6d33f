/* Stand-in for AndEngine's IEntity: the type of any node of the entity tree (see Entity). */
package org.andengine.entity;

public interface IEntity {
	IEntity getParent();

	boolean isVisible();
}
