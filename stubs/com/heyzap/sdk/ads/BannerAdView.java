// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): a banner, a plain solid view.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdView extends View
{
    String mTag = null;
    private HeyzapAds.BannerListener mListener = null;

    public BannerAdView(Activity activity)
    {
        super(activity);
        setBackgroundColor(Color.rgb(0, 120, 60));
    }

    public void setBannerListener(HeyzapAds.BannerListener listener)
    {
        mListener = listener;
    }

    public void load()
    {
        // Loading always succeeds here on the next main-loop turn; the SDK's banner can report
        // onAdError instead.
        AdNetwork.later(() -> {
            if (mListener != null)
                mListener.onAdLoaded(this);
        });
    }

    public String getAdTag()
    {
        return mTag;
    }

    void detach()
    {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
    }

    public void destroy()
    {
        detach();
        if (BannerAd.sCurrent == this)
            BannerAd.sCurrent = null;
    }
}
