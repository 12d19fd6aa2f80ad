// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): video ads from the stand-in network.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd
{
    private static final AdNetwork NETWORK = new AdNetwork("video", true);

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener)
    {
        NETWORK.mStatusListener = listener;
    }

    public static void fetch(String tag)
    {
        NETWORK.fetch(tag);
    }

    public static boolean isAvailable(String tag)
    {
        return NETWORK.isAvailable(tag);
    }

    public static void display(Activity activity, String tag)
    {
        // Ignores the activity and draws nothing; only listeners are called.
        NETWORK.display(tag);
    }
}
