/*
 * Chooses the AI's own contract bid from evaluations already stored on the CoinchePlayer
 * (trumpContract and colorContract) and the round's bidding history, returning a BeloteCard or
 * null to pass. It passes when the color is already on the table, when the hand is strong enough
 * for the high-contract branch, or when the partner has already covered the suit. Otherwise it may
 * re-run evaluateContracts, which overwrites the player's stored evaluations. It then lowers TA
 * bids against an opening color, rounds down to a multiple of ten, and outbids the last active
 * contract by 10, unless that would top the alternate color contract.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

/**
 * From the AI hand, choose a new contract.
 */
public class ContractAction implements IAAction {

    private static final String TAG = ContractAction.class.getSimpleName();

    @Override
    public Object performAction(Player coincheAnnouncingPlayer, Round game, List cards, Map params) {
        return chooseContract(coincheAnnouncingPlayer, game, cards, params);
    }

    /**
     * AI bid implementation
     *
     * @param player  player who bids
     * @param round   current round
     * @return the contract bid, or null to pass.
     */
    public BeloteCard chooseContract(Player player, Round round, List<Card> cards, Map<String, Object> trigger) {
        // The casts require coinche types; any other Player or Round throws ClassCastException.
        CoinchePlayer computer = (CoinchePlayer) player;
        CoincheRound coincheRound = (CoincheRound) round;
        CoinchePlayer partener = (CoinchePlayer) computer.getTeammate();
        BeloteCard partenerContract = partener.contract;
        BeloteCard currentContract = null;
        // The bid to beat; null when no active contract exists yet.
        BeloteCard previousContract = coincheRound.getLastActiveContract();
        // Before this player has bid, a color evaluation already announced by someone else means
        // pass.
        if (!computer.hasBid && coincheRound.findMatchingContract(computer.colorContract) != null) {
            Log.d(TAG, "The color has already been announced.");
        } else if (computer.colorContract != null && !computer.colorContract.isNoType()) {
            // Example: colorContract 120 of type TA gives false before the ||, so the code
            // continues only when trumpContract is under 100; colorContract 110 always continues.
            if (computer.colorContract.value < 130 && (computer.colorContract.value < 120 || computer.colorContract.type == ContractType.Color)
                    || computer.trumpContract.value < 100) {
                // Pass when the partner's contract is of the same kind as our trump evaluation.
                if (partenerContract != null && partenerContract.isSameKindAs(computer.trumpContract)) {
                    Log.d(TAG, "Teamate already announced in the color.");
                } else if ((partenerContract != null && partenerContract.value > 80 || previousContract != null && previousContract.value >= 100) &&
                        computer.trumpContract.value == 80 && computer.trumpContract.type == ContractType.Color &&
                        computer.colorContract.value <= 110) {
                    // For example, the partner bid 90, our trump evaluation is an 80 Color and our
                    // color evaluation is 110: we stay silent.
                    Log.d(TAG, "Teamate already announced and we don't have a very good game. Do not announce.");
                } else {
                    // teamate announced a SA : look for a color rather than a TA
                    if (partenerContract != null && partenerContract.type == ContractType.SA && computer.trumpContract.type == ContractType.TA &&
                            computer.colorContract.value < 130) {
                        Log.d(TAG, "Teamate annouced a SA and we're about to annouce a TA. See if we can find a color instead");
                        BeloteCard trumpContract = computer.trumpContract;
                        BeloteCard localColorContract = computer.colorContract;
                        // evaluateContracts overwrites computer.trumpContract and colorContract,
                        // which is why both were saved just above.
                        coincheRound.evaluateContracts(computer, false, false);
                        // no suitable color found => restore previous contracts
                        if (computer.trumpContract == null || computer.trumpContract.isNoType() || computer.trumpContract.value == 80 ||
                                computer.colorContract.value < 100) {
                            computer.trumpContract = trumpContract;
                            computer.colorContract = localColorContract;
                        }
                    }

                    // New cards with no coinche level, so the -20 and the rounding below act on
                    // these and not on the player's stored evaluations.
                    currentContract = new BeloteCard(computer.trumpContract, CoincheLevel.None);
                    BeloteCard alternateColorContract = new BeloteCard(computer.colorContract, CoincheLevel.None);
                    // be careful with bids on TA
                    if (currentContract.type == ContractType.TA && !player.currentTeam.getPlayers().contains(round.firstPlayer())) {
                        BeloteCard opponentContract = coincheRound.findContractOfPlayer(round.firstPlayer());
                        if (opponentContract != null && opponentContract.type == ContractType.Color &&
                                opponentContract.value >= 90) {
                            Log.d(TAG, "Opponents is announcing : a color => be careful");
                            // For example, a TA at 110 drops to 90 when an opponent opened a color
                            // at 90 or more.
                            currentContract.value -= 20;
                            alternateColorContract.value -= 20;
                        }
                    }

                    // round down to a multiple of 10, except for values of 1000 and above
                    if (currentContract.value < 1000) {
                        // Integer division truncates: 95 becomes 90, while 1000 and 1001 keep
                        // their exact values.
                        currentContract.value = (currentContract.value / 10) * 10;
                    }

                    // Example: previous 100 and current 90 gives 110; if the alternate color
                    // contract is only 100, the raised bid is higher than it and we pass.
                    if (previousContract != null && !currentContract.isHigherThan(previousContract)) {
                        currentContract = new BeloteCard(currentContract, previousContract.value + 10);
                        if (currentContract.isHigherThan(alternateColorContract)) {
                            currentContract = null;
                        }
                    }
                }
            } else {
                // currentContract stays null here, so this branch also returns a pass.
                Log.d(TAG, "Player has a high contract. Announce directly max contract");
            }
        }

        return currentContract;
    }
}
