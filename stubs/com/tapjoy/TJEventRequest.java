/* Stand-in for Tapjoy's TJEventRequest: an opaque type the stand-in never creates. */
package com.tapjoy;

public class TJEventRequest {
}
