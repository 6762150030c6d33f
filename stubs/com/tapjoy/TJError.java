/* Stand-in for Tapjoy's TJError: an opaque type the stand-in never creates. */
package com.tapjoy;

public class TJError {
}
