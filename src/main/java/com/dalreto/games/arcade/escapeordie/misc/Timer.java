package com.dalreto.games.arcade.escapeordie.misc;

import com.dalreto.games.arcade.escapeordie.utils.GameManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

/**
 * Timer helper that will be used to measure the elapsed game time
 */
public class Timer {

	private static final int SCORE_PER_SECONDS = 10;
	private IUpdateHandler mTimerThread = null;
	private Scene m_scene = null;

	private long m_elapsed; // ms elapsed
	private long m_initialPausedTime;
	private long m_minutes;
	private long m_pausedTime;
	private long m_seconds;
	private long m_startTime;
	private long m_millis;
	private int mStartMin = 0;
	private int mStartSec = 0;
	private int mLimit = 0;
	private int mInitialSeconds = 0;
	public int maxTime = 0;

	public long timeSpent = 0;
	public long countDownMinutes = 0;
	public long countDownSeconds = 0;

	public String resultTime = "00:00";

	public Timer(Scene pScene, IUpdateHandler updateHandler) {
		m_scene = pScene;
		mTimerThread = updateHandler;
		// Without a setter the countdown shows 0:59 at start.
		mInitialSeconds = 59;
	}

	/**
	 * Set in game time in minute format
	 * 
	 * @param pMin
	 *            timer positive number in minutes
	 */
	public void setCountDownMinute(int pMin) {
		mStartMin = pMin;
		mStartSec = 0;
		mLimit = mStartMin - 1;
		mInitialSeconds = 59;
		// Values are in seconds. For example, 3 minutes gives mLimit 2 and maxTime 180, and the
		// display starts at 2:59.
		maxTime = mLimit * 60 + 60;
	}

	/**
	 * Set in game time in seconds
	 * 
	 * @param pSec
	 *            timer positive number in seconds
	 */
	public void setCountDownSeconds(int pSec) {
		mStartMin = 0;
		mStartSec = pSec;
		mLimit = 0;
		// For example, 45 seconds starts the display at 0:44.
		mInitialSeconds = pSec - 1;
		maxTime = pSec;
	}

	public String getStartTimeText() {
		return String.format("%d:%02d", mStartMin, mStartSec);
	}

	public int getScoreTime() {
		long remainingTime = Math.max(0, maxTime - timeSpent);
		// Remaining seconds, floored at 0, times (10 + stage). For example, 60 seconds left on
		// stage 2 gives 720.
		return (int) (remainingTime * (SCORE_PER_SECONDS + GameManager.getInstance().getStage()));
	}

	/**
	 * Stops timer and saves the current paused time of game
	 */
	public void pause() {
		m_scene.unregisterUpdateHandler(mTimerThread);
		m_initialPausedTime = System.currentTimeMillis();
	}

	/**
	 * Clears all time
	 */
	public void reset() {
		m_startTime = 0;
		m_initialPausedTime = 0;
		m_pausedTime = 0;

		m_millis = 0;
		m_minutes = 0;
		m_seconds = 0;
		m_elapsed = 0;
	}

	/**
	 * Starts counting the in game time
	 */
	public void start() {
		if (m_startTime == 0) {
			m_startTime = System.currentTimeMillis();
		} else {
			// Resuming stores the pause length; toString() adds it to m_startTime so paused time
			// is not counted.
			m_pausedTime = System.currentTimeMillis() - m_initialPausedTime;
			m_initialPausedTime = 0;
		}
		m_scene.registerUpdateHandler(mTimerThread);
	}

	/**
	 * Stops the in game timer running
	 */
	public void stop() {
		m_scene.unregisterUpdateHandler(mTimerThread);
	}

	@Override
	public String toString() {
		// toString() also updates timeSpent and the countdown fields, so getScoreTime() is only as
		// current as the last toString() call.
		m_startTime += m_pausedTime;
		m_pausedTime = 0;

		m_elapsed = (System.currentTimeMillis() - m_startTime);

		m_millis = m_elapsed;

		m_seconds = m_millis / 1000; // calculate seconds
		timeSpent = m_seconds;
		m_minutes = m_seconds / 60; // calculate minutes
		m_millis = m_millis % 100;
		m_seconds = m_seconds % 60; // return sec;
		m_minutes = m_minutes % 60; // return minutes;

		countDownMinutes = mLimit - m_minutes;
		countDownSeconds = mInitialSeconds - m_seconds;

		resultTime = (String.format("%d:%02d", countDownMinutes,
				countDownSeconds));
		return resultTime;
	}
}
