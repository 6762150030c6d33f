/* Stand-in for Google Play services' GoogleApiClient: knows whether it is connected and to which
 * account; GameHelper connects and disconnects it. */
package com.google.android.gms.common.api;

public class GoogleApiClient {

	private String mAccountName = null;

	public void connect(String pAccountName) {
		mAccountName = pAccountName;
	}

	public void disconnect() {
		mAccountName = null;
	}

	public boolean isConnected() {
		return mAccountName != null;
	}

	/** The signed-in account's name, or null when not connected. */
	public String getAccountName() {
		return mAccountName;
	}
}
