/*
 * Starts AppActivity under Robolectric and checks what its onCreate leaves behind: the native-ad
 * unit hidden, AdController bound to this activity, and the banner placed in AdController's frame
 * layout and loaded once the looper runs.
 */
package com.lorsavik.halfpipehero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lorsavik.adservice.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    @Test
    public void startOpensTheLayoutAndRunsInit()
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The unit starts GONE; a native ad makes it visible, as AdControllerTest shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());
        assertSame(activity, AdController.mActivity);
        assertSame(AdController.mFrameLayout, AdController.mBannerAdView.getParent());
        assertTrue(ShadowLog.getLogsForTag("BitFreeAdController").stream()
                .anyMatch(log -> log.msg.startsWith("Banner.onAdLoaded")));
    }
}
