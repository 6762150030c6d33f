/* Stand-in for Tapjoy's TapjoyEarnedPointsNotifier: told how many points were earned since the
 * balance was last seen. */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
