/* Stand-in for AndEngine's FixedStepPhysicsWorld: steps the Box2D world in whole fixed steps of the
 * elapsed time (at most a few per update). */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
	/**
	 * This stub allows at most five steps per update, whereas AndEngine's constructor without a
	 * maximum sets no cap and keeps the leftover time.
	 */
	private static final int STEPS_PER_UPDATE_MAXIMUM = 5;

	private final float mTimeStep;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while(this.mSecondsElapsedAccumulator >= this.mTimeStep && steps < STEPS_PER_UPDATE_MAXIMUM) {
			this.mWorld.step(this.mTimeStep, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsElapsedAccumulator -= this.mTimeStep;
			steps++;
		}
		if(steps == STEPS_PER_UPDATE_MAXIMUM) {
			this.mSecondsElapsedAccumulator = 0;
		}
		this.updatePhysicsConnectors();
	}

	@Override
	public void reset() {
		this.mSecondsElapsedAccumulator = 0;
	}
}
