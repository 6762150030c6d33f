/* Stand-in for the Facebook SDK's WebDialog: a plain dialog showing the feed post's values, whose
 * Share button completes with a "post_id". */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

import java.util.TreeSet;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private static int sPostCount = 0;

	private WebDialog(Context pContext, Bundle pParams, final OnCompleteListener pListener) {
		super(pContext);
		setTitle("Facebook");
		StringBuilder text = new StringBuilder();
		for (String key : new TreeSet<String>(pParams.keySet())) {
			text.append(key).append(": ").append(pParams.getString(key)).append('\n');
		}
		TextView post = new TextView(pContext);
		post.setText(text.toString().trim());
		Button share = new Button(pContext);
		share.setText("Share");
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				Bundle values = new Bundle();
				values.putString("post_id", "post_" + (++sPostCount));
				Log.i("WebDialog", "posted: post_id " + values.getString("post_id"));
				dismiss();
				if (pListener != null) {
					pListener.onComplete(values, null);
				}
			}
		});
		LinearLayout layout = new LinearLayout(pContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(post);
		layout.addView(share);
		setContentView(layout);
	}

	public static class FeedDialogBuilder {
		private final Context mContext;
		private final Bundle mParams;
		private OnCompleteListener mListener = null;

		/**
		 * The session is ignored in this stub, while the Facebook SDK's builder uses it to
		 * authorize the feed dialog.
		 */
		public FeedDialogBuilder(Context pContext, Session pSession, Bundle pParams) {
			mContext = pContext;
			mParams = pParams;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener pListener) {
			mListener = pListener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(mContext, mParams, mListener);
		}
	}
}
