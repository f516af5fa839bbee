/*
 * Ties a game engine implemented in native code to an Android fragment, with the engine drawing
 * through OpenGL ES 2 on a GLSurfaceView. Touches, timer firings, suspend, resume and finish are
 * queued onto the GL thread with queueEvent, and a frame is requested only when native code
 * returns 1. nativeSchedule and nativeNotify are the way back: they post onto the UI thread, where
 * timers are tracked and game-state codes update the drawer and the game callbacks. Native work is
 * suspended on pause or when the drawer opens. It resumes on the first landscape reshape after a
 * pause, or when the drawer closes.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.NativeGameImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.GameBoardViewHolder;
import com.valdaren.android.cards.common.view.GameDrawerViewHolder;
import com.valdaren.android.cards.common.view.GameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.GameOverlayViewState;
import com.valdaren.android.cards.common.view.state.GameUiState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractNativeGameFragment<G extends NativeGameImpl, //
		B extends GameBoardViewHolder<? extends GameBoardViewHolder.Listener>, //
		O extends GameOverlayViewHolder<? extends GameOverlayViewState, ? extends GameOverlayViewHolder.Listener>, //
		S extends GameUiState<?, ?>, //
		D extends GameDrawerViewHolder>//
		extends AbstractGameFragment<G, B, O, S, D>//
		implements GLSurfaceView.Renderer {

	/**
	 * Surface view that forwards touch input to the fragment's nativeMotion on the GL thread.
	 * setFragment must be called before the first touch, because the queued runnable dereferences
	 * the fragment.
	 */
	public static class SpecificGLSurfaceView extends GLSurfaceView {

		/**
		 * Last forwarded coordinates, used to drop move events that did not change the integer
		 * position.
		 */
		private int lastx;
		private int lasty;
		private AbstractNativeGameFragment fragment;

		public SpecificGLSurfaceView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setFragment(AbstractNativeGameFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {

			final int action = event.getAction();
			// The casts truncate, so a move from 10.2 to 10.8 gives the same x of 10 and is
			// dropped below.
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			// Non-move actions such as down and up always pass; a move passes only if x or y
			// changed.
			if (action != MotionEvent.ACTION_MOVE || x != lastx || y != lasty) {

				lastx = x;
				lasty = y;

				// The native call runs on the render thread, so it never overlaps nativeDraw.
				// Because the view renders only when dirty, a return of 1 is the only way a touch
				// causes a redraw.
				queueEvent(new Runnable() {
					public void run() {
						if (fragment.nativeMotion(action, x, y) == 1) {
							requestRender();
						}
					}
				});

			}

			// Every event is consumed, so the view keeps receiving the rest of each gesture.
			return true;
		}
	}

	// Loads the 'native' library when the class is loaded.
	static {
		// Runs once when the class is loaded, so the library is present before any native method
		// of this class is called.
		System.loadLibrary("native");
		staticNativeInit(Build.MANUFACTURER, Build.MODEL);
	}

	private static native void staticNativeInit(String manufacturer, String model);

	/**
	 * Game state codes, compared with the arg of state notifications and with the state read back
	 * in onSurfaceCreated.
	 */
	protected static final int GAME_INIT = 0;
	protected static final int GAME_ROUND_START = 1;
	protected static final int SCORES_ASKED = 2;
	protected static final int GAME_ROUND_RESULT = 4;
	protected static final int GAME_ROUND_END = 5;
	protected static final int GAME_END = 6;

	/**
	 * Notification type; SCORES_ASKED (2) is also used as a notification type in
	 * handleNativeNotification.
	 */
	protected static final int GAME_STATE_CHANGED = 1;

	private SpecificGLSurfaceView glSurfaceView;
	private AssetManager assetManager;
	private String inStoragePath;
	/**
	 * Counts accepted landscape reshapes since the last pause; onPause resets it so the next first
	 * reshape resumes native code.
	 */
	private int reshapeCount = 0;
	/**
	 * Timer runnables still pending on the view's queue, kept so onStop can remove them.
	 */
	private List<Runnable> timers = new ArrayList<Runnable>();

	@Override
	protected void doBindGame() {
		// The fragment registers itself as a game listener before the base binding runs.
		game.addListener(this);
		super.doBindGame();
	}

	@Override
	protected void doUnbindGame() {
		// do nothing.
	}

	@Override
	protected void cleanUiForReplay() {
		super.cleanUiForReplay();
	}

	@Override
	protected void syncWithOptions() {
		super.syncWithOptions();
	}

	@Override
	protected void createUi(View view) {

		Log.d("XXX", "createUi");

		super.createUi(view);

		// The layout must hold a view with id gl_surface of this class, or the cast fails.
		glSurfaceView = (SpecificGLSurfaceView) view.findViewById(R.id.gl_surface);
		glSurfaceView.setFragment(this);
		// Client version and config chooser must be set before setRenderer; the config asks for
		// 8-bit RGBA with no depth or stencil buffer.
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		glSurfaceView.setRenderer(this);
		// Frames are drawn only on requestRender, which is why native return codes decide redraws.
		glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	@Override
	protected void destroyUi() {

		Log.d("XXX", "destroyUi");

		// Cleared before the base teardown; notifications that arrive afterwards see null and are
		// dropped.
		glSurfaceView = null;
		super.destroyUi();
	}

	/**
	 * With a surface view, suspend runs on the GL thread. Once the UI is gone there is no GL
	 * thread queue to use, so it runs on the calling thread.
	 */
	private void doNativeSuspend() {
		if (glSurfaceView == null) {
			nativeSuspend();
			return;
		}
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeSuspend();
			}
		});
	}

	/**
	 * Unlike suspend, this requires glSurfaceView to be non-null.
	 */
	private void doNativeResume() {
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeResume();
			}
		});
	}

	@Override
	public void onPause() {

		Log.d("XXX", "onPause " + drawer.isOpen());

		// 1) pause the surface view, which stops rendering
		if (glSurfaceView != null) {
			glSurfaceView.onPause();
		}
		// Reset so that the first landscape reshape after the surface comes back resumes native
		// code.
		reshapeCount = 0;
		// 2) suspend the native side, unless the drawer already did it when it opened
		if (!drawer.isOpen()) {
			doNativeSuspend();
		}

		// Runs directly on the UI thread, not queued on the GL thread.
		nativeSave();

		super.onPause();
	}

	@Override
	public void onStart() {
		Log.d("XXX", "onStart " + drawer.isOpen());
		super.onStart();
	}

	@Override
	public void onStop() {

		Log.d("XXX", "onStop " + drawer.isOpen());
		super.onStop();

		// Pending timers are removed first so none fire after nativeFinish. glSurfaceView is used
		// without a null check, so this expects the UI to still exist.
		cancelTimers();
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeFinish();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d("XXX", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void save(Bundle args) {
		super.save(args);
	}

	@Override
	public void onResume() {
		Log.d("XXX", "onResume " + drawer.isOpen());
		super.onResume();
		if (glSurfaceView != null) {
			// Lets the GL thread recreate the surface, which leads to onSurfaceCreated and
			// onSurfaceChanged; the latter resumes native code.
			glSurfaceView.onResume();
		}
	}

	@Override
	public void onDrawerOpened() {
		Log.d("XXX", "onDrawerOpened");
		// Suspends before the base class handles the opening; onDrawerClosed resumes.
		doNativeSuspend();
		super.onDrawerOpened();
	}

	@Override
	public void onDrawerClosed() {
		Log.d("XXX", "onDrawerClosed");
		doNativeResume();
		super.onDrawerClosed();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on the GL thread, so nativeInit executes on the same thread as later draw and input
		// calls.
		Log.d("XXX", "onSurfaceCreated " + drawer.isOpen());

		assetManager = getResources().getAssets();
		inStoragePath = getActivity().getFilesDir().getAbsolutePath();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		String language = Locale.getDefault().getLanguage();
		int width;
		int height;

		// Width always receives the longer side: a portrait display of 1080x1920 gives width 1920
		// and height 1080, which matches onSurfaceChanged accepting only landscape sizes.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			width = dm.heightPixels;
			height = dm.widthPixels;
		} else {
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
		nativeInit(assetManager, inStoragePath, width, height, dm.xdpi, dm.ydpi, language);

		// Posted to the UI thread because drawer views cannot be touched from the GL thread; it
		// resyncs the drawer items with the current native game state.
		glSurfaceView.post(new Runnable() {
			@Override
			public void run() {
				if (drawer != null) {
					drawer.clearSelection();
					sync_drawer(Native.gamestate());
				}
			}
		});
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("XXX", "onSurfaceChanged " + drawer.isOpen());
		// Portrait reshapes are ignored.
		if (width < height) {
			return;
		}
		nativeReshape(width, height);
		// The first reshape resumes the native side.
		reshapeCount++;
		// Only the first accepted reshape resumes native code. If the drawer is open, the resume
		// is left to onDrawerClosed.
		if (reshapeCount == 1) {
			if (!drawer.isOpen()) {
				doNativeResume();
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		int ret = nativeDraw();
		// A return of 1 asks for another frame, which keeps animations running in
		// render-when-dirty mode.
		if (ret == 1) {
			glSurfaceView.requestRender();
		}
	}

	public native static String playername(int posn);

	/**
	 * Runs the timer on the GL thread and always requests a frame afterwards, whatever the handler
	 * did.
	 */
	private void executeTimer(final int timerId) {
		glSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativeHandleTimer(timerId);
				glSurfaceView.requestRender();
			}
		});
	}

	/**
	 * Removes each pending runnable from the view's queue; timers that already fired have removed
	 * themselves from the list.
	 */
	private void cancelTimers() {
		for (Runnable r : timers) {
			Log.d("GameFragment", "cancel timer :" + r.toString());

			glSurfaceView.removeCallbacks(r);
		}

	}

	// Schedules a native timer to fire after the given delay.
	public void nativeSchedule(final int delay, final int id) {
		// Takes two hops: after the delay (in milliseconds) the runnable runs on the UI thread,
		// removes itself from timers, then queues the native handler on the GL thread.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Log.d("GameFragment", "exec timer :" + this.toString());

				timers.remove(this);
				executeTimer(id);
			}
		};
		timers.add(r);
		Log.d("GameFragment", "schedule timer :" + r.toString());
		glSurfaceView.postDelayed(r, delay);
	}

	/**
	 * The drawer is synced first, then the matching fragment callback runs with a null argument;
	 * GAME_ROUND_END and unknown codes only sync the drawer.
	 */
	private void handleGameStateChange(int arg) {
		sync_drawer(arg);

		switch (arg) {
		case GAME_ROUND_START:
			onNewRoundStart(null);
			break;
		case GAME_ROUND_RESULT:
			onRoundResult(null);
			break;
		case GAME_ROUND_END:
			break;
		case GAME_END:
			onGameFinished(null);
			break;
		default:
			break;
		}
	}

	private void showScores() {
		drawer.selectItem(R.id.drawer_scores);
		drawer.open(false);
	}

	/**
	 * Runs on the UI thread through nativeNotify. GAME_STATE_CHANGED carries a state code in arg,
	 * while SCORES_ASKED ignores arg.
	 */
	public void handleNativeNotification(int nativeEventType, int arg) {
		// this can happen when a native notification is received whereas the game ui
		// is destroyed.
		if (glSurfaceView == null)
			return;

		switch (nativeEventType) {
		case GAME_STATE_CHANGED:
			handleGameStateChange(arg);
			break;
		case SCORES_ASKED:
			showScores();
			break;
		default:
			// do nothing
		}
	}

	// Forwards the notification to the UI thread.
	public void nativeNotify(final int nativeEventType, final int arg) {
		// glSurfaceView must be non-null when this is called, while handleNativeNotification
		// rechecks it when the posted runnable runs.
		glSurfaceView.post(new Runnable() {
			@Override
			public void run() {
				handleNativeNotification(nativeEventType, arg);
			}
		});
	}

	public native static float scoreof(int posn);

	public native static float rscoreof(int row, int col);

	@Override
	public void tick() {
	}

	/**
	 * Scores stay enabled in every state; options and result are toggled. For example,
	 * GAME_ROUND_RESULT disables options and enables and selects result. GAME_INIT only clears the
	 * selection and leaves the other items as they were. Codes such as GAME_ROUND_END fall to the
	 * default case.
	 */
	protected void sync_drawer(int state) {
		drawer.enableItem(R.id.drawer_scores, true);
		switch (state) {
		case GAME_INIT:
			drawer.clearSelection();
			break;
		case GAME_ROUND_START:
			drawer.enableItem(R.id.drawer_options, true);
			drawer.enableItem(R.id.drawer_result, false);
			drawer.selectItem(R.id.drawer_scores);
			break;
		case GAME_ROUND_RESULT:
			drawer.enableItem(R.id.drawer_options, false);
			drawer.enableItem(R.id.drawer_result, true);
			drawer.selectItem(R.id.drawer_result);
			break;
		case GAME_END:
			drawer.enableItem(R.id.drawer_options, false);
			drawer.enableItem(R.id.drawer_result, false);
			drawer.selectItem(R.id.drawer_scores);
			break;
		default:
			drawer.enableItem(R.id.drawer_options, true);
			drawer.enableItem(R.id.drawer_result, false);
			drawer.selectItem(R.id.drawer_scores);
			break;
		}
	}

	/**
	 * These game-listener callbacks do nothing here; the board is drawn by nativeDraw.
	 */
	@Override
	public void onBeforeNewRoundStart() {
	}

	@Override
	public void onFirstTrickStart() {
	}

	@Override
	protected void doRoundStart(Player dealer) {
	}

	@Override
	public void onPlayableCardsAvailable(Player whoAsks,
			List<Card> playableCards) {
	}

	@Override
	public void onCardPlayed(Player who, Card what) {
	}

	@Override
	public void onCardsPlayed(Player who, List<Card> what) {
	}

	@Override
	public void onTrickFinished(Trick trickInfo) {
	}

	@Override
	public void onCardsDealt(Player to, List<Card> what) {

	}

	@Override
	public void onCardsDealtToAllPlayers() {
	}

	@Override
	protected void animate(long pauseBefore, long duration, long pauseAfter,
			Interpolator interpolator, String nextThen, Integer nextThenArg) {
	}

	/**
	 * Static native queries, also read by the scores drawer to build its table.
	 */
	public native static int nbrounds();

	public native static int kindof(int cardId);

	public native static int levelof(int cardId);

	public native static int winning();

	public native static int nbplayers();

	private native int nativeDraw();

	private native int nativeSuspend();

	private native int nativeResume();

	private native int nativeMotion(int action, int x, int y);

	private native void nativeTick();

	private native void nativeHandleTimer(int timerId);

	/**
	 * Receives assets, the app files directory, landscape-ordered pixel size, DPI and the default
	 * language code.
	 */
	private native void nativeInit(AssetManager am, String inStoragePath,
			int width, int height, float xdpi, float ydpi, String language);

	private native int nativeSave();

	private native void nativeFinish();

	private native void nativeReshape(int width, int height);
}
