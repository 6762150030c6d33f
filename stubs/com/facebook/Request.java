/* Stand-in for the Facebook SDK's Request: only the "me" request, answered later on the main
 * looper with the session's user. */
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session mSession;
	private final GraphUserCallback mCallback;

	private Request(Session pSession, GraphUserCallback pCallback) {
		mSession = pSession;
		mCallback = pCallback;
	}

	public static Request newMeRequest(Session pSession, GraphUserCallback pCallback) {
		return new Request(pSession, pCallback);
	}

	/** The user is null when the session is not open. */
	public void executeAsync() {
		Session.post(new Runnable() {
			@Override
			public void run() {
				GraphUser user = null;
				if (mSession != null && mSession.isOpened()) {
					final String name = mSession.getUserName();
					user = new GraphUser() {
						@Override
						public String getName() {
							return name;
						}
					};
				}
				mCallback.onCompleted(user, new Response());
			}
		});
	}
}
