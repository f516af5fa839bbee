/*
 * Adapts the generic trick-taking game screen to Belote by turning game events into overlay, board
 * and drawer updates. Events such as a chosen contract, an announced bid, a belot or a finished
 * trick refresh the scores and the action labels beside each player. The teammate drawer item is
 * switched on at round start and off at round result. Bid display and round cancellation run as
 * chains of animations, each naming its next public step, and each chain ends in tick() so the
 * game resumes only after the cards are shown and cleared.
 */
package com.valdaren.android.cards.belote.common.app;

import android.support.v4.widget.DrawerLayout;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.helpers.BidHelper;
import com.valdaren.android.cards.belote.common.helpers.ContractText;
import com.valdaren.android.cards.belote.common.model.AbstractBltGame;
import com.valdaren.android.cards.belote.common.model.Bid;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BltGameListener;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.view.AbstractBltGameBoardViewHolder;
import com.valdaren.android.cards.belote.common.view.AbstractBltGameOverlayViewHolder;
import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameOverlayViewState;
import com.valdaren.android.cards.common.app.TrickTakingGameFragment;
import com.valdaren.android.cards.common.model.GameListener;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;
import com.valdaren.android.cards.common.view.state.GameDrawerViewState;
import com.valdaren.android.cards.common.view.state.GameUiState;
import com.valdaren.android.cards.common.view.state.PlayerViewState;

import java.util.HashMap;

public abstract class AbstractBltGameFragment<G extends AbstractBltGame,
                                        P extends Player,
                                        B extends AbstractBltGameBoardViewHolder,
                                        O extends AbstractBltGameOverlayViewHolder<? extends AbstractBltGameOverlayViewState,
                                                                         ? extends AbstractBltGameOverlayViewHolder.ContractListener>,
                                        S extends GameUiState<?,?>>
	extends TrickTakingGameFragment<G,
                                    P,
                                    PlayerViewState,
                                    B,
                                    O,
                                    S,
                                    BltGameDrawerViewHolder>
	implements  BltGameListener,
                AbstractBltGameOverlayViewHolder.ContractListener,
                GameListener,
                TrickTakingGameBoardViewHolder.Listener
{
    /**
     * Supplies the Belote drawer, which registers the result, scores and teammate items.
     */
    @Override
    protected BltGameDrawerViewHolder createDrawerViewHolder(DrawerLayout drawer, GameDrawerViewState drawerState) {
        return new BltGameDrawerViewHolder(drawer, drawerState);
    }

    @Override
    public void onButtonClicked() {
        // Clicks during an animation are dropped, so neither the base handler nor hideBid runs
        // while cards are moving.
        if (!isAnimating()) {
            super.onButtonClicked();
            // The mode is checked after the base handler runs; showBid sets "show_declaration"
            // when a declaration waits for the player to acknowledge it, and this click then ends
            // it through hideBid.
            if ("show_declaration".equals(state.mode)) {
                hideBid();
            }
        }
    }

    @Override
    public void onBeforeNewRoundStart() {
        super.onBeforeNewRoundStart();
        // The teammate item stays enabled only from here until doRoundResult disables it.
        drawer.enableItem(R2.Id.drawer_teamate, true);
    }

    @Override
    protected void doRoundStart(Player dealer) {
        super.doRoundStart(dealer);
        // Removes badges and action labels left from the previous round before the new deal shows.
        overlay.clearBadges();
        overlay.clearPlayerActions(game.getPlayers());
    }

    @Override
    protected void doFinishTrick(Trick trick) {
        // Scores and old action labels are refreshed before the base class runs its own
        // trick-finishing steps.
        overlay.updateScores(game);
        overlay.clearPlayerActions(game.getPlayers());
        // A winner with no cards left means this was the round's last trick, so that player gets
        // the last-trick label.
        if (trick.winningPlayer.cards.size() == 0) {
            overlay.setPlayerAction(trick.winningPlayer, R2.Strings.play_wonLastTrick);
        }
        super.doFinishTrick(trick);
    }

    @Override
    public void onRoundCanceled() {
        super.onRoundCanceled();
        overlay.clearPlayerActions(game.getPlayers());
        board.trashHumanSet();
        // The trashed hand is cleared after the 800 ms animation, in afterRoundCanceled.
        animate(0L, 800L, 0L, null, "afterRoundCanceled", null);
    }

    /**
     * Last step of the cancellation chain: empties the human's trash pile, then tick() lets the
     * game continue.
     */
    public void afterRoundCanceled() {
        board.clearTrash(humanPlayer);
        tick();
    }

    @Override
    protected void cleanUiForReplay() {
        super.cleanUiForReplay();

        final Player contractor = game.getContractor();
        // The contractor can be null, and then there is no contract display to reset.
        if (contractor != null) {
            overlay.resetContract(contractor);
        }
        overlay.hideTeamScores();
    }

    // --------------------------------------------------------------------------------
    // BltGameListener
    // --------------------------------------------------------------------------------

    @Override
    public void onContractHasBeenChosen(Player player) {
        final BeloteCard contract = game.getContract();
        overlay.showContractChoice(player, contract);
        // Team scores appear only with the displayScores option; otherwise only the contract
        // choice is shown.
        if (hasOption("displayScores")) {
            overlay.showTeamScores();
            overlay.updateScores(game);
        }
        overlay.clearPlayerActions(game.getPlayers());
    }

	@Override
	protected void doRoundResult(RoundResult roundResult) {
		super.doRoundResult(roundResult);
        // Disables the item enabled in onBeforeNewRoundStart, then clears the same contract and
        // score displays as cleanUiForReplay.
        drawer.enableItem(R2.Id.drawer_teamate, false);
        final Player contractor = game.getContractor();
        if (contractor != null) {
            overlay.resetContract(contractor);
        }
        overlay.hideTeamScores();
        overlay.clearPlayerActions(game.getPlayers());
	}

    @Override
    protected String getType() {
        return "solo";
    }

    @Override
    protected String getSubtype() {
        return "none";
    }

    @Override
    protected void appendSpecificRoundEndEventParams(HashMap<String, String> params) {
        // Needs both a contractor and a round result when called; the capot flag is sent as the
        // text "true" or "false".
        params.put("attacker", game.getContractor().type.name);
        params.put("result", game.getRoundResult().outcome.name());
        params.put("capot", game.getRoundResult().isCapot ? "true" : "false");
    }

    // --------------------------------------------------------------------------------
    // BltGameListener
    // --------------------------------------------------------------------------------

	@Override
	public void onPlayerAnnounceBid(Player player, Bid bid) {
		overlay.updateScores(game);
		overlay.showInstruction(R2.Strings.announceBid, player.name, BidHelper.getBidLabel(bid, getActivity()));
		// The human's bid cards are also selected on the board while the announcement is shown.
		if (player == humanPlayer) {
			board.selectHumanCards(bid.cards);
		}
		
		// After the announcement has shown for a while, showBid lays out the declared cards.
		animate(0L, 500L, 1000L, null, "showBid", null);
	}
	
	public void showBid() {
		overlay.hideInstruction();
		BltPlayer announcer = game.getAnnouncer();
		Bid lastBid = BidHelper.lastDeclared(announcer.bids);
		// The human's cards are already shown selected in hand, so the chain skips straight to
		// hideBid.
		if (humanPlayer.equals(announcer)) {
			hideBid();
		} else {
			// Another player's declared cards are added to the board, snapped into place by
			// instantAnimate, then moved by givePlayerCards.
			board.addPlayerCards(announcer, lastBid);
			instantAnimate();
			board.givePlayerCards(announcer, lastBid);

			// Without automatic pickup the chain pauses on the OK button until onButtonClicked
			// calls hideBid; with it, hideBid follows after a 1500 ms hold.
			if (!hasOption("automaticallyPickUpDeclarations")) {
				overlay.showButton(R2.Strings.ok);
				state.mode = "show_declaration";
				animate(0L, 500L, 0L, null, null, null);
			} else {
				animate(0L, 500L, 1500L, null, "hideBid", null);
			}
		}
	}

	public void hideBid() {
		// Shared end of all three bid display paths (human announcer, OK click, automatic pickup):
		// removes the button and selection and trashes the announcer's shown cards.
		overlay.hideButton();
		board.unselectHumanCards();
		BltPlayer announcer = game.getAnnouncer();
		board.trashPlayerCards(announcer);
		animate(0L, 500L, 0L, null, "afterBidHidden", null);
	}

	public void afterBidHidden() {
		BltPlayer announcer = game.getAnnouncer();
		board.clearTrash(announcer);
		// Resumes the game only once the declaration has been cleared from the board.
		tick();
	}

    @Override
    public void onPlayerPlayBelot(Player player) {
        overlay.setPlayerAction(player, R2.Strings.play_belot);
    }

    @Override
    public void onPlayerPlayRebelot(Player player) {
        overlay.setPlayerAction(player, R2.Strings.play_rebelot);
    }

    // --------------------------------------------------------------------------------
    // Contract choice display
    // --------------------------------------------------------------------------------

    protected void displayPlayerChoosingContract(Player player, BeloteCard contract,
                                                 ContractPhase biddingPhase) {
        // A real contract shows its display text. Otherwise the player passed: after the first
        // bidding phase, while no contract is taken, the alternative pass text is used; a pass in
        // ContractPhase.First always shows chooseTrump_pass.
        if (contract != null && !contract.isNoType()) {
            overlay.setPlayerAction(player, ContractText.getContractDisplay(
                    getActivity().getResources(), contract), true);
        } else {
            if (biddingPhase != ContractPhase.First && game.getContract() == null) {
                overlay.setPlayerAction(player, true, R2.Strings.chooseTrump_pass2);
            } else {
                overlay.setPlayerAction(player, true, R2.Strings.chooseTrump_pass);
            }
        }
    }

}
