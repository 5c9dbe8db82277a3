/*
 * Opens external actions through intents on the given activity. MailAbout builds a mail with the
 * address, subject and body from Dynamics.
 */
package com.torroro.loderunner_free.classes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * открытие внешних адресов: письмо в поддержку
 */
public class URL {
	public enum ActionOpen {
		MailAbout
	}

	private Activity mActivity;
	private String mUrl;

	public URL(Activity pActivity) {
		mActivity = pActivity;
	}

	public void setUrl(String pUrl) {
		mUrl = pUrl;
	}

	public void open(ActionOpen pAction) {
		if (pAction == ActionOpen.MailAbout) {
			// ACTION_SENDTO with a mailto URI matches only apps that send mail.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Dynamics.MAIL_ABOUT));
			intent.putExtra(Intent.EXTRA_SUBJECT, Dynamics.MAIL_SUPPORT_SUBJECT_ABOUT);
			intent.putExtra(Intent.EXTRA_TEXT, Dynamics.MAIL_SUPPORT_BODY_ABOUT);
			mActivity.startActivity(intent);
		}
	}
}
