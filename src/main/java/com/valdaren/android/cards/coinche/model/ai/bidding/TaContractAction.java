/*
 * Decides whether a Coinche bot should switch to a TA bid after its teammate bid TA, or bid a
 * Color other than 80 in a color unlike the bot's trump. announceTaContract needs the enableTA
 * option and the bot's team leading. It gives way when colorContract is 130 or more against a last
 * active contract under 130, or when the bot already plays TA. The hand is judged by the size of
 * taMasterCards, while coincheRound.contract temporarily holds a TA contract and is then reset to
 * the last active contract. A bid that beats the last active contract also replaces
 * coincheBot.colorContract; otherwise null is returned.
 */
package com.valdaren.android.cards.coinche.model.ai.bidding;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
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

public class TaContractAction implements IAAction {
    private static final String TAG = TaContractAction.class.getSimpleName();

    @Override
    public Object performAction(Player player, Round round, List playableCards, Map params) {
        return announceTaContract(player, round, playableCards, params);
    }

    public BeloteCard announceTaContract(Player player, Round round, List<Card> playableCards, Map<String, Object> params) {
        BeloteCard beloteContract = null;
        CoinchePlayer coincheBot = (CoinchePlayer)player;
        CoincheRound coincheRound = (CoincheRound)round;

        // If TA is enabled, consider continuing with TA
        if(round.getOptionsReader().getBoolean("enableTA")) {
            BeloteCard teammateContract = coincheRound.findContractOfPlayer(coincheBot.getTeammate());


            // The teammate's recorded contract must be TA, or a Color at a value other than 80 in
            // a color different from the bot's trumpContract.
            if (teammateContract != null && (teammateContract.type == ContractType.TA || (teammateContract.type == ContractType.Color && teammateContract.value != 80 && teammateContract.color != coincheBot.trumpContract.color))) {
                if(!player.currentTeam.getPlayers().contains(round.firstPlayer())) {
                    Log.d(TAG, "Team is not first to play");
                } else if(coincheBot.colorContract.value >= 130 && coincheRound.getLastActiveContract().value < 130) {
                    // This is a very high attack => consider it;
                    Log.d(TAG, "Player has an high contract at his color");
                } else if(coincheBot.colorContract.type == ContractType.TA) {
                    Log.d(TAG, "Player already announced a TA");
                } else {
                    // Evaluate the hand as if the contract were TA
                    coincheRound.contract = new BeloteCard(ContractType.TA, CardColor.None);

                    List<Card> jakes = CardUtil.filterByType(player.cards, CardType.Jake);

                    // At least 4 taMasterCards are needed for any TA bid.
                    if (coincheBot.taMasterCards.size() >= 4) {
                        if (teammateContract.type == ContractType.Color) {
                            // Supporting a teammate's Color needs at least one card of that color,
                            // plus either two jacks or the lead.
                            if (CardUtil.countByColor(player.cards, teammateContract.color) > 0 && (jakes.size() >= 2 || player.equals(round.firstPlayer()))) {
                                Log.d(TAG, "Player Has teamate color => can try a TA contract");
                                // Tricks are taMasterCards plus 3. Four masters give 7, scored 7 ×
                                // 10 + 60 = 130. Five masters give 8, which becomes a capot of
                                // 1000 when isContractAllowed accepts SA for the bot, else 140.
                                int nbTricks = coincheBot.taMasterCards.size() + 1 + 2;

                                if (nbTricks >= 8 && coincheRound.isContractAllowed(coincheBot, ContractType.SA, CardColor.None)) {
                                    nbTricks = 1000;
                                } else {
                                    nbTricks *= 10;
                                    nbTricks += 60;
                                }

                                beloteContract = new BeloteCard(ContractType.TA, CardColor.None, nbTricks);
                            }
                        } else {
                            Log.d(TAG, "Teamate is at TA, try to change contract to TA");
                            // Over a teammate's TA the bot goes straight to a capot of 1000 when
                            // it leads or holds two jacks, with no allowed-contract check.
                            if (player.equals(round.firstPlayer()) || jakes.size() >= 2) {
                                Log.d(TAG, "Teamate is at TA, go capot");
                                beloteContract = new BeloteCard(ContractType.TA, CardColor.None, 1000);
                            }
                        }
                    } else {
                        Log.d(TAG, "Player is not enough stronger to try a TA");
                    }


                    // The round's contract is reset first; the bid is then kept only if its value
                    // beats the last active one.
                    coincheRound.contract = coincheRound.getLastActiveContract();


                    Log.d(TAG, "TA contract : " + beloteContract);

                    // this declaration is not the right moment to go to TA, consider another declaration
                    if (beloteContract != null && beloteContract.value > coincheRound.getLastActiveContract().value) {
                        // MaxContractAction starts from colorContract, so storing the bid here
                        // makes it evaluate this TA bid.
                        coincheBot.colorContract = beloteContract;
                    } else {
                        beloteContract = null;
                    }
                }
            }
            else {
                Log.d(TAG, "Teamate did not announced a 90 : a color or a TA");
            }

        }

        return beloteContract;
    }


}
