/*
 * Belote layer of the game overlay: binds the team-score panel widgets to their saved view state
 * and keeps the score texts up to date. It clears a player's contract display and maps card suits
 * to small and large suit drawables. Each binding is added to animableSet as it is created, so the
 * superclass handles it together with the other widgets. Showing a contract choice is left to
 * subclasses, which report the picked card through ContractListener.onChoseContract.
 */
package com.valdaren.android.cards.belote.common.view;

import android.view.View;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.TextViewBinding;
import com.sysalix.android.commons.widget.animation.ViewBinding;
import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameOverlayViewState;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.PlayerViewHolder;
import com.valdaren.android.cards.common.view.TrickTakingGameOverlayViewHolder;
import com.valdaren.android.cards.common.view.state.PlayerViewState;

public abstract class AbstractBltGameOverlayViewHolder<S extends AbstractBltGameOverlayViewState, L extends AbstractBltGameOverlayViewHolder.ContractListener>
        extends TrickTakingGameOverlayViewHolder<PlayerViewHolder, PlayerViewState, S, L> {
    protected final ViewBinding teamScores;
    protected final TextViewBinding usTeamScore;
    protected final TextViewBinding themTeamScore;
    protected final TextViewBinding usTeamName;
    protected final TextViewBinding themTeamName;

    public AbstractBltGameOverlayViewHolder(View rootView, S viewState, L listener) {
        super(rootView, viewState, listener);

        // Each binding pairs a view looked up by id with its matching state object from viewState,
        // so a state restored from a parcel drives the widget. These ids must exist in the overlay
        // layout, or the lookup yields no view.
        animableSet.add(teamScores = new ViewBinding(rootView.findViewById(R2.Id.team_scores), false, viewState.teamScoresView));
        animableSet.add(usTeamScore = new TextViewBinding((TextView) rootView.findViewById(R2.Id.usTeamScore), false, viewState.usTeamScore));
        animableSet.add(themTeamScore = new TextViewBinding((TextView) rootView.findViewById(R2.Id.themTeamScore), false, viewState.themTeamScore));
        animableSet.add(usTeamName = new TextViewBinding((TextView)rootView.findViewById(R2.Id.usTeam), false, viewState.usTeamName));
        animableSet.add(themTeamName = new TextViewBinding((TextView)rootView.findViewById(R2.Id.themTeam), false, viewState.themTeamName));
    }

    @Override
    protected PlayerViewHolder createPlayer(PlayerPosition playerPosition, View rootView, PlayerViewState viewState) {
        return new PlayerViewHolder(playerPosition, rootView, viewState);
    }

    /**
     * Icon id 0 stands for no icon and a null value for no text, so both parts of the player's
     * contract display are cleared.
     */
    public void resetContract(Player player) {
        getPlayer(player).setContractIcon(0);
        getPlayer(player).setContractValue(null);
    }

    public void showTeamScores() {
        teamScores.setVisible(true);
    }

    public void hideTeamScores() {
        teamScores.setVisible(false);
    }

    /**
     * Does nothing while the score panel is hidden, so call it again after showTeamScores to
     * refresh the texts. The South player's team is shown as "us" and the West player's team as
     * "them".
     */
    public void updateScores(Game game) {
        if (teamScores.isVisible()) {
            final BeloteTeam usTeam = (BeloteTeam) game.getPlayerAt(PlayerPosition.South).currentTeam;
            final BeloteTeam themTeam = (BeloteTeam) game.getPlayerAt(PlayerPosition.West).currentTeam;

            usTeamName.setText(usTeam.name);
            themTeamName.setText(themTeam.name);

            // The round score is truncated to an int, and announcements plus the belote bonus are
            // appended in brackets only when their sum is positive. For example, 81.6 with 20
            // announced and a 20 bonus reads "81 (40)", while a sum of 0 leaves just "81".
            String usTeamScoreStr = String.valueOf((int)usTeam.getCurrentRoundScore());
            final int usAnnouncedPoints = usTeam.getAnnouncedPoints() + usTeam.getBeloteBonus();
            if (usAnnouncedPoints > 0) {
                usTeamScoreStr += " (" + usAnnouncedPoints + ")";
            }
            usTeamScore.setText(usTeamScoreStr);

            String themTeamScoreStr = String.valueOf((int)themTeam.getCurrentRoundScore());
            final int themAnnouncedPoints = themTeam.getAnnouncedPoints() + themTeam.getBeloteBonus();
            if (themAnnouncedPoints > 0) {
                themTeamScoreStr += " (" + themAnnouncedPoints + ")";
            }
            themTeamScore.setText(themTeamScoreStr);
        }
    }

    /**
     * Any colour other than the four listed suits returns 0, meaning no drawable.
     */
    protected int getSuitIconId(CardColor color) {
        switch (color) {
            case Spade: return R2.Drawable2.spade;
            case Diamond: return R2.Drawable2.diamond;
            case Club: return R2.Drawable2.club;
            case Heart: return R2.Drawable2.heart;
            default:
                return 0;
        }
    }

    protected int getSuitBigIconId(CardColor color) {
        switch (color) {
            case Spade: return R2.Drawable2.spade_big;
            case Diamond: return R2.Drawable2.diamond_big;
            case Club: return R2.Drawable2.club_big;
            case Heart: return R2.Drawable2.heart_big;
            default:
                return 0;
        }
    }

    /**
     * Subclasses display the choice for the given player and card, and report the user's pick back
     * through the listener's onChoseContract.
     */
    public abstract void showContractChoice(Player player, BeloteCard contract);

    /**
     * Extends the base overlay listener with the callback fired when the user picks a contract.
     */
    public interface ContractListener extends TrickTakingGameOverlayViewHolder.Listener {
        void onChoseContract(BeloteCard contract);
    }
}
