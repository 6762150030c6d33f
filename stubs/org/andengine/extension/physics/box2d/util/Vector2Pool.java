/* Stand-in for AndEngine's Vector2Pool: a small pool of reusable libGDX Vector2s. */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Vector2Pool {
	private static final int SIZE_MAXIMUM = 16;
	private static final ArrayList<Vector2> sPool = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = sPool.isEmpty() ? new Vector2() : sPool.remove(sPool.size() - 1);
		return vector.set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector) {
		if(sPool.size() < SIZE_MAXIMUM) {
			sPool.add(pVector);
		}
	}
}
