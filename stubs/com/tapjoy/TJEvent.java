/* Stand-in for Tapjoy's TJEvent: an opaque type the stand-in never creates. */
package com.tapjoy;

public class TJEvent {
}
