/*
 * Parcelable overlay state for belote, holding the contract panel, the team-score panel with its
 * four texts, and the trick info view. The constructor reads these ten states in one fixed order
 * and writeToParcel writes them in the same order, so adding, removing or reordering a field must
 * be done in both places. A null parcel builds a fresh state in which the contract and score
 * panels start hidden.
 */
package com.valdaren.android.cards.belote.common.view.state;

import android.os.Parcel;

import com.sysalix.android.commons.widget.state.ImageViewState;
import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.PlayerViewState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameOverlayViewState;

public abstract class AbstractBltGameOverlayViewState extends TrickTakingGameOverlayViewState<PlayerViewState> {
    public final ViewState contractView;
    public final TextViewState contractValue;
    public final TextViewState contractLabel;
    public final ImageViewState contractIcon;

    public final ViewState teamScoresView;
    public final TextViewState usTeamName;
    public final TextViewState themTeamName;
    public final TextViewState usTeamScore;
    public final TextViewState themTeamScore;
    public final ViewState trickInfoView;

    public AbstractBltGameOverlayViewState(Parcel in) {
        super(in);
        contractView = new ViewState(in);
        contractValue = new TextViewState(in);
        contractLabel = new TextViewState(in);
        contractIcon = new ImageViewState(in);
        teamScoresView = new ViewState(in);
        usTeamName = new TextViewState(in);
        themTeamName = new TextViewState(in);
        usTeamScore = new TextViewState(in);
        themTeamScore = new TextViewState(in);
        trickInfoView = new ViewState(in);

        // Fresh state only: the contract and score panels start hidden, while trickInfoView and
        // the child text and icon states keep their own defaults.
        if (in == null) {
            contractView.visible = false;
            teamScoresView.visible = false;
        }
    }

    @Override
    protected PlayerViewState createPlayer(PlayerPosition position, Parcel in) {
        return new PlayerViewState(position, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The deeper indentation groups each panel's child states under the panel; the written
        // order is still flat and must match the constructor.
        contractView.writeToParcel(dest, flags);
            contractValue.writeToParcel(dest, flags);
            contractLabel.writeToParcel(dest, flags);
            contractIcon.writeToParcel(dest, flags);
        teamScoresView.writeToParcel(dest, flags);
            usTeamName.writeToParcel(dest, flags);
            themTeamName.writeToParcel(dest, flags);
            usTeamScore.writeToParcel(dest, flags);
            themTeamScore.writeToParcel(dest, flags);
        trickInfoView.writeToParcel(dest, flags);
    }
}
