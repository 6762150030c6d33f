/* Stand-in for AndEngine's SimpleBaseGameActivity: a BaseGameActivity whose game is made by onCreateResources() and
 * onCreateScene() (declared in BaseGameActivity). */
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
