/*
 * Hosts a card game and drives play through a pending continuation: a public method name in then,
 * with an optional Integer thenArg, that is called reflectively once an animation sequence ends
 * and the fragment is resumed. onCreate loads the UI state, the game and the continuation. It
 * reads them from a bundle held by the application whenever that is reachable, falling back to the
 * framework bundle otherwise. onStart binds listeners, onResume resumes the game and replays the
 * continuation through onComeBack, onPause pauses it, and onStop unbinds and saves once. Game
 * events log analytics and preload ads; after a round result the drawer opens and an ad follows
 * its closing.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import com.solnorio.AppRater;
import com.solnorio.AppRaterListener;
import com.sysalix.android.commons.widget.animation.AnimatableGroup;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.persist.ParcelableInteger;
import com.valdaren.android.cards.common.view.GameBoardViewHolder;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.GameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;
import com.valdaren.android.cards.common.view.state.GameUiState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Subclasses fix the game model G, board holder B, overlay holder O, parcelable UI state S and
 * drawer holder D, and create them through the abstract factories below.
 */
public abstract class AbstractGameFragment<G extends Game, B extends GameBoardViewHolder<? extends GameBoardViewHolder.Listener>, O extends GameOverlayViewHolder<? extends GameOverlayViewState, ? extends GameOverlayViewHolder.Listener>, S extends GameUiState<?, ?>, D extends GameDrawerViewHolder> extends Fragment implements View.OnClickListener, ComeBackable, OnBeforeGoingBackListener, GameListener, GameDrawerViewHolder.Listener {
    protected static final String TAG = "GameFragment";
    protected final Interpolator accelerateInterpolator = new AccelerateInterpolator(0.94f);
    protected final Interpolator decelerateInterpolator = new DecelerateInterpolator(0.94f);
    protected final AnimatableGroup animableSet = new AnimatableGroup("game");
    private static final String STATE_WAITING_FOR_DIALOG_TO_CLOSE = "waitingForDialogToClose";
    protected G game;
    protected S state;
    protected B board;
    protected O overlay;
    protected ProgressBar waitingIndicator;
    protected D drawer;
    /**
     * True once save ran since the last onResume, so onStop does not save a second time.
     */
    private boolean saved = false;
    /**
     * Starts true; while true invokeThen does nothing, so a continuation queued before onResume
     * waits for onComeBack.
     */
    private boolean isPaused = true;
    /**
     * Null means nothing is pending; otherwise a public method of the runtime class, taking no
     * argument when thenArg is null and one Integer otherwise.
     */
    private String then = null;
    private Integer thenArg = null;
    /**
     * Held as a field so the same Runnable instance is posted by showAd.
     */
    private final Runnable invokeThen = new Runnable() {
        @Override
        public void run() {
            invokeThen();
        }
    };
    /**
     * Stays true across the whole animate sequence, including both pauses, until the continuation
     * is about to run.
     */
    private boolean animating = false;
    private boolean showAdOnDialogClosed = false;
    private OptionsReader options;
    private View drawerToggle;
    private View contentView;

    /**
     * Whenever both the activity and the application are reachable, the application's stored state
     * wins, even when it is null. The framework bundle is used only when one of them is missing.
     */
    private final Bundle getSavedInstanceState(Bundle savedInstanceState) {
        Bundle result = savedInstanceState;
        final FragmentActivity a = getActivity();
        if (a != null) {
            final AbstractApplication app = AbstractApplication.from(a);
            if (app != null) {
                result = app.getCurrentGameState();
            }
        }
        return result;
    }
    // Lifecycle callbacks

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // Order matters here: state must exist before onCreateView reads state.drawer, and the
        // game must exist before attachGameToApp.
        savedInstanceState = getSavedInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        initOptions();
        loadOrCreateState(savedInstanceState);
        loadOrCreateGame(savedInstanceState);
        loadOrInitThen(savedInstanceState);

        // Restoring this flag keeps an ad that was owed after a round result pending across
        // recreation.
        if (savedInstanceState != null) {
            showAdOnDialogClosed = savedInstanceState.getBoolean(STATE_WAITING_FOR_DIALOG_TO_CLOSE);
        }
        attachGameToApp();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        savedInstanceState = getSavedInstanceState(savedInstanceState);
        // The layout must contain views with the drawer_toggle, game_drawer_layout and waiting
        // ids, because the lookups below are used without null checks.
        contentView = inflater.inflate(getLayoutResourceId(), container, false);
        drawerToggle = contentView.findViewById(R.id.drawer_toggle);
        drawerToggle.setOnClickListener(this);

        drawer = createDrawerViewHolder((DrawerLayout) contentView.findViewById(R.id.game_drawer_layout), state.drawer);
        drawer.setListener(this);
        // The animation group receives whatever board and overlay hold after createUi, so
        // subclasses need to assign them there to have them animated.
        createUi(contentView);
        animableSet.add(board);
        animableSet.add(overlay);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
        // Runs before board and overlay are cleared, so overrides can still reach them.
        destroyUi();
        animableSet.remove(overlay);
        overlay = null;
        animableSet.remove(board);
        board = null;
        drawerToggle.setOnClickListener(null);
        drawerToggle = null;
        drawer.setListener(null);
        drawer.onDestroy();
        drawer = null;
        contentView = null;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        bundle = getSavedInstanceState(bundle);
        super.onActivityCreated(bundle);
    }

    @Override
    public void onClick(View v) {
        if (v == drawerToggle) {
            drawer.open(false);
        }
    }


    @Override
    public void onStart() {
        Log.d(TAG, "onStart " + hashCode());
        super.onStart();
        bindGame();

        // Re-applies the drawer's current selection once the game is bound.
        drawer.selectItem(drawer.getSelection(), true);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // isPaused is cleared before onComeBack so its continuation can run; saved is reset so the
        // next stop saves again.
        isPaused = false;
        saved = false;
        // Goes through delay, which posts on contentView; if no view exists the resume is dropped
        // rather than run.
        unsafeDelay(50, new Runnable() {
            @Override
            public void run() {
                game.resume(true);
            }
        });
        onComeBack();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // Set before pausing the game so a continuation that fires later is skipped and stays in
        // then for the next onComeBack.
        isPaused = true;
        game.pause();
        super.onPause();
    }

    @Override
    public void onBeforeGoingBack(Runnable callback) {
        // Back first only closes an open drawer; navigation proceeds through the callback only
        // when the drawer is already closed.
        if (drawer.isOpen()) {
            drawer.close();
        } else {
            drawer.clearContent();
            callback.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        save(out);
        saved = true;
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop " + hashCode());
        unbindGame();
        // Covers stops without onSaveInstanceState, so the application still receives the latest
        // state.
        if (!saved) {
            save(new Bundle());
            saved = true;
        }

        super.onStop();
    }

    /**
     * Writes every piece under one bundle (keys "state", "game", "then", "thenArg" and the dialog
     * flag) and hands that bundle to the application, which getSavedInstanceState later reads
     * back.
     */
    protected void save(Bundle out) {
        Log.d(TAG, "save");
        saveState(out);
        saveGame(out);
        saveContinuation(out);
        out.putBoolean(STATE_WAITING_FOR_DIALOG_TO_CLOSE, showAdOnDialogClosed);
        final AbstractApplication app = AbstractApplication.from(getActivity());
        if (app != null) {
            app.setCurrentGameState(out);
        }
    }

    // State
    protected abstract S createInitialState();

    private void loadOrCreateState(Bundle savedInstanceState) {
        // A null bundle means a fresh start; otherwise the parcelable under "state" is used as is.
        if (savedInstanceState == null) {
            state = createInitialState();
        } else {
            state = savedInstanceState.getParcelable("state");
        }
    }

    private void saveState(Bundle out) {
        out.putParcelable("state", state);
    }

    // UI

    protected abstract int getLayoutResourceId();

    protected void createUi(View rootView) {
        waitingIndicator = (ProgressBar) rootView.findViewById(R.id.waiting);
        waitingIndicator.setIndeterminate(true);
        waitingIndicator.setVisibility(View.GONE);
    }

    protected void destroyUi() {
        waitingIndicator = null;
    }

    // Options

    private void initOptions() {
        // Runs in onCreate; the application lookup is dereferenced without a null check, unlike in
        // save.
        options = AbstractApplication.from(getActivity()).getOptions();
    }

    protected final OptionsReader getOptions() {
        return options;
    }

    protected final boolean hasOption(String key) {
        // A missing or null option counts as false.
        return Boolean.TRUE.equals(options.getBoolean(key));
    }

    protected final String optionValue(String key) {
        return getOptions().getString(key);
    }

    protected void syncWithOptions() {
    }

    // Continuation

    private void loadOrInitThen(Bundle savedInstanceState) {
        // A fresh start queues "startGame", so the first onComeBack starts the game. A restored
        // bundle keeps whatever was saved, possibly null.
        then = savedInstanceState == null ? "startGame" : savedInstanceState.getString("then");

        final ParcelableInteger parcelableInteger = savedInstanceState == null ? null : savedInstanceState.getParcelable("thenArg");
        thenArg = parcelableInteger == null ? null : parcelableInteger.getValue();
    }

    private void saveContinuation(Bundle out) {
        out.putString("then", then);
        // The argument is left out when null; on restore the missing parcelable then reads back as
        // a null thenArg.
        if (thenArg != null) {
            out.putParcelable("thenArg", new ParcelableInteger(thenArg));
        }
    }

    private void then(String newThen, Integer newThenArg) {
        then = newThen;
        thenArg = newThenArg;
    }


    /**
     * The pending values are cleared before the call, so a method that queues a new continuation
     * through animate is not overwritten. While paused everything stays pending.
     */
    private void invokeThen() {
        Log.d(TAG, "invokeThen paused=" + isPaused);
        if (!isPaused && then != null) {
            final String _then = then;
            final Integer _thenArg = thenArg;
            then = null;
            thenArg = null;
            invoke(_then, _thenArg);
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, with an exact Integer
     * parameter when an argument is given. Example: then "tick" with null thenArg calls tick().
     * Failures are only logged, and the continuation is already cleared by then.
     */
    private void invoke(String method, Object arg) {
        Log.d(TAG, "invoke " + method + "(" + arg + ")");
        Method m;
        final Class<? extends AbstractGameFragment> vc = this.getClass();
        try {
            if (arg == null) {
                m = vc.getMethod(method);
                m.invoke(this);
            } else {
                m = this.getClass().getMethod(method, Integer.class);
                m.invoke(this, arg);
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException", e);
        }
    }

    // Animation

    @Override
    public final void onComeBack() {
        // No movement, just a 1500 ms scaled pause, and then the same then and thenArg, which
        // animate stores again, are invoked.
        animate(0L, 0L, 1500L, null, then, thenArg);
    }

    private long scaledDuration(long duration) {
        // The game_speed option is a percentage with integer division. For example, 1500 ms at 50
        // gives 750 ms, and at 200 gives 3000 ms.
        return duration * getOptions().getInteger("game_speed") / 100;
    }


    protected void unsafeDelay(long delay, Runnable runnable) {
        delay(delay, runnable);
    }

    protected void cancelUnsafeDelay(Runnable runnable) {
        contentView.removeCallbacks(runnable);
    }

    /**
     * A zero delay runs synchronously on the caller's thread. Otherwise the runnable is posted on
     * contentView; without a view it is silently dropped, leaving any continuation pending.
     */
    private void delay(long delay, Runnable runnable) {
        if (delay == 0) {
            runnable.run();
        } else if (contentView != null) {
            contentView.postDelayed(runnable, delay);
        }
    }

    /**
     * Stores the continuation first, then waits pauseBefore, animates the group over duration,
     * waits pauseAfter, clears animating and calls invokeThen. All three times are scaled.
     * Example: onNewRoundStart passes 0, 600, 0, so at speed 100 tick runs after a 600 ms
     * animation.
     */
    protected void animate(final long pauseBefore, final long duration, final long pauseAfter, final Interpolator interpolator, final String nextThen, final Integer nextThenArg) {
        then(nextThen, nextThenArg);
        animating = true;

        delay(scaledDuration(pauseBefore), new Runnable() {
            @Override
            public void run() {
                animableSet.animate(scaledDuration(duration), interpolator, new Runnable() {
                    @Override
                    public void run() {
                        delay(scaledDuration(pauseAfter), new Runnable() {
                            @Override
                            public void run() {
                                animating = false;
                                invokeThen();
                            }
                        });
                    }
                });
                // Requests a redraw once the group animation has been started.
                if (contentView != null) {
                    contentView.postInvalidate();
                }
            }
        });
    }

    protected final boolean isAnimating() {
        return animating;
    }

    protected final void instantAnimate() {
        // Passing null as the continuation discards anything pending while still running the
        // animation step immediately.
        animate(0L, 0L, 0L, null, null, null);
    }

    // Drawer management

    @Override
    public void onDrawerOpened() {
        // The game is paused while the drawer is open. Closing resumes it with an argument that is
        // false when the drawer is about to show options.
        game.pause();
    }

    @Override
    public void onDrawerClosed() {
        game.resume(!drawer.willShowOptions());
        // The flag is cleared before showing, so an ad owed after a round result appears on the
        // first close only.
        if (showAdOnDialogClosed) {
            showAdOnDialogClosed = false;
            showAd();
        }
    }

    /**
     * Queues "tick". When no ad fragment exists or no preloaded ad is shown, tick runs after 500
     * ms through invokeThen, which still respects isPaused. Otherwise it stays pending for a later
     * invokeThen, such as onComeBack.
     */
    private final void showAd() {
        final AdFragment adFragment = AdFragment.from(getActivity());
        then("tick", null);
        if (adFragment == null || !adFragment.showPreloaded()) {
            delay(500, invokeThen);
        }
    }

    protected final void showAdOnDialogClosed() {
        showAdOnDialogClosed = true;
    }

    // Game management

    protected abstract G createInitialGame(Bundle args);

    /**
     * A fresh game is built from the fragment arguments; a restored one comes from the "game"
     * parcelable.
     */
    private final void loadOrCreateGame(Bundle saveInstanceState) {
        if (saveInstanceState == null) {
            game = createInitialGame(getArguments());
        } else {
            game = saveInstanceState.getParcelable("game");
        }
    }

    private void saveGame(Bundle out) {
        out.putParcelable("game", game);
    }


    private void attachGameToApp() {
        AbstractApplication.<AbstractApplication>from(getActivity()).setCurrentGame(game);
    }

    private final void bindGame() {
        doBindGame();
        syncWithOptions();
    }

    protected void doBindGame() {
    }

    private final void unbindGame() {
        // Every game listener is removed before the subclass hook runs.
        game.removeAllListeners();
        doUnbindGame();
    }

    protected void doUnbindGame() {
    }

    /**
     * Resets the game and the continuation to "startGame", registers the new game with the
     * application and rebinds. onComeBack then starts it after the scaled 1500 ms pause.
     */
    public final void beginNewGame() {
        unbindGame();
        loadOrCreateGame(null);
        loadOrInitThen(null);
        attachGameToApp();
        bindGame();
        onComeBack();
    }

    public void startGame() {
        // The start event is logged before the game starts, using the type, subtype and player
        // count.
        Analytics.logEvent(Analytics.GAME_START, buildDefaultGameEventsParams());
        game.start();
    }

    public void tick() {
        game.tick();
    }

    // Game events

    @Override
    public void onGameFinished(Object winners) {
        final HashMap<String, String> p = buildDefaultGameEventsParams();
        appendSpecificGameEndEventParams(p);
        Analytics.logEvent(Analytics.GAME_END, p);

        // Rating prompt, outcome reported through appRateListener
        new AppRater(getActivity()).setShowAfterCrash(false).setMinDays(3L).setMinLaunches(8L).setListener(appRateListener).checkLaunch();
    }

    protected final void replay() {
        cleanUiForReplay();

        game.replay();
        // Subclass UI cleanup and game replay happen first, then a 1500 ms animation leads to
        // tick.
        animate(0, 1500, 0, null, "tick", null);
    }

    protected void cleanUiForReplay() {
    }

    protected abstract String getType();

    protected abstract String getSubtype();

    protected HashMap<String, String> buildDefaultGameEventsParams() {
        return Analytics.params("type", getType(), "subtype", getSubtype(), "nb_players", String.valueOf(game.getPlayers().size()));
    }

    protected abstract void appendSpecificGameEndEventParams(HashMap<String, String> out);

    protected HashMap<String, String> buildDefaultRoundEventsParams() {
        return Analytics.params("type", getType(), "subtype", getSubtype(), "nb_players", String.valueOf(game.getPlayers().size()));
    }

    protected abstract void appendSpecificRoundEndEventParams(HashMap<String, String> out);

    @Override
    public void onNewRoundStart(Player dealer) {
        // A replayed round is logged as ROUND_REPLAY instead of ROUND_START.
        Analytics.logEvent(game.isCurrentRoundReplayed() ? Analytics.ROUND_REPLAY : Analytics.ROUND_START, buildDefaultRoundEventsParams());
        final AdFragment adFragment = AdFragment.from(getActivity());
        if (adFragment != null) {
            adFragment.preloadNext(false);
        }
        doRoundStart(dealer);
        animate(0L, 600L, 0L, null, "tick", null);

    }

    protected abstract void doRoundStart(Player dealer);

    @Override
    public void onRoundCanceled() {
        final HashMap<String, String> p = buildDefaultRoundEventsParams();
        p.put("outcome", "cancel");
        Analytics.logEvent(Analytics.ROUND_END, p);
    }

    @Override
    public void onRoundFinished() {
    }

    @Override
    public void onRoundResult(RoundResult result) {
        final HashMap<String, String> p = buildDefaultRoundEventsParams();
        p.put("outcome", "finished");
        appendSpecificRoundEndEventParams(p);
        Analytics.logEvent(Analytics.ROUND_END, p);

        // When the game has a winner or winners, the next ad is preloaded with true instead of the
        // false used at round start.
        if (game.getWinner() != null || game.getWinners() != null) {
            final AdFragment adFragment = AdFragment.from(getActivity());
            if (adFragment != null) {
                adFragment.preloadNext(true);
            }
        }

        // The ad is owed now and shown on the next drawer close, which follows the drawer being
        // opened below.
        showAdOnDialogClosed();

        doRoundResult(result);

        final AbstractApplication app = AbstractApplication.from(getActivity());
        drawer.open(false);
    }

    protected void doRoundResult(RoundResult result) {
    }

    /**
     * Logs each rating choice under RATE with its outcome; showing the dialog is not logged.
     */
    private final AppRaterListener appRateListener = new AppRaterListener() {
        @Override
        public void onShowDialog() {
        }

        @Override
        public void onCancelDialog() {
            Analytics.logEvent(Analytics.RATE, Analytics.params("outcome", "cancel"));
        }

        @Override
        public void onClickNeverRate() {
            Analytics.logEvent(Analytics.RATE, Analytics.params("outcome", "never"));
        }

        @Override
        public void onClickRateLater() {
            Analytics.logEvent(Analytics.RATE, Analytics.params("outcome", "later"));
        }

        @Override
        public void onClickRate() {
            Analytics.logEvent(Analytics.RATE, Analytics.params("outcome", "rate"));
        }
    };

    /**
     * Receives the inflated drawer layout and the drawer part of the restored or initial UI state.
     */
    protected abstract D createDrawerViewHolder(DrawerLayout game_drawer_layout, GameDrawerViewState drawer);
}
