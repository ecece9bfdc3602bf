// Stand-in for Google's GCM client library (com.google.android.gcm, not served by any registry):
// no push service here, so the device never gets a registration id.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	/**
	 * Does nothing in this stub; GCM itself starts a registration here.
	 */
	public static void register(Context context, String... senderIds) {
	}

	public static void onDestroy(Context context) {
	}
}
