// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): a native ad made by its caller.
// It records its click, registered view and impressions so that the caller can read them back.
package com.heyzap.sdk.ads;

import android.view.View;

public class NativeAd
{
    private final String mTitle;
    private final String mBody;
    private final String mCallToAction;
    private final Image mIcon;

    public View clickedView = null;
    public View registeredView = null;
    public int impressions = 0;

    public NativeAd(String title, String body, String callToAction, Image icon)
    {
        mTitle = title;
        mBody = body;
        mCallToAction = callToAction;
        mIcon = icon;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getBody()
    {
        return mBody;
    }

    public String getCallToAction()
    {
        return mCallToAction;
    }

    public Image getIcon()
    {
        return mIcon;
    }

    // The stand-in's ads have no cover image.
    public Image getCoverImage()
    {
        return null;
    }

    public void doClick(View view)
    {
        // Clicks, registrations and impressions are only kept in these fields here, while the SDK
        // reports them to its ad network.
        clickedView = view;
    }

    public void registerView(View view)
    {
        registeredView = view;
    }

    public void doImpression()
    {
        impressions++;
    }

    public static class Image
    {
        private final String mUrl;
        private final int mWidth;
        private final int mHeight;

        public Image(String url, int width, int height)
        {
            mUrl = url;
            mWidth = width;
            mHeight = height;
        }

        public String getUrl()
        {
            return mUrl;
        }

        public int getWidth()
        {
            return mWidth;
        }

        public int getHeight()
        {
            return mHeight;
        }
    }
}
