/*
 * Shows the home screen: a title, a main menu with new-game and continue buttons, a menu toggle
 * and a section drawer. Button clicks go to the hosting activity through Listener. onCreateView
 * builds the views and makes the main menu current without animation. onResume resets to the main
 * menu, closes the drawer and enables Continue only when a game can be resumed. pushMenu and
 * popMenuTo both go through switchToMenu, which slides one menu view out and another in, and the
 * animating flag makes it ignore switch requests while an animated switch runs.
 */
package com.valdaren.android.cards.common.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.TextViewBinding;
import com.sysalix.android.commons.widget.state.TextViewState;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.HomeMenuButton;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

/**
 * Home fragment.
 */
public class AbstractHomeFragment extends Fragment implements View.OnClickListener, OnBeforeGoingBackListener, SectionDrawerViewHolder.Listener {
    private View contentView;
    protected ImageView cards;
    protected View mainMenu;
    protected HomeMenuButton newGameButton;
    protected HomeMenuButton continueButton;
    protected SectionDrawerViewHolder drawer;

    protected View currentMenu;
    protected TextViewBinding title;
    private Animation slideFromLeft;
    private Animation slideFromRight;
    private Animation slideToLeft;
    private Animation slideToRight;
    private boolean animating = false;

    private Listener listener;

    public interface Listener {
        void onNewGameButtonClicked();
        void onContinueGameButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement Listener, otherwise this cast throws ClassCastException
        // while the fragment attaches.
        listener = (Listener) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home, container, false);
        ImageButton menuToggle = (ImageButton) contentView.findViewById(R.id.menu_toggle);
        menuToggle.setOnClickListener(this);
        cards = (ImageView) contentView.findViewById(R.id.home_cards);
        // The title text is driven through this binding so that switchToMenu can animate title
        // changes.
        title = new TextViewBinding((TextView) contentView.findViewById(R.id.title), false, new TextViewState(null));
        mainMenu = contentView.findViewById(R.id.main_menu);
        newGameButton = (HomeMenuButton) contentView.findViewById(R.id.new_game);
        continueButton = (HomeMenuButton) contentView.findViewById(R.id.continew);
        newGameButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // The menu starts hidden so that the pushMenu call below is what makes it visible and
        // current.
        mainMenu.setVisibility(View.GONE);

        // This switch must stay non-animated: the slide animations are loaded further down and are
        // still null here, and only the animated path uses them.
        pushMenu(mainMenu, false);

        drawer = new SectionDrawerViewHolder((DrawerLayout) contentView.findViewById(R.id.home_drawer_layout));
        drawer.setListener(this);

        slideToLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_left);
        slideFromLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_left);
        slideToRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_to_right);
        slideFromRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_right);

        // A banner is requested only when the activity carries an ad fragment; onDestroyView
        // releases banners for the same content view.
        AdFragment ads = AdFragment.from(getActivity());
        if (ads != null) {
            ads.loadBanner(getActivity(), contentView, AdFragment.BannerPlacement.HOME);
        }

        return contentView;
    }


    @Override
    public void onDestroyView() {
        AdFragment ads = AdFragment.from(getActivity());
        if (ads != null) {
            ads.destroyBanners(contentView);
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AbstractMainActivity parent = (AbstractMainActivity) getActivity();
        if (parent != null) {
            parent.getMenu().select(R.id.home);
        }
        // drawer is set in onCreateView, which runs before onResume, so it is non-null here.
        drawer.close();

        // Since currentMenu is usually mainMenu already, this hides and reshows it and sets the
        // title again without animation.
        pushMenu(mainMenu, false);

        // different behaviour for pure native version
        boolean canContinue = false;
        // The native engine knows whether a game exists; otherwise a stored game state on the
        // application means one can be continued.
        if (Native.enabled) {
            canContinue = Native.gamexists();
        } else {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                AbstractApplication app = AbstractApplication.from(activity);
                if (app != null) {
                    canContinue = app.getCurrentGameState() != null;
                }
            }
        }
        // Continue stays disabled whenever the activity or application is unavailable, because
        // canContinue keeps its false default.
        continueButton.setEnabled(canContinue);
    }

    protected void pushMenu(View menu) {
        pushMenu(menu, true);
    }

    protected void pushMenu(View menu, boolean animate) {
        switchToMenu(menu, slideFromRight, slideToLeft, animate);
    }

    protected void popMenuTo(View menu) {
        popMenuTo(menu, true);
    }

    protected void popMenuTo(View menu, boolean animate) {
        switchToMenu(menu, slideFromLeft, slideToRight, animate);
    }

    /**
     * The in animation slides the new menu in and the out animation slides the old one away; push
     * uses from-right/to-left and pop uses from-left/to-right.
     */
    private void switchToMenu(final View menu, Animation in, Animation out, boolean animate) {
        // A switch requested during a running animation is dropped, not queued.
        if (animating) return;
        int newMenuTitle = titleResIdForMenu(menu);
        title.setTextRes(newMenuTitle);
        title.animate(
                animate ? 300L : 0L,
                null,
                new Runnable() {
                    public void run() {
                    }
                });

        // The flag is set only for animated switches and cleared when the in animation ends.
        animating = animate;
        if (currentMenu != null) {
            if (animate) {
                // currentMenu is reassigned below before the out animation finishes, so the old
                // view is captured here to be hidden at its end.
                final View fromMenu = currentMenu;
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fromMenu.setVisibility(View.GONE);
                    }
                });
                currentMenu.startAnimation(out);
            } else {
                currentMenu.setVisibility(View.GONE);
            }
        }
        currentMenu = menu;
        if (currentMenu != null) {
            if (animate) {
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The new menu becomes visible only once its slide starts, so it does not
                        // flash in place beforehand.
                        menu.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }
                });
                currentMenu.startAnimation(in);
            } else {
                currentMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subclasses may override this to give each menu its own title; by default every menu shows
     * the app name.
     */
    protected int titleResIdForMenu(View menu) {
        return R.string.app_name;
    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by reference; the toggle is matched by id because it is held
        // only as a local in onCreateView.
        if (v == newGameButton) {
            listener.onNewGameButtonClicked();
        } else if (v == continueButton) {
            listener.onContinueGameButtonClicked();
        } else if (v.getId() == R.id.menu_toggle) {
            ((AbstractMainActivity)getActivity()).toggle();
        }
    }

    @Override
    public void onBeforeGoingBack(Runnable callback) {
        // A back press with the drawer open only closes the drawer; the callback, which continues
        // the activity's back handling, runs only when the drawer is already closed.
        if (drawer.isOpen()) {
            drawer.close();
        } else {
            callback.run();
        }
    }

    @Override
    public void onDrawerOpened() {
    }

    @Override
    public void onDrawerClosed(android.os.Bundle data, Object content) {
    }
}
