/*
 * Returns the lowest card of the teammate's color contract from the playable cards. It returns
 * null when the teammate has no contract, the contract is not a Color contract, the bidder
 * recorded for it is not the teammate, or its color has already been played. The round must be a
 * BiddingRound and the player a BltPlayer.
 */
package com.valdaren.android.cards.belote.common.model.action;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Plays the lowest card of the color the partner took as trump contract.
 */
public class PartnerTrumpAction implements IAAction {
	

	public PartnerTrumpAction() {

	}

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCard(player, round, cards, vars);
    }

	public Card chooseCard(Player player, Round round, List<Card> cards, Map<String,Object> vars) {
		BiddingRound biddingRound = (BiddingRound) round;
		BltPlayer beloteIAPlayer = (BltPlayer)player;

		BeloteCard contractCard = biddingRound.findContractOfPlayer(beloteIAPlayer.getTeammate());
		//If partner made a trump contract
		Card trumpCard = null;
		if (contractCard != null) {
            if(contractCard.type == ContractType.Color) {
                // Both findContractOfPlayer and findBidderOfContract are consulted, so a card is
                // chosen only when the round's record of who bid the contract also names the
                // teammate.
                if (biddingRound.findBidderOfContract(contractCard).equals(beloteIAPlayer.getTeammate())) {
                    //Also make sure the contract color has not been played yet.
                    if (round.getNbTimeColorHasBeenPlayed(contractCard.color) == 0) {
                        trumpCard = CardUtil.getLowestCardOfColor(cards, contractCard.color, round);
                    }
                }
            }
		}
		
		return trumpCard;
	}
}
