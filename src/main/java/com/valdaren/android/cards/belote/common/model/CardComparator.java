/*
 * Orders cards for a BiddingRound, reading the round's contract on every call. The same card
 * compares 0, and a trump beats any non-trump. Two trumps, or two cards of one plain color, are
 * ranked by getCardPositionInColor. Two cards of different plain colors give -1 whichever comes
 * first.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;

import java.util.Comparator;

public class CardComparator implements Comparator
{
    public BiddingRound round;
    
    public int compare(Object o, Object o1) {
        return this.compareCards((Card)o, (Card)o1);
    }
    
    public CardComparator(BiddingRound round) {
        this.round = round;
    }
    
    public int compareCards(Card card, Card otherCard) {
        int comResult = 1;
        if(card.type == otherCard.type && card.color == otherCard.color) {
            comResult = 0;
        }
        else if(this.round.isContractTrump(card)) {
            if(!this.round.isContractTrump(otherCard)) {
                comResult = 1;
            }
            else if(this.round.getCardPositionInColor(card) > this.round.getCardPositionInColor(otherCard)) {
                comResult = 1;
            }
            else {
                comResult = -1;
            }
        }
        else if(this.round.isContractTrump(otherCard)) {
            comResult = -1;
        }
        else if(card.color != otherCard.color) {
            comResult = -1;
        }
        else if(this.round.getCardPositionInColor(card) > this.round.getCardPositionInColor(otherCard)) {
            comResult = 1;
        }
        else {
            comResult = -1;
        }
        
        return comResult;
    }
}
