// Stand-in for the Heyzap social check-in service: shows the check-in message as a toast.
package com.heyzap.sdk;

import android.content.Context;
import android.widget.Toast;

public final class HeyzapLib {
	private HeyzapLib() {
	}

	public static void checkin(Context pContext, String pMessage) {
		Toast.makeText(pContext, pMessage, Toast.LENGTH_LONG).show();
	}
}
