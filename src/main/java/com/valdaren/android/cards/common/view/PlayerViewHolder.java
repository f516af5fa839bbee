/*
 * Binds one player's panel of name, info, action, dealer mark, contract and badges to a
 * PlayerViewState. Text and visibility changes go through bindings built over the state's
 * sub-objects, and animate runs every binding in animableSet together. The info, info wrapper,
 * action and dealer views may be missing from the layout; their bindings are then null, and the
 * string setters and setDealer skip them. The constructor reapplies the stored contract icon and
 * badges, so a new holder over saved state shows the same panel.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.sysalix.android.commons.widget.animation.AnimatableGroup;
import com.sysalix.android.commons.widget.animation.TextViewBinding;
import com.sysalix.android.commons.widget.animation.ViewBinding;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;

public class PlayerViewHolder implements Animatable
{
    //
    // State
    //

    private final PlayerViewState state;


    //
    // Components
    //

    public final PlayerPosition position;

    private final TextView labelView;

    private final View infoWrapperView;

    private final TextView infoView;

    private final View dealerView;

    private final TextView actionView;

    private final TextViewBinding labelViewAnimator;

    private final TextViewBinding actionViewAnimator;

    private final ViewBinding dealerViewAnimator;

    private final TextViewBinding infoViewAnimator;

    private final ViewBinding infoWrapperViewAnimator;

    protected final AnimatableGroup animableSet = new AnimatableGroup();


    /**
     * Used to inflate badge views.
     */
    private final Context context;

    /**
     * Holds one child view per entry in state.badges.
     */
    private final LinearLayout badgesView;

    private final TextViewBinding contract;


    //
    // Ctor
    //

    public PlayerViewHolder(PlayerPosition position, View playerView, PlayerViewState state)
    {
        this.position = position;

        this.state = state;

        this.labelView = (TextView) playerView.findViewById(R.id.name);
        this.infoWrapperView = playerView.findViewById(R.id.info_wrapper);
        this.infoView = (TextView) playerView.findViewById(R.id.info);
        this.dealerView = playerView.findViewById(R.id.dealer);
        this.actionView = (TextView) playerView.findViewById(R.id.action);

        this.labelViewAnimator = new TextViewBinding(labelView, false, state.labelState);

        // Optional views get a binding only when the layout contains them.
        this.infoViewAnimator = (infoView == null) ? null : new TextViewBinding(infoView, false, state.infoState);

        this.infoWrapperViewAnimator = (infoWrapperView == null) ? null : new ViewBinding(infoWrapperView, false, state.infoWrapperState);

        this.actionViewAnimator = (actionView == null) ? null : new TextViewBinding(actionView, false, state.actionState);

        this.dealerViewAnimator = (dealerView != null) ? new ViewBinding(dealerView, false, state.dealerState) : null;

        animableSet.add(labelViewAnimator);
        animableSet.add(infoViewAnimator);
        animableSet.add(actionViewAnimator);
        animableSet.add(dealerViewAnimator);
        animableSet.add(infoWrapperViewAnimator);

        this.context = playerView.getContext();

        this.badgesView = (LinearLayout) playerView.findViewById(R.id.badges);

        this.contract = new TextViewBinding((TextView) playerView.findViewById(R.id.contract), false, state.contract);
        this.animableSet.add(this.contract);
        // Reapplies the saved icon; setContractIcon writes the same value back into the state.
        setContractIcon(state.contractIconResId);

        // Rebuilds badge views from the saved list without adding to it, which addBadge would do.
        for(String badge : state.badges) {
            createBadge(badge);
        }
    }


    //
    // Update
    //

    public void setLabel(int labelResId)
    {
        // Resolves the resource and defers to the string form.
        String label = labelView.getResources().getString(labelResId);
        setLabel(label);
    }

    public void setLabel(String label)
    {
        labelViewAnimator.setText(label);
        // Null hides the label.
        labelViewAnimator.setVisible(label != null);
    }

    public void setInfo(int infoResId)
    {
        String info = infoView.getResources().getString(infoResId);
        setInfo(info);
    }

    public void setInfo(String info)
    {
        if(infoViewAnimator != null) {
            // The wrapper, when present, is shown or hidden together with the info text.
            if(infoWrapperViewAnimator != null) {
                infoWrapperViewAnimator.setVisible(info != null);
            }
            infoViewAnimator.setText(info);
            infoViewAnimator.setVisible(info != null);
        }
    }

    public void setAction(int actionResId, boolean dirty)
    {
        String action = actionView.getResources().getString(actionResId);
        setAction(action, dirty);
    }

    public void setAction(String action, boolean dirty)
    {
        if(actionViewAnimator != null) {
            actionViewAnimator.setText(action);
            // The dirty flag is forwarded to the binding along with the text.
            actionViewAnimator.setDirty(dirty);
            actionViewAnimator.setVisible(action != null);
        }
    }

    public void setDealer(boolean dealer)
    {
        if(dealerViewAnimator != null) {
            dealerViewAnimator.setVisible(dealer);
        }
    }


    //
    // Animatable
    //

    @Override
    public void animate(long duration, Interpolator interpolator, Runnable onFinish)
    {
        animableSet.animate(duration, interpolator, onFinish);
    }


    //
    // Contract
    //

    public void setContractValue(String value)
    {
        // Null hides the contract line.
        this.contract.setVisible(value != null);
        this.contract.setText(value);
    }

    public void setContractIcon(int iconResId)
    {
        // Stored first so a holder rebuilt from this state restores the icon. The drawable goes on
        // the right side, and 0 clears it, since setCompoundDrawablesWithIntrinsicBounds treats 0
        // as no drawable.
        this.state.contractIconResId = iconResId;
        int right = iconResId;
        ((TextView) this.contract.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
    }


    //
    // Badges
    //

    private void createBadge(String badge)
    {
        // Every new badge clears and hides the action text.
        this.setAction(null, false);
        // Inflated without a parent and then appended, so badges appear in the order they are
        // created.
        TextView view = (TextView) View.inflate(context, R.layout.badge, null);
        view.setText(badge);
        badgesView.addView(view);
    }

    public void addBadge(String badge)
    {
        // A badge already listed is skipped, so the same text never shows twice; the view is
        // created before the state entry is recorded.
        if(!this.state.badges.contains(badge)) {
            createBadge(badge);
            this.state.badges.add(badge);
        }
    }

    public void clearBadges()
    {
        // Clears views and the saved list together so a rebuilt holder shows none.
        badgesView.removeAllViews();
        this.state.badges.clear();
    }
}
