/* Stand-in for BaseGameUtils' AndEngineBaseGameActivity: an engine activity that owns a GameHelper
 * and forwards its lifecycle to it. */
package com.shuin.utils.basegameutils;

import android.content.Intent;
import android.os.Bundle;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class AndEngineBaseGameActivity extends SimpleBaseGameActivity implements
		GameHelper.GameHelperListener {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mHelper = new GameHelper(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
		mHelper.onActivityResult(pRequestCode, pResultCode, pData);
	}
}
