/*
 * Infers which trump honours (J and 9) the announcing player holds from an observed contract and
 * records them through setPlayerHasCard on the observing player. The branches are tested in order
 * and the first match wins: a raise of our own 80 color bid, then an opening or jump color bid of
 * 90 or more, then a color bid by its own bidder while we hold J or 9, then any other bid matching
 * its color contract. A null or no-type contract infers nothing.
 */
package com.valdaren.android.cards.coinche.model.inference;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.analysers.GameRule;
import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.util.CardUtil;

public class TrumpInference extends GameRule {

    private static final String TAG = TrumpInference.class.getSimpleName();

    @Override
    public void analyseContract(Player player, Player announcingPlayer, BeloteCard forcedContract, Game game) {
        CoincheRound round = (CoincheRound) game.getCurrentRound();
        CoinchePlayer coincheAnnouncingPlayer = (CoinchePlayer) announcingPlayer;
        BeloteCard currentPlayerContract = ((CoinchePlayer) player).contract;
        if (forcedContract != null && !forcedContract.isNoType()) {
            if (currentPlayerContract != null && currentPlayerContract.type == ContractType.Color && currentPlayerContract.value == 80 &&
                    forcedContract.isSameKindAs(currentPlayerContract)) {
                // Teamate raised our 80 => he holds whichever of J and 9 trump we lack
                Card jTrump = CardUtil.filterByColorAndType(player.cards, currentPlayerContract.color, CardType.Jake);
                Card nineTrump = CardUtil.filterByColorAndType(player.cards, currentPlayerContract.color, CardType.Nine);
                // If we hold both J and 9, or neither, nothing can be inferred about the raiser.
                if (jTrump == null || nineTrump == null) {
                    if (jTrump != null) {
                        Log.d(TAG, "Teamate raised the color => he has 9 trump");
                        player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(currentPlayerContract.color, CardType.Nine));
                    } else if (nineTrump != null) {
                        Log.d(TAG, "Teamate raised the color => he has J trump");
                        player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(currentPlayerContract.color, CardType.Jake));
                    }
                }
            } else if (forcedContract.type == ContractType.Color && forcedContract.value >= 90 &&
                    forcedContract.equals(round.findMatchingContract(forcedContract)) &&
                    (round.findPreviousContract(forcedContract) == null || forcedContract.value > round.findPreviousContract(forcedContract).value + 10)) {
                // Player announced at least 90, he has J and 9
                Log.d(TAG, "Player announced at least 90, he has J and 9");
                // Example: previous 80 and forced 100 passes the jump test (100 > 90) and records
                // both cards; previous 90 and forced 100 fails it and falls through.
                player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(forcedContract.color, CardType.Nine));
                player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(forcedContract.color, CardType.Jake));
            } else if (forcedContract.type == ContractType.Color && round.findBidderOfContract(forcedContract).equals(announcingPlayer) &&
                    (CardUtil.filterByColorAndType(player.cards, forcedContract.color, CardType.Jake) != null ||
                            CardUtil.filterByColorAndType(player.cards, forcedContract.color, CardType.Nine) != null)) {
                // If we hold both, nothing is inferred for the announcer.
                if (CardUtil.filterByColorAndType(player.cards, forcedContract.color, CardType.Nine) == null) {
                    // Missing the 9 here means we hold the J, so the announcer gets the 9;
                    // otherwise we hold the 9, and a missing J is given to him instead.
                    Log.d(TAG, "Player has 9");
                    player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(forcedContract.color, CardType.Nine));
                } else if (CardUtil.filterByColorAndType(player.cards, forcedContract.color, CardType.Jake) == null) {
                    Log.d(TAG, "Player has J");
                    player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(forcedContract.color, CardType.Jake));
                }
            } else if (forcedContract.type == ContractType.Color && forcedContract.equals(round.findMatchingContract(forcedContract))) {
                // Player announced first : a color => he has J : the color
                Log.d(TAG, "Player announced first : a color => he has J : the color");
                // Reached for color bids that match their color contract but fail the tests above,
                // such as a minimal raise, or a bid under 90 when we hold neither honour.
                player.setPlayerHasCard(coincheAnnouncingPlayer, new Card(forcedContract.color, CardType.Jake));
            }
        }
    }

}
