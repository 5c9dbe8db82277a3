// Stand-in for the web view dialog library: a dialog filled by a WebView showing the given address.
package com.module.webviewmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewDialog extends Dialog {
	private final String mUrl;

	public WebViewDialog(Context pContext, String pUrl) {
		super(pContext);
		mUrl = pUrl;
		WebView webView = new WebView(pContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pUrl);
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (getWindow() != null) {
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	public String getUrl() {
		return mUrl;
	}
}
