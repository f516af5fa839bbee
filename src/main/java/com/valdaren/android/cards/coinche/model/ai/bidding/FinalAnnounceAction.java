/*
 * Decides an AI player's last raise on its team's contract during coinche bidding, possibly up to
 * a capot. It first returns null if there is no active contract, a capot is already bid, the team
 * has no contract, the player made the team contract, or a team contract under 130 has not yet met
 * the pass requirement. For the player's own color contract valued 130 to 149, it counts master
 * cards and sets a capot flag from who leads, the play style and sometimes a random draw. The new
 * value then adds bid points and belote bonuses when the options allow, or becomes 1000 or 1001
 * for a capot. It marks the player's bid as done and returns a new contract only when that value
 * beats the last active contract.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FinalAnnounceAction implements IAAction
{
    private static final String TAG  = FinalAnnounceAction.class.getSimpleName();

    @Override
    public Object performAction(Player player, Round round, List availableCards, Map params)
    {
        // Returns a BeloteCard, or null when no final announce applies.
        return chooseFinalAnnounce(player, round, availableCards, params);
    }

    /**
     * Expects a CoinchePlayer and a CoincheRound; availableCards and params are not read. It reads
     * p.colorContract, the player's SA and TA master card lists, its total bid points and the
     * round's contract history.
     */
    public BeloteCard chooseFinalAnnounce(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        int                                         announce;
        int                                         contractBonus;
        BeloteCard                                  contract;
        BeloteCard                                  teamContract;
        List<Card>                                  masterCards;
        final CoinchePlayer                         p = (CoinchePlayer) player;
        CoincheRound r = (CoincheRound) round;
        Boolean                                     teamPlayFirst;

        if (r.getLastActiveContract() == null) {
            return null;
        }

        // Values of 1000 and above are capot values (1000, or 1001 with belote), so there is
        // nothing left to raise.
        if (r.getLastActiveContract().value >= 1000) {
            Log.d(TAG, "Contract is already capot");
            return null;
        }

        // The raise is built on the team's own latest contract, never on an opponent's.
        teamContract = r.findLastContractOfTeam((BeloteTeam) player.currentTeam);

        if (teamContract == null) {
            Log.d(TAG, "Team did not anounced anything");
            return null;
        }

        if (player.equals(r.findBidderOfContract(teamContract))) {
            Log.d(TAG, "We are : the player's color => player can't do final announce");
            return null;
        }

        // A team contract under 130 may only be raised if the player already holds it, at least
        // two contracts followed it, or the player has a later active contract matching it.
        if (teamContract.value < 130 && !r.playerHasContract(p, teamContract) && r.countContractsAfter(teamContract) < 2 && !r.hasLaterActiveContract(p, r.findMatchingContract(teamContract))) {
            Log.d(TAG, "Player must pass one time before final announce");
            return null;
        }

        // contractBonus is 1 only when the player holds belote in the team contract and the
        // beloteCountForContract option is on. It adds 20 points below.
        contractBonus = (r.canAnnounceBelote(p, teamContract) && round.getOptionsReader().getBoolean("beloteCountForContract")) ? 1 : 0;
        masterCards = new LinkedList<>();
        contract = p.colorContract;
        // r.contract holds the player's color contract while the hand is evaluated and is set back
        // to the last active contract before returning; the early returns above come before this
        // change.
        r.contract = contract;
        // True when the round's first player belongs to the player's team.
        teamPlayFirst = player.currentTeam.getPlayers().contains(round.firstPlayer());
        // Capot flag: 0 means no capot, 1 means announce one.
        announce = 0;

        // Capot is only considered when the player's color contract is allowed and its value is
        // from 130 up to 149; otherwise announce stays 0.
        if (r.isContractAllowed(p, contract.type, contract.color) && contract.value >= 130 && contract.value < 150) {
            // Count master cards to decide whether a capot can be announced
            if (contract.type == ContractType.Color) {
                // Works on a copy so player.cards is left unchanged. It drops the trump color and
                // the position-7 cards before asking getMasterCards for master cards among the
                // rest.
                List<Card> tmp = new LinkedList<>(player.cards);
                tmp.removeAll(CardUtil.filterByColor(tmp, contract.color));
                tmp.removeAll(CardUtil.getCardsOfPosition(tmp, 7, round));
                masterCards.addAll(player.getMasterCards(tmp, CardColor.None));
            }
            else {
                if (contract.type == ContractType.SA) {
                    masterCards.addAll(CardUtil.sortCards(p.saMasterCards, false, round));
                }
                else {
                    masterCards.addAll(CardUtil.sortCards(p.taMasterCards, false, round));
                }

                // Cards of position 6 in a color the player holds at least 2 cards of also count as master cards
                List<Card> tmpCards = new LinkedList<>();
                for (Card c : CardUtil.getCardsOfPosition(player.cards, 6, round)) {
                    if (!masterCards.contains(c) && CardUtil.countByColor(player.cards, c.color) > 1) {
                        tmpCards.add(c);
                    }
                }

                // When there are more than three sorted master cards, only the first three are
                // kept. With three or fewer, the list is emptied, so only the position-6 cards
                // gathered above remain.
                if (masterCards.size() > 3) {
                    masterCards.removeAll(new LinkedList<>(masterCards.subList(3, masterCards.size())));
                }
                else {
                    masterCards.clear();
                }

                masterCards.addAll(tmpCards);
            }

            Log.d(TAG, "Master cards that can be announced : " + masterCards);
            if (contract.type == ContractType.Color && CardUtil.countByColor(player.cards, contract.color) == 0 && round.firstPlayer().equals(player)) {
                Log.d(TAG, "Player is first to play and doesn't have trump, can't announce capot");
            }
            else {
                // Example with the team leading and two or more master cards: Aggressive always
                // announces. A 130 color contract draws under 80 for Normal and under 50 for
                // Defensive. A 140 or non-color contract is sure for Normal and draws under 70 for
                // Defensive.
                if (teamPlayFirst) {
                    Log.d(TAG, "Team play first");
                    if (masterCards.size() >= 2) {
                        Log.d(TAG, "At least 2 laster cards");
                        if (p.gameStyle == PlayStyle.Aggressive) {
                            announce = 1;
                        }
                        else {
                            if (contract.value != 140 && contract.type == ContractType.Color) {
                                if (p.gameStyle == PlayStyle.Normal) {
                                    // 80% de chance d'annoncer 3Cap
                                    announce = round.getRandomGenerator().rand()%100 < 80 ? 1 : 0;
                                }
                                else {
                                    // 50% de chance d'annoncer 3Cap
                                    announce = round.getRandomGenerator().rand()%100 < 50 ? 1 : 0;
                                }
                            }
                            else {
                                if (p.gameStyle == PlayStyle.Normal) {
                                    // 100% de chance d'annoncer 3Cap
                                    announce = 1;
                                }
                                else {
                                    // 70% de chance d'annoncer 3Cap
                                    announce = round.getRandomGenerator().rand()%100 < 70 ? 1 : 0;
                                }
                            }
                        }
                    }
                    else if (masterCards.size() == 1) {
                        Log.d(TAG, "One master card");
                        // With a single master card, capot is only tried for a 140 or non-color
                        // contract.
                        if (contract.value == 140 || contract.type != ContractType.Color) {
                            if (p.gameStyle == PlayStyle.Aggressive) {
                                announce = 1;
                            }
                            else if (p.gameStyle == PlayStyle.Normal) {
                                // 80% de chance d'annoncer 3Cap
                                announce = round.getRandomGenerator().rand()%100 < 80 ? 1 : 0;
                            }
                            else {
                                // 50% de chance d'annoncer 3Cap
                                announce = round.getRandomGenerator().rand()%100 < 50 ? 1 : 0;
                            }
                        }
                    }
                }
                else {
                    Log.d(TAG, "Team does not play first");
                    // When the opponents lead, a Defensive player never looks for capot and the
                    // other styles need more. For example, Normal with two master cards on a 130
                    // color contract announces only on a draw under 30.
                    if (p.gameStyle == PlayStyle.Defensive) {
                        // Ne recherche pas de capot
                    }
                    else {
                        if (masterCards.size() >= 2) {
                            Log.d(TAG, "At least 2 master cards");
                            if (p.gameStyle == PlayStyle.Aggressive) {
                                if (contract.value == 140 || contract.type != ContractType.Color) {
                                    // Aggressive
                                    announce = 1;
                                }
                                else {
                                    // Aggressive
                                    announce = round.getRandomGenerator().rand()%100 < 70 ? 1 : 0;
                                }
                            }
                            else {
                                if (contract.value == 140 || contract.type != ContractType.Color) {
                                    // Normal
                                    announce = round.getRandomGenerator().rand()%100 < 70 ? 1 : 0;
                                }
                                else {
                                    // Normal
                                    announce = round.getRandomGenerator().rand()%100 < 30 ? 1 : 0;
                                }
                            }
                        }
                        else if(masterCards.size() == 1) {
                            Log.d(TAG, "One master card");
                            // A 130 color contract with one master card never leads to a capot
                            // here. Otherwise Aggressive draws under 70, and the remaining style,
                            // Normal, draws under 30.
                            if (contract.value != 140 && contract.type == ContractType.Color) {
                                // Do not check for capot
                            }
                            else {
                                if (p.gameStyle == PlayStyle.Aggressive) {
                                    // Aggressive
                                    announce = round.getRandomGenerator().rand() % 100 < 70 ? 1 : 0;
                                }
                                else {
                                    // Normal
                                    announce = round.getRandomGenerator().rand() % 100 < 30 ? 1 : 0;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Starts from the team contract's value; the branches below raise or replace it.
        int result = teamContract.value;
        int allPoints = p.getTotalBidPoints();

        if (round.getOptionsReader().getBoolean("enableBids") && round.getOptionsReader().getBoolean("bidsCountForContract") && allPoints >= 50) {
            // Bid points count as the larger of 70% and total minus 20. For a total of 100 that is
            // max(70, 80) = 80. For 60 it is max(42, 40) = 42, so the 70% share wins below 67.
            int contractPoints = (allPoints * 7) / 10;
            int contractPoints2 = allPoints - 20;
            contractPoints = Math.max(contractPoints, contractPoints2);

            if (announce == 1) {
                if (contractBonus == 1) {
                    // A capot bid adds 250 to the bid points, or 270 with belote. For example, 80
                    // points give 330.
                    result = contractPoints + 270;
                }
                else {
                    result = contractPoints + 250;
                }

                // If that sum does not beat the last active contract, the bid falls back to the
                // fixed capot value.
                if (result <= r.getLastActiveContract().value) {
                    if (contractBonus == 1) {
                        result = 1001;
                    }
                    else {
                        result = 1000;
                    }
                }
            }
            else {
                // Without a capot the bid points are added to the team contract. For example, a
                // team contract of 120 and 100 bid points give 200, or 220 with the belote bonus.
                result = contractBonus == 1 ? contractPoints + result + 20 : contractPoints + result;
            }
        }
        else {
            if (announce == 1) {
                // Without bid points, a capot becomes 1001 when the player holds belote in the
                // team contract, otherwise 1000.
                if (r.canAnnounceBelote(p, teamContract)) {
                    result = 1001;
                }
                else {
                    result = 1000;
                }
            }
            else {
                // The belote 20 is only added while the opponents hold the last active contract.
                if (result < 1000) {
                    if (contractBonus == 1) {
                        if (!player.currentTeam.getPlayers().contains(r.getLastActiveBidder())) {
                            Log.d(TAG, "Announce belot");
                            result += 20;
                        }
                    }
                }
            }
        }

        // Set even when null is returned below. While it stays set, AnnouncedCondition lets
        // CoincheAnnounceMotor choose its pass rule.
        p.bidDone = true;
        r.contract = r.getLastActiveContract();

        // Returns null unless the new value beats the last active contract. AnnounceMotor then
        // rounds values under 1000 down to a multiple of 10, so 205 becomes 200.
        return result > r.getLastActiveContract().value ? new BeloteCard(teamContract, result) : null;
    }
}
