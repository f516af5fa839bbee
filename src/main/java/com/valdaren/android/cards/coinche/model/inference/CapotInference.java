/*
 * When an observed contract's value is exactly 1001 or 1003, records in the observing player's
 * card knowledge that the contractor holds the King and Queen of the contract color; any other
 * value records nothing.
 */
package com.valdaren.android.cards.coinche.model.inference;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.analysers.GameRule;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;

/**
 * Contract valued 1001 or 1003 :
 *  - this player has K and Q of the contract color
 */
public class CapotInference extends GameRule {
    @Override
    public void analyseContract(Player player, Player contractor, BeloteCard contract, Game game) {
        // Only these two exact values trigger the inference; 1000 or 1002 add no knowledge.
        if (contract.value == 1001 || contract.value == 1003) {
            player.setPlayerHasCard(contractor, new Card(contract.color, CardType.King));
            player.setPlayerHasCard(contractor, new Card(contract.color, CardType.Queen));
        }
    }
}
