/*
 * Connects an Android activity to ad banners, Facebook login and feed posts, Twitter calls, and
 * stock dialogs. The constructor stores the activity, sets the static INSTANCE, sets up the
 * Twitter helper and passes itself to CocoExJNI. A Facebook post can take two steps. facebookPost
 * saves its fields in m_fbParams, and while m_isFBLogin is false it starts a login whose callback
 * re-enters facebookPost. Dialog methods build AlertDialogs directly, so they expect the UI
 * thread.
 */
package com.plugin.cocoex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CocoEx {
	/**
	 * Passed to the private facebookLogin. It says what to do after a user is fetched: NONE does
	 * nothing more, and POST resumes facebookPost.
	 */
	public class FB_ACTION {
		public static final int NONE = 0;
		public static final int POST = 1;
	}
	
	private static volatile CocoEx INSTANCE = null;
	private Activity m_ctx = null;
	private AdView mAdView = null;
	private Bundle m_fbParams = null;
	private TwitterUtil m_twitter = null;
	/**
	 * Set asynchronously by the 'me' request callbacks; facebookPost reads it to choose between
	 * showing the feed dialog and logging in first.
	 */
	private boolean m_isFBLogin = false;
	
	public CocoEx(final Activity pCtx) {
		m_ctx = pCtx;
		INSTANCE = this;
		m_twitter = TwitterUtil.getInstance();
		m_twitter.initialize(pCtx);
		CocoExJNI.init(this, pCtx);
	}

	/**
	 * Builds a fresh CocoEx on every call rather than reusing INSTANCE, so each call repeats the
	 * Twitter and CocoExJNI setup.
	 */
	public static CocoEx getInstance(final Activity pCtx) {
		INSTANCE = new CocoEx(pCtx);
		return INSTANCE;
	}

	/**
	 * Creates a standard banner AdView for the unit id, requests an ad, and adds the view over the
	 * activity's content.
	 */
	public void initAdMob(final Activity pCtx, final String pAdmobId, final boolean isAlignTop, final boolean isDebug) {
		try {
			float adScale = pCtx.getResources().getDisplayMetrics().density;
			float height = pCtx.getResources().getDisplayMetrics().heightPixels;
			// Banner height in pixels is 50 dp times the density, plus 0.5 so the int cast rounds:
			// at density 2.0, 100.5 becomes 100.
			float adHeight = 50 * adScale + 0.5f;

			int heightParams = (int) adHeight;
			// When not aligned to the top, the layout height becomes twice the screen height minus
			// the banner. With 1280 pixels at density 2.0, 2560 - 100.5 gives 2459.
			if (!isAlignTop) {
				heightParams = (int) (2.0f * height - adHeight);
			}
			RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, heightParams);

			mAdView = new AdView(pCtx);
			mAdView.setAdUnitId(pAdmobId);
			mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			mAdView.refreshDrawableState();
			mAdView.setBackgroundColor(Color.TRANSPARENT);
			AdRequest.Builder request = new AdRequest.Builder();

			
			if (isDebug) {
				request.addTestDevice("YOUR_TEST_DEVICE_ID");
			}

			mAdView.loadAd(request.build());
			pCtx.addContentView(mAdView, adLayout);
		} catch (Exception e) {
			Log.d("", "error: " + e);
		}
	}

	/**
	 * Same as the four-argument form, but heightOffset dp replaces the fixed 50. For example, 60
	 * at density 1.5 gives 90.5, cast to 90.
	 */
	public void initAdMob(final Activity pCtx, final String pAdmobId, final boolean isAlignTop, final boolean isDebug,
			final int heightOffset) {
		try {
			float adScale = pCtx.getResources().getDisplayMetrics().density;
			float height = pCtx.getResources().getDisplayMetrics().heightPixels;
			float adHeight = heightOffset * adScale + 0.5f;

			int heightParams = (int) adHeight;
			if (!isAlignTop) {
				heightParams = (int) (2.0f * height - adHeight);
			}
			RelativeLayout.LayoutParams adLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, heightParams);

			mAdView = new AdView(pCtx);
			mAdView.setAdUnitId(pAdmobId);
			mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			mAdView.refreshDrawableState();
			mAdView.setBackgroundColor(Color.TRANSPARENT);
			AdRequest.Builder request = new AdRequest.Builder();
			if (isDebug) {
				request.addTestDevice("YOUR_TEST_DEVICE_ID");
			}
			mAdView.loadAd(request.build());
			pCtx.addContentView(mAdView, adLayout);
		} catch (Exception e) {
			Log.d("", "error: " + e);
		}
	}

	public AdView getAdView() {
		return this.mAdView;
	}

	/**
	 * Opens any cached Facebook session without showing login UI. If the session is open, it
	 * fetches the user: a user sets m_isFBLogin, and a null user clears it.
	 */
	public void verifyFacebook() {
		Session.openActiveSession(m_ctx, false, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							m_isFBLogin = user != null;
						}
					}).executeAsync();
				}
			}
		});
	}

	public void facebookLogin() {
		facebookLogin(FB_ACTION.NONE);
	}
	/**
	 * Opens a session and allows login UI. Only when the 'me' request returns a user does it set
	 * the flag and run pAction. Otherwise the pending post is not resumed.
	 */
	private void facebookLogin(final int pAction) {
		Session.openActiveSession(m_ctx, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								m_isFBLogin = true;
								switch (pAction) {
								case FB_ACTION.POST:
									// Re-enters facebookPost with the saved fields; the flag is
									// now true, so this call shows the feed dialog instead of
									// starting another login.
									facebookPost(m_fbParams.getString("name"), m_fbParams.getString("caption"),
											m_fbParams.getString("description"), m_fbParams.getString("link"),
											m_fbParams.getString("picture"));
									break;

									default:
										break;

								}
							}
						}
					}).executeAsync();
				}
			}
		});
	}

	/**
	 * Parameters map to feed keys by position, not by name: pMessage becomes name, pAppName
	 * caption, pRedirectUrl link, pImageUrl picture. Each call replaces any pending post.
	 */
	public void facebookPost(final String pMessage, final String pAppName, final String pAppDescription,
							 final String pRedirectUrl, final String pImageUrl) {
		m_fbParams = new Bundle();
		m_fbParams.putString("name", pMessage);
		m_fbParams.putString("caption", pAppName);
		m_fbParams.putString("description",pAppDescription);
		m_fbParams.putString("link", pRedirectUrl);
		m_fbParams.putString("picture", pImageUrl);

		if (m_isFBLogin) {

			WebDialog feedDialog = new WebDialog.FeedDialogBuilder(this.m_ctx, Session.getActiveSession(), m_fbParams)
					.setOnCompleteListener(new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values, FacebookException error) {
							if (error == null) {
								final String postId = values.getString("post_id");
							} else {
							}
						}
					}).build();
			feedDialog.show();
		} else {
			facebookLogin(FB_ACTION.POST);
		}
	}

	public void facebookLogout() {
		Session activeSession = Session.getActiveSession();
		if (activeSession != null) {
			activeSession.closeAndClearTokenInformation();
		}
	}

	/**
	 * Must be forwarded from the activity's onActivityResult so a session opened with login UI
	 * receives the login result.
	 */
	public void sessionOnActivityResult(int requestCode, int resultCode, Intent data) {
		Session.getActiveSession().onActivityResult(m_ctx, requestCode, resultCode, data);
	}

	/**
	 * Yes opens the system chooser for a plain-text ACTION_SEND carrying the built subject and
	 * message; Cancel just closes the dialog.
	 */
	public void shareDialog(String appName, String longUrl) {
		final String subject = "The Android app, " + appName + ", has been recommended for you";
		final String msg = "I've been using " + appName
				+ " and I think you might like it. Check it out from your Android phone: " + longUrl
				+ "\n\n *Note: Tap the Market icon in the Complete action screen that appears after you tap the link above.";

		new AlertDialog.Builder(m_ctx).setTitle("SHARE").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
					shareIntent.setType("text/plain");
					m_ctx.startActivity(Intent.createChooser(shareIntent, "Share using"));
				}
			}).setNegativeButton("Cancel", null).show();
	}

	/**
	 * Ok starts ACTION_VIEW on appUrl, so it must parse to a URI that some installed app can open.
	 */
	public void showRateMe(final String appUrl) {
		AlertDialog.Builder alert = new AlertDialog.Builder(m_ctx).setTitle("Rate this app")
				.setMessage("Give 5 stars and +1 to support the developer... Thanks!!").setCancelable(true)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(appUrl));
						m_ctx.startActivity(intent);
					}
				});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	public void showExitAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_ctx);
		builder.setTitle("Do you want to exit this app?");
		builder.setCancelable(true);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				m_ctx.finish();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alertExit = builder.create();
		alertExit.show();
	}

	/**
	 * Skipped while the activity is finishing. The dialog cannot be cancelled, so Ok is the only
	 * exit, and it finishes the activity.
	 */
	public void showErrorAlert(String message, String appName) {
		if (!m_ctx.isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(m_ctx);
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.setTitle(appName);
			alert.setMessage(message);
			alert.setCancelable(false);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_ctx.finish();
				}
			});
			alert.show();
		}
	}

	/**
	 * The empty Ok listener still closes the dialog, because AlertDialog buttons dismiss it by
	 * default.
	 */
	public void showAlert(String title, String message) {
		if (!m_ctx.isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(m_ctx);
			alert.setIcon(android.R.drawable.ic_dialog_info);
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setCancelable(true);
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
		}
	}

	/**
	 * The Twitter methods delegate to the helper that the constructor set up.
	 */
	public void twitterLogin() {
		m_twitter.login();
	}

	public void twitterLogout() {
		m_twitter.logout();
	}
	public void sendTweet(String pMessage) {
		m_twitter.sendTweet(pMessage);
	}



}
