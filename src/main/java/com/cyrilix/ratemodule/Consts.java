/*
 * Fixed image paths, layout values and text for a rate prompt. Each image constant lists two image
 * paths. Each position and size constant is a pair of ints, with the background's size pair being
 * 1024 by 600. The prompt's title and message texts and a version string complete the set.
 */
package com.cyrilix.ratemodule;

public class Consts {


    public static final String RATE_SKIP[] = new String [] {"img/rate/skip_0.png", "img/rate/skip_1.png"};
    public static final String RATE_NEVER[] = new String [] {"img/rate/never_0.png", "img/rate/never_1.png"};
    public static final String RATE_RATEIT[] = new String [] {"img/rate/rate_0.png", "img/rate/rate_1.png"};
    public static final String RATE_BG = "img/rate/rate_bg.png";

    public static final int RATE_BG_POSITION[] = new int [] {0,0 };
    public static final int RATE_SKIP_POSITION[] = new int [] {100,407};
    public static final int RATE_NEVER_POSITION[] = new int [] {300,400};
    public static final int RATE_RATEIT_POSITION[] = new int [] {785,405};

    public static final int RATE_BG_SIZE[] = new int [] {1024,600};
    public static final int RATE_SKIP_SIZE[] = new int [] {153,62};
    public static final int RATE_NEVER_SIZE[] = new int [] {439,63};
    public static final int RATE_RATEIT_SIZE[] = new int [] {199,62};

    public static final String RATE_TEXT_TITLE = "If you liked this game, please rate it." ;
    public static final String RATE_TEXT_MESSAGE  = "It helps us to make our applications much better" ;

    public static final String RATE_VERSION  = "1.0.0" ;


}
