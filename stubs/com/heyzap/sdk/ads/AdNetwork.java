// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): the network behind one ad type.
// A fetch always fills a moment later; a display uses the ad up.
package com.heyzap.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AdNetwork
{
    static final List<AdNetwork> TYPES = new ArrayList<AdNetwork>();

    final String mType;
    private final boolean mAudio;
    // Each tag fetched so far, and whether its ad is available
    final Map<String, Boolean> mTags = new LinkedHashMap<String, Boolean>();
    HeyzapAds.OnStatusListener mStatusListener = null;
    HeyzapAds.OnIncentiveResultListener mIncentiveListener = null;

    AdNetwork(String type, boolean audio)
    {
        mType = type;
        mAudio = audio;
        TYPES.add(this);
    }

    static void later(Runnable event)
    {
        new Handler(Looper.getMainLooper()).post(event);
    }

    void report(String event, String tag)
    {
        String message = mType + " " + event + " " + tag;
        if (HeyzapAds.sVerbose)
            Log.d(HeyzapAds.NETWORK, message);
        if (HeyzapAds.sNetworkListener != null)
            HeyzapAds.sNetworkListener.onNetworkCallback(HeyzapAds.NETWORK, message);
    }

    void fetch(final String tag)
    {
        mTags.putIfAbsent(tag, false);
        // Every fetch here fills on the next main-loop turn; the SDK's fetch can fail and report
        // onFailedToFetch, which this stub never calls.
        later(() -> {
            mTags.put(tag, true);
            report("available", tag);
            if (mStatusListener != null)
                mStatusListener.onAvailable(tag);
        });
    }

    boolean isAvailable(String tag)
    {
        return Boolean.TRUE.equals(mTags.get(tag));
    }

    void display(final String tag)
    {
        final boolean available = isAvailable(tag);
        if (available)
            mTags.put(tag, false);

        later(() -> {
            if (mStatusListener == null)
                return;
            if (!available)
            {
                report("show failed", tag);
                mStatusListener.onFailedToShow(tag);
                return;
            }
            report("show", tag);
            mStatusListener.onShow(tag);
            if (mAudio)
            {
                mStatusListener.onAudioStarted();
                mStatusListener.onAudioFinished();
            }
            // The reward is always granted here and onIncomplete is never called, unlike the SDK
            // when the viewer does not finish.
            if (mIncentiveListener != null)
                mIncentiveListener.onComplete(tag);
            report("hide", tag);
            mStatusListener.onHide(tag);
        });
    }
}
