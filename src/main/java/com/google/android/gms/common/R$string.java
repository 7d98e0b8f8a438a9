/*
 * Exposes a static integer ID for one string resource.
 */
package com.google.android.gms.common;

public final class R$string {
	/**
	 * Private, so the class is never instantiated.
	 */
	private R$string() {
	}

	public static final int common_google_play_services_unknown_issue = 2131886382;
}
