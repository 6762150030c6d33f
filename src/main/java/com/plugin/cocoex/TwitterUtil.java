package com.plugin.cocoex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens Twitter's web pages (login, logout, tweet) in the browser for the Activity given to
 * initialize.
 */
public class TwitterUtil {
	private static final String LOGIN_URL = "https://twitter.com/login";
	private static final String LOGOUT_URL = "https://twitter.com/logout";
	private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

	private static volatile TwitterUtil INSTANCE = null;
	private Activity m_ctx = null;

	public static TwitterUtil getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TwitterUtil();
		}
		return INSTANCE;
	}

	public void initialize(final Activity pCtx) {
		m_ctx = pCtx;
	}

	public void login() {
		open(LOGIN_URL);
	}

	public void logout() {
		open(LOGOUT_URL);
	}

	/**
	 * The message is URL-encoded into the tweet web intent, which shows it ready to post.
	 */
	public void sendTweet(String pMessage) {
		open(TWEET_URL + Uri.encode(pMessage));
	}

	private void open(String pUrl) {
		m_ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
	}
}
