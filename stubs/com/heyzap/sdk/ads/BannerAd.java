// Stand-in for the Heyzap ad SDK (an ad service is not rebuilt): the one banner, a plain solid
// view of fixed height across the activity's content.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerAd
{
    static final int HEIGHT = 120;

    static BannerAdView sCurrent = null;

    public static void display(Activity activity, int gravity, String tag)
    {
        if (sCurrent == null)
            sCurrent = new BannerAdView(activity);
        sCurrent.mTag = tag;
        sCurrent.detach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(sCurrent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT, gravity));
    }

    public static BannerAdView getCurrentBannerAdView()
    {
        return sCurrent;
    }

    public static void hide()
    {
        if (sCurrent != null)
            sCurrent.detach();
    }

    public static void destroy()
    {
        if (sCurrent != null)
            sCurrent.destroy();
    }
}
