/*
 * Action that picks at random among retained cards of one color lying between two card types. It
 * uses the round's random generator for the pick.
 */
package com.valdaren.android.cards.common.model.ia.action;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

public class IAActionPlayRandomCardOfColorBetween implements IAAction<Card>
{
    private final Card lowerCard;
    private final Card higherCard;
    private final CardColor color;
    
    public IAActionPlayRandomCardOfColorBetween(CardType lower, CardType higher, CardColor c)
    {
        // Both bounds are built once, as cards of the same color.
        lowerCard = new Card(c, lower);
        higherCard = new Card(c, higher);
        color = c;
    }
    
    @Override
    public Card performAction(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> cardsBetween = CardUtil.getCardsOfColorBetween(retainedCards, color, higherCard, lowerCard, r);
        // An empty match list yields null, which also avoids a modulo by zero. For example, three
        // matches with rand() returning 7 pick index 1.
        return cardsBetween.isEmpty() ? null : cardsBetween.get( r.getRandomGenerator().rand() % cardsBetween.size() );
    }
}
