/*
 * Animates a dialog made of a message and four text buttons, each bound to its own part of a
 * DialogViewState. The dialog's own visibility follows its children: it shows while any of the
 * five texts is visible. Any child transition also raises a flag on the dialog itself, so the
 * child animations and the dialog's fade in from the bottom and out to the top are evaluated in
 * one pass.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.TextViewBinding;
import com.sysalix.android.commons.widget.animation.ViewBinding;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.state.DialogViewState;

public class DialogViewAnimator extends ViewBinding {

    public final TextViewBinding message;
    public final TextViewBinding neutral;

    public final TextViewBinding negative;

    public final TextViewBinding positive;
    public final TextViewBinding other;

    public DialogViewAnimator(View view, boolean invisibleWhenHidden, DialogViewState state) {
        super(view, invisibleWhenHidden, state);
        this.message = new TextViewBinding((TextView) view.findViewById(R.id.message), false, state.message);
        this.other = new TextViewBinding((TextView) view.findViewById(R.id.other), false, state.other);
        this.neutral = new TextViewBinding((TextView) view.findViewById(R.id.neutral), false, state.neutral);
        this.negative = new TextViewBinding((TextView) view.findViewById(R.id.negative), false, state.negative);
        this.positive = new TextViewBinding((TextView) view.findViewById(R.id.positive), false, state.positive);

        this.setFadeAnimations(R.anim.fade_in_from_bottom, R.anim.fade_out_to_top);
        // Fade-in lasts 420 ms and fade-out 200 ms.
        this.setFadeDurations(420L, 200L);
    }

    @Override public int evalTransition(int currentAnim) {
        // Set before the superclass evaluates this view, so the dialog's own transition reflects
        // the current visibility of its children.
        this.setVisible(this.message.isVisible() || this.neutral.isVisible() || this.other.isVisible() || this.negative.isVisible() || this.positive.isVisible());
        // every child evaluates its transition; their flags are merged into this one
        int childTransitions =
                this.message.evalTransition(currentAnim)
                | this.neutral.evalTransition(currentAnim)
                | this.other.evalTransition(currentAnim)
                | this.negative.evalTransition(currentAnim)
                | this.positive.evalTransition(currentAnim);
        // The single | used above evaluates every child even after one reports a change, and the
        // merged child flags are added to this view's flags.
        currentAnim |= childTransitions;
        if(childTransitions != 0) {
            // Any nonzero child result also sets the lowest bit before the superclass sees the
            // flags.
            currentAnim |= 1;
        }
        return super.evalTransition(currentAnim);
    }

    @Override public void sync() {
        // Children are fully synced before the dialog itself.
        this.message.fullSync();
        this.neutral.fullSync();
        this.other.fullSync();
        this.negative.fullSync();
        this.positive.fullSync();
        super.sync();
    }


}
