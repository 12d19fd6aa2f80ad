/*
 * Exercises AdController's static ad calls under Robolectric: fetches, shows, rewards, banners,
 * the mediation dialog, native ads and the failure paths. The Heyzap stub answers only from tasks
 * on the main looper, so each test calls idle() exactly where it expects a callback to have
 * landed, and reads the state codes before and after. The stub's networks always fill and always
 * show, so failures are driven by calling AdController.mAdListener's methods directly. Each test
 * first builds a fresh AppActivity, whose onCreate runs AdController.Init.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.heyzap.sdk.ads.BannerAd;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.NativeAd;
import com.lorsavik.halfpipehero.AppActivity;
import com.lorsavik.halfpipehero.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * AdController's state is static across tests, so each test uses tags of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest
{
    /**
     * Type codes taken as the first argument of FetchAd, ShowAd and GetAdState; BANNER goes
     * through ShowBanner instead, and FetchAd refuses it.
     */
    private static final int BANNER = 0, INTERSTITIAL = 1, VIDEO = 2, INCENTIVE = 3;

    private AppActivity activity;

    @Before
    public void start()
    {
        // setup() drives the activity through onCreate, so AdController.Init runs against it;
        // idle() then delivers whatever Init's calls posted, such as the banner's load.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    private static void idle()
    {
        // Runs every task queued on the main looper; the stub SDK posts all its listener calls
        // there, so nothing is reported until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetches and waits for the stub's fill, asserting state 2 so that a test can start from a tag
     * whose ad is ready.
     */
    private static void fetched(int type, String tag)
    {
        AdController.FetchAd(type, tag);
        idle();
        assertEquals(2, AdController.GetAdState(type, tag));
    }

    @Test
    public void fetchIsPolledFromFetchingToAvailable()
    {
        AdController.FetchAd(INTERSTITIAL, "fetch");
        // Right after FetchAd the state is 1 because the fill is still queued; the idle() below
        // runs onAvailable and moves it to 2.
        assertEquals(1, AdController.GetAdState(INTERSTITIAL, "fetch"));
        idle();
        assertEquals(2, AdController.GetAdState(INTERSTITIAL, "fetch"));
    }

    @Test
    public void showGoesThroughShowingToCompleteThenFetchesAnew()
    {
        fetched(VIDEO, "show");
        AdController.ShowAd(VIDEO, "show");
        // ShowAd gives 3 at once; the stub posts show and hide in one task, so a single idle()
        // reaches 4.
        assertEquals(3, AdController.GetAdState(VIDEO, "show"));
        idle();
        assertEquals(4, AdController.GetAdState(VIDEO, "show"));
        // A tag at 4 can be fetched again and drops back to 1, unlike one at 2, as
        // fetchWhileFetchingOrAvailableFetchesNothing checks.
        AdController.FetchAd(VIDEO, "show");
        assertEquals(1, AdController.GetAdState(VIDEO, "show"));
    }

    @Test
    public void rewardEarnedGivesSuccess()
    {
        fetched(INCENTIVE, "reward");
        AdController.ShowAd(INCENTIVE, "reward");
        // The incentive network's display calls onComplete before onHide, all within this one
        // idle(), which leaves the result at 5.
        idle();
        assertEquals(5, AdController.GetIncentiveResult("reward"));
    }

    @Test
    public void bannerShowsAtBottomOrTopThenHidesAndIsDestroyed()
    {
        // false places the banner at the bottom, so its bottom edge meets the content view's
        // height.
        AdController.ShowBanner("banner", false);
        idle();
        View banner = BannerAd.getCurrentBannerAdView();
        View content = activity.findViewById(android.R.id.content);
        assertTrue(AdController.IsBannerShowing());
        assertEquals(content.getHeight(), banner.getBottom());
        // GetBannerDimensions gives left, top, width and height joined by single spaces, read from
        // the live view.
        assertEquals(banner.getLeft() + " " + banner.getTop() + " " + banner.getWidth() + " "
                + banner.getHeight(), AdController.GetBannerDimensions());

        // The second ShowBanner reuses the same view object, so the earlier reference now reports
        // top 0.
        AdController.ShowBanner("bannerTop", true);
        idle();
        assertEquals(0, banner.getTop());

        // HideBanner takes effect without idle(); after DestroyBanner there is no banner and the
        // dimensions come back empty.
        AdController.HideBanner();
        assertFalse(AdController.IsBannerShowing());
        AdController.DestroyBanner();
        assertEquals("", AdController.GetBannerDimensions());
    }

    @Test
    public void mediationDialogListsAFetchedTag()
    {
        fetched(INTERSTITIAL, "mediation");
        // The stub's mediation test shows an AlertDialog with one line per fetched tag, so this
        // tag's line appears in its message.
        AdController.ShowMediationDialog();
        CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        assertTrue(message.toString().contains("mediation: available"));
    }

    @Test
    public void nativeAdFillsAndShowsTheAdUnit() throws Exception
    {
        // A real 4x4 PNG on disk, so the icon URL can be loaded and decoded into a bitmap.
        File iconFile = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", iconFile);
        NativeAd ad = new NativeAd("Title", "Body", "Install",
                new NativeAd.Image(iconFile.toURI().toString(), 4, 4));

        // Fills the layout's ad unit from the ad, registers the unit with it and records one
        // impression, as the asserts below check.
        AdController.setupNativeAdView(ad);

        View unit = activity.findViewById(R.id.ad_unit);
        Button button = activity.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, unit.getVisibility());
        assertEquals("Title", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Body", ((TextView) activity.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", button.getText().toString());
        assertSame(unit, ad.registeredView);
        assertEquals(1, ad.impressions);
        // The call-to-action button routes its click to the ad with the button itself as the
        // clicked view.
        button.performClick();
        assertSame(button, ad.clickedView);

        // get() gives a non-null result once the icon is loaded, but the ImageView only holds the
        // bitmap after the following idle().
        assertNotNull(AdController.mNativeIcon.get());
        idle();
        ImageView icon = activity.findViewById(R.id.native_ad_icon);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());

        // The icon is only a recommended asset: an ad without one still shows, with no old icon.
        NativeAd noIcon = new NativeAd("Plain", "Body", "Play", null);
        AdController.setupNativeAdView(noIcon);
        assertEquals("Plain", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, noIcon.impressions);
        // The result is discarded; after the following idle() the icon view's drawable has no
        // bitmap, so the first ad's icon is not left behind.
        AdController.mNativeIcon.get();
        idle();
        assertNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void tagNeverFetchedAndBannerTypeAreRefused()
    {
        // -4 answers both a tag never fetched and a fetch of the banner type.
        assertEquals(-4, AdController.GetAdState(INTERSTITIAL, "never"));
        AdController.FetchAd(BANNER, "bannerFetch");
        assertEquals(-4, AdController.GetAdState(BANNER, "bannerFetch"));
        AdController.ShowBanner("bannerShow", false);
        AdController.ShowAd(BANNER, "bannerShow");
        assertEquals(1, AdController.GetAdState(BANNER, "bannerShow"));
    }

    @Test
    public void fetchWhileFetchingOrAvailableFetchesNothing()
    {
        AdController.FetchAd(INTERSTITIAL, "twice");
        // Neither this second FetchAd at state 1 nor the third at state 2 starts a fill, so the
        // log below holds onAvailable once.
        AdController.FetchAd(INTERSTITIAL, "twice");
        idle();
        AdController.FetchAd(INTERSTITIAL, "twice");
        assertEquals(2, AdController.GetAdState(INTERSTITIAL, "twice"));
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("BitFreeAdController").stream()
                .filter(log -> log.msg.equals("AD.onAvailable twice")).count());
    }

    @Test
    public void failedFetchRetriesAndFailedOrUnavailableShowShowsNothing()
    {
        AdController.FetchAd(INTERSTITIAL, "failFetch");
        // The stub network never reports a failed fetch, so the listener is called directly; the
        // state becomes -1 and a new FetchAd goes back to 1.
        AdController.mAdListener.onFailedToFetch("failFetch");
        assertEquals(-1, AdController.GetAdState(INTERSTITIAL, "failFetch"));
        AdController.FetchAd(INTERSTITIAL, "failFetch");
        assertEquals(1, AdController.GetAdState(INTERSTITIAL, "failFetch"));

        // ShowAd on a tag still fetching shows nothing and leaves the state at 1.
        AdController.ShowAd(INTERSTITIAL, "failFetch");
        assertEquals(1, AdController.GetAdState(INTERSTITIAL, "failFetch"));

        fetched(INTERSTITIAL, "failShow");
        // A failed show gives -2, and a further ShowAd on that tag does not move it.
        AdController.mAdListener.onFailedToShow("failShow");
        assertEquals(-2, AdController.GetAdState(INTERSTITIAL, "failShow"));
        AdController.ShowAd(INTERSTITIAL, "failShow");
        assertEquals(-2, AdController.GetAdState(INTERSTITIAL, "failShow"));
    }

    @Test
    public void rewardNotEarnedIsClearedBeforeTheNextShow()
    {
        fetched(INCENTIVE, "noReward");
        // onIncomplete sets the reward result to -3; the next ShowAd resets it to 3 at once,
        // before any idle() or new result.
        AdController.mAdListener.onIncomplete("noReward");
        assertEquals(-3, AdController.GetIncentiveResult("noReward"));
        AdController.ShowAd(INCENTIVE, "noReward");
        assertEquals(3, AdController.GetIncentiveResult("noReward"));
    }

    @Test
    public void bannerErrorDestroysThatBanner()
    {
        AdController.ShowBanner("bannerError", false);
        idle();
        BannerAdView banner = BannerAd.getCurrentBannerAdView();
        // An error for the current banner detaches that view and clears the dimensions, as
        // DestroyBanner would.
        AdController.mAdListener.onAdError(banner, new HeyzapAds.BannerError("no fill"));
        assertNull(banner.getParent());
        assertEquals("", AdController.GetBannerDimensions());
    }
}
