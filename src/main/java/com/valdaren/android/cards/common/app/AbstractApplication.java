/*
 * Application base class that builds the app-wide services once at process start and hands them
 * out through getters. These services are the options and their editor, per-subsection stats
 * editors, the card image provider, scaled card sizes, a random generator, user preferences and
 * the game writer. When Native.enabled is set, Native is first initialized with the asset manager,
 * the files directory and the locale language, and options and stats use Native-based editors;
 * otherwise they are stored in private SharedPreferences files. Subclasses supply the base card
 * size, the options view model and the stats sections. It also holds the current game and its
 * paused state so activities can pick them up.
 */
package com.valdaren.android.cards.common.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.sysalix.android.commons.d.b.Mapper;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.cards.ImageResourceBasedCardDrawableProvider;
import com.valdaren.android.cards.common.data.cards.ResourceNameBasedCardImageResourceStyleProvider;
import com.valdaren.android.cards.common.data.cards.ResourceNameBasedCardImageResourceSuffixProvider;
import com.valdaren.android.cards.common.data.cards.SmartCardImageResourceDrawableProvider;
import com.valdaren.android.cards.common.data.options.ListenableOptionsEditor;
import com.valdaren.android.cards.common.data.options.NativeBasedOptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditorListener;
import com.valdaren.android.cards.common.data.options.PrefsBasedOptionsEditor;
import com.valdaren.android.cards.common.data.stats.NativeBasedStatsEditor;
import com.valdaren.android.cards.common.data.stats.PrefsBasedStatsEditor;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Lang;
import com.valdaren.android.cards.common.model.options.MapBasedOptions;
import com.valdaren.android.cards.common.model.options.MapBasedOptionsModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.random.RandomGenerator;
import com.valdaren.android.cards.common.model.random.SimplePseudoRandomGenerator;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.persist.GameWriter;

import java.util.Locale;

public abstract class AbstractApplication<G extends Game> extends Application {

    private static final String TAG = AbstractApplication.class.getSimpleName();

    private G currentGame;
    private Bundle currentGameState;
    /**
     * Empty until initStats lets the subclass fill it; the subsections' editors are attached
     * there.
     */
    protected StatsSections statsSections = new StatsSections();
    private SharedPreferences userPreferences;
    private Options options;
    private OptionsEditor optionsEditor;
    private OptionsModel optionsModel;
    private OptionsViewModel optionsViewModel;
    /**
     * Pixel sizes computed once in initCardDimensions from the subclass base size; they are not
     * recomputed on configuration changes.
     */
    private int cardWidth;
    private int cardHeight;
    private GameWriter gameWriter;
    private RandomGenerator randomGenerator;
    private Mapper<Card, Drawable> cardDrawableProvider;
    private AssetManager assetManager;
    private String inStoragePath;

    /**
     * The cast is unchecked: at runtime it only checks AbstractApplication, so asking for the
     * wrong subclass fails where the caller uses the result.
     */
    public static <A extends AbstractApplication> A from(Context context) {
        return (A) context.getApplicationContext();
    }

    @Override
    public void onCreate() {

        // Runs before the init steps below, which create Native-based editors when the same flag
        // is set.
        if (Native.enabled) {

            this.assetManager = getResources().getAssets();
            inStoragePath = getFilesDir().getAbsolutePath();
            final String language = Locale.getDefault().getLanguage();
            Native.init(assetManager, inStoragePath, language);
        }

        // Order matters: initOptions must come before initCardFactories, because the card style
        // provider is given getOptions(), which is null until then.
        initOptions();
        initStats();
        initCardFactories();
        initCardDimensions();
        initRandomGenerator();
        initUserPreferences();
        initGameWriter();

        super.onCreate();
    }

    /**
     * Runs the default declarations again on the existing model, so locale-dependent defaults such
     * as player names and card style are read from the current resources and locale.
     */
    public void updateDefaultOptions() {
        initOptionsModel(optionsModel);
    }

    private void initOptions() {

        // The model must have its declarations before any editor wraps it, and load() runs only at
        // the end, after the wrapper is in place.
        optionsModel = new MapBasedOptionsModel();
        optionsViewModel = new OptionsViewModel();

        initOptionsModel(optionsModel);
        initOptionsViewModel(optionsViewModel);

        final OptionsEditor baseEditor;

        // In the Native case the editor itself serves as the read-side Options. Otherwise a
        // map-based Options over the model is persisted in the private "options" preferences file.
        if (Native.enabled) {

            baseEditor = new NativeBasedOptionsEditor(optionsModel);
            options = baseEditor;

        } else {

            options = new MapBasedOptions(optionsModel);
            final SharedPreferences optionsSharedPreferences = getSharedPreferences("options", Context.MODE_PRIVATE);
            baseEditor = new PrefsBasedOptionsEditor(optionsSharedPreferences, options);

        }

        // Wraps the base editor with a listener that logs each string, integer or boolean change
        // to Analytics as OPTION_SET, with the option name and the old and new values.
        optionsEditor = new ListenableOptionsEditor(baseEditor, new OptionsEditorListener() {

            @Override
            public void onStringOptionChanged(String optionName, String oldValue, String newValue) {
                emitChange(optionName, oldValue, newValue);
            }

            @Override
            public void onIntegerOptionChanged(String optionName, Integer oldValue, Integer newValue) {
                emitChange(optionName, oldValue, newValue);
            }

            @Override
            public void onBooleanOptionChanged(String optionName, Boolean oldValue, Boolean newValue) {
                emitChange(optionName, oldValue, newValue);
            }

            private void emitChange(String optionName, Object oldValue, Object newValue) {
                // Null values are sent as the text "null", so every parameter is a string.
                Analytics.logEvent(Analytics.OPTION_SET, Analytics.params(
                        "name", optionName,
                        "old_value", oldValue == null ? "null" : oldValue.toString(),
                        "new_value", newValue == null ? "null" : newValue.toString()));
            }

        });

        // Loads stored values through the wrapping editor once all the wiring is done.
        optionsEditor.load();
    }

    protected void initOptionsModel(OptionsModel optionsModel) {

        final Resources resources = getResources();
        // Only the exact language code "fr" counts as French; for example "fr" gives the French
        // card style by default and "en" gives International.
        final boolean french = "fr".equals(Locale.getDefault().getLanguage());

        // Defaults are declared only without Native; with Native enabled this method leaves the
        // model untouched.
        if (!Native.enabled) {

            optionsModel.declareInteger("scoreMaxInGame", 0);
            optionsModel.declareInteger("directionOfPlay", 1);
            optionsModel.declareBoolean("shuffleDeckBetweenRounds", true);
            optionsModel.declareInteger("language", Lang.auto.value);
            optionsModel.declareBoolean("fullscreen", false);
            optionsModel.declareBoolean("pickUpTricksAutomatically", true);
            optionsModel.declareBoolean("playAutomatically", false);
            optionsModel.declareBoolean("selectPlayableCards", true);
            optionsModel.declareBoolean("displayScores", true);
            optionsModel.declareBoolean("reorderCards", false);
            optionsModel.declareInteger("game_speed", 60);
            optionsModel.declareInteger("styleOfCards", french ? CardStyle.French.value : CardStyle.International.value);
            optionsModel.declareBoolean("animateCardDeal", true);

            // Default values of names of NW, NE, N, E, S, W, ...
            optionsModel.declareString("north_west_player_name", resources.getString(R.string.northWest));
            optionsModel.declareString("north_east_player_name", resources.getString(R.string.northEast));
            optionsModel.declareString("north_player_name", resources.getString(R.string.north));
            optionsModel.declareString("east_player_name", resources.getString(R.string.east));
            optionsModel.declareString("south_player_name", resources.getString(R.string.south));
            optionsModel.declareString("west_player_name", resources.getString(R.string.west));
            optionsModel.declareString("south_west_player_name", resources.getString(R.string.southWest));
            optionsModel.declareString("south_east_player_name", resources.getString(R.string.southEast));

        }

    }

    /**
     * Called from initOptions after the defaults are declared and before any editor is created.
     */
    protected abstract void initOptionsViewModel(final OptionsViewModel optionsViewModel);

    public final Options getOptions() {
        return options;
    }

    public final OptionsEditor getOptionsEditor() {
        return optionsEditor;
    }

    public final OptionsViewModel getOptionsViewModel() {
        return optionsViewModel;
    }

    /**
     * Init the card drawable provider from the card image suffix, style and drawable providers.
     */
    private void initCardFactories() {

        // The final provider combines a suffix provider, a style provider that reads the current
        // options, and a drawable provider bound to this application.
        final ResourceNameBasedCardImageResourceSuffixProvider imageResourceSuffixProvider =
                new ResourceNameBasedCardImageResourceSuffixProvider();

        final ResourceNameBasedCardImageResourceStyleProvider imageResourceStyleProvider =
                new ResourceNameBasedCardImageResourceStyleProvider(getOptions());

        final SmartCardImageResourceDrawableProvider smartCardImageResourceDrawableProvider =
                new SmartCardImageResourceDrawableProvider(this);

        cardDrawableProvider = new ImageResourceBasedCardDrawableProvider(
                imageResourceSuffixProvider,
                imageResourceStyleProvider,
                smartCardImageResourceDrawableProvider
        );

    }

    public final Mapper<Card, Drawable> getCardDrawableProvider() {
        return cardDrawableProvider;
    }

    /**
     * Base size in density-independent units; initCardDimensions multiplies it by a screen-size
     * factor and the display density.
     */
    protected abstract int getBaseCardWidth();

    protected abstract int getBaseCardHeight();

    /**
     * Init card dimensions using display density and screen layout size.
     */
    private void initCardDimensions() {

        final Resources resources = getResources();
        // Density from the screen.
        final float displayDensity = resources.getDisplayMetrics().density;
        float deviceScale = 1;

        // Only the size bits of screenLayout are compared. Small gives 0.9, large 1.5 and xlarge
        // 2; normal, undefined or any other value keeps 1.
        switch (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                deviceScale = 0.9f;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                deviceScale = 1.5f;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceScale = 2;
                break;
        }

        // Example: a large screen with density 2 gives 1.5 × 2 = 3.
        deviceScale *= displayDensity;

        Log.d(TAG, "Device scale : " + deviceScale);

        // Example: with scale 3 and a base width of 60, Math.round(180.0) gives 180 px; fractional
        // products round to the nearest pixel.
        cardWidth = Math.round((getBaseCardWidth() * deviceScale));
        cardHeight = Math.round(getBaseCardHeight() * deviceScale);

        Log.d(TAG, "Card width : " + cardWidth);
        Log.d(TAG, "Card height : " + cardHeight);

    }

    public final int getCardWidth() {
        return cardWidth;
    }

    public final int getCardHeight() {
        return cardHeight;
    }

    private void initRandomGenerator() {
        randomGenerator = new SimplePseudoRandomGenerator();
    }

    public final RandomGenerator getRandomGenerator() {
        return randomGenerator;
    }

    private void initUserPreferences() {
        userPreferences = getSharedPreferences("user-settings", Context.MODE_PRIVATE);
    }

    public final SharedPreferences getUserPreferences() {
        return userPreferences;
    }

    /**
     * Init game writer.
     */
    private void initGameWriter() {
        // Uses the application context and the fixed name "game" for the data this writer
        // persists.
        gameWriter = new GameWriter(this.getApplicationContext(), "game");
    }

    public final GameWriter getGameWriter() {
        return gameWriter;
    }

    /**
     * Keeps the state of a paused game.
     *
     * @param currentGameState current game state.
     */
    public final void setCurrentGameState(Bundle currentGameState) {
        this.currentGameState = currentGameState;
    }

    public final Bundle getCurrentGameState() {
        return currentGameState;
    }

    public final void setCurrentGame(G currentGame) {
        this.currentGame = currentGame;
    }

    public final G getCurrentGame() {
        return currentGame;
    }

    /**
     * Only package names ending in ".full" count as the full edition; for example "x.full" gives
     * false, while "x" or "x.fullversion" gives true.
     */
    public boolean isLite() {
        return !getPackageName().endsWith(".full");
    }

    protected abstract void initStatsSections(StatsSections statsSections);

    /**
     * The subclass must fill the sections first; afterwards every subsection gets its own editor,
     * keyed by its prefsName.
     */
    private void initStats() {
        initStatsSections(statsSections);

        for (StatsSection section : statsSections.sections) {

            for (StatsSubSection subSection : section.subSections) {

                final StatsEditor statsEditor;

                if (Native.enabled) {
                    statsEditor = new NativeBasedStatsEditor(subSection.prefsName, subSection.stats);
                } else {
                    // Each subsection is stored in its own private preferences file named after
                    // prefsName, so two subsections with the same prefsName share one file.
                    SharedPreferences statsSharedPreferences = getSharedPreferences(subSection.prefsName, Context.MODE_PRIVATE);
                    statsEditor = new PrefsBasedStatsEditor(statsSharedPreferences, subSection.stats);
                }

                subSection.setEditor(statsEditor);
            }
        }
    }

    public StatsSections getStatsSections() {
        return statsSections;
    }
}
