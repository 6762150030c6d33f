/* Stand-in for the Facebook SDK's Session: logging in opens a session for the device's Facebook
 * account (AccountManager type "com.facebook.auth.login"); callbacks come later on the main looper. */
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session sActiveSession = null;

	private final String mUserName;
	private SessionState mState;

	private Session(String pUserName, SessionState pState) {
		mUserName = pUserName;
		mState = pState;
	}

	/**
	 * With login UI a session is opened for the device's Facebook account (closed with an error
	 * when there is none); without it only an already open session is reused, else null.
	 */
	public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI,
			final StatusCallback pCallback) {
		if (sActiveSession == null || !sActiveSession.isOpened()) {
			if (!pAllowLoginUI) {
				return null;
			}
			Account[] accounts = AccountManager.get(pActivity).getAccountsByType("com.facebook.auth.login");
			sActiveSession = accounts.length > 0 ? new Session(accounts[0].name, SessionState.OPENED)
					: new Session(null, SessionState.CLOSED_LOGIN_FAILED);
		}
		final Session session = sActiveSession;
		final Exception error = session.isOpened() ? null : new FacebookException("No Facebook account on the device");
		post(new Runnable() {
			@Override
			public void run() {
				pCallback.call(session, session.mState, error);
			}
		});
		return session;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	static void post(Runnable pRunnable) {
		new Handler(Looper.getMainLooper()).post(pRunnable);
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	String getUserName() {
		return mUserName;
	}

	public void closeAndClearTokenInformation() {
		mState = SessionState.CLOSED;
	}

	/** The stand-in starts no login activity, so no result is ever its own. */
	public boolean onActivityResult(Activity pActivity, int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}
}
