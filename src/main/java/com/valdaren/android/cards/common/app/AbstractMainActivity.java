/*
 * Hosts the card game's screens in main_content alongside a sliding side menu, and keeps session,
 * version and game state between launches. onCreate restores a saved game from the application's
 * game writer when the version code is unchanged, applies the chosen language, then builds the
 * layout, background, ads and menu, and shows home on a fresh start. onResume counts a new session
 * after 30 minutes away, measured from the last onPause, and then starts announcements. Game and
 * menu state are written once per start/stop cycle, from onSaveInstanceState or else onStop. Back
 * presses go first to the ad fragment, then to the current fragment's OnBeforeGoingBackListener,
 * then to callClassBackPressed.
 */
package com.valdaren.android.cards.common.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sysalix.android.commons.announcement.AnnouncementListener;
import com.sysalix.android.commons.announcement.AnnouncementManager;
import com.sysalix.android.commons.b.JsonCache;
import com.sysalix.android.commons.h.ScreenOrientation;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.ads.AdsConfig;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Lang;
import com.valdaren.android.cards.common.view.ContentClearable;
import com.valdaren.android.cards.common.view.MenuViewHolder;
import com.valdaren.android.cards.common.view.state.MenuViewState;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.IOException;
import java.util.Locale;

/**
 * Main game activity.
 */
public abstract class AbstractMainActivity
    extends SlidingFragmentActivity
    implements AnnouncementListener, AbstractHomeFragment.Listener, MenuViewHolder.Listener {

    /**
     * Subclasses supply the concrete options and game screens; showOptionsFragment and
     * showGameFragment call these.
     */
    protected abstract Fragment createOptionsFragment();

    protected abstract Fragment createGameFragment();


    private static final String TAG = "main";

    /**
     * 30 min × 60 s × 1000 ms = 1,800,000 ms.
     */
    private static final long SESSION_TIMEOUT = 1800000; // expressed in ms, == 30 minutes
    private static final String LAST_SEEN = "lastSeen";
    private static final String SESSIONS = "sessions";

    private static final String LAST_VERSION = "lastVersion";

    private MenuViewHolder menu;

    private AdFragment adFragment;

    /**
     * Set once state has been written in this start/stop cycle, so onStop does not write it a
     * second time after onSaveInstanceState.
     */
    private boolean saved = false;

    /**
     * Layers the asset bitmap under the board overlay and puts the result on the first child of
     * the content view, so it must run after setContentView. If the asset cannot be opened, the
     * background is left unchanged.
     */
    private void setBackground() {
        Resources r = getResources();
        Bitmap bg;
        try {
            bg = BitmapFactory.decodeStream(r.getAssets().open("16_bg-green_30.png"));
        } catch (IOException e) {
            return;
        }
        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(bg);
        layers[1] = r.getDrawable(R.drawable.board_overlay);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View decorChild = content.getChildAt(0);
        decorChild.setBackgroundDrawable(layerDrawable);
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    private int getVersionCode() {
        int version = -1;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns 0 when no version has been stored yet, as on a first run.
     */
    private int getLastVersionCode() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return settings.getInt(LAST_VERSION, 0);
    }

    private void saveLastVersionCode(int lastVersionCode) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LAST_VERSION, lastVersionCode);
        editor.commit();
    }

    /**
     * Stores the current version as a side effect, so it returns true only on the first launch
     * after an install or upgrade. Example: stored 0, current 42 stores 42 and returns true, and
     * the next launch returns false.
     */
    private boolean hasMigrated() {
        int versionCode = getVersionCode();
        if (versionCode != getLastVersionCode()) {
            saveLastVersionCode(versionCode);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The game-writer bundle replaces savedInstanceState only when the version is unchanged;
        // after a version change the framework bundle is passed through as is.
        if (!hasMigrated()) {
            savedInstanceState = loadSavedGameIfAny(savedInstanceState);
        }

        super.onCreate(savedInstanceState);

        // Runs before onResume first reads the session count, so a seeded value is in place when
        // announcements start.
        hackSessions();

        Analytics.init(this);

        goFullScreen();

        // update local language from option
        AbstractApplication<? extends Game> app = AbstractApplication.from(this);
        Resources resources = getResources();
        Lang lang = Lang.fromValue(app.getOptions().getInteger("language"));
        Configuration conf = resources.getConfiguration();
        // Lang.auto keeps the device default locale; any other value builds a locale from the
        // Lang's string form.
        Locale locale = !Lang.auto.equals(lang) ? new Locale(lang.toString()) : Locale.getDefault();
        // Resources are updated only on a real change, and the application is told to recompute
        // its language-dependent default options.
        if (!locale.equals(conf.locale)) {
            Log.d(TAG, "Update application locale to " + locale.toString());
            conf.locale = locale;
            resources.updateConfiguration(conf, resources.getDisplayMetrics());
            app.updateDefaultOptions(); // says we have updated defaults options to take language in consideration.
        }

        setContentView(R.layout.main);

        setBackground();

        setupAdFragment();

        View menuLayout = android.view.View.inflate(this, R.layout.menu, null);
        setBehindContentView(menuLayout);
        MenuViewState menuState = null;
        // The menu state comes from either the framework bundle or the game-writer bundle, both of
        // which hold it under "menu" as written by save.
        if (savedInstanceState == null) {
            menuState = new MenuViewState(null);
        } else {
            menuState = savedInstanceState.getParcelable("menu");
        }
        menu = new MenuViewHolder(menuLayout, getSlidingMenu(), menuState);
        menu.setListener(this);

        // Update version name.
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            Resources res = getResources();
            menu.setVersion(res.getString(R.string.version_number, info.versionName));
        } catch (PackageManager.NameNotFoundException e2) {
        }


        // On recreation the fragment manager restores the previous fragment, so home is added only
        // when main_content is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.main_content) == null) {
            // first time, empty content
            showHomeFragment();
        }

        Intent intent = getIntent();
        // An intent with toOptions opens options straight away, without animation or a back-stack
        // entry.
        if (intent != null && intent.getBooleanExtra("toOptions", false)) {
            showOptionsFragment(false);
        }
        
    }

    /**
     * A read error is swallowed and treats the save as absent, and the stored save is dropped
     * after every read attempt, so it is consumed once. When an application exists, the loaded
     * bundle, possibly null, is returned in place of savedStatus.
     */
    private Bundle loadSavedGameIfAny(Bundle savedStatus) {
        AbstractApplication app = AbstractApplication.from(this);
        if (app != null) {
            Bundle status = null;
            try {
                status = app.getGameWriter().read();
            } catch(Throwable t) {
            }
            app.getGameWriter().drop();
            if (status != null) {
                app.setCurrentGameState(status.getBundle("game"));
            }
            return status;
        }
        return savedStatus;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onStartSession(this);
        // Resets the write-once guard for the new visible period.
        saved = false;
    }

    /**
     * Uses the absolute gap, so a clock moved backwards by more than the timeout also counts as a
     * new session.
     */
    private long longAbs(long v) {
        return v > 0 ? v : -v;
    }

    private void saveLastSeen() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LAST_SEEN, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * When the session count is absent but an announcements file exists, the count is seeded to 10
     * instead of restarting at 0.
     */
    private void hackSessions() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (!settings.contains(SESSIONS) && getFileStreamPath("announcements.json").exists()) {
            // the session variable is missing but announcement file is not:
            // force session number to 10.
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(SESSIONS, 10);
            editor.commit();
        }
    }

    private int getSessions() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return settings.getInt(SESSIONS, 0);
    }

    private void incrementSessions() {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        int sessions = settings.getInt(SESSIONS, 0) + 1;
        editor.putInt(SESSIONS, sessions);
        editor.commit();
    }

    /**
     * Example: lastSeen defaults to 0, so a first run is a new session; a 31-minute gap is
     * 1,860,000 ms, which exceeds 1,800,000 ms and counts as new.
     */
    private boolean detectSessions() {
        long now = System.currentTimeMillis();
        long lastSeen = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong(LAST_SEEN, 0);
        return longAbs(now - lastSeen) > SESSION_TIMEOUT;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean isNewSession = detectSessions();
        if (isNewSession) {
            Log.d(TAG, "New session detected");
            incrementSessions();
        }

        // The fullscreen option is read on each resume, so a change made on the options screen
        // applies on return.
        if (AbstractApplication.from(this).getOptions().getBoolean("fullscreen")) {
            removeSystemBar();
        } else {
            showSystemBar();
        }

        // Announcements start only for a new session, after the count has been incremented, so the
        // manager receives the updated number.
        if (isNewSession) {
            startAnnouncer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording the time on pause makes the session gap measure time spent away from the
        // activity.
        saveLastSeen();
    }

    private final Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Menu access defaults to enabled; only fragments whose arguments set withMenuAccess to false,
     * such as the game screen, disable it.
     */
    private final void updateMenuAccess(Fragment f) {
        if (menu != null && f != null && f.getId() == R.id.main_content) {
            boolean withMenuAccess = true;
            Bundle args = f.getArguments();
            if (args != null) {
                withMenuAccess = args.getBoolean("withMenuAccess", true);
            }
            menu.enable(withMenuAccess);
        }
    }

    @Override
    public void onAttachFragment(Fragment f) {
        Log.d(TAG, "onAttachFragment tag=" + f.getTag());
        super.onAttachFragment(f);
        if (f.getId() == R.id.main_content) {
            updateMenuAccess(f);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saved = true;
        // The same save path runs on instance saving, so the game writer also receives the state
        // then.
        save(outState);
    }

    @Override
    protected void onStop() {
        Analytics.onEndSession(this);

        // When the system did not call onSaveInstanceState since onStart, state is written here
        // into a fresh bundle, so the game writer still gets it.
        if (!saved) {
            saved = true;
            // save current game
            Bundle outState = new Bundle();
            save(outState);
        }

        super.onStop();
    }

    /**
     * Saves current game and menu state in given bundle and writes it with the game writer.
     * @param outState Bundle to save to.
     */
    private void save(Bundle outState) {
        AbstractApplication app = AbstractApplication.from(this);
        if (app != null) {
            // These keys are read back in onCreate and loadSavedGameIfAny: "game" becomes the
            // current game state and "menu" rebuilds the side menu.
            outState.putBundle("game", app.getCurrentGameState());
            outState.putParcelable("menu", menu.getState());
            app.getGameWriter().write(outState);
        }
    }

    private final void callClassBackPressed() {
        FragmentManager fs = getSupportFragmentManager();
        Fragment f = fs.findFragmentById(R.id.main_content);
        // With an empty back stack, any screen other than home is replaced by a new home instead
        // of letting the default handler act; otherwise the default handler pops the stack or
        // finishes.
        if (fs.getBackStackEntryCount() == 0 && f !=null && !(f instanceof AbstractHomeFragment)) {
            // Close Options/Rules/game fragment.
            showHomeFragment(); // shows new Home Fragment (not add in end of stack)
        } else {
          super.onBackPressed();
        }
        // Menu access is refreshed for whatever fragment now holds main_content.
        updateMenuAccess(getMainFragment());
    }

    @Override
    public void onBackPressed() {
        // The ad fragment gets the first chance, and a true return consumes the press.
        if (adFragment == null || !adFragment.onBackPressed()) {
            FragmentManager fs = getSupportFragmentManager();
            Fragment f = fs.findFragmentById(R.id.main_content);
            if (f instanceof OnBeforeGoingBackListener) {
                OnBeforeGoingBackListener b = (OnBeforeGoingBackListener) f;
                // The fragment may finish the back press by running this callback, or consume it;
                // the home fragment, for example, closes its drawer instead.
                b.onBeforeGoingBack(new Runnable() {
                    public void run() {
                        callClassBackPressed();
                    }
                });
            } else {
                callClassBackPressed();
            }
        }
    }

    protected final void goFullScreen() {
        // The screen is locked to landscape and the window gets the fullscreen flag, on every API
        // level.
        ScreenOrientation.lockLandscape(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected final void removeSystemBar() {
        // API 19
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    protected final void showSystemBar() {
        // API 14
        if (Build.VERSION.SDK_INT >= 14) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private String loadAdConf(int confId) {
        String v = getString(confId);
        // An empty resource string becomes null, so unset keys reach the ad setup as null.
        return "".equals(v) ? null : v;
    }

    private void setupAdNetworksKeys() {
        adFragment.configureAdmob(
                loadAdConf(R.string.admob_app_id),
                loadAdConf(R.string.admob_interstitial1_ad_unit),
                loadAdConf(R.string.admob_interstitial2_ad_unit),
                loadAdConf(R.string.admob_interstitial3_ad_unit),
                loadAdConf(R.string.admob_banner1_ad_unit),
                loadAdConf(R.string.admob_banner2_ad_unit),
                loadAdConf(R.string.admob_banner3_ad_unit)
        );

        adFragment.configureMopub(
                loadAdConf(R.string.mopub_ad_unit)
        );

        // Unlike the others, this network is configured only when its key string is non-empty.
        String amazon = getString(R.string.amazon_ads_key);
        if (!"".equals(amazon)) {
            adFragment.configureAmazon(amazon);
        }

    }

    protected final void setupAdFragment() {
        // Ads are set up only for the lite build. An "ads" fragment restored after recreation is
        // reused, so a second one is not added.
        if (AbstractApplication.from(this).isLite()) {
            FragmentManager fm = getSupportFragmentManager();
            adFragment = (AdFragment) fm.findFragmentByTag("ads");
            if (adFragment == null) {
                adFragment = new AdFragment();
                fm.beginTransaction().add(adFragment, "ads").commit();
            }
            setupAdNetworksKeys();

            // Built-in sequences of network constants, applied below; a refreshed remote config
            // can replace them through the callback.
            final int[][] defaultAdSequences = {
                    {AdFragment.NONE},
                    {AdFragment.ADMOB1, AdFragment.ADMOB2, AdFragment.ADMOB3},
                    {AdFragment.NONE},
                    {AdFragment.NONE},
                    {AdFragment.ADMOB1, AdFragment.ADMOB2, AdFragment.ADMOB3},
                    {AdFragment.NONE},
                    {AdFragment.ADMOB1, AdFragment.ADMOB2, AdFragment.ADMOB3},
                    {AdFragment.NONE}
            };
            final int[][] defaultBannerSequences = {
                {AdFragment.AMAZON, AdFragment.ADMOB1, AdFragment.ADMOB2, AdFragment.ADMOB3},
            };

            String configFileName = getString(R.string.ads_conf_filename);
            // The cached copy is stored under the config name prefixed with "ads_".
            String cacheFileName = "ads_" + configFileName;
            String uri = "https://confs.example/ads/android/" + configFileName + ".json";

            // remote configuration replaces the default sequences once refreshed
            AdsConfig conf = JsonCache.loadJson(this, cacheFileName, uri, AdsConfig.class, 0L, 720L, false, new JsonCache.RefreshCallback<AdsConfig>() {
                @Override
                public void onRefreshDone(AdsConfig data, long elapsedTime) {
                    // Only the non-null parts of a refreshed config replace the current sequences,
                    // and nothing is applied once adFragment is gone.
                    if (adFragment != null && data != null) {
                        if (data.interstitial != null) {
                            adFragment.setInterstitialSequence(data.interstitial);
                        }
                        if (data.banner != null) {
                            adFragment.setBannerSequence(data.banner);
                        }
                    }
                }
            });

            adFragment.setInterstitialSequence(defaultAdSequences);
            adFragment.setBannerSequence(defaultBannerSequences);
            adFragment.setEnable(true);
        }
    }

    private final void startAnnouncer() {
        // find right announcements number
        String lang = Locale.getDefault().getLanguage();
        int sessions = getSessions();
        new AnnouncementManager(
                this,
                "announcements",
                System.getProperty("announcements.base", "https://announcements.example") + "/" + lang + "/cards-android.json",
                (long) 60 * 24  * 7,
                (long) 60 * 24,
                10000,
                sessions,
                this).startRefresh();
    }

    @Override
    public void onShowAnnouncement(String id) {
        Analytics.logEvent(Analytics.ANNOUNCEMENT_VIEW, Analytics.params("msg_id", id));
    }

    @Override
    public void onAnnouncementClick(String id) {
        Analytics.logEvent(Analytics.ANNOUNCEMENT_CLICK, Analytics.params("msg_id", id));
    }


    /**
     * Subclasses may override this to supply their own home screen; onCreate and the back handling
     * both show it through showHomeFragment.
     */
    protected Fragment createHomeFragment() {
        return new AbstractHomeFragment();
    }

    protected void showGameFragment(Bundle params) {
        Fragment f = createGameFragment();
        // The game screen always disables the side menu, whatever the caller put in params.
        params.putBoolean("withMenuAccess", false);
        f.setArguments(params);
        showFragment(f, "game", true, true);
    }

    protected void showHomeFragment() {
        showFragment(createHomeFragment(), "home", false, false);
    }

    protected void showStatsFragment() {
        Analytics.logEvent(Analytics.STATS, null);
        showFragment(new StatsFragment(), "stats", false, false);
    }

    public void showOptionsFragment(boolean showSection) {
        Analytics.logEvent(Analytics.OPTIONS, null);
        Fragment options = createOptionsFragment();
        Bundle args = new Bundle();
        // showSection drives three things: a section view is shown with animation and a back-stack
        // entry and without menu access, while the plain options screen is the reverse.
        args.putInt("showSection", showSection ? 1 : 0);
        args.putBoolean("withMenuAccess", !showSection);
        options.setArguments(args);
        showFragment(options, "options", showSection, showSection);
    }

    protected void showRulesFragment() {
        Analytics.logEvent(Analytics.RULES, null);
        Bundle args = new Bundle();
        args.putInt(ReadmeFragment.CONTENT_XML_RESOURCE_ID_KEY, R.xml.rules);
        Fragment content = new ReadmeFragment();
        content.setArguments(args);
        showFragment(content, "rules", false, false);
    }

    /**
     * Clears the outgoing fragment's content when it supports that, then replaces main_content.
     * Slide animations are used when animate is true, except with the native engine when either
     * the outgoing or incoming fragment is a game screen; those cases and all non-animated ones
     * fade.
     */
    protected void showFragment(Fragment fragment, String tag, boolean animate, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.main_content);
        if (f != null && f instanceof ContentClearable) {
            ((ContentClearable) f).clearContent();
        }

        FragmentTransaction transaction = fm.beginTransaction();
        if (animate && (!Native.enabled || (!(fragment instanceof AbstractGameFragment) && !(f instanceof AbstractGameFragment)))) {
            transaction.setCustomAnimations(
                    R.anim.right_slide_in,
                    R.anim.right_slide_out,
                    R.anim.left_slide_in,
                    R.anim.left_slide_out);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.main_content, fragment, tag).commit();
    }

    protected void startNewGame(Bundle args) {
        AbstractApplication app = AbstractApplication.from(this);
        // With the native engine its stored game is discarded first; the application's game and
        // state are then cleared so the game screen starts fresh.
        if (Native.enabled) {
            Native.gamforget();
        }
        app.setCurrentGame(null);
        app.setCurrentGameState(null);
        showGameFragment(args);
    }

    @Override
    public void onContinueGameButtonClicked() {
        // An empty bundle leaves the stored game state in place, so the game screen resumes it.
        showGameFragment(new Bundle());
    }

    public MenuViewHolder getMenu() {
        return menu;
    }

    /**
     * Ids not listed here are ignored.
     */
    @Override
    public void onItemClick(int menuId) {
        if (menuId == R.id.home) {
            showHomeFragment();
        } else if (menuId == R.id.stats) {
            showStatsFragment();
        } else if (menuId == R.id.options) {
            showOptionsFragment(false);
        } else if (menuId == R.id.rules) {
            showRulesFragment();
        }
    }
}
