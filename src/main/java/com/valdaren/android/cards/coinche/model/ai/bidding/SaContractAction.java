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

/**
 * Bidding action that follows a teammate's SA opening. It returns null when SA is disabled, the
 * player already bid this SA, fewer than 2 saMasterCards are held, the player's own color is
 * strong, or the result does not top the last active contract.
 */
public class SaContractAction implements IAAction {
    private static final String TAG = SaContractAction.class.getSimpleName();

    @Override
    public Object performAction(Player player, Round round, List playableCards, Map params) {
        return announceSaContract(player, round, playableCards, params);
    }

    public BeloteCard announceSaContract(Player player, Round round, List<Card> playableCards, Map<String, Object> params) {
        CoinchePlayer coincheBot = (CoinchePlayer)player;
        CoincheRound coincheRound = (CoincheRound)round;

        BeloteCard beloteContract = null;

        if(round.getOptionsReader().getBoolean("enableSA")) {
            // If the teammate opened with a SA, continue with SA if possible
            BeloteCard teamMateContract = coincheBot.getTeammate().contract;

            if (teamMateContract != null && teamMateContract.type == ContractType.SA && coincheRound.findBidderOfContract(teamMateContract).equals(coincheBot.getTeammate())) {

                if (coincheRound.playerHasContract(coincheBot, teamMateContract)) {
                    Log.d(TAG, "Player already announced at SA => skip");
                } else {
                    List<Card> masterCards = coincheBot.saMasterCards;

                    if (masterCards.size() < 2) {
                        // not interesting to do a contract with 1 card.
                        Log.d(TAG, "Player can't do anything at SA");
                    } else if (coincheBot.colorContract.value >= 120 && coincheBot.trumpContract.value > 80 && CardUtil.countByColor(player.cards, coincheBot.colorContract.color) >= 4) {
                        // We have an excellent color card => is it really interesting to go to SA?
                        Log.d(TAG, "Player has an excellent game : his color => do not change");
                    } else {

                        // Take into account the teamate contract
                        int nbTricks = masterCards.size();
                        // nbAces starts at 2 and the player's own aces are added later. A teammate
                        // 80 adds 3 tricks. A teammate 90+ adds 3 tricks and sets 3 aces when the
                        // previous contract is missing or below value+10, and above 90 adds one
                        // more of each.
                        int nbAces = 2;

                        if (teamMateContract.value == 80) {
                            nbTricks += 3;
                        } else if (teamMateContract.value >= 90 && (coincheRound.findPreviousContract(teamMateContract) == null || coincheRound.findPreviousContract(teamMateContract).value < teamMateContract.value + 10)) {
                            nbAces = 3;
                            nbTricks += 3;

                            if (teamMateContract.value > 90) {
                                nbTricks += 1;
                                nbAces += 1;
                            }
                        }

                        nbAces += CardUtil.filterByType(player.cards, CardType.Ace).size();

                        Log.d(TAG, "Master cards at SA : " + masterCards);
                        Log.d(TAG, "Nb tricks at SA : " + nbTricks);

                        // Capot needs at least 8 tricks with SA allowed. It also needs 4+ aces, or
                        // the team leading with either the player first or saMasterCards
                        // spanning several colors.
                        if (nbTricks >= 8 && coincheRound.isContractAllowed(coincheBot, ContractType.SA, CardColor.None) && (nbAces >= 4 || (player.currentTeam.getPlayers().contains(round.firstPlayer()) && (round.firstPlayer().equals(player) || CardUtil.countColors(coincheBot.saMasterCards) > 1)))) {
                            Log.d(TAG, "Go capot SA. nb Aces : " + nbAces);
                            nbTricks = 1000;
                        } else {
                            // Otherwise 10 per master card over the last active contract, capped
                            // at 130: 80 with 2 masters gives 100.
                            nbTricks = Math.min(130, coincheRound.getLastActiveContract().value + (masterCards.size() * 10));
                        }

                        beloteContract = new BeloteCard(teamMateContract, nbTricks);

                        if (!beloteContract.isHigherThan(coincheRound.getLastActiveContract())) {
                            // Too low contract => skip
                            beloteContract = null;
                        }
                    }
                }
            } else {
                Log.d(TAG, "Teamate did not annouced a SA first");
            }
        }

        return beloteContract;
    }
}
