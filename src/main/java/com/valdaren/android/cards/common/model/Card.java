package com.valdaren.android.cards.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card is characterized by its color, its type and the index of the deck it
 * comes from.
 * 
 */
public class Card implements Parcelable {

    public final CardColor color;

    public final CardType  type;

    /**
     * Is used to identify the deck of the card, so that two cards with the same
     * color and type coming from different decks are not equal. This is used
     * for multi-deck systems like 2 x 52. The index matches a deck of a decks
     * array used in a {@link Deck} structure.
     */
    public int             deck;

    public Card(CardColor color, CardType type) {
        this.color = color;
        this.type = type;
        // -1 marks a card not yet tied to a deck. The compound Deck constructor overwrites it with
        // the deck's array index. Because equals compares deck, a fresh card never equals the same
        // card taken from a compound deck.
        deck = -1;
    }

    public Card(GameParceler parceler) {
        this.color = parceler.readCardColorReference();
        this.type = parceler.readCardTypeReference();
        this.deck = parceler.readInt();
    }

    public Card(Parcel parcel) {
        // Reads type, color, then deck, the same byte order that writeToParcel(Parcel, int)
        // writes. Changing either side alone breaks unparcelling. A value with no matching enum
        // constant comes back as null.
        type = CardType.getByValue(parcel.readByte());
        color = CardColor.getByValue(parcel.readByte());
        // The signed byte widens back to int, so -1 round-trips. Deck indexes above 127 would come
        // back negative.
        deck = parcel.readByte();
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
                                                             @Override
                                                             public Card createFromParcel(
                                                                     Parcel in) {
                                                                 return new Card(
                                                                         in);
                                                             }

                                                             @Override
                                                             public Card[] newArray(
                                                                     int size) {
                                                                 return new Card[size];
                                                             }
                                                         };

    @Override
    public boolean equals(Object object) {
        boolean ret = false;
        if (object instanceof Card) {
            Card another = (Card) object;
            if (another.color == color && another.type == type
                    && another.deck == deck) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal cards hash alike.
        int ret = 837 + color.hashCode();
        ret = 31 * ret + type.hashCode();
        ret = 31 * ret + deck;
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This Parcel format puts type before color, while the GameParceler format writes color
        // first. The two formats cannot read each other's data.
        dest.writeByte((byte) type.value);
        dest.writeByte((byte) color.value);
        dest.writeByte((byte) deck);
    }

    public void writeToParcel(GameParceler parceler) {
        parceler.writeCardColorReference(color);
        parceler.writeCardTypeReference(type);
        parceler.writeInt(deck);
    }

    /**
     * Returns <code>true</code> if the card is a head card (king, queen, jake
     * or knight).
     */
    public boolean isHead() {
        // Knight exists only in the 78-card deck, so for the smaller decks only Jake, Queen and
        // King count.
        boolean ret = (type == CardType.King || type == CardType.Queen
                || type == CardType.Jake || type == CardType.Knight);
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Card [color=");
        builder.append(color);
        builder.append(", type=");
        builder.append(type);
        builder.append(" deck= ");
        builder.append(deck);
        builder.append("]");
        return builder.toString();
    }

}
