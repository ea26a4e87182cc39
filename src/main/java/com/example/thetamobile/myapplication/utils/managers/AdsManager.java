/*
 * Wraps the Google Mobile Ads SDK so screens can show interstitial, banner, adaptive banner and
 * native ads. initialize stores the context in a static field and reads the ads-disabled
 * preference. Unless ads are off, it also creates one InterstitialAd per AdsIds entry and starts
 * loading both. Every other method reads that context and flag, so initialize must run first. Each
 * load checks isNetworkAvailable and the disabled flag, then sends the request built by
 * appendUserConsent. Interstitials reload themselves when closed, so a slot is normally ready for
 * the next showInterstitialAd call.
 */
package com.example.thetamobile.myapplication.utils.managers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.thetamobile.myapplication.R;
import com.example.thetamobile.myapplication.utils.helpers.AppConstants;
import com.example.thetamobile.myapplication.utils.helpers.SharedPreferenceHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    private String TAG = AdsManager.class.getName();
    /**
     * True when ads are off. It is read from preferences in initialize and may be changed later by
     * setEnabledNoAds; every load and show path checks it before doing any work.
     */
    private boolean isNoEnableAds = false;
    /**
     * The shared instance, created lazily by getInstance.
     */
    private static AdsManager manager;
    /**
     * Chooses which request appendUserConsent builds: true attaches the extras bundle, false sends
     * a plain request. Nothing in this class changes it from true.
     */
    private boolean isEnablePersonalizedAds = true;
    /**
     * Holds the loader from the most recent showNativeAd call. Its onAdLoaded reads this field, so
     * a load started earlier checks the newer loader's state.
     */
    private AdLoader adLoader;
    /**
     * Indexed by AdsIds ordinal. It stays empty when ads were disabled at initialize and is
     * emptied by destroy; load and show methods return early in both cases.
     */
    public List<InterstitialAd> interstitialAdList;
    public List<UnifiedNativeAdView> unifiedNativeAdViewList = new ArrayList<>();


    /**
    * The ordinal of each id is its index in interstitialAdList.
    * */
    public enum AdsIds{
        /**
         * Declaration order fixes the ordinals that index interstitialAdList, so a new entry needs
         * its InterstitialAd added in initialize at the matching position.
         */
        INTERSTITIAL_MAINMENU,
        INTERSTITIAL_CONTENT_SCREEN

    }

    /**
     * Static, so the value set through initialize is shared by every instance. isNetworkAvailable
     * and the ad constructors read it, so calling them before initialize throws a
     * NullPointerException.
     */
    public static Context mContext;

    /**
     * initialize AdsManager
    * */

    public void initialize(Context mContext){

        // With no saved value the default false applies, so ads are enabled on a first run.
        isNoEnableAds  = (new  SharedPreferenceHelper()).getBooleanValue(AppConstants.getIS_ADS_DISABLED(),false);
        this.mContext = mContext;
        MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));
        // A new list on each call, so calling initialize again drops the earlier ad objects.
        interstitialAdList = new ArrayList<>();
        // The ads are inserted with add(index, element), which needs index <= size. MAINMENU (0)
        // must therefore go in before CONTENT_SCREEN (1); swapped, add(1, ...) on an empty list
        // throws IndexOutOfBoundsException.
        if(!isNoEnableAds){

            //*************************MAIN MENU*******************************/
            interstitialAdList.add(AdsIds.INTERSTITIAL_MAINMENU.ordinal(),new InterstitialAd(this.mContext));
            interstitialAdList.get(AdsIds.INTERSTITIAL_MAINMENU.ordinal()).setAdUnitId(this.mContext.getString(R.string.admob_interstitial_MM_ad_unit));
            //*****************************************************************/

            //*************************CONTENT SCREEN*******************************/
            interstitialAdList.add(AdsIds.INTERSTITIAL_CONTENT_SCREEN.ordinal(),new InterstitialAd(this.mContext));
            interstitialAdList.get(AdsIds.INTERSTITIAL_CONTENT_SCREEN.ordinal()).setAdUnitId(this.mContext.getString(R.string.admob_interstitial_CS_ad_unit));
            //*****************************************************************/

            loadInterstitialAd(AdsIds.INTERSTITIAL_CONTENT_SCREEN);
            // If the network is down at this moment, both slots stay unloaded. The reload in
            // onAdClosed only follows an ad that was shown, so nothing here retries.
            loadInterstitialAd(AdsIds.INTERSTITIAL_MAINMENU);
        }



    }
    /**
     * Afterwards the load and show methods log "interstitialAdList is empty" and return until
     * initialize runs again. Calling this before initialize throws, because the list is still
     * null.
     */
    public void destroy(){
        interstitialAdList.clear();
    }

    public static AdsManager getInstance(){
        if(manager == null)
            manager = new AdsManager();
        return manager;
    }


    /**
     * True only for an active network carried over Wi-Fi or cellular. Below API 23 the check uses
     * the active NetworkInfo type; from 23 on it uses the transports of the active network's
     * capabilities. Any other transport, a missing service or no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
                 final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

                if (ni != null) {
                    // On the old path, an active NetworkInfo that is not connected also counts as
                    // unavailable.
                    return (ni.isConnected() &&
                            (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_MOBILE));
                }
            }else{
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities nwc = connectivityManager.getNetworkCapabilities(network);
                    return nwc != null && (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                }
            }


        }
        return false;
    }

    /**
     * Builds the request shared by every ad type in this class. The test device ids are set again
     * on each call.
     */
    private AdRequest appendUserConsent()
    {
        AdRequest adRequest = null;
        List<String> list = new ArrayList<>();
        list.add("B3EEABB8EE11C2BE770B684D95219ECB");
        list.add("E7E82682FFA421C225677D81754D5894");
        list.add("728E481201E977FE91F3F915B469D33D");
        list.add("5A3154B712AB8693AA1C09E6562AA0AB");
        list.add("6C5680A4DB3EDB897FAB44002A1A4AAA");
        list.add("6A30F1E728F7B7EA79AEF3487B7C2758");
        list.add("6E59E1772CD1C8F71FFE90A281104553");
        list.add("DBC7F99EA2A764B82697222408BCA467");
        list.add("AFB3D9D23279F561A2B7889E0CAA1DDC");
        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder().setTestDeviceIds(list).build();
        // This configuration is global, so it applies to every later request, not only the one
        // returned here.
        MobileAds.setRequestConfiguration(requestConfiguration);
        // When true, the AdMobAdapter extras map the key named by R.string.npa to "1" and the log
        // says npa. Otherwise a request without extras is built and the log says pa.
        if (isEnablePersonalizedAds)
        {
            Bundle extras = new Bundle();
            extras.putString(this.mContext.getString(R.string.npa), "1");
            Log.d(TAG, "consent status: npa");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else
        {
            Log.d(TAG, "consent status: pa");
            adRequest = new AdRequest.Builder().build();

        }
        return adRequest;
    }

    /**
     * Starts a fresh load for the slot and attaches a listener that only logs, except onAdClosed,
     * which calls this method again so the slot reloads after each showing. Does nothing when the
     * list is empty, the network is down or ads are disabled.
     */
    public void loadInterstitialAd(final AdsIds adsIdsNumber){
        if(interstitialAdList==null  || interstitialAdList.isEmpty()) {
            Log.e(TAG, "interstitialAdList is empty");
            return;
        }

        if(isNetworkAvailable() && !isNoEnableAds) {

            // setAdListener replaces whatever listener the slot had, including a show-on-load
            // listener set by loadnShowInterstitialAd.
            interstitialAdList.get(adsIdsNumber.ordinal()).loadAd(appendUserConsent());
            interstitialAdList.get(adsIdsNumber.ordinal()).setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    Log.e(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "onAdFailedToLoad interstitialAd");
                    // Error codes other than these four get only the generic failure line above.
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(TAG, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "onAdClosed");
                    // Each close starts a new load and attaches a new listener, so reloading
                    // continues for as long as the ad keeps being shown and closed.
                    loadInterstitialAd(adsIdsNumber);
                }
            });
        }
    }

    /**
     * Used by showInterstitialAd while a load is already in flight. It starts no load of its own;
     * it swaps in a listener whose onAdLoaded shows the ad as soon as that pending load completes.
     */
    protected void loadnShowInterstitialAd(final AdsIds adsIdsNumber){
        if(interstitialAdList==null  || interstitialAdList.isEmpty()) {
            Log.e(TAG, "interstitialAdList is empty");
            return;
        }

        if(isNetworkAvailable() && !isNoEnableAds) {

            interstitialAdList.get(adsIdsNumber.ordinal()).setAdListener(new AdListener()
            {
                // Per-listener flag. Once onAdLeftApplication fires on this listener, a later
                // onAdLoaded skips show().
                boolean isAppleft = false;

                @Override
                public void onAdLeftApplication() {
                    Log.e(TAG, "onAdLeftApplication");
                    isAppleft = true;
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    Log.e(TAG, "onAdLoaded n Show "+adsIdsNumber.ordinal());

                    if(!isAppleft) {
                        interstitialAdList.get(adsIdsNumber.ordinal()).show();


                    }

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "onAdFailedToLoad interstitialAd");
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(TAG, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "onAdClosed");
                    // The reload attaches the plain listener from loadInterstitialAd, so auto-show
                    // applies only to the one pending load.
                    loadInterstitialAd(adsIdsNumber);
                }
            });
        }
    }

    /**
     * Has three outcomes. A loaded slot is shown at once. A slot still loading gets the
     * show-on-load listener. Any other slot, such as one never loaded or one whose load failed, is
     * only logged and is not reloaded here.
     */
    public void showInterstitialAd(AdsIds adsIdsNumber)
    {
        if(interstitialAdList==null  || interstitialAdList.isEmpty()) {
            Log.e(TAG, "interstitialAdList is empty");
            return;
        }
        if(interstitialAdList.get(adsIdsNumber.ordinal())==null)  {
            Log.e(TAG, "initialized Failed");
            return;

        }

        // An IllegalStateException from the SDK is printed and swallowed, so the caller sees no
        // error and no ad.
        try{
            if(interstitialAdList.get(adsIdsNumber.ordinal()).isLoaded())
            {
                interstitialAdList.get(adsIdsNumber.ordinal()).show();
            }else{
                if(interstitialAdList.get(adsIdsNumber.ordinal()).isLoading()){
                    loadnShowInterstitialAd(adsIdsNumber);
                    Log.e(TAG, "AdLoading");
                }else{
                    Log.e(TAG, "AdNotLoaded");
                }
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Loads into an AdView supplied by the caller; its unit id and size are not set here, so they
     * must already be set. A view the caller keeps GONE is made VISIBLE once an ad arrives, so it
     * takes no space until filled.
     */
    public void showAdMobBanner(final AdView adView) {

        if(isNetworkAvailable() && !isNoEnableAds && adView!= null) {
            adView.loadAd(appendUserConsent());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("AdMobBanner", "onAdLoaded");
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d("AdMobBanner", "onAdFailedToLoad");
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(TAG, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }
            });
        }

    }

    /**
     * Converts the display width from pixels to density-independent pixels, truncating the result.
     * For example, 1080 px at density 2.625 gives 411.43, cast to 411. The SDK turns that width
     * into an anchored adaptive size for the current orientation.
     */
    private AdSize getAdSize(Display display) {

        //Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adwidth = (int) (widthPixels / density);

        // Get adaptive ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.mContext, adwidth);
    }

    /**
     * Creates an AdView in code, adds it to frameLayout and loads it. Each call adds another
     * AdView, and earlier children of the frame are left in place.
     */
    public void showAdaptiveBanner(FrameLayout frameLayout, Display display){
        if(isNetworkAvailable() && !isNoEnableAds && frameLayout != null) {
            final AdView adView = new AdView(this.mContext);
            adView.setAdUnitId(this.mContext.getString(R.string.admob_banner_ad_unit));
            frameLayout.addView(adView);
            AdSize adSize = getAdSize(display);
            // Unit id and size are both set before loadAd, which needs them.
            adView.setAdSize(adSize);
            adView.loadAd(appendUserConsent());
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("AdMobBanner", "onAdLoaded");
                    if (adView.getVisibility() == View.GONE) {
                        adView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.d("AdMobBanner", "onAdFailedToLoad");
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(TAG, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }
            });
        }

    }

    /**
     * Builds an AdLoader for one unified native ad. When the ad arrives, the layout
     * customNativeAdId is inflated, filled by populateNativeAppInstallAdView and made the frame's
     * only child. The frame itself is revealed from the listener's onAdLoaded.
     */
    public void showNativeAd(final FrameLayout frameLayout, final int customNativeAdId) {
        if(isNetworkAvailable() && !isNoEnableAds) {
            AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.admob_native_ad_unit));
            adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    Log.e(TAG, "onNativeAppInstallAdLoaded");

                    // The layout's root must be a UnifiedNativeAdView. Otherwise this cast throws
                    // ClassCastException here, outside the try in populateNativeAppInstallAdView.
                    UnifiedNativeAdView adsViews = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(customNativeAdId, null);
                    // With a null layout the ad is still populated but never attached; a view that
                    // failed to populate is never attached.
                    if(!populateNativeAppInstallAdView(unifiedNativeAd, adsViews) || frameLayout== null)
                        return;
                    // Clearing first makes a later ad replace the earlier one instead of stacking
                    // under it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adsViews);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "onNativeAppInstallAdFailedToLoad");
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            Log.e(TAG, "ERROR_CODE_NO_FILL");
                            break;
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(adLoader != null) {
                        // The frame is made visible only once the loader reports it has finished
                        // loading.
                        if (adLoader.isLoading()) {
                            Log.e(TAG, "onNativeAppInstallAdLoading");
                        } else {
                            Log.e(TAG, "onNativeAppInstallAdLoaded");
                            if(frameLayout != null && frameLayout.getVisibility() == View.GONE){
                                frameLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "onNativeAppInstallAdClosed");
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                            .build()).build();

            // Each call overwrites adLoader and requests a single ad.
            adLoader.loadAd(appendUserConsent());
        }
    }

    /**
     * A null ad leaves the view untouched. Returns true only when the ad was registered with the
     * view by setNativeAd.
     */
    private boolean populateNativeAppInstallAdView(UnifiedNativeAd nativeappinstall, UnifiedNativeAdView nativeappinstallview) {

        if(nativeappinstall != null) {
            // Any exception from a missing view or asset lands in the catch below. setNativeAd is
            // then skipped, so that view is never registered and false is returned.
            try {
                VideoController videoController = nativeappinstall.getVideoController();
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();

                    }
                });

                // The asset views are registered first, because the getters below return what
                // these setters stored. The layout must contain the headline, body,
                // call-to-action, icon and stars ids, typed as TextView, TextView, Button,
                // ImageView and RatingBar.
                nativeappinstallview.setHeadlineView(nativeappinstallview.findViewById(R.id.appinstall_headline));
                nativeappinstallview.setBodyView(nativeappinstallview.findViewById(R.id.appinstall_body));
                nativeappinstallview.setCallToActionView(nativeappinstallview.findViewById(R.id.appinstall_call_to_action));
                nativeappinstallview.setIconView(nativeappinstallview.findViewById(R.id.appinstall_app_icon));
                nativeappinstallview.setStarRatingView(nativeappinstallview.findViewById(R.id.appinstall_stars));

                ((TextView) nativeappinstallview.getHeadlineView()).setText(nativeappinstall.getHeadline());
                ((TextView) nativeappinstallview.getBodyView()).setText("Ad . " + nativeappinstall.getBody());
                ((Button) nativeappinstallview.getCallToActionView()).setText(nativeappinstall.getCallToAction());
                // Picasso loads the icon asynchronously. An ad with no icon throws here, so the
                // method returns false.
                Picasso.get().load(nativeappinstall.getIcon().getUri()).into(((ImageView)nativeappinstallview.getIconView()));
                // Runs when the layout has either the media or the image view, but then needs
                // both. The branch taken hides the other view, and if that view is missing the
                // NullPointerException is caught and false is returned.
                if(nativeappinstallview.findViewById(R.id.appinstall_media)!= null || nativeappinstallview.findViewById(R.id.appinstall_image)!= null) {
                    MediaView mediaView = nativeappinstallview.findViewById(R.id.appinstall_media);
                    ImageView mainImageView = nativeappinstallview.findViewById(R.id.appinstall_image);


                    // The VideoController's hasVideoContent tells whether the ad has a video asset.
                    if (videoController.hasVideoContent()) {
                        nativeappinstallview.setMediaView(mediaView);
                        mainImageView.setVisibility(View.GONE);
                    } else {
                        nativeappinstallview.setImageView(mainImageView);
                        mediaView.setVisibility(View.GONE);
                        List<NativeAd.Image> images = nativeappinstall.getImages();
                        // Only the first image is used. With no images, the image view stays
                        // visible but empty.
                        if (images.size() > 0) {
                            Picasso.get().load(images.get(0).getUri()).into(mainImageView);

                        }
                    }
                }

                Double starRating = nativeappinstall.getStarRating();
                if (starRating == null) {
                    // INVISIBLE keeps the rating's layout space, unlike GONE.
                    nativeappinstallview.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) nativeappinstallview.getStarRatingView()).setRating(nativeappinstall.getStarRating().floatValue());
                    nativeappinstallview.getStarRatingView().setVisibility(View.VISIBLE);
                }
                // Registering last means the ad is bound only after every asset was set without
                // throwing.
                nativeappinstallview.setNativeAd(nativeappinstall);
                return true;
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Changes only the flag. Ads already created or loaded stay in place, and setting false does
     * not create the interstitials that initialize skipped.
     */
    public void setEnabledNoAds(boolean isNoEnableAds) {
        this.isNoEnableAds = isNoEnableAds;
    }

    /**
     * Always uses the content-screen slot.
     */
    public void showInterstitial(Activity activity) {
        showInterstitialAd(AdsIds.INTERSTITIAL_CONTENT_SCREEN);
    }

    public void showAdaptiveBanner(Activity activity, FrameLayout frameLayout) {
        // Sizes the banner from the default display of the activity's window.
        showAdaptiveBanner(frameLayout, activity.getWindowManager().getDefaultDisplay());
    }

    public void loadBanner(Activity activity, FrameLayout frameLayout) {
        // Same as showAdaptiveBanner(activity, frameLayout), including adding a new AdView on each
        // call.
        showAdaptiveBanner(activity, frameLayout);
    }

    /**
     * The ad layout is inflated from the context given to initialize(), not from inflater.
     */
    public void loadNative(FrameLayout frameLayout, LayoutInflater inflater, int layoutId) {
        showNativeAd(frameLayout, layoutId);
    }

}
