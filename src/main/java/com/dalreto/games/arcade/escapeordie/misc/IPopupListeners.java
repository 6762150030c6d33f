/*
 * Declares one builder per popup screen, each returning a CameraScene; the bonus, stage and
 * chapter builders also receive coins, and the last two a rank.
 */
package com.dalreto.games.arcade.escapeordie.misc;

import org.andengine.entity.scene.CameraScene;

interface IPopupListeners {

	CameraScene pauseUI();

	CameraScene bonusPauseUI();

	CameraScene bonusUI(int pCoins);

	CameraScene stageCompleteUI(int pRank, int pCoins);

	CameraScene chapterEndUI(int pRank, int pCoins);

	CameraScene gameoverUI();

	CameraScene storeUI();

	CameraScene charSelectUI();

	CameraScene optionsUI();

}
