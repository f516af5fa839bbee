/*
 * Hands the choice to SequenceUtil.findBottomSequenceCard over the playable cards and the contract
 * color; the round must be a BiddingRound, or the cast throws ClassCastException.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.helpers.SequenceUtil;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;

import java.util.List;
import java.util.Map;

public class TrumpCardAction implements IAAction {

    public TrumpCardAction() {

    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

    public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {
        BiddingRound biddingRound = (BiddingRound)round;
        // Only the cards, the contract color and the round reach the helper.
        return SequenceUtil.findBottomSequenceCard(cards, biddingRound.contract.color, biddingRound);
    }
}
