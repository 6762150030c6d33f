/* Stand-in for AndEngine's HorizontalAlign (text alignment; nothing is drawn). */
package org.andengine.util;

public enum HorizontalAlign {
	RIGHT
}
