/*
 * Holds build flags and fixed strings for support mail and sharing. VERSION is built once, when
 * the class loads, from isFree and isHd. It adds " premium" when isFree is false and " hd" when
 * isHd is true, so changing these public flags later leaves it unchanged.
 */
package com.torroro.loderunner_free.classes;

public class Dynamics {
	public static boolean isFree = true;
	public static boolean isHd = false;
	public static boolean isAdversting = true;

	public final static String VERSION = (isFree ? "" : " premium")
			+ (isHd ? " hd" : "") + " 1.0.3";

	public static final String MAIL_SUPPORT_SUBJECT_ABOUT = "LodeRunner: the Legend";
	public static final String MAIL_SUPPORT_BODY_ABOUT = "";
	public static final String MAIL_ABOUT = "support@studio.example";

	public static final String FACEBOOK_SHARE = "http://www.studio.example/r.php?s=fbapps&n=52&p=31";
	public static final String TWITTER_SHARE = "http://www.studio.example/r.php?s=tw&n=52&p=31";
	public static final String MAIL_SUBJECT_SHARE = "LodeRunner: the Legend";
	public static final String MAIL_BODY_SHARE = "";
	public static final String MAIL_SHARE = "";
	public static final String FACEBOOK_ABOUT = "http://www.studio.example/r.php?s=fb&n=52&p=31";
	public static final String TWITTER_ABOUT = "http://www.studio.example/r.php?s=tw&n=52&p=31";
	public static final String ANDROID_MARKET_ABOUT = "https://play.google.com/store/apps/developer?id=Example+Studio";
}
