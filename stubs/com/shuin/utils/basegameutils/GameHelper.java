/* Stand-in for BaseGameUtils' GameHelper: signs in with the device's first Google account
 * (AccountManager) and reports the result to the listener later on the main looper. */
package com.shuin.utils.basegameutils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static class SignInFailureReason {
		private final String mReason;

		public SignInFailureReason(String pReason) {
			mReason = pReason;
		}

		@Override
		public String toString() {
			return mReason;
		}
	}

	private static final String PREFS = "GameHelper";
	private static final String KEY_SIGNED_IN = "signed_in";

	private final Activity mActivity;
	private final GameHelperListener mListener;
	private final GoogleApiClient mClient = new GoogleApiClient();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SignInFailureReason mSignInError = null;

	public GameHelper(Activity pActivity, GameHelperListener pListener) {
		mActivity = pActivity;
		mListener = pListener;
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		postConnect();
	}

	/** Reconnects silently when the player signed in before and did not sign out. Connecting
	 * outlasts the activity's start: the result comes after what its onResume posts. */
	public void onStart(Activity pActivity) {
		if (prefs().getBoolean(KEY_SIGNED_IN, false) && !mClient.isConnected()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					postConnect();
				}
			});
		}
	}

	public void onStop() {
		mClient.disconnect();
	}

	/** The stand-in starts no resolution activity, so there is no result to handle. */
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
	}

	public void signOut() {
		mClient.disconnect();
		prefs().edit().putBoolean(KEY_SIGNED_IN, false).apply();
	}

	/** The stand-in receives no invitations. */
	public String getInvitationId() {
		return null;
	}

	public boolean hasSignInError() {
		return mSignInError != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInError;
	}

	private SharedPreferences prefs() {
		return mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void postConnect() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Account[] accounts = AccountManager.get(mActivity).getAccountsByType("com.google");
				if (accounts.length == 0) {
					mSignInError = new SignInFailureReason("No Google account on the device");
					mListener.onSignInFailed();
					return;
				}
				mSignInError = null;
				mClient.connect(accounts[0].name);
				prefs().edit().putBoolean(KEY_SIGNED_IN, true).apply();
				mListener.onSignInSucceeded();
			}
		});
	}
}
