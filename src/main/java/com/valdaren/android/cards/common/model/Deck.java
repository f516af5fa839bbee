/*
 * Holds a deck type and an ordered, mutable list of cards, and builds, combines, shuffles or cuts
 * that list in place. ofType fills the list in a fixed order: the cards from seven to ace for
 * every type except Jokers, then two to six, then the tarot extras, then the jokers. cut and
 * shuffle draw from a random generator that no constructor sets, so setRandomGenerator must be
 * called before either. The parceler constructor reads the type and then the cards, mirroring the
 * order in writeToParcel.
 */
package com.valdaren.android.cards.common.model;

import static com.valdaren.android.cards.common.model.CardColor.Club;
import static com.valdaren.android.cards.common.model.CardColor.Diamond;
import static com.valdaren.android.cards.common.model.CardColor.Heart;
import static com.valdaren.android.cards.common.model.CardColor.Joker;
import static com.valdaren.android.cards.common.model.CardColor.JokerBlack;
import static com.valdaren.android.cards.common.model.CardColor.JokerRed;
import static com.valdaren.android.cards.common.model.CardColor.Spade;
import static com.valdaren.android.cards.common.model.CardColor.Trump;
import static com.valdaren.android.cards.common.model.CardType.Ace;
import static com.valdaren.android.cards.common.model.CardType.Eight;
import static com.valdaren.android.cards.common.model.CardType.Eighteen;
import static com.valdaren.android.cards.common.model.CardType.Eleven;
import static com.valdaren.android.cards.common.model.CardType.Fifteen;
import static com.valdaren.android.cards.common.model.CardType.Five;
import static com.valdaren.android.cards.common.model.CardType.Four;
import static com.valdaren.android.cards.common.model.CardType.Fourteen;
import static com.valdaren.android.cards.common.model.CardType.Jake;
import static com.valdaren.android.cards.common.model.CardType.King;
import static com.valdaren.android.cards.common.model.CardType.Knight;
import static com.valdaren.android.cards.common.model.CardType.Nine;
import static com.valdaren.android.cards.common.model.CardType.Nineteen;
import static com.valdaren.android.cards.common.model.CardType.Queen;
import static com.valdaren.android.cards.common.model.CardType.Seven;
import static com.valdaren.android.cards.common.model.CardType.Seventeen;
import static com.valdaren.android.cards.common.model.CardType.Six;
import static com.valdaren.android.cards.common.model.CardType.Sixteen;
import static com.valdaren.android.cards.common.model.CardType.Ten;
import static com.valdaren.android.cards.common.model.CardType.Thirteen;
import static com.valdaren.android.cards.common.model.CardType.Three;
import static com.valdaren.android.cards.common.model.CardType.Twelve;
import static com.valdaren.android.cards.common.model.CardType.Twenty;
import static com.valdaren.android.cards.common.model.CardType.TwentyOne;
import static com.valdaren.android.cards.common.model.CardType.Two;

import com.valdaren.android.cards.common.model.random.RandomGenerator;

import java.util.LinkedList;
import java.util.List;

import junit.framework.Assert;

/**
 * 
 * A deck is composed of an ordered array of cards. The cards contain their
 * colors and types. The cards can be shuffled or cut by the deck instance.
 * 
 */
public class Deck {

    /**
     * After cut this is still the same list object; shuffle replaces it with a new one.
     */
    public List<Card>                      cards;

    public DeckType                        type;

    /**
     * The cut index is clamped to between this value and size - 1 - this value, so at least two
     * cards go from the top to the bottom and at least three come from the bottom to the top.
     */
    private final int                      MIN_CUT_INDEX = 2;

    private RandomGenerator randomGenerator;

    /**
     * Joins the given decks in argument order and renumbers the deck field of each card to the
     * index of its source deck. The Card objects are shared with the source decks, so those cards
     * change too. For example, two ofType(O52) decks give 104 cards: the first 52 with deck 0 and
     * the rest with deck 1. With no arguments the result is an empty Compound deck.
     */
    public Deck(Deck... decks) {
        cards = new LinkedList<Card>();
        for (int i = 0; i < decks.length; i++) {
            Deck deck = decks[i];
            for (Card card : deck.cards) {
                // Card.equals compares deck, so without this the matching cards of two identical
                // decks would be equal.
                card.deck = i;
            }
            cards.addAll(deck.cards);
        }
        // getNumberOfCards has no case for Compound, so it returns 0 for such a deck.
        type = DeckType.Compound;
    }

    /**
     * The fields are read in the order that writeToParcel writes them.
     */
    public Deck(GameParceler parceler) {
        type = parceler.readDeckTypeReference();
        cards = parceler.readCards();
    }

    /**
     * The given list is stored as is, so later cuts and shuffles act on the caller's list until
     * shuffle swaps it for a new one.
     */
    public Deck(List<Card> cards, DeckType type) {
        this.cards = cards;
        this.type = type;
    }

    public void writeToParcel(GameParceler parceler) {
        parceler.writeDeckTypeReference(type);
        parceler.writeCards(cards);
    }

    /**
     * Creates the required cards from the given deck type. 32: from 7 to ace.
     * 52: from 2 to ace. 78: from 2 to ace, the 4 knights, 21 trumps and the
     * joker. 53 and 54: 52 cards plus one or two jokers.
     */
    public static Deck ofType(DeckType type) {
        // Every card created here keeps deck -1 until the deck is combined through the varargs
        // constructor.
        List<Card> cards = new LinkedList<Card>();

        // 7 to ace decks
        if (type != DeckType.Jokers) {
            // Every type except Jokers starts with these 32 cards, from seven to ace, in the color
            // order club, heart, spade, diamond.
            cards.add(new Card(Club, Seven));
            cards.add(new Card(Club, Eight));
            cards.add(new Card(Club, Nine));
            cards.add(new Card(Club, Ten));
            cards.add(new Card(Club, Jake));
            cards.add(new Card(Club, Queen));
            cards.add(new Card(Club, King));
            cards.add(new Card(Club, Ace));
            cards.add(new Card(Heart, Seven));
            cards.add(new Card(Heart, Eight));
            cards.add(new Card(Heart, Nine));
            cards.add(new Card(Heart, Ten));
            cards.add(new Card(Heart, Jake));
            cards.add(new Card(Heart, Queen));
            cards.add(new Card(Heart, King));
            cards.add(new Card(Heart, Ace));
            cards.add(new Card(Spade, Seven));
            cards.add(new Card(Spade, Eight));
            cards.add(new Card(Spade, Nine));
            cards.add(new Card(Spade, Ten));
            cards.add(new Card(Spade, Jake));
            cards.add(new Card(Spade, Queen));
            cards.add(new Card(Spade, King));
            cards.add(new Card(Spade, Ace));
            cards.add(new Card(Diamond, Seven));
            cards.add(new Card(Diamond, Eight));
            cards.add(new Card(Diamond, Nine));
            cards.add(new Card(Diamond, Ten));
            cards.add(new Card(Diamond, Jake));
            cards.add(new Card(Diamond, Queen));
            cards.add(new Card(Diamond, King));
            cards.add(new Card(Diamond, Ace));
        }

        // [2 to 7[ added
        if (type == DeckType.O52 || type == DeckType.O78
                || type == DeckType.O54 || type == DeckType.O53) {
            // O52, O53, O54 and O78 add twos to sixes, bringing the four colors to 52 cards.
            cards.add(new Card(Club, Two));
            cards.add(new Card(Club, Three));
            cards.add(new Card(Club, Four));
            cards.add(new Card(Club, Five));
            cards.add(new Card(Club, Six));
            cards.add(new Card(Heart, Two));
            cards.add(new Card(Heart, Three));
            cards.add(new Card(Heart, Four));
            cards.add(new Card(Heart, Five));
            cards.add(new Card(Heart, Six));
            cards.add(new Card(Spade, Two));
            cards.add(new Card(Spade, Three));
            cards.add(new Card(Spade, Four));
            cards.add(new Card(Spade, Five));
            cards.add(new Card(Spade, Six));
            cards.add(new Card(Diamond, Two));
            cards.add(new Card(Diamond, Three));
            cards.add(new Card(Diamond, Four));
            cards.add(new Card(Diamond, Five));
            cards.add(new Card(Diamond, Six));
        }

        // Tarot cards case:
        // 4 Knights, 21 Trumps and 1 Joker
        if (type == DeckType.O78) {
            // Only O78 adds 4 knights, 21 trumps built with the types Ace and Two to TwentyOne,
            // and one joker of color Joker, giving 32 + 20 + 26 = 78 cards.
            cards.add(new Card(Club, Knight));
            cards.add(new Card(Heart, Knight));
            cards.add(new Card(Spade, Knight));
            cards.add(new Card(Diamond, Knight));

            cards.add(new Card(Trump, Ace));
            cards.add(new Card(Trump, Two));
            cards.add(new Card(Trump, Three));
            cards.add(new Card(Trump, Four));
            cards.add(new Card(Trump, Five));
            cards.add(new Card(Trump, Six));
            cards.add(new Card(Trump, Seven));
            cards.add(new Card(Trump, Eight));
            cards.add(new Card(Trump, Nine));
            cards.add(new Card(Trump, Ten));
            cards.add(new Card(Trump, Eleven));
            cards.add(new Card(Trump, Twelve));
            cards.add(new Card(Trump, Thirteen));
            cards.add(new Card(Trump, Fourteen));
            cards.add(new Card(Trump, Fifteen));
            cards.add(new Card(Trump, Sixteen));
            cards.add(new Card(Trump, Seventeen));
            cards.add(new Card(Trump, Eighteen));
            cards.add(new Card(Trump, Nineteen));
            cards.add(new Card(Trump, Twenty));
            cards.add(new Card(Trump, TwentyOne));

            cards.add(new Card(Joker, CardType.Joker));
        }

        // Jokers
        if (type == DeckType.O54 || type == DeckType.O53
                || type == DeckType.Jokers) {
            // O53, O54 and Jokers get the red joker; O53 ends with 53 cards.
            cards.add(new Card(JokerRed, CardType.Joker));
        }
        if (type == DeckType.O54 || type == DeckType.Jokers) {
            // O54 ends with 54 cards, and a Jokers deck holds only the two jokers.
            cards.add(new Card(JokerBlack, CardType.Joker));
        }

        return new Deck(cards, type);
    }

    /**
     * Randomly cut the deck between {@link Deck#MIN_CUT_INDEX} and deck size -
     * {@link Deck#MIN_CUT_INDEX} - 1.
     */
    public void cut() {
        // With 32 cards and a roll of 40, the roll becomes 40 % 32 = 8, min(8, 29) = 8 and max(2,
        // 8) = 8, so the last 24 cards move ahead of the first 8.
        int cardSize = cards.size();
        int maxCutIndex = cardSize - 1 - MIN_CUT_INDEX;
        // An empty deck makes this modulo divide by zero.
        int roll = randomGenerator.rand() % cardSize;
        // With fewer than five cards, maxCutIndex drops below MIN_CUT_INDEX and the next line
        // forces the cut index to 2.
        int cutIndex = Math.min(roll, maxCutIndex);
        cutIndex = Math.max(MIN_CUT_INDEX, cutIndex);
        List<Card> cardsNew = new LinkedList<Card>();
        // The rotated copy is built first because these subList views read from cards, which is
        // cleared below.
        cardsNew.addAll(cards.subList(cutIndex, cardSize));
        cardsNew.addAll(cards.subList(0, cutIndex));
        // This JUnit assertion throws AssertionFailedError if the rotation lost or duplicated
        // cards.
        Assert.assertEquals("Deck size should not be changed while cutting",
                cardSize, cardsNew.size());
        // Clearing and refilling keeps the list object, so holders of the same reference see the
        // cut.
        cards.clear();
        cards.addAll(cardsNew);
    }

    /**
     * Completely shuffle the deck.
     */
    public void shuffle() {
        // Each pass moves one card, picked at a random index among the remaining cards, to the new
        // list, so every card appears exactly once.
        List<Card> shuffledCards = new LinkedList<Card>();
        while (cards.size() > 0) {
            int index = randomGenerator.rand() % cards.size();
            Card card = cards.get(index);
            shuffledCards.add(card);
            // Removal shrinks the list so the next draw's modulo range shrinks with it, and the
            // loop ends when it is empty.
            cards.remove(index);
        }
        // The old list is left empty, so anyone still holding it, such as a list passed to the
        // constructor, sees no cards.
        cards = shuffledCards;
    }

    /**
     * The counts come only from the deck type, not from the actual list. O53, O54, Jokers and
     * Compound match no case and return 0.
     */
    public int getNumberOfCards(CardColor color) {
        int ret = 0;
        switch (type) {
        case O52:
            if (color == CardColor.None) {
                ret = 52;
            } else {
                // For O52 and O32 every color other than None, including Joker or Trump, gets the
                // per-suit count.
                ret = 13;
            }
            break;
        case O32:
            if (color == CardColor.None) {
                ret = 32;
            } else {
                ret = 8;
            }
            break;
        case O78:
            switch (color) {
            case None:
                ret = 78;
                break;
            case Joker:
                ret = 1;
                break;
            case Trump:
                ret = 21;
                break;
            default:
                // Each of the four suits in a tarot deck has the 13 cards from two to ace plus a
                // knight, so 14.
                ret = 14;
                break;
            }
        }
        return ret;
    }
    
    /**
     * This must be called before cut or shuffle, because both call rand() on this generator.
     */
    public void setRandomGenerator(RandomGenerator randomGenerator) {
        this.randomGenerator = randomGenerator;
    }
}
