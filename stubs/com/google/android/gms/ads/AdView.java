/* Stand-in for AdMob's AdView: a plain View that shows no ad; it keeps its unit id, size and the
 * last request it was asked to load. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;
	private AdRequest mAdRequest;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public void setAdSize(AdSize pAdSize) {
		mAdSize = pAdSize;
	}

	public void loadAd(AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}

	public AdRequest getAdRequest() {
		return mAdRequest;
	}
}
