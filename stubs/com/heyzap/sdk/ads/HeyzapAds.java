// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): the stand-in network always
// fills, and tells its listeners later on the main thread, never from inside a call.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

public class HeyzapAds
{
    static final String NETWORK = "stand-in";

    static NetworkCallbackListener sNetworkListener = null;
    static boolean sVerbose = false;

    public interface OnStatusListener
    {
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToShow(String tag);
        void onAvailable(String tag);
        void onFailedToFetch(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }

    public interface OnIncentiveResultListener
    {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }

    public interface BannerListener
    {
        void onAdClicked(BannerAdView banner);
        void onAdLoaded(BannerAdView banner);
        void onAdError(BannerAdView banner, BannerError error);
    }

    public interface NetworkCallbackListener
    {
        void onNetworkCallback(String network, String event);
    }

    public static class BannerError
    {
        private final String mMessage;

        public BannerError(String message)
        {
            mMessage = message;
        }

        @Override
        public String toString()
        {
            return mMessage;
        }
    }

    public static void start(String publisherId, Activity activity)
    {
        // Starting only logs here, while the SDK sets up its mediated ad networks for that
        // publisher.
        Log.d(NETWORK, "started for " + publisherId);
    }

    public static void setNetworkCallbackListener(NetworkCallbackListener listener)
    {
        sNetworkListener = listener;
    }

    public static void setThirdPartyVerboseLogging(boolean verbose)
    {
        sVerbose = verbose;
    }

    /**
     * A plain dialog listing each tag fetched so far and whether its ad is available.
     */
    public static void startTestActivity(Activity activity)
    {
        // Unlike the SDK, which opens its own mediation test activity, nothing here leaves the
        // current activity.
        StringBuilder text = new StringBuilder();
        for (AdNetwork network : AdNetwork.TYPES)
        {
            for (Map.Entry<String, Boolean> tag : network.mTags.entrySet())
            {
                text.append(network.mType).append(' ').append(tag.getKey())
                        .append(tag.getValue() ? ": available\n" : ": not available\n");
            }
        }
        new AlertDialog.Builder(activity).setTitle("Mediation test").setMessage(text)
                .setPositiveButton("Close", null).show();
    }
}
