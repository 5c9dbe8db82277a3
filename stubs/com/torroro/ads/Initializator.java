// Stand-in for the ad module's start-up: puts one plain "Ad" placeholder view into the given layout.
package com.torroro.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Initializator {
	private Initializator() {
	}

	public static void initialize(Activity pActivity, AdvtSize pSize, int pAppId, int pPlatformId, String pVersion, int pGroup, String pKey, ViewGroup pLayout, int pGravity) {
		View view = AdvtModule.sView;
		if (view == null || view.getContext() != pActivity) {
			TextView text = new TextView(pActivity);
			text.setText("Ad");
			text.setBackgroundColor(Color.DKGRAY);
			text.setTextColor(Color.WHITE);
			view = text;
		}
		if (view.getParent() != pLayout) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			pLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pGravity));
		}
		view.setVisibility(AdvtModule.sVisible ? View.VISIBLE : View.GONE);
		AdvtModule.sView = view;
	}
}
