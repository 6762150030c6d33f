package com.plugin.cocoex;

import android.app.Activity;

/**
 * Hands the CocoEx instance and its Activity to the native side, which reads these fields.
 */
public class CocoExJNI {
	private static CocoEx m_cocoEx = null;
	private static Activity m_ctx = null;

	public static void init(final CocoEx pCocoEx, final Activity pCtx) {
		m_cocoEx = pCocoEx;
		m_ctx = pCtx;
	}
}
