/*
 * Computes the highest contract a Coinche bot will announce in the kind of its colorContract, or
 * null when it should not bid. announceContract starts from colorContract and adjusts it for the
 * teammate's and opponents' bids. It resets the value when the teammate cannot help, caps it by
 * trump shape and by the last active contract, and may turn it into a capot value of 1000 or 1001.
 * Declaration points and belote are then added. While evaluating it stores the candidate in
 * coincheRound.contract and puts the last active contract back before returning; it may also set
 * coincheBot.bidDone.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MaxContractAction implements IAAction {
    private static final String TAG = MaxContractAction.class.getSimpleName();

    @Override
    public Object performAction(Player player, Round round, List playableCards, Map params) {
        return announceContract(player, round, playableCards, params);
    }

    /**
     * Returns null in four cases: the bot has not bid yet and its colorContract already matches a
     * round contract; colorContract is null or untyped; a teammate's bid of another kind makes it
     * skip; or the final value is not higher than the last active contract.
     */
    public BeloteCard announceContract(Player player, Round round, List<Card> playableCards, Map<String, Object> params) {
        CoinchePlayer coincheBot = (CoinchePlayer)player;
        CoincheRound coincheRound = (CoincheRound)round;

        BeloteCard beloteContract = null;

        // If the player has not bid yet and his color is already in the contract, nothing to announce.
        if(!coincheBot.hasBid && coincheRound.findMatchingContract(coincheBot.colorContract) != null) {
            Log.d(TAG, "The color has already been announced.");
        }
        // Announce only if the player has a typed color contract
        else if(coincheBot.colorContract != null && !coincheBot.colorContract.isNoType()) {

            BeloteCard previousColorContract = coincheRound.getLastActiveContract();
            BeloteCard teamateColorContract = ((CoinchePlayer)coincheBot.getTeammate()).contract;
            BeloteCard teamateContract = coincheRound.findContractOfPlayer(coincheBot.getTeammate());
            BeloteCard playerColorContract = coincheBot.contract;
            BeloteCard playerContract = coincheRound.findContractOfPlayer(player);
            // The candidate is a new BeloteCard built from colorContract, so the in-place value
            // edits below leave colorContract's own value unchanged.
            beloteContract = new BeloteCard(coincheBot.colorContract, CoincheLevel.None);

            // The round's contract holds the candidate during the evaluation below and is set back
            // to the last active contract on both paths of the branch that follows.
            coincheRound.contract = beloteContract;

            // A TA candidate loses 20 when the opponents lead and the first player has bid a Color
            // at 90 or more.
            if(beloteContract.type == ContractType.TA && !((player.currentTeam.getPlayers().contains(round.firstPlayer())))) {
                BeloteCard coloredContract = coincheRound.findContractOfPlayer(round.firstPlayer());
                if(coloredContract != null && coloredContract.type == ContractType.Color && coloredContract.value >= 90) {
                    Log.d(TAG, "Opponents is announcing in a color => be careful");
                    beloteContract.value -= 20;
                }
            }

            if(teamateContract != null && beloteContract.type == ContractType.TA && teamateContract.type == ContractType.Color && teamateContract.value > 80 && CardUtil.filterByColorAndType(player.cards, teamateContract.color, CardType.Jake) == null) {
                Log.d(TAG, "Teamate announced a color and player announced TA => Take into account");
                // A player holding none of the teammate's color, with the teammate not leading,
                // gets no bonus. Otherwise the bonus is +20 when the own team leads and +30 when
                // it does not; TA 110 becomes 140 with the opponents leading.
                boolean teamateHasJake = coincheBot.getTeammate().equals(round.firstPlayer()) || CardUtil.countByColor(player.cards, teamateContract.color) > 0;

                if(teamateHasJake) {
                    if(player.currentTeam.getPlayers().contains(round.firstPlayer())) {
                        beloteContract = new BeloteCard(beloteContract, beloteContract.value + 20);
                    } else {
                        beloteContract = new BeloteCard(beloteContract, beloteContract.value + 30);
                    }
                }
            }
            else if(teamateContract != null && teamateContract.type == ContractType.SA && playerColorContract != null && playerColorContract.type == ContractType.Color) {
                Log.d(TAG, "Teamate announced a SA => he got aces, we can raise");
                beloteContract = new BeloteCard(beloteContract, beloteContract.value + 15);
            }

            if(teamateColorContract != null && teamateColorContract.isSameKindAs(beloteContract)) {
                // Teamate upped the contract before us, consider the level increase.
                BeloteCard previousContract = coincheRound.findPreviousContract(teamateColorContract);
                Log.d(TAG, "Teamate raise " + (teamateColorContract.value - previousContract.value) + " in our color");
                // The teammate's own raise in the same kind is carried over at 1.5 times with
                // integer math: a raise from 90 to 110 adds 30, and a raise of 10 adds 15.
                int valueInc = 1 * (teamateColorContract.value - previousContract.value) * 15/10;
                beloteContract = new BeloteCard(beloteContract, valueInc + beloteContract.value);
            } else if(teamateColorContract != null && !teamateColorContract.isNoType() && playerColorContract != null && playerColorContract.value == 80 && coincheBot.colorContract.value < 120) {
                Log.d(TAG, "Teamate announce : other color, skip our color");
                beloteContract = null;
            }

            if(beloteContract != null) {
                List<Card> masterCards = null;

                // SA uses saMasterCards and TA uses taMasterCards. Color uses masters of
                // every color plus every card of the contract color.
                if(beloteContract.type == ContractType.SA) {
                    // SA and TA reuse the bot's precomputed lists. The Color list starts from
                    // getMasterCards over all colors and then gets every card of the contract
                    // color added.
                    masterCards = coincheBot.saMasterCards;
                } else if(beloteContract.type == ContractType.TA) {
                    masterCards = coincheBot.taMasterCards;
                } else {
                    // Add Master cards present in all colors
                    masterCards = player.getMasterCards(player.cards, CardColor.None);

                    for(Card card : CardUtil.filterByColor(player.cards, beloteContract.color)) {
                        if(!masterCards.contains(card))
                            masterCards.add(card);
                    }
                }

                List<Card> nonMasterCards = new LinkedList<>(player.cards);
                nonMasterCards.removeAll(masterCards);
                Log.d(TAG, "Non master cards : " + nonMasterCards);

                // Outside Color contracts, a teammate who leads counts as help without checking
                // the hand.
                boolean hasTeamateHelp = beloteContract.type != ContractType.Color && coincheBot.getTeammate().equals(round.firstPlayer());
                boolean isPlayerRaisingContract = beloteContract.value > coincheBot.colorContract.value;
                boolean teamHasContract = previousColorContract != null && player.currentTeam.getPlayers().contains(coincheRound.getLastActiveBidder());

                // If the only tricks the player can win is from his masters cards and if the teammate cannot help => cancel the attack.
                if(!hasTeamateHelp) {
                    // Each pass removes at least the inspected card's whole color, so the loop
                    // ends. Help is found as soon as a non-master card sits in a color holding no
                    // master. A master ace of spades beside a non-master seven of spades gives no
                    // help from spades, while a nine in a color with no master does.
                    while (nonMasterCards.size() > 0) {
                        // Take 1 non master card.
                        Card nonMasterCard = nonMasterCards.get(0);
                        // Compute his color size
                        List<Card> colorCards = CardUtil.filterByColor(player.cards, nonMasterCard.color);
                        if (CardUtil.countByColor(masterCards, nonMasterCard.color) == 0) {
                            // If the color is not a master color of the player => it is a hope, if the teamate has this color.
                            hasTeamateHelp = true;
                            break;
                        }
                        // If the color is master => remove it for other card iterations.
                        nonMasterCards.removeAll(colorCards);
                    }

                }

                if(!hasTeamateHelp) {
                    Log.d(TAG, "Teamate can't help");
                    // Without help every earlier raise or cut is discarded and the candidate
                    // restarts from colorContract.
                    beloteContract = new BeloteCard(coincheBot.colorContract, CoincheLevel.None);
                }

                // Reads as (no help, or not raising after an earlier bid), not Color, bot not
                // first player, and fewer than 4 cards for position 7. The cap is the previous
                // value if the team holds the contract, else 130, then at most previous + 10. With
                // previous 110, a candidate of 150 becomes 120.
                if((!hasTeamateHelp || !isPlayerRaisingContract && coincheBot.hasBid) && beloteContract.type != ContractType.Color && !round.firstPlayer().equals(player) && CardUtil.getCardsOfPosition(player.cards, 7, round).size() < 4) {
                    Log.d(TAG, "Teamate can't help ans player is not first to play => can't go capot");
                    beloteContract.value = Math.min(teamHasContract ? previousColorContract.value : 130, beloteContract.value);
                    if(previousColorContract != null)
                        beloteContract.value = Math.min(beloteContract.value, previousColorContract.value+10);
                }

                int cardInTrump = CardUtil.countByColor(player.cards, beloteContract.color);
                int masterTrumpCount = player.getMasterCards(player.cards, beloteContract.color).size();
                // With at most two trumps the cap is 110, or the previous value when the team
                // holds the contract, and then previous + 10.
                if(beloteContract.type == ContractType.Color && cardInTrump < 3) {
                    Log.d(TAG, "Only 2 trumps");
                    beloteContract.value = Math.min(teamHasContract ? previousColorContract.value : 110, beloteContract.value);
                    if(previousColorContract != null)
                        beloteContract.value = Math.min(beloteContract.value, previousColorContract.value+10);
                }
                else if(cardInTrump < 4 && beloteContract.type == ContractType.Color && (CardUtil.filterByColorAndType(player.cards, beloteContract.color, CardType.Jake) == null && !player.hasPlayerCard(coincheBot.getTeammate(), new Card(beloteContract.color, CardType.Jake)) || CardUtil.filterByColorAndType(player.cards, beloteContract.color, CardType.Nine) == null && !player.hasPlayerCard(coincheBot.getTeammate(), new Card(beloteContract.color, CardType.Nine)))) {
                    // Reached with exactly three trumps when the jack or the nine of trump is
                    // neither in hand nor known by hasPlayerCard to be in the teammate's hand. The
                    // cap is 120, then previous + 10.
                    Log.d(TAG, "Missing J or 9");
                    beloteContract.value = Math.min(teamHasContract ? previousColorContract.value : 120, beloteContract.value);
                    if(previousColorContract != null)
                        beloteContract.value = Math.min(beloteContract.value, previousColorContract.value+10);
                }
                else if(beloteContract.type == ContractType.Color && cardInTrump == 3 && masterTrumpCount < 3) {
                    // Three trumps with jack and nine covered but fewer than three trump masters
                    // cap at 130, without the previous + 10 limit.
                    Log.d(TAG, "Only 3 trumps, not all masters");
                    beloteContract.value = Math.min(130, beloteContract.value);
                }

                // Capot is considered from 150, or from 140 for non-Color kinds, and only if the
                // round allows this kind and color for the bot.
                if(beloteContract.value >= 150 ||
                        (beloteContract.value >= 140 && beloteContract.type != ContractType.Color)) {
                    if(coincheRound.isContractAllowed(coincheBot, beloteContract.type, beloteContract.color)) {
                        Log.d(TAG, "Player can try a capot");
                        boolean autoCapot = true;
                        boolean hasTeamateAtDemand = player.currentTeam.getPlayers().contains(round.firstPlayer());

                        // A bot whose team leads, or whose style is neither Defensive nor Normal,
                        // always goes capot. Normal bots with the opponents leading go on an odd
                        // random draw; Defensive ones never do.
                        if (coincheBot.gameStyle == PlayStyle.Defensive && !hasTeamateAtDemand) {
                            // Never do a capot if the team is not first to play
                            autoCapot = false;
                        } else if (coincheBot.gameStyle == PlayStyle.Normal &&
                                !hasTeamateAtDemand) {
                            // 50% chances of doing a capot if the team is not first to play
                            autoCapot = round.getRandomGenerator().rand() % 2 != 0;
                        }


                        if (autoCapot) {
                            Log.d(TAG, "Player Should try a capot");
                            if (coincheRound.canAnnounceBelote(coincheBot, beloteContract)) {
                                // 1001 when the player holds belote, else 1000; declaration points
                                // later add 270 or 250 to these.
                                beloteContract = new BeloteCard(beloteContract, 1001);
                            } else {
                                beloteContract = new BeloteCard(beloteContract, 1000);
                            }
                        }
                    }
                }

                Log.d(TAG, "Current Max Contract " + beloteContract);

                // Trims the raise. When the team already holds a same-kind contract, a candidate
                // of 120 over a held 100 becomes 111. Otherwise, below 140 the value drops toward
                // previous + 10 by at most 9: 130 over 90 becomes 121, and 105 over 100 stays 105.
                // Capot values skip both.
                if(teamHasContract && beloteContract.value < 130 && beloteContract.isSameKindAs(previousColorContract)) {
                    Log.d(TAG, "Team has already current contract, no need to raise anymore. Raise only with very good game");
                    beloteContract.value = Math.max(beloteContract.value - 9, previousColorContract.value);
                }
                else if(beloteContract.value < 140 && previousColorContract != null) {
                    Log.d(TAG, "Do not raise too much");
                    beloteContract.value = Math.max(beloteContract.value - 9, Math.min(beloteContract.value, previousColorContract.value + 10));
                }

                // Non-capot values are capped at 140 for Color and 130 for other kinds before
                // declarations are added.
                if(beloteContract.value < 1000) {
                    if(beloteContract.type == ContractType.Color)
                        beloteContract.value = Math.min(140, beloteContract.value);
                    else
                        beloteContract.value = Math.min(130, beloteContract.value);
                }

                // Declarations and belote count only if the round records a typed contract for the
                // bot or colorContract is above 100.
                if((playerContract != null && !playerContract.isNoType()) || coincheBot.colorContract.value > 100) {
                    // The attacker has already done a contract or he is candidate to attack in his color.
                    // => add his declaration points to the contract

                    // The bot has already a contract and it is at its color. We can now "process" the bids
                    int bidPoints = coincheBot.getTotalBidPoints();

                    if (round.getOptionsReader().getBoolean("enableBids") && round.getOptionsReader().getBoolean("enableBids") && bidPoints >= 50) {
                        // The declaration share is 80% of the points, but never less than 20 under
                        // them: 50 gives 40, 100 gives 80, 200 gives 180.
                        int contractVal = Math.max(bidPoints * 8 / 10, bidPoints - 20);
                        Log.d(TAG, "Bids value : " + contractVal);

                        // For a capot the value is replaced by the share plus 250, or plus 270
                        // with belote, for example 40 + 250 = 290. This happens only when a
                        // previous contract exists below that sum; otherwise 1000 or 1001 stays.
                        if(beloteContract.value >= 1000) {
                            if(beloteContract.value == 1000)
                                contractVal += 250;
                            else
                                contractVal += 270;

                            if(previousColorContract != null && contractVal > previousColorContract.value) {
                                beloteContract.value = contractVal;
                            }
                        } else {
                            beloteContract.value = contractVal + beloteContract.value;
                        }

                        coincheBot.bidDone = true;
                    }


                    // Belote adds 10 when held and enabled, for values 81 to 139 with the team
                    // not holding the contract. It also needs either no previous contract, or a
                    // gap under 10 to a previous value below 150.
                    if (coincheRound.canAnnounceBelote(coincheBot, beloteContract) && round.getOptionsReader().getBoolean("beloteCountForContract") && beloteContract.value > 80 && !teamHasContract && beloteContract.value < 140) {
                        if(previousColorContract == null || (beloteContract.value - previousColorContract.value < 10 && previousColorContract.value < 150)) {
                            Log.d(TAG, "Announce belot");
                            beloteContract.value += 10;
                        }
                    }
                }

                coincheRound.contract = coincheRound.getLastActiveContract();

                Log.d(TAG, "Max contract value : " + beloteContract.value);

                // With no previous contract any candidate is returned; otherwise it must be higher
                // according to isHigherThan.
                if(previousColorContract != null && !beloteContract.isHigherThan(previousColorContract)) {
                    beloteContract = null;
                    Log.d(TAG, "Max contract is too low");
                }
            } else {
                coincheRound.contract = coincheRound.getLastActiveContract();
            }


        } else {
            Log.d(TAG, "Player has no max contract to announce");
        }

        return beloteContract;
    }
}
