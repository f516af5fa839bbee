/*
 * Decides for a Coinche bot whether to coinche the last active contract, answering true, false or
 * null. performAction hands the call to shouldCoinche. When the bidsCountForContract option is
 * set, shouldCoinche first sums the bot's declaration points and can answer yes from that total
 * alone. Otherwise it scores the hand by contract kind (Color, SA or any other kind) and compares
 * the score with a target derived from the contract value. The bot's gameStyle and the round's
 * random generator settle cases at or near the target.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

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

import java.util.List;
import java.util.Map;

public class CoincheDecision implements IAAction {
    private static final String TAG = CoincheDecision.class.getSimpleName();

    @Override
    public Object performAction(Player player, Round round, List playableCards, Map params) {
        return shouldCoinche(player, round, playableCards, params);
    }

    /**
     * Returns true or false from the hand evaluation. It returns null when bidsCountForContract is
     * set, the contract is 150 or more and the declaration check did not answer true. The casts
     * require a CoinchePlayer and a CoincheRound.
     */
    public Boolean shouldCoinche(Player player, Round round, List<Card> playableCards, Map<String, Object> params) {
        CoinchePlayer coincheBot = (CoinchePlayer)player;
        CoincheRound coincheRound = (CoincheRound)round;

        // Stays null until a branch decides; the declaration check only ever sets true, so a weak
        // total falls through to the hand evaluation.
        Boolean value = null;

        if(round.getOptionsReader().getBoolean("bidsCountForContract")) {
            int bidsValue = coincheBot.getTotalBidPoints();

            // Belote adds 20 only when beloteCountForContract is set and the bot could announce it
            // under the last active contract.
            if(round.getOptionsReader().getBoolean("beloteCountForContract") && coincheRound.canAnnounceBelote(coincheBot, coincheRound.getLastActiveContract()))
                bidsValue += 20;

            if(bidsValue > 100) {
                value = true;
            } else if(bidsValue == 100) {
                if(coincheRound.getLastActiveContract().value < 90 && coincheBot.gameStyle != PlayStyle.Defensive) {
                    value = true;
                } else if(coincheRound.getLastActiveContract().value < 130 && coincheBot.gameStyle == PlayStyle.Aggressive) {
                    value = true;
                } else if(coincheRound.getLastActiveContract().value > 150 && coincheBot.gameStyle != PlayStyle.Defensive) {
                    value = true;
                }
            }

        }



        if(value == null) {

            // The attacker may have the belot if the player has neither the king nor the queen of trump
            boolean mayHaveBelot = coincheRound.getLastActiveContract().type == ContractType.Color && round.getOptionsReader().getBoolean("beloteCountForContract") &&
                    (CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.King) == null) &&
                    (CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.Queen) == null);

            int maxCoincheValue = 0;


            // Trump scoring: jack, nine and ace of trump with three trumps give 30 + 20 + 15 = 65
            // before side cards are added.
            if (coincheRound.getLastActiveContract().type == ContractType.Color) {
                int coincheTrumpValue = 0;

                int nbCardsInColor = CardUtil.countByColor(player.cards, coincheRound.getLastActiveContract().color);

                Card jake = CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.Jake);
                Card nine = CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.Nine);
                Card ace = CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.Ace);
                Card ten = CardUtil.filterByColorAndType(player.cards, coincheRound.getLastActiveContract().color, CardType.Ten);

                if (jake != null)
                    coincheTrumpValue += 30;

                if ((nine != null && nbCardsInColor >= 2))
                    coincheTrumpValue += 20;

                // The ace counts with three trumps or beside the jack; the ten counts only with
                // four trumps.
                if ((ace != null && (nbCardsInColor >= 3 || jake != null)))
                    coincheTrumpValue += 15;

                if ((ten != null && nbCardsInColor >= 4))
                    coincheTrumpValue += 15;

                // Each trump past the third adds 20, so five trumps add 40.
                if (nbCardsInColor >= 4)
                    coincheTrumpValue += (nbCardsInColor - 3) * 20;

                // nbFixedOther counts the cards getCardsOfPosition returns for 7 outside the trump
                // color. With no trump value the first of them is dropped, so two such cards give
                // 15 instead of 30.
                int nbFixedOther = CardUtil.getCardsOfPosition(CardUtil.filterOutColor(player.cards, coincheRound.getLastActiveContract().color), 7, round).size();

                // Without any trump value, one sure card of the other colors is not counted
                if (coincheTrumpValue > 0)
                    coincheTrumpValue += nbFixedOther * 15;
                else
                    coincheTrumpValue += (Math.max(0, nbFixedOther - 1)) * 15;


                maxCoincheValue = coincheTrumpValue;


                // This extra scan needs four trumps, or three for a bot that is not Defensive, and
                // adds 10 per trump-colored card in the list getCardsOfPosition returns for 6.
                if (nbCardsInColor >= 4 || (nbCardsInColor >= 3 && coincheBot.gameStyle != PlayStyle.Defensive)) {
                    // With enough trumps, count the trumps that are likely to win.
                    for (Card card : CardUtil.getCardsOfPosition(player.cards, 6, round)) {
                        if (card.color == coincheRound.getLastActiveContract().color && CardUtil.countByColor(player.cards, card.color) > 1) {
                            // There is a color the player can probably win.
                            maxCoincheValue += 10;
                        }
                    }
                }
            } else if (coincheRound.getLastActiveContract().type == ContractType.SA) {
                // Count Aces
                List<Card> winningCards = CardUtil.getCardsOfPosition(player.cards, 7, round);
                // SA scoring: 25 per card of winningCards, plus a non-Defensive bonus of 10 for
                // each likely card that is not a master and shares its color with another card in
                // hand.
                List<Card> likelyCards = CardUtil.getCardsOfPosition(player.cards, 6, round);
                List<Card> masterCards = player.getMasterCards(player.cards, CardColor.None);

                maxCoincheValue += winningCards.size() * 25;

                // Add value for master cards
                if(round.firstPlayer().equals(player)) {
                    // Only when the bot leads the round does the gap between masterCards and
                    // winningCards count, at 15 per card; 4 masters against 3 winning cards add
                    // 15.
                    int nbSurMaster = masterCards.size() - winningCards.size();
                    maxCoincheValue += (nbSurMaster * 15);
                }

                if (coincheBot.gameStyle != PlayStyle.Defensive) {
                    // If the player has some likely winners in different colors, add some coinche value
                    for (Card card : likelyCards) {
                        if (!masterCards.contains(card)) {
                            if (CardUtil.countByColor(player.cards, card.color) > 1) {
                                // There is a color the player can probably win.
                                maxCoincheValue += 10;
                            }
                        }
                    }
                }
            } else {
                // Count A and 10
                List<Card> winningCards = CardUtil.getCardsOfPosition(player.cards, 7, round);
                // Remaining contract kinds are scored like SA but at 20 per winning card instead
                // of 25.
                List<Card> likelyCards = CardUtil.getCardsOfPosition(player.cards, 6, round);
                List<Card> masterCards = player.getMasterCards(player.cards, CardColor.None);

                maxCoincheValue += winningCards.size() * 20;

                // Add value for master cards
                if(round.firstPlayer().equals(player)) {
                    int nbSurMaster = masterCards.size() - winningCards.size();
                    maxCoincheValue += (nbSurMaster * 15);
                }

                if (coincheBot.gameStyle != PlayStyle.Defensive) {
                    // If the player has some likely winners in different colors, add some coinche value
                    for (Card card : likelyCards) {
                        if (!masterCards.contains(card)) {
                            if (CardUtil.countByColor(player.cards, card.color) > 1) {
                                // There is a color the player can probably win.
                                maxCoincheValue += 10;
                            }
                        }
                    }
                }
            }

            Log.d(TAG, player.name + " Value to coinche : " + maxCoincheValue + " contract : " + coincheRound.getLastActiveContract() + " game style : " + coincheBot.gameStyle);

            int contractValue = coincheRound.getLastActiveContract().value;

            // Outside this branch value keeps what the declaration check set, so with declarations
            // counted a contract of 150 or more can only yield true or null.
            if (!round.getOptionsReader().getBoolean("bidsCountForContract") || contractValue < 150) {
                // This is the target the hand must reach: contract 100 gives 60 and contract 80
                // gives 80. A possible attacker belote adds 10, and so does a contract under 100
                // while the bot's own declarations are under 50 with bidsCountForContract set.
                int expectedContractValue = 160 - contractValue;

                if (mayHaveBelot) {
                    Log.d(TAG, "Attacker may have belot");
                    expectedContractValue += 10;
                }

                if (contractValue < 100 && coincheBot.getTotalBidPoints() < 50 && round.getOptionsReader().getBoolean("bidsCountForContract")) {
                    Log.d(TAG, "Attacker may have declarations");
                    // The attacker has no strong declarations, increase the contract value it can do
                    expectedContractValue += 10;
                }


                // A margin of 5 over the target always coinches. Meeting the target exactly
                // coinches for non-Defensive bots, and on an even random draw for Defensive ones.
                // With a target of 60, a score of 65 coinches and 60 is a coin flip for a
                // Defensive bot.
                if (maxCoincheValue >= (expectedContractValue + 5)) {
                    Log.d(TAG, "Player can really coinche");
                    value = true;
                } else if (maxCoincheValue >= expectedContractValue && (coincheBot.gameStyle != PlayStyle.Defensive || round.getRandomGenerator().rand() % 2 == 0)) {
                    Log.d(TAG, "Player can coinche");
                    value = true;
                } else {
                    Log.d(TAG, "Can't coinche");
                    value = false;
                }
            }
        }

        return value;
    }
}
