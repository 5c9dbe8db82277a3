// Stand-in for the ad module's layout control: moves, shows or hides the placeholder ad view.
package com.torroro.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class AdvtModule {
	static View sView;
	static boolean sVisible = true;

	private AdvtModule() {
	}

	public static View getView() {
		return sView;
	}

	public static void changeLayout(int pGravity, int pMargin, boolean pVisible) {
		sVisible = pVisible;
		if (sView == null) {
			return;
		}
		ViewGroup.LayoutParams params = sView.getLayoutParams();
		if (params instanceof FrameLayout.LayoutParams && pGravity != 0) {
			((FrameLayout.LayoutParams) params).gravity = pGravity;
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(pMargin, pMargin, pMargin, pMargin);
		}
		if (params != null) {
			sView.setLayoutParams(params);
		}
		sView.setVisibility(pVisible ? View.VISIBLE : View.GONE);
	}
}
