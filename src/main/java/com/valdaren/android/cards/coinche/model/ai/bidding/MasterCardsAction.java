/*
 * Computes a supporting raise of the partner's contract: each trump honour (9, J), four or more
 * trumps, and each master card in the other colors adds 10, then play style and the current bid
 * level adjust and cap the total. For card ranking it sets coincheRound.contract to the partner's
 * contract, and restores it to the last active contract before returning. It returns a BeloteCard
 * in the partner's contract only when the final value beats the last active contract, and null in
 * every other case. The early returns happen before the round contract is touched.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Choose master cards.
 */
public class MasterCardsAction implements IAAction {

    private static final String TAG = MasterCardsAction.class.getSimpleName();

    @Override
    public Object performAction(Player computer, Round game, List cards, Map params) {
        return chooseMasterCards(computer, game, cards, params);
    }

    public BeloteCard chooseMasterCards(Player player, Round round, List<Card> cards, Map<String, Object> trigger) {
        CoinchePlayer computer = (CoinchePlayer) player;
        CoincheRound coincheRound = (CoincheRound) round;
        BeloteCard previousContract = coincheRound.getLastActiveContract();
        BeloteCard partenerContract = ((CoinchePlayer) computer.getTeammate()).contract;
        BeloteCard ownContract = coincheRound.findContractOfPlayer(player);
        BeloteCard partenerContractMatching = coincheRound.findMatchingContract(partenerContract);

        // True when the last active bid belongs to a player of our team.
        boolean isValidBidTeam = previousContract != null && player.currentTeam.getPlayers().contains(coincheRound.getLastActiveBidder());

        if (previousContract == null) {
            return null;
        } else if (coincheRound.getLastActiveContract().value >= 1000) {
            Log.d(TAG, "A capot has been announced, can't announce master cards");
            return null;
        } else {
            // Also returns null when this player has a contract and is the bidder of the partner's
            // contract kind, so the bid being supported is our own.
            if (partenerContract == null || partenerContract.isNoType() || computer.contract != null &&
                    player.equals(coincheRound.findBidderOfContract(partenerContract))) {
                Log.d(TAG, "Teamate did not announcde : a color");
                return null;
            } else if (coincheRound.playerHasContract(computer, partenerContract)) {
                Log.d(TAG, "Player already announced : this color");
                return null;
            } else if (isValidBidTeam && partenerContractMatching.value == 80 && coincheRound.getLastActiveContract().value > 80) {
                Log.d(TAG, "Team has contract and teamate : on a 80 => do not announce master cards");
                return null;
            } else {
                // Must be set before getCardsOfPosition and getMasterCards below; the restore
                // comes after the whole branch.
                coincheRound.contract = partenerContract;

                int value = 0;
                // Without J or 9, value stays 0, and the final comparison then returns null.
                if (partenerContract.type == ContractType.Color && partenerContract.value == 80 &&
                        CardUtil.filterByColorAndType(cards, partenerContract.color, CardType.Jake) == null &&
                        CardUtil.filterByColorAndType(cards, partenerContract.color, CardType.Nine) == null) {
                    Log.d(TAG, "Player announced 80 and don't have master trump");
                } else {
                    if (CardUtil.filterByColorAndType(cards, partenerContract.color, CardType.Nine) != null) {
                        Log.d(TAG, "Player has 9 trump");
                        // having the 9 is worth 1 master tricks
                        value += 10;
                    }

                    if (CardUtil.filterByColorAndType(cards, partenerContract.color, CardType.Jake) != null) {
                        Log.d(TAG, "Player has J trump");
                        value += 10;
                    }

                    // Counts cards of the partner's color, that is the trump length.
                    if (CardUtil.countByColor(cards, partenerContract.color) >= 4) {
                        Log.d(TAG, "Player has at least 4 trumps");
                        value += 10;
                    }

                    // Master cards are looked for only outside the trump color.
                    List<Card> candidate = CardUtil.filterOutColor(cards, partenerContract.color);

                    // partner bid TA while we bid a color : count our color beyond 3 cards and leave it out of the candidates
                    if (partenerContract.type == ContractType.TA && computer.contract != null &&
                            computer.contract.type == ContractType.Color) {
                        // Example: five cards of our color in taMasterCards gives a gain of 2, so
                        // +20; three or fewer add nothing.
                        int gain = Math.max(0, CardUtil.countByColor(computer.taMasterCards, computer.contract.color) - 3);
                        value += 10 * gain;

                        candidate = CardUtil.filterOutColor(candidate, computer.contract.color);
                    }

                    Log.d(TAG, "Anounce master cards among cards: " + candidate + " for contract " + coincheRound.contract);

                    List<Card> masterCardsList;
                    if (partenerContract.type == ContractType.Color) {
                        // use top cards under a trump : the highest cards are dependent of the current contract
                        masterCardsList = CardUtil.getCardsOfPosition(candidate, 7, round);
                    } else {
                        // Non-color contracts take master cards with no trump color.
                        masterCardsList = player.getMasterCards(candidate, CardColor.None);
                    }

                    // partner bid 100+ directly without a color : non master top cards count too
                    if (partenerContract != null && partenerContract.type != ContractType.Color &&
                            partenerContract.value >= 100 &&
                            coincheRound.findContractOfPlayer(computer.getTeammate()).equals(partenerContract)) {
                        previousContract = coincheRound.findPreviousContract(partenerContract);
                        // A jump bid: no earlier contract, or the partner bid more than 10 above
                        // it. For example, previous 80 and partner 100 qualifies, while previous
                        // 90 and partner 100 does not.
                        if (previousContract == null || previousContract.value + 10 < partenerContract.value) {
                            Log.d(TAG, "Player announce directly 100, we can announce non master top cards");
                            for (Card card : CardUtil.getCardsOfPosition(candidate, 6, round)) {
                                // Adds a card only if it is not already listed and its color has
                                // more than one card in the full hand.
                                if (!masterCardsList.contains(card) && CardUtil.countByColor(player.cards, card.color) > 1) {
                                    masterCardsList.add(card);
                                }
                            }
                        }
                    }

                    Log.d(TAG, "Master cards to announce : " + masterCardsList);

                    int contribution = masterCardsList.size();
                    if (ownContract != null && ownContract.type == ContractType.SA) {
                        // Against our own SA contract the first master card is not counted: three
                        // cards give 20 instead of 30.
                        value += Math.max(0, contribution - 1) * 10;
                    } else {
                        value += contribution * 10;
                    }

                    // a singleton 9 trump is weak : apply a malus
                    if (value > 10 && CardUtil.filterByColorAndType(cards, partenerContract.color, CardType.Nine) != null &&
                            CardUtil.countByColor(player.cards, partenerContract.color) == 1) {
                        Log.d(TAG, "Player has 9 trump singleton, apply malus");
                        value -= 10;
                    }

                    Log.d(TAG, "Value : " + value);
                    // do not rise the contract too much when it is already high for the game style
                    boolean isRisingBlocked = false;
                    // Recomputed here because the jump check above may have overwritten
                    // previousContract.
                    previousContract = coincheRound.findPreviousContract(partenerContract);
                    // Blocking applies only when the partner's bid was a minimal raise or an
                    // opening below 100: Defensive is blocked from 110, every style except
                    // Aggressive from 120, and Aggressive never.
                    if ((previousContract != null && previousContract.value + 10 >= partenerContract.value) ||
                            (previousContract == null && partenerContract.value < 100)) {
                        if (computer.gameStyle == PlayStyle.Defensive && coincheRound.getLastActiveContract().value >= 110) {
                            isRisingBlocked = true;
                        } else if (computer.gameStyle != PlayStyle.Aggressive && coincheRound.getLastActiveContract().value >= 120) {
                            isRisingBlocked = true;
                        }
                    }

                    if (isRisingBlocked) {
                        // A blocked value of 10 drops to 0; larger values lose 10.
                        if (value == 10) {
                            Log.d(TAG, "Contract is already too high, do not rise");
                            value = 0;
                        } else {
                            value -= 10;
                            Log.d(TAG, "Contract is already too high, apply malus");
                        }
                    }

                    // rise the value according to the game style value
                    if (value > 30 && computer.gameStyle != PlayStyle.Defensive) {
                        // The cap depends on style and value: for example, value 40 for a
                        // non-Defensive style with last contract 100 gives min(140, 140) = 140. A
                        // Defensive player whose team holds the bid is capped at 110, and all
                        // other cases at 130.
                        value = Math.min(140, value + coincheRound.getLastActiveContract().value);
                    } else if (computer.gameStyle == PlayStyle.Defensive && isValidBidTeam) {
                        value = Math.min(110, value + coincheRound.getLastActiveContract().value);
                    } else {
                        value = Math.min(130, value + coincheRound.getLastActiveContract().value);
                    }
                }
                coincheRound.contract = coincheRound.getLastActiveContract();
                // The cap can make the value equal to the last contract: last 130, value 10,
                // non-Defensive gives 130, which is not strictly greater, so null.
                return value > coincheRound.getLastActiveContract().value ? new BeloteCard(partenerContract, value) : null;
            }
        }
    }
}
