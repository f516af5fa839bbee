/*
 * Runs the app's interstitial and banner ads as a fragment, choosing among networks (three AdMob
 * units, Amazon, an in-house dialog) from configured int[][] sequences. Each sequence row lists
 * fallback networks for one ad slot: a persisted counter picks the row by modulo, and an
 * alternative index walks along that row when a network fails. Callers set ad units, sequences and
 * setEnable before the lifecycle runs. onActivityCreated then builds the SDK objects, onStart
 * preloads an interstitial, and showPreloaded displays it and advances the counter. Banners follow
 * the same pattern through loadBanner and their listeners, and closing an ad resumes the fragment
 * tagged game.
 */
package com.valdaren.android.cards.common.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.valdaren.android.cards.common.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.Arrays;

/**
 * Implements the Amazon AdListener itself, so the Amazon interstitial reports to the callbacks
 * below, while each AdMob interstitial gets its own listener from buildAdListener.
 */
public class AdFragment extends Fragment implements AdListener, OnBackPressedListener {

    /**
     * Network codes used as entries in the interstitial and banner rows. NONE ends a row early.
     * REVMOB, INHOUSE in banner rows, and any unlisted code are treated as load failures, so the
     * row falls through to the next alternative.
     */
    public static final int NONE = 0;
    public static final int REVMOB = 1;
    public static final int INHOUSE = 4;
    public static final int ADMOB1 = 11;
    public static final int ADMOB2 = 12;
    public static final int ADMOB3 = 3;
    public static final int AMAZON = 8;


    private static final String TAG = AdFragment.class.getSimpleName();
    /**
     * Milliseconds to wait before trying the next interstitial alternative after any failure,
     * whether synchronous or reported by a listener.
     */
    private static final long RETRY_DELAY = 1000;

    public enum BannerPlacement {
        HOME,
        GAME_DRAWER,
    }

    private static final String IABConsent_SubjectToGDPR = "IABConsent_SubjectToGDPR";

    /**
     * Gates preloadNext, showPreloaded and loadBanner. It starts false, so nothing loads until
     * setEnable(true) is called.
     */
    private boolean enable = false;

    /**
     * Interstitial state. intCounter picks the sequence row; it stays -1 until loadCounters runs.
     * intCurAlternative indexes into that row. intPreloading holds the code of the network in
     * flight or ready, or -1 for none. intForce keeps the mode for delayed retries.
     */
    private int intCounter = -1;
    private int intCurAlternative = 0;
    private int intPreloading = -1;
    private boolean intForce = false;

    /**
     * Banner counterparts of the interstitial fields, with banPreloading naming the network whose
     * listener results still count.
     */
    private int banCounter = -1;
    private int banCurAlternative = 0;
    private int banPreloading = -1;
    private BannerPlacement currentPlacement = null;
    private View currentContentView = null;

    private String admobAppId;
    private String admob1InterstitialAdUnit, admob2InterstitialAdUnit, admob3InterstitialAdUnit;
    private String admob1BannerAdUnit, admob2BannerAdUnit, admob3BannerAdUnit;
    private InterstitialAd admob1InterstitialAd, admob2InterstitialAd, admob3InterstitialAd;

    private String inHouseTitle, inHouseMessage, inHouseOkButton, inHouseKoButton;
    private InHouseAction inHouseAction;

    private String amazonKey;
    private com.amazon.device.ads.InterstitialAd amazonInterstitial;

    private int[][] intSequence;
    private int[][] banSequence;

    private static final boolean TESTING = false;

    /**
     * Static, so the value set through configureMopub is shared by every instance.
     * onActivityCreated reads it, so it must be set before that call.
     */
    public static String mopubConfigAdUnit;

    /**
     * Hook for the in-house interstitial's positive button. run receives a Callback to invoke once
     * the game should resume.
     */
    public interface InHouseAction {
        interface Callback {
            void invoke();
        }
        void run(Callback callback);
    }

    public AdFragment() {

    }

    public void configureMopub(String configAdUnit) {
        this.mopubConfigAdUnit = configAdUnit;
    }

    /**
     * Must run before onActivityCreated, because interstitial objects are built there only for
     * units that are non-null at that moment.
     */
    public void configureAdmob(String appId,
                               String admob1InterstitialAdUnit, String admob2InterstitialAdUnit, String admob3InterstitialAdUnit,
                               String admob1BannerAdUnit, String admob2BannerAdUnit, String admob3BannerAdUnit) {
        this.admobAppId = appId;

        this.admob1InterstitialAdUnit = admob1InterstitialAdUnit;
        this.admob2InterstitialAdUnit = admob2InterstitialAdUnit;
        this.admob3InterstitialAdUnit = admob3InterstitialAdUnit;

        this.admob1BannerAdUnit = admob1BannerAdUnit;
        this.admob2BannerAdUnit = admob2BannerAdUnit;
        this.admob3BannerAdUnit = admob3BannerAdUnit;
    }

    /**
     * Maps an AdMob network code to its banner unit. Any other code, or an unconfigured unit,
     * yields null, which makes loadBannerNetwork skip the network.
     */
    public String getAdmobBannerAdUnit(int network) {
        String unit = null;
        switch(network) {
            case ADMOB1:
                unit = admob1BannerAdUnit;
                break;
            case ADMOB2:
                unit = admob2BannerAdUnit;
                break;
            case ADMOB3:
                unit = admob3BannerAdUnit;
                break;
        }
        return unit;
    }

    /**
     * Id given to a newly created AdMob banner, so later calls find and reuse that view through
     * findViewById. Returns 0 for other codes.
     */
    public int getAdmobBannerId(int network) {
        int bannerId = 0;
        switch(network) {
            case ADMOB1:
                bannerId = R.id.admob1_banner;
                break;
            case ADMOB2:
                bannerId = R.id.admob2_banner;
                break;
            case ADMOB3:
                bannerId = R.id.admob3_banner;
                break;
        }
        return bannerId;
    }

    /**
     * Returns the interstitial built in onActivityCreated. Returns null when its unit was not
     * configured or the code is not an AdMob one.
     */
    public InterstitialAd getAdmobInterstitialAd(int network) {
        InterstitialAd ad = null;
        switch(network) {
            case ADMOB1:
                ad = admob1InterstitialAd;
                break;
            case ADMOB2:
                ad = admob2InterstitialAd;
                break;
            case ADMOB3:
                ad = admob3InterstitialAd;
                break;
        }
        return ad;
    }

    /**
     * A failure counts only while intPreloading still equals this network. A late callback from a
     * slot already shown or abandoned therefore does not advance the alternatives twice.
     */
    private com.google.android.gms.ads.AdListener buildAdListener(final int network) {
        return new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (intPreloading == network) {
                    Log.d(TAG, "[INT] Admob " + network + " failed to receive interstitial ad : " + errorCode);
                    onPreloadFail();
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "[INT] Admob "+network+" has interstitial ad");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                triggerGameComeback();
            }
        };
    }

    public void configureInHouse(String title, String message, String ok, String ko, InHouseAction action) {
        this.inHouseTitle = title;
        this.inHouseMessage = message;
        this.inHouseOkButton = ok;
        this.inHouseKoButton = ko;
        this.inHouseAction = action;
    }

    public void configureAmazon(String key) {
        this.amazonKey = key;
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        Log.d(TAG, "[INT] Amazon did load Ad");
    }

    /**
     * Same guard as the AdMob listener: a failure is ignored unless Amazon is the network
     * currently being preloaded.
     */
    @Override
    public void onAdFailedToLoad(Ad ad, AdError adError) {
        if (intPreloading == AMAZON) {
            Log.d(TAG, "[INT] Amazon did fail to load Ad " + adError.getMessage());
            onPreloadFail();
        }
    }

    @Override
    public void onAdExpanded(Ad ad) {
        Log.d(TAG, "[INT] Amazon expand Ad");
    }

    @Override
    public void onAdCollapsed(Ad ad) {
        Log.d(TAG, "[INT] Amazon collapse Ad");
    }

    @Override
    public void onAdDismissed(Ad ad) {
        Log.d(TAG, "[INT] Amazon dismiss Ad");
        triggerGameComeback();
    }

    /**
     * Takes effect on the next preloadNext. The current counter and alternative are kept, so they
     * index into the new rows.
     */
    public void setInterstitialSequence(int[][] sequence) {
        Log.d(TAG, "[INT] Interstitial sequence is " + Arrays.deepToString(sequence));
        this.intSequence = sequence;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores both rotation counters saved in onPause, so the sequences continue where the
        // last session stopped.
        loadCounters();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity activity = getActivity();
        if (activity != null) {

            // MoPub starts only when an ad unit was configured. Its callback can arrive after the
            // fragment is detached, hence the second getActivity check inside it.
            if (mopubConfigAdUnit != null) {
                final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopubConfigAdUnit).build();
                MoPub.initializeSdk(getActivity(), sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        Log.d(TAG, "Mopub Init Done");
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Boolean gdprApplies = MoPub.getPersonalInformationManager().gdprApplies();
                            Log.d(TAG, "GDPR Applies " + gdprApplies);
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Stores the GDPR flag as a string: 1 when it applies, 0 when it does
                            // not, -1 when MoPub returns null. commit writes synchronously.
                            editor.putString(IABConsent_SubjectToGDPR, (gdprApplies == null)?"-1":(gdprApplies?"1":"0"));
                            editor.putString("aps_gdpr_pub_pref_li", "1");
                            editor.commit();
                        }
                    }
                });
            }

            // The AdMob SDK is initialized from the string resource. An empty value skips both
            // initialization and muting.
            String appId = getActivity().getString(R.string.admob_app_id);
            if (!"".equals(appId)) {
                MobileAds.initialize(getActivity(), appId);
                MobileAds.setAppMuted(true);
                MobileAds.setAppVolume(0.0f);
            }

            // Each interstitial object exists only for a configured unit. When none exists,
            // preloadNetwork returns false and the next alternative is tried.
            if (admob1InterstitialAdUnit != null) {
                admob1InterstitialAd = new InterstitialAd(activity);
                admob1InterstitialAd.setAdUnitId(admob1InterstitialAdUnit);
                admob1InterstitialAd.setAdListener(buildAdListener(ADMOB1));
            }

            if (admob2InterstitialAdUnit != null) {
                admob2InterstitialAd = new InterstitialAd(activity);
                admob2InterstitialAd.setAdUnitId(admob2InterstitialAdUnit);
                admob2InterstitialAd.setAdListener(buildAdListener(ADMOB2));
            }

            if (admob3InterstitialAdUnit != null) {
                admob3InterstitialAd = new InterstitialAd(activity);
                admob3InterstitialAd.setAdUnitId(admob3InterstitialAdUnit);
                admob3InterstitialAd.setAdListener(buildAdListener(ADMOB3));
            }

            // Registers the key with the Amazon SDK. preloadNetwork also checks amazonKey before
            // building an Amazon interstitial.
            if (amazonKey != null) {
                AdRegistration.setAppKey(amazonKey);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Persists the counters before pausing, so the rotation position survives the process
        // ending after this point.
        saveCounters();

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts preloading the current slot. Returns early when ads are disabled or a preload is
        // already recorded in intPreloading.
        preloadNext(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Looks up the fragment tagged game and calls onComeBack. The cast requires that fragment to
     * implement ComeBackable. Does nothing when there is no manager or no such fragment.
     */
    private void triggerGameComeback() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            ComeBackable fragment = (ComeBackable) manager.findFragmentByTag("game");
            if (fragment != null) {
                fragment.onComeBack();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles an interstitial failure, either synchronously from preloadNext or later from a
     * listener. It clears the in-flight marker, moves to the next alternative in the row, and
     * schedules preloadNext with the last force flag after RETRY_DELAY on the content view. With
     * no activity or content view, nothing is scheduled; the next preloadNext call resumes from
     * the advanced alternative.
     */
    public void onPreloadFail() {
        Log.d(TAG, "[INT] Failed to preload " + intPreloading);
        intPreloading = -1;
        ++intCurAlternative;
        Activity activity = getActivity();
        if (activity != null) {
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        preloadNext(intForce);
                    }
                }, RETRY_DELAY);
            }
        }
    }
    /**
     * Walks the current row until a network accepts a load. Example: rows {{ADMOB1, AMAZON},
     * {INHOUSE}} with intCounter 2 pick row 0 (2 % 2). ADMOB1 loads first; a failure moves to
     * AMAZON, and another moves past the row end, which yields NONE. Without force it stops there.
     * With force it sets intCounter to 3, resets the alternative and recurses into row 1,
     * selecting INHOUSE.
     */
    public void preloadNext(boolean force) {

        if (!enable) return;

        Log.d(TAG, "[INT] Preload at counter " + intCounter);
        if (intSequence == null) return;

        int network;

        // Only one preload runs at a time. intPreloading stays set until a failure or
        // showPreloaded clears it, so repeated calls after a successful start do nothing.
        if (intPreloading != -1) {
            Log.d(TAG, "[INT] Already preloading! Stop");
            return;
        }

        intForce = force;

        // The row is chosen by modulo, so the counter can keep growing. An empty row behaves like
        // one whose first entry is NONE.
        int[] sequence = intSequence[intCounter%intSequence.length];

        if (intCurAlternative < sequence.length) {
            network = sequence[intCurAlternative];
        }
        else {
            network = NONE;
        }


        // Reached both by an explicit NONE entry and by running past the end of the row.
        if (network == NONE) {

            if (!force) {
                Log.d(TAG, "[INT] No more network. Stop loading");
            }
            else {
                // Forcing skips the rest of this slot and starts the next row from its first
                // alternative.
                ++intCounter;
                intCurAlternative = 0;
                Log.d(TAG, "[INT] No more network. Force");
                preloadNext(true);
            }
        }
        else {

            // Set before the load call, so listener callbacks fired during or after it pass the
            // intPreloading check.
            intPreloading = network;

            // A synchronous refusal goes through the same failure path as a listener failure,
            // including the retry delay.
            boolean ok = preloadNetwork(network);

            if (!ok) {
                onPreloadFail();
            }
        }
    }

    /**
     * Starts the load for one network and reports whether it began; true means the load is in
     * flight or the network is ready, not that an ad has loaded. INHOUSE needs no loading and is
     * ready at once. REVMOB and unknown codes return false.
     */
    private boolean preloadNetwork(int network) {
        Log.d(TAG, "[INT] Will preload network " + network + " " + intCurAlternative);
        switch(network) {
            case NONE:
                return true;
            case REVMOB:
                return false;
            case INHOUSE:
                return true;
            case ADMOB1:
            case ADMOB2:
            case ADMOB3: {
                InterstitialAd ad = getAdmobInterstitialAd(network);
                if (ad != null) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("59F9BB5DA4E5E8E4A0A98585EFE0FC72")
                            .build();
                    ad.loadAd(adRequest);
                    return true;
                }
                else {
                    return false;
                }
            }
            case AMAZON:
                if (amazonKey != null) {
                    // Builds a new Amazon interstitial for each preload with this fragment as
                    // listener, and returns its loadAd result directly.
                    amazonInterstitial = new com.amazon.device.ads.InterstitialAd(getActivity());
                    amazonInterstitial.setListener(this);
                    return amazonInterstitial.loadAd();
                }
                else {
                    return false;
                }
        }
        return false;

    }
    /**
     * Shows whatever network intPreloading names and returns true only if something was displayed.
     * The slot is consumed either way: the marker is cleared, the counter advances and the
     * alternative resets, so the next preloadNext starts on the following row. It does not start
     * that preload itself.
     */
    public boolean showPreloaded() {
        if (!enable) return false;

        Activity activity = getActivity();

        if (activity == null) return false;

        boolean success = false;

        int network = intPreloading;

        intPreloading = -1;
        intCounter++;
        intCurAlternative = 0;

        Log.d(TAG, "[INT] Will display network " + network);

        switch(network) {
            case NONE:
                break;
            case REVMOB:
                break;
            case INHOUSE: {
                success = true;

                // The in-house ad is a dialog built from the configured texts and is always
                // reported as a success.
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setTitle(inHouseTitle);
                dialog.setCancelable(true);
                dialog.setMessage(inHouseMessage);

                // Any dismissal resumes the game, including cancel and both buttons, since
                // AlertDialog buttons dismiss the dialog after their click. When an action runs,
                // the positive button leaves resuming to the action's callback instead.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        triggerGameComeback();
                    }
                });

                // Closes the dialog explicitly, so the dismiss listener fires and the game
                // resumes.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, inHouseKoButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, inHouseOkButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (inHouseAction != null) {
                            ((AlertDialog) dialog).setOnDismissListener(null);
                            inHouseAction.run(new InHouseAction.Callback() {
                                @Override
                                public void invoke() {
                                    triggerGameComeback();
                                }
                            });
                        }
                    }
                });
                dialog.show();
                break;
            }
            case ADMOB1:
            case ADMOB2:
            case ADMOB3: {
                InterstitialAd ad = getAdmobInterstitialAd(network);
                // An AdMob unit that is still loading or has failed counts as a failed show, yet
                // the slot is still consumed above.
                if (ad != null  && ad.isLoaded()) {
                    ad.show();
                    success = true;
                    Log.d(TAG, "SUCCESS");
                }
                else {
                    Log.d(TAG, "FAIL");
                }
                break;
            }
            case AMAZON:
                if (amazonInterstitial != null && amazonInterstitial.isReady()) {
                    // Amazon reports its own show result, which becomes the return value.
                    success = amazonInterstitial.showAd();
                }
                break;
        }

        return success;
    }


    /**
     * Banner rows use the same codes and the same modulo selection as interstitial rows, driven by
     * banCounter.
     */
    public void setBannerSequence(int[][] sequence) {
        Log.d(TAG, "[BAN] Banner sequence is " + Arrays.deepToString(sequence));
        this.banSequence = sequence;
    }

    /**
     * Reads the size name from one of two string resources, depending on placement. Any name other
     * than the two wide sizes falls back to 320x50.
     */
    private com.amazon.device.ads.AdSize getAmazonBannerSize(BannerPlacement placement) {
        String type;
        if (placement == BannerPlacement.HOME) {
            type = getResources().getString(R.string.amazon_home_banner_type);
        }
        else {
            type = getResources().getString(R.string.amazon_banner_type);
        }
        return "SIZE_728x90".equals(type) ? com.amazon.device.ads.AdSize.SIZE_728x90
                : "SIZE_600x90".equals(type) ? com.amazon.device.ads.AdSize.SIZE_600x90
                : com.amazon.device.ads.AdSize.SIZE_320x50;
    }

    /**
     * AdMob uses one resource for every placement. Unknown names give BANNER.
     */
    private com.google.android.gms.ads.AdSize getAdmobBannerSize() {
        String type = getResources().getString(R.string.admob_banner_type);
        return "FULL_BANNER".equals(type) ? com.google.android.gms.ads.AdSize.FULL_BANNER
                : "LEADERBOARD".equals(type) ? com.google.android.gms.ads.AdSize.LEADERBOARD
                : com.google.android.gms.ads.AdSize.BANNER;
    }

    /**
     * Tries the current banner row's alternative for this content view. A synchronous refusal from
     * loadBannerNetwork moves to the next alternative at once, with no delay; asynchronous
     * failures return here through onBannerLoadingFailed. Example: in row {AMAZON, ADMOB2}, if
     * Amazon's loadAd returns false, ADMOB2 is tried within the same call.
     */
    public void loadBanner(final Activity activity, final View contentView, BannerPlacement placement) {

        if (activity == null || contentView == null || banSequence == null) return;

        final ViewGroup container = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (container == null) return;

        // When ads are disabled, the whole container is hidden instead of loading a banner.
        if (!enable) {
            container.setVisibility(View.GONE);
            return;
        }

        currentPlacement = placement;
        currentContentView = contentView;

        int[] sequence = banSequence[banCounter%banSequence.length];

        if (banCurAlternative < sequence.length) {
            boolean success = loadBannerNetwork(activity, contentView, currentPlacement, sequence[banCurAlternative]);
            if (!success) {
                banCurAlternative++;
                loadBanner(activity, contentView, currentPlacement);
            }
        }
        else {
            // Gives up on this row and advances banCounter, so the following loadBanner call
            // starts on the next row.
            Log.d(TAG, "[BAN] No more network. Stop loading banner");
            banCurAlternative = 0;
            banCounter++;
            banPreloading = -1;
        }
    }

    /**
     * Called from the load callbacks. It moves to the next row for the next loadBanner call and
     * clears the in-flight marker.
     */
    private void onBannerLoadingSuccess() {
        banCounter++;
        banCurAlternative = 0;
        banPreloading = -1;
    }

    /**
     * Called from listeners after an asynchronous failure. It retries with the next alternative,
     * using the activity, view and placement captured when that listener was created.
     */
    private void onBannerLoadingFailed(final Activity activity, final View contentView, final BannerPlacement placement) {
        banPreloading = -1;
        banCurAlternative++;
        loadBanner(activity, contentView, placement);
    }

    /**
     * Shows one network's banner inside ad_container and returns whether a load began. Every known
     * banner view is hidden first, so only the chosen one ends up visible. Views are created on
     * first use, given fixed ids and added to the container, then found and reused on later calls.
     */
    public boolean loadBannerNetwork(final Activity activity, final View contentView, final BannerPlacement placement, final int network) {

        final ViewGroup container = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (container == null) return false;
        if (getActivity() == null) return false;
        if (getResources() == null) return false;

        Log.d(TAG, "[BAN] Load banner network " + network);

        AdView admob1View =  (AdView)container.findViewById(R.id.admob1_banner);
        if (admob1View != null) admob1View.setVisibility(View.GONE);
        AdView admob2View =  (AdView)container.findViewById(R.id.admob2_banner);
        if (admob2View != null) admob2View.setVisibility(View.GONE);
        AdView admob3View =  (AdView)container.findViewById(R.id.admob3_banner);
        if (admob3View != null) admob3View.setVisibility(View.GONE);
        AdLayout amazonView =  (AdLayout) container.findViewById(R.id.amazon_banner);
        if (amazonView != null) amazonView.setVisibility(View.GONE);

        AdView adView = null;

        switch(network) {
            case ADMOB1:
                adView = admob1View;
                break;
            case ADMOB2:
                adView = admob2View;
                break;
            case ADMOB3:
                adView = admob3View;
                break;
        }

        switch (network) {
            // NONE counts as handled, with every banner hidden. No listener fires, so banCounter
            // stays unchanged.
            case NONE:
                return true;
            case ADMOB1:
            case ADMOB2:
            case ADMOB3: {
                // Creating a view needs a configured unit. Without one, this network returns false
                // and the next alternative is tried.
                if (adView == null) {
                    String adUnit = getAdmobBannerAdUnit(network);
                    if (adUnit == null) return false;
                    adView = new AdView(activity);
                    adView.setAdSize(getAdmobBannerSize());
                    adView.setAdUnitId(adUnit);
                    adView.setId(getAdmobBannerId(network));
                    adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d(TAG, "[BAN] Loaded Admob "+network+" banner");
                            if (banPreloading == network) {
                                onBannerLoadingSuccess();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // This uses the same stale-callback check as the interstitials. The
                            // Amazon banner listener below uses the same check.
                            if (banPreloading == network) {
                                Log.d(TAG, "[BAN] Failed to load Admob " + network + " banner " + errorCode);
                                onBannerLoadingFailed(activity, contentView, placement);
                            }
                        }
                    });
                    container.addView(adView);
                }

                // Set before loadAd, so this request's listener results match the banPreloading
                // check.
                banPreloading = network;

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("59F9BB5DA4E5E8E4A0A98585EFE0FC72")
                        .build();

                adView.loadAd(adRequest);
                // A reused view is shown again right after its new request starts.
                adView.setVisibility(View.VISIBLE);
                return true;
            }
            case AMAZON: {
                // Built on first use at the size chosen for the current placement. Later
                // placements reuse this view at its original size until destroyBanners removes it.
                if (amazonView == null) {

                    amazonView = new AdLayout(activity, getAmazonBannerSize(placement));
                    amazonView.setListener(new com.amazon.device.ads.AdListener() {
                        @Override
                        public void onAdLoaded(Ad ad, AdProperties adProperties) {
                            Log.d(TAG, "[BAN] Loaded Amazon banner");
                            onBannerLoadingSuccess();
                        }

                        @Override
                        public void onAdFailedToLoad(Ad ad, AdError adError) {
                            if (banPreloading == AMAZON) {
                                Log.d(TAG, "[BAN] Failed to load Amazon banner " + adError.getCode() + " " + adError.getMessage());
                                onBannerLoadingFailed(activity, contentView, placement);
                            }
                        }

                        @Override
                        public void onAdExpanded(Ad ad) {

                        }

                        @Override
                        public void onAdCollapsed(Ad ad) {

                        }

                        @Override
                        public void onAdDismissed(Ad ad) {

                        }
                    });
                    amazonView.setId(R.id.amazon_banner);
                    container.addView(amazonView);
                }

                amazonView.setVisibility(View.VISIBLE);
                // banPreloading is set only after loadAd accepts the request. A false return fails
                // over, and the next network's call hides this view again.
                if (amazonView.loadAd(new AdTargetingOptions())) {
                    banPreloading = AMAZON;
                    return true;
                }
                else {
                    return false;
                }
            }

        }


        return false;
    }

    /**
     * Removes and destroys every banner view in ad_container, so the next load creates fresh ones.
     * The counters and banPreloading are left as they are.
     */
    public void destroyBanners(final View contentView) {
        Log.d(TAG, "[BAN] Destroy banners");
        ViewGroup group = (ViewGroup) contentView.findViewById(R.id.ad_container);
        if (group != null) {
            AdView admob1View =  (AdView)group.findViewById(R.id.admob1_banner);
            if (admob1View != null) {
                group.removeView(admob1View);
                admob1View.destroyDrawingCache();
                admob1View.destroy();
            }
            AdView admob2View =  (AdView)group.findViewById(R.id.admob2_banner);
            if (admob2View != null) {
                group.removeView(admob2View);
                admob2View.destroyDrawingCache();
                admob2View.destroy();
            }
            AdView admob3View =  (AdView)group.findViewById(R.id.admob3_banner);
            if (admob3View != null) {
                group.removeView(admob3View);
                admob3View.destroyDrawingCache();
                admob3View.destroy();
            }
            AdLayout amazonView = (AdLayout) group.findViewById(R.id.amazon_banner);
            if (amazonView != null) {
                group.removeView(amazonView);
                amazonView.destroyDrawingCache();
                amazonView.destroy();
            }
        }
    }

    /**
     * Finds the fragment added under the tag ads. The activity must be a FragmentActivity for the
     * cast, and the result is null when no such fragment exists.
     */
    public static AdFragment from(Activity activity) {
        if (activity == null) return null;
        FragmentActivity fa = (FragmentActivity)activity;
        FragmentManager fm = fa.getSupportFragmentManager();
        return (AdFragment) fm.findFragmentByTag("ads");
    }


    public void setEnable(boolean enable) {
        this.enable = enable;
    }



    /**
     * Defaults of 0 apply on first launch. Without an activity, both counters keep their initial
     * -1.
     */
    private void loadCounters() {
        Activity activity = getActivity();
        if (activity != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            intCounter = preferences.getInt("adsCounter", 0);
            banCounter = preferences.getInt("bannerAdsCounter", 0);
            Log.d(TAG, "Loaded intCounter at " + intCounter);
            Log.d(TAG, "Loaded banCounter at " + banCounter);
        }
    }

    /**
     * Writes with commit, synchronously, under the same keys that loadCounters reads.
     */
    private void saveCounters() {
        Activity activity = getActivity();
        if (activity != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            Log.d(TAG, "Saving intCounter at " + intCounter);
            Log.d(TAG, "Saving banCounter at " + banCounter);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("adsCounter", intCounter);
            editor.putInt("bannerAdsCounter", banCounter);
            editor.commit();
        }
    }
}
