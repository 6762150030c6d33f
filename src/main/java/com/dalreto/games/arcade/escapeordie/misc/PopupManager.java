/*
 * Routes requests for popup screens to the PopupListener most recently passed to setPopupListener,
 * and returns the CameraScene that listener builds. A listener must be set before any show call;
 * while none is set, each show method throws NullPointerException.
 */
package com.dalreto.games.arcade.escapeordie.misc;

import org.andengine.entity.scene.CameraScene;

public enum PopupManager {
	INSTANCE;

	private PopupListener mPopupDelegate = null;

	public void setPopupListener(PopupListener onPopupListener) {
		mPopupDelegate = onPopupListener;
	}

	/**
	 * Drops the listener so show calls stop reaching it; set a new one before showing a popup
	 * again.
	 */
	public void removeListener() {
		mPopupDelegate = null;
	}

	public CameraScene showPause() {
		return mPopupDelegate.pauseUI();
	}

	public CameraScene showBonusPause() {
		return mPopupDelegate.bonusPauseUI();
	}

	public CameraScene showBonus(int pCoins) {
		return mPopupDelegate.bonusUI(pCoins);
	}

	public CameraScene showStageComplete(int pRank, int pCoins) {
		return mPopupDelegate.stageCompleteUI(pRank, pCoins);
	}

	public CameraScene showChapterEnd(int pRank, int pCoins) {
		return mPopupDelegate.chapterEndUI(pRank, pCoins);
	}

	public CameraScene showGameOver() {
		return mPopupDelegate.gameoverUI();
	}

	public CameraScene showStore() {
		return mPopupDelegate.storeUI();
	}

	public CameraScene showCharSelect() {
		return mPopupDelegate.charSelectUI();
	}

	public CameraScene showOptions() {
		return mPopupDelegate.optionsUI();
	}

}
