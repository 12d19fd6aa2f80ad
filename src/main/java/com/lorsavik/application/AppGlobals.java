/*
 * Holds app-wide constants: a log tag, a debug switch, and the keys and unit IDs for the ad and
 * third-party services the app calls.
 */
package com.lorsavik.application;

public final class AppGlobals {
	// These are the global variables
    public final static String TAG = "BitFreeApp";
    /**
     * As a compile-time constant, any branch guarded by this flag is known false at compile time
     * and can be dropped.
     */
    public final static boolean DEBUG = false;
    
    /**
     * One ad unit ID per ad format, all under this app ID.
     */
    public final static String AdMobAppId           = "YOUR_ADMOB_APP_ID";
    public final static String AdMobBannerUnit      = "YOUR_ADMOB_BANNER_UNIT_ID";
    public final static String AdMobInterstitialUnit= "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public final static String AdMobSuspendUnit     = "YOUR_ADMOB_SUSPEND_UNIT_ID";
    public final static String AdMobRewardUnit		= "YOUR_ADMOB_REWARD_UNIT_ID";

    public final static String AdjustAppKey   = "YOUR_ADJUST_APP_KEY";
    
    public final static String IronSourceKey  = "YOUR_IRONSOURCE_APP_KEY";
     
    /**
     * Key and secret form one pair.
     */
    public final static String TwitterConsumerKey     = "YOUR_TWITTER_CONSUMER_KEY";
    public final static String TwitterConsumerSecret  = "YOUR_TWITTER_CONSUMER_SECRET";

}
