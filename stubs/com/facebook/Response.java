/* Stand-in for the Facebook SDK's Response: an opaque answer to a Request. */
package com.facebook;

public class Response {
}
