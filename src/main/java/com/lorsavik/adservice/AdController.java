/*
 * Static bridge between the Cocos2d-x game and the Heyzap ad SDK, with helpers for a Facebook
 * game-request dialog, URL opening, image sharing and native ad views. Init must run first: it
 * creates the AdListener and mAdStateMap, and FetchAd, GetAdState, ShowAd and ShowBanner all
 * dereference that map. Each ad tag's state is an AdState code in mAdStateMap. Game calls and
 * AdListener callbacks both write it while holding the AdController.class lock. The game reads it
 * back through GetAdState, which also polls the SDK. Incentive results go into the separate
 * mIncentiveState, which GetIncentiveResult reports ahead of the tag's own state.
 */
package com.lorsavik.adservice;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsavik.halfpipehero.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.WebDialog;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.heyzap.sdk.ads.BannerAd;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.NativeAd;
import com.heyzap.sdk.ads.VideoAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ResizeLayout;

/**
 * Every member the game uses is static, so all callers share one set of views, one listener and
 * one state map; an instance adds nothing beyond the constructor's write to mContext.
 */
public class AdController
{
    private static final String TAG = "BitFreeAdController";

    /**
     * Init sets mContext from Cocos2dxActivity.getContext(). It is used to start activities, find
     * the cache directory and resolve FileProvider URIs, while mActivity hosts ad displays and
     * dialogs.
     */
    static public Context mContext = null;
    static public Activity mActivity = null;

    /**
     * Each Init call builds a new layout, and mBannerAdView is its only child.
     */
    static public ResizeLayout mFrameLayout = null;

    static public BannerAdView mBannerAdView = null;

    static public NativeAd mNativeAd = null;
    /**
     * These three fields are replaced on every setupNativeAdView call, so they always refer to the
     * most recently set up native ad view.
     */
    static public Button mNativeButton = null;
    static public ImageView mNativeIconView = null;
    static public DownloadImageTask mNativeIcon = null;

    /**
     * Holds the tag of the last ShowBanner call and is empty until the first one. ShowBanner
     * compares against it to skip redisplaying a banner that is already on screen.
     */
    private static String strBannerAd = "";

    /**
     * Keyed by tag alone (see MakeAdKey), so an interstitial and a video with the same tag share
     * one entry. It is null until the first Init.
     */
    private static HashMap<String, Integer> mAdStateMap = null;
    /**
     * A single value for all incentive tags. ShowAd resets it to None, and onComplete and
     * onIncomplete set it. The tag passed to those callbacks is not used.
     */
    private static int mIncentiveState = AdState.None;

    /**
     * Created once and reused by later Init calls, which register it with the SDK again.
     */
    static public AdListener mAdListener = null;

    private static LinearLayout mLayout = null;

    /**
     * Integer codes handed back to the game. Negative values mean failure, and InvalidTag means
     * the tag has no entry in mAdStateMap yet.
     */
    static private class AdState
    {
        static final int None = 0;
        static final int Fetching = 1;
        static final int Available = 2;
        static final int Showing = 3;
        static final int Complete = 4;
        static final int IncentiveSuccess = 5;
        static final int IncentiveFailed = -3;
        static final int FetchFailed = -1;
        static final int ShowFailed = -2;
        static final int Clicked = 10;
        static final int InvalidTag = -4;
    }


    /**
     * Type codes the game passes in. Banner is handled by ShowBanner rather than by FetchAd or
     * ShowAd.
     */
    static private class AdType
    {
        static final int Banner = 0;
        static final int Interstitial = 1;
        static final int Video = 2;
        static final int Incentive = 3;
    }

    /**
     * Only stores ctx. Init is still needed before any fetch or show call, because the state map
     * does not exist until then.
     */
    public AdController(Activity activity, Context ctx)
    {
        mContext = ctx;

        Log.d(TAG, "AdController Created");
    }

    static public void DestroyBanner()
    {
        BannerAd.destroy();
    }

    /**
     * Banners return at once because ShowBanner loads them itself. For other types, a tag in any
     * state except Fetching or Available is fetched again, including FetchFailed, ShowFailed,
     * Complete and tags not seen before (InvalidTag).
     */
    static public synchronized void FetchAd(int adType, String adTag)
    {
        if (adType == AdType.Banner)
            return;

        String key = MakeAdKey(adType, adTag);

        Log.d(TAG, "FetchAd: " + Integer.toString(adType) + " " + key);

        // Does this ad already have a fetch event pending, or an ad available?
        int adStatus = GetAdState(adType, adTag);
        // GetAdState may have just promoted Fetching to Available by polling. For example, a
        // second FetchAd("level_end") while the first is pending returns here without issuing
        // another SDK fetch.
        if (adStatus == AdState.Fetching || adStatus == AdState.Available)
            return;


        if (!mAdStateMap.containsKey(key))
        {
            // First fetch for this tag
            Log.d(TAG, "  - First fetch");
        }

        // Create new ad of this type
        if (adType == AdType.Interstitial)
        {
            InterstitialAd.fetch(key);
        }
        else if (adType == AdType.Video)
        {
            VideoAd.fetch(key);
        }
        else if (adType == AdType.Incentive)
        {
            IncentivizedAd.fetch(key);
        }

        // Written while the class lock is still held, so an onFailedToFetch callback on another
        // thread waits and its FetchFailed lands after this Fetching, not before it.
        mAdStateMap.put(key, AdState.Fetching);
   }

    /**
     * Returns InvalidTag for tags never fetched or shown, otherwise the stored code. onAvailable
     * only logs, so this polling is the only place a tag becomes Available. Banner tags are never
     * polled and keep whatever ShowBanner or the callbacks last stored.
     */
    static public synchronized int GetAdState(int adType, String adTag)
    {
        int adStatus = AdState.InvalidTag;

        String key = MakeAdKey(adType, adTag);
        if (mAdStateMap.containsKey(key))
        {
            adStatus = mAdStateMap.get(key);

            // Only pending states are polled. For example, a stored Showing or Complete is
            // returned as is, even if the SDK has another ad ready for that tag.
            if (adStatus == AdState.None || adStatus == AdState.Fetching)
            {
                // Poll since asynchronous events may not have been generated yet
                if (adType == AdType.Interstitial)
                {
                    if (InterstitialAd.isAvailable(key))
                    {
                        adStatus = AdState.Available;
                        mAdStateMap.put(key, adStatus);

                        Log.d(TAG, "GetAdState: Interstitial ad is available");
                    }
                }
                else if (adType == AdType.Video)
                {
                    if (VideoAd.isAvailable(key))
                    {
                        adStatus = AdState.Available;
                        mAdStateMap.put(key, adStatus);

                        Log.d(TAG, "GetAdState: Video ad is available");
                    }
                }
                else if (adType == AdType.Incentive)
                {
                    if (IncentivizedAd.isAvailable(key))
                    {
                        adStatus = AdState.Available;
                        mAdStateMap.put(key, adStatus);

                        Log.d(TAG, "GetAdState: Incentivized ad is available");
                    }
                }
            }
        }

        return adStatus;
    }

    /**
     * Returns the banner's left, top, width and height in pixels, relative to its parent and
     * separated by spaces. For example, left 0, top 1700, width 1080 and height 168 give "0 1700
     * 1080 168". Returns "" when there is no banner view.
     */
    public static String GetBannerDimensions()
    {
        String dims = "";

        View v = BannerAd.getCurrentBannerAdView();
        if (v != null)
        {
            int x = v.getLeft();
            int y = v.getTop();
            int w = v.getWidth();
            int h = v.getHeight();

            dims = "" + x + " " + y + " " + w + " " + h;
        }

        return dims;
    }

    /**
     * mIncentiveState takes priority once a result callback has set it. Right after ShowAd it is
     * None, so the tag state (Showing, then Complete) is returned. After onComplete the call
     * returns IncentiveSuccess (5) until the next incentive ShowAd.
     */
    public static synchronized int GetIncentiveResult(String adTag)
    {
        int result = GetAdState(AdType.Incentive, adTag);

        if (mIncentiveState != AdState.None)
            result = mIncentiveState;

        return result;
    }

    static public void HideBanner()
    {
        BannerAd.hide();
    }

    /**
     * Init with the current Cocos2d-x activity
     */
    static public void Init()
    {
        Init(Cocos2dxHelper.getActivity());
    }

    /**
     * Can be called again for a new activity. The listener and state map are kept, so tag states
     * carry over. SDK start, listener registration, the banner view and the frame layout are all
     * redone against the new activity.
     */
    static public void Init(Activity activity)
    {
        if (mActivity != null && mActivity != activity)
        {
            // New activity has been created
            Log.d(TAG, "Activity already started - new activity has been created");
        }

        mActivity = activity;
        // The context comes from Cocos2d-x rather than from the activity argument.
        mContext = Cocos2dxActivity.getContext();

        Log.d(TAG, "mActivity = " + mActivity);

        // Set up all listeners/callbacks
        if (mAdListener == null) {
            mAdListener = new AdListener();
            mAdStateMap = new HashMap<String, Integer>();
        }

        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", mActivity);

        HeyzapAds.setNetworkCallbackListener(mAdListener);
        HeyzapAds.setThirdPartyVerboseLogging(true);

        InterstitialAd.setOnStatusListener(mAdListener);
        VideoAd.setOnStatusListener(mAdListener);

        IncentivizedAd.setOnStatusListener(mAdListener);
        IncentivizedAd.setOnIncentiveResultListener(mAdListener);

        // Initialize the Banner
        mBannerAdView = new BannerAdView(activity);
        mBannerAdView.setBannerListener(mAdListener);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mFrameLayout = new ResizeLayout(mActivity);
        mFrameLayout.setLayoutParams(params);

        mFrameLayout.addView(mBannerAdView);

        mBannerAdView.load();


        Log.d(TAG,"Heyzap Initialized");
    }

    /**
     * Builds a game-request dialog on mActivity and shows it straight away. The three callbacks
     * only log, so the game gets no result from this call.
     */
    public static void InviteFriends()
    {
        // Create content with title and message
        Log.d(TAG,"InviteFriends - Create Content");
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("Play 21 Stack with me!")
                .setTitle("Invite friends to 21 Stack")
                .build();

        // Build the dialog with the content and handle the result
        Log.d(TAG,"InviteFriends - Create Dialog");
        GameRequestDialog dialog = new GameRequestDialog(mActivity);

        Log.d(TAG,"InviteFriends - Register callback");
        dialog.registerCallback(CallbackManager.Factory.create(), new FacebookCallback<GameRequestDialog.Result>()
        {
            public void onSuccess(GameRequestDialog.Result result)
            {
                Log.d(TAG,"FB Response:?");
            }

            public void onCancel()
            {
                Log.d(TAG,"InviteFriends - Cancel");
            }

            public void onError(FacebookException error)
            {
                Log.d(TAG,"InviteFriends - Error");
            }
        });


        // Show the dialog
        dialog.show(content);

        Log.d(TAG,"InviteFriends - Complete");
    }

    /**
     * True only if the banner view exists, is attached to a parent and has been laid out with a
     * positive size. A banner that is detached or not yet measured (width 0) counts as not
     * showing.
     */
    public static boolean IsBannerShowing()
    {
        boolean rc = false;

        View v = BannerAd.getCurrentBannerAdView();
        if (v != null)
        {
            if (v.getParent() != null)
            {
                int w = v.getWidth();
                int h = v.getHeight();

                if (w > 0 && h > 0)
                {
                    rc = true;
                }
            }
        }

        return rc;
    }

    /**
     * adType is ignored and the key is the tag itself. AdListener callbacks receive only the tag
     * and write under it, and those entries match the game's entries only because of this.
     */
    private static String MakeAdKey(int adType, String adTag)
    {
        return adTag;
    }

    /**
     * Returns false only when no installed activity handles ACTION_VIEW for the parsed URI.
     * Uri.parse does not validate the string.
     */
    public static boolean OpenURL(String url)
    {
        Boolean result;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (StartActivity(intent))
        {
            result = true;
            Log.d(TAG, "OpenURL: " + url);
        }
        else
        {
            result = false;
            Log.d(TAG, "OpenURL FAILED: " + url);
        }

        return result;
    }
    
    /**
     * Builds a Facebook web dialog and sets the fullscreen flag on its window before show, so the
     * status bar stays hidden while it is open. The completion result is ignored.
     */
    private static void showDialogWithoutNotificationBar(String action, Bundle params)
    {
        WebDialog dialog = new WebDialog.Builder(mActivity, action, params).setOnCompleteListener(new WebDialog.OnCompleteListener()
        {
            @Override
            public void onComplete(Bundle values, FacebookException error)
            {
            }
        }).build();

        Window dialog_window = dialog.getWindow();
        dialog_window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.show();
    }

    /**
     * dataStr is JSON with the ShareInfo fields. The image is copied into cache/images so
     * FileProvider can serve it under the authority "<package>.fileprovider". If the source file
     * does not exist, nothing is shared and no error is reported; if the copy fails, nothing is
     * shared and the error is logged.
     */
    public static void Share(String dataStr)
    {
        File sourceFile;
        File cacheFile;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        Log.d(TAG, "Sharing: " + dataStr);
        Gson gson = new GsonBuilder().create();
        // Field names in the JSON must match ShareInfo's fields. An empty dataStr makes fromJson
        // return null, and the next line would then throw NullPointerException.
        ShareInfo shareInfo = gson.fromJson(dataStr, ShareInfo.class);

        // Copy the file into the cache location
        sourceFile = new File(shareInfo.imagePath);
        if (sourceFile.exists())
        {
            Log.d(TAG, "Snapshot found: " + sourceFile.getAbsolutePath());
        }

        if (sourceFile.exists())
        {
            File imagesDir = new File(mContext.getCacheDir(), "images");
            imagesDir.mkdirs();

            // The copy keeps the source file's name, so sharing a file with the same name again
            // overwrites the earlier cached copy.
            cacheFile = new File(imagesDir, sourceFile.getName());

            Log.d(TAG, "Cache: " + cacheFile.getAbsolutePath());

            try
            {
                inStream = new FileInputStream(sourceFile.getAbsolutePath());
                outStream = new FileOutputStream(cacheFile.getAbsolutePath());

                // Copies in 1 KB chunks until read returns -1 at end of stream. The last chunk
                // writes only the length bytes that were actually read.
                byte[] buffer = new byte[1024];
                int length;

                while ((length = inStream.read(buffer)) != -1)
                {
                    outStream.write(buffer, 0, length);
                }
            }
            catch (IOException e)
            {
                Log.e(TAG, "Failed to copy file", e);
                // Returning here still runs the finally block, so both streams are closed. A
                // partly written cache file is left in place and is not shared.
                return;
            }
            finally
            {
                if (inStream != null)
                {
                    try
                    {
                        inStream.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "inStream.close()", e);
                    }
                }
                if (outStream != null)
                {
                    try
                    {
                        outStream.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "outStream.close()", e);
                    }
                }
            }

            Log.d(TAG, "FileProvider.getUriForFile: " + mContext.getPackageName());
            // The authority must match a FileProvider declared for this package, and that provider
            // must expose the cache images directory. Otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", cacheFile);

            if (photoURI != null)
            {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Lets the app the user picks read the content URI without any storage permission
                // of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, which derives it from the file extension,
                // for example image/png for a .png snapshot.
                share.setDataAndType(photoURI, mContext.getContentResolver().getType(photoURI));
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.putExtra(Intent.EXTRA_TEXT, shareInfo.desc);
                share.putExtra(Intent.EXTRA_SUBJECT, shareInfo.title);

                mContext.startActivity(Intent.createChooser(share, "Choose an app"));
            }
        }
    }

    /**
     * Does nothing for tags without a map entry or not yet Available. After a display call the tag
     * is marked Showing at once, and onShow, onHide or onFailedToShow later overwrite that state.
     */
    public static synchronized void ShowAd(int adType, String adTag)
    {
        Log.d(TAG, "ShowAd: " + adType + " " + adTag);

        String key = MakeAdKey(adType, adTag);
        if (mAdStateMap.containsKey(key))
        {
            int adState = GetAdState(adType, adTag);

            if (adType == AdType.Interstitial)
            {
                if (adState != AdState.Available)
                    return;

                InterstitialAd.display(mActivity, key);
            }
            else if (adType == AdType.Video)
            {
                if (adState != AdState.Available)
                    return;

                VideoAd.display(mActivity, key);
            }
            else if (adType == AdType.Incentive)
            {
                if (adState != AdState.Available)
                {
                    return;
                }

                // Cleared before display so GetIncentiveResult does not report a result left over
                // from an earlier incentive ad.
                mIncentiveState = AdState.None;
                IncentivizedAd.display(mActivity, key);
            }
            else if (adType == AdType.Banner)
            {
                Log.d(TAG, "ShowAd - use ShowBanner() for AdType=Banner");
                return;
            }

            // The Banner branch returns before reaching this line, so banner tags are never set to
            // Showing here.
            mAdStateMap.put(key, AdState.Showing);
        }
    }

    /**
     * Redisplays unless the same tag's banner is already attached with a positive size. For
     * example, ShowBanner("menu", false) twice returns early the second time once the first has
     * been laid out, while ShowBanner("game", true) switches tags and moves the banner to the top.
     */
    public static synchronized void ShowBanner(String adTag, boolean top)
    {
        String tag = MakeAdKey(AdType.Banner, adTag);

        View v = BannerAd.getCurrentBannerAdView();

        // Check which banner is showing locally
        if (v != null && v.getParent() != null)
        {
            // A matching tag with zero width or height (not laid out yet) falls through and is
            // displayed again.
            if (tag.equals(strBannerAd))
            {
                // Likely does not need to show banner since it should already be showing
                int w = v.getWidth();
                int h = v.getHeight();

                if (w > 0 && h > 0)
                {
                    Log.d(TAG, "ShowBanner: " + tag + " banner already showing");
                    return;
                }
            }
            else
            {
                // Different banner is currently showing
                Log.d(TAG, "ShowBanner: Changing banner from " + strBannerAd + " to " + tag);
            }
        }
        else
        {
            Log.d(TAG, "ShowBanner: No banner is currently showing, loading: " + tag);
        }

        // Make it the current banner name
        strBannerAd = tag;

        int gravity = Gravity.BOTTOM;

        if (top)
        {
            gravity = Gravity.TOP;
        }

        // Display/refresh the banner
        // adTag is used directly, which matches the key MakeAdKey would produce.
        mAdStateMap.put(adTag, AdState.Fetching);

        BannerAd.display(mActivity, gravity, strBannerAd);
    }

    public static synchronized void ShowMediationDialog()
    {
        Log.d(TAG,"Show mediation dialog");
        HeyzapAds.startTestActivity(mActivity);
    }

    /**
     * Turns ActivityNotFoundException into false. Any other exception from startActivity still
     * propagates to the caller.
     */
    private static boolean StartActivity(Intent intent)
    {
        boolean result = false;

        try
        {
            mContext.startActivity(intent);

            result = true;
        }
        catch (ActivityNotFoundException e)
        {
            // No activity can handle the intent
        }

        return result;
    }

    /**
     * The current activity's layout must contain the ad_unit container and the title, body, icon
     * and call-to-action views; a missing id gives a null view and a NullPointerException. The
     * view is registered with the SDK before it is made visible and before the impression is
     * reported.
     */
    public static void setupNativeAdView(final NativeAd nativeAd)
    {
        // Required assets:
        String title = nativeAd.getTitle();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        //
        // Recommended assets
        NativeAd.Image icon = nativeAd.getIcon();
        NativeAd.Image cover = nativeAd.getCoverImage();

        LinearLayout nativeAdView = mActivity.findViewById(R.id.ad_unit);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);

        nativeAdTitle.setText(title);
        nativeAdBody.setText(body);

        // Icon image, downloaded in the background; with no icon, a null URL clears the view
        String imageURL = (icon != null) ? icon.getUrl() : null;
        Integer imgH = (icon != null) ? icon.getHeight() : null;
        Integer imgW = (icon != null) ? icon.getWidth() : null;

        mNativeIconView = nativeAdView.findViewById(R.id.native_ad_icon);
        // Each call starts a new task. A task from an earlier call that is still running will
        // still set its bitmap on the same icon view when it finishes.
        mNativeIcon = new DownloadImageTask(mNativeIconView);
        mNativeIcon.execute(imageURL);

        // Call to actions
        mNativeButton = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        mNativeButton.setText(cta);

        // The listener captures the nativeAd argument, so a click goes to the ad this call set up,
        // even after a later call replaces the view's listener.
        mNativeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                nativeAd.doClick(v);
            }
        });

        nativeAd.registerView(nativeAdView);

        nativeAdView.setVisibility(View.VISIBLE);

        // Track the impression
        nativeAd.doImpression();
    }


    /**
     * The cast to T is unchecked and erased, so t is thrown unchanged. A caller lets T infer as an
     * unchecked type and so can throw a checked exception without declaring it, and writing throw
     * rethrow(t) satisfies the compiler's flow check.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t; // rely on vacuous cast
    }


    /**
     * Updates the shared tag states from SDK callbacks, using the tag as the key, under the same
     * AdController.class lock as the game's calls.
     */
    public static class AdListener implements
            HeyzapAds.OnStatusListener, HeyzapAds.OnIncentiveResultListener, HeyzapAds.BannerListener, HeyzapAds.NetworkCallbackListener
    {

        ////////////////////////////////////////////////////////////////////////
        // HeyzapAds.OnStatusListener

        @Override
        public synchronized void onAvailable(String tag)
        {
            // Only logs. Availability reaches mAdStateMap only through GetAdState polling.
            Log.d(TAG, "AD.onAvailable " + tag);
        }

        @Override
        public void onFailedToFetch(String tag)
        {
            Log.d(TAG, "AD.onFailedToFetch " + tag);
            // The map writes lock AdController.class, not the listener, so they are serialized
            // with the game's synchronized static calls. The listener-level synchronized methods
            // only log.
            synchronized (AdController.class) { mAdStateMap.put(tag, AdState.FetchFailed); }
        }

        @Override
        public synchronized void onClick(String tag) {
            Log.d(TAG, "AD.onClick " + tag);
        }

        @Override
        public void onFailedToShow(String tag) {
            Log.d(TAG, "AD.onFailedToShow " + tag);
            synchronized (AdController.class) { mAdStateMap.put(tag, AdState.ShowFailed); }
        }

        @Override
        public void onHide(String tag)
        {
            Log.d(TAG, "AD.onHide " + tag);
            // Complete lets a later FetchAd fetch this tag again, because only Fetching and
            // Available block a new fetch.
            synchronized (AdController.class) { mAdStateMap.put(tag, AdState.Complete); }
        }

        @Override
        public void onShow(String tag)
        {
            Log.d(TAG, "AD.onShow " + tag);
            synchronized (AdController.class) { mAdStateMap.put(tag, AdState.Showing); }
        }

        @Override
        public synchronized void onAudioStarted() {
            Log.d(TAG, "AD.onAudioStarted");
        }

        @Override
        public synchronized void onAudioFinished() {

            Log.d(TAG, "AD.onAudioFinished");
        }

        @Override
        public synchronized void onNetworkCallback(String network, String message)
        {
            Log.d(TAG, "onNetworkCallback: " + network + " " + message);
        }


        ////////////////////////////////////////////////////////////////////////
        // HeyzapAds.OnIncentiveResultListener

        @Override
        public void onComplete(String tag) {
            Log.d(TAG, "Incentive.onComplete " + tag);
            // Sets the shared result whatever the tag is. GetIncentiveResult then returns
            // IncentiveSuccess until ShowAd next displays an incentive ad.
            synchronized (AdController.class) { mIncentiveState = AdState.IncentiveSuccess; }
        }

        @Override
        public void onIncomplete(String tag)
        {
            Log.d(TAG, "Incentive.onIncomplete " + tag);
            synchronized (AdController.class) { mIncentiveState = AdState.IncentiveFailed; }
        }


        ////////////////////////////////////////////////////////////////////////
        // HeyzapAds.BannerListener

        @Override
        public synchronized void onAdLoaded(BannerAdView banner)
        {
            Log.d(TAG, "Banner.onAdLoaded " + banner.getAdTag() + " " +
                    banner.getLeft() + "," + banner.getTop() + "," +
                    banner.getWidth() + "," + banner.getHeight());
        }

        @Override
        public synchronized void onAdError(BannerAdView banner, HeyzapAds.BannerError bannerError)
        {
            Log.d(TAG, "Banner.onAdError: " + bannerError);
            // The errored banner view is destroyed. A later ShowBanner call displays one again
            // through BannerAd.display.
            banner.destroy();
        }

        @Override
        public synchronized void onAdClicked(BannerAdView banner) {
            Log.d(TAG, "Banner.onAdClicked");
        }

    }

    /**
     * Filled by Gson in Share from JSON such as {"imagePath":"…","title":"Score","desc":"New
     * best"}. Keys must match these field names exactly.
     */
    public class ShareInfo
    {
        public String imagePath;
        public String title;
        public String desc;
        public String url;
    }

    /**
     * Downloads and decodes an image off the main thread, then sets it on the given view in
     * onPostExecute, which runs on the main thread.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
    {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage)
        {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls)
        {
            // Only the first URL is used. A null or malformed URL fails inside the try block, so
            // the result is null and the view is cleared.
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream on every path. Any failure during opening or
            // decoding is caught and leaves bitmap null.
            try (InputStream in = new URL(urldisplay).openStream())
            {
                bitmap = BitmapFactory.decodeStream(in);
            }
            catch (Exception e)
            {
                Log.d(TAG, "Error: " + e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result)
        {
            bmImage.setImageBitmap(result);
        }
    }



}
