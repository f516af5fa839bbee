/*
 * Targets one trump card. The card type is fixed at construction, and the color comes from the
 * current contract each time before the inherited card exception runs.
 */
package com.valdaren.android.cards.belote.common.model.exception;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCard;

import java.util.List;
import java.util.Map;

public class IAExceptionOnTrumpCard extends IAExceptionOnCard
{
    public IAExceptionOnTrumpCard(CardType type)
    {
        // CardColor.None only fills the inherited card until the first call. The type survives
        // because applyException rebuilds the card from this.card.type.
        super(CardColor.None, type);
    }

    public void applyException(Player player, Round round, List<Card> cards, Map<String, Object> aiMemory)
    {
        BiddingRound bRound = (BiddingRound) round;

        // A new Card replaces the field on each call, so one instance follows the contract's color
        // from round to round.
        this.card = new Card(bRound.contract.color, this.card.type);

        super.applyException(player, bRound, cards, aiMemory);
    }
}
