/* Stand-in for the Facebook SDK's GraphUser: the session's user, named after the account. */
package com.facebook.model;

public interface GraphUser {
	String getName();
}
