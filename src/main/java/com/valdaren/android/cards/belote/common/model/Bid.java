/*
 * Holds one bid found in a hand: its kind, the cards forming it, its point value fixed at
 * creation, and whether it has been announced. writeBid and the parceler constructor must handle
 * type, cards, points and announced in that same order, or restored bids read the wrong fields.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.Card;

import java.util.List;

public class Bid
{
    public final BidType type;
    public final List<Card> cards;
    public final int points;
    public boolean announced;
    
    public void writeBid(BeloteParceler parceler) {
        parceler.setBidType(this.type);
        parceler.writeCardReferences(this.cards);
        parceler.writeInt(this.points);
        parceler.writeBoolean(this.announced);
    }
    
    public Bid(BeloteParceler parceler) {
        this.type = parceler.getBidType();
        this.cards = parceler.readCardReferences();
        this.points = parceler.readInt();
        this.announced = parceler.readBoolean();
    }
    
    public Bid(BidType type, int points, List<Card> cards) {
        this.type = type;
        this.cards = cards;
        this.points = points;
        this.announced = false;
    }
    
    public String toString() {
        return "[" + "type= " + this.type + ", cards= " + this.cards + "]";
    }
}
