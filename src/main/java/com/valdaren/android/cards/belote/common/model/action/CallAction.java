/*
 * Chooses the card an AI player gives as a call once a contract is set. chooseCall looks in the
 * whole hand for top cards outside the contract color (aces, or jacks under a TA contract). By the
 * team's direction it then tries their own colors or their opposite colors; an indirect team next
 * tries the colors that hold neither a top card nor a declared card. tryCallColor judges one color
 * against the playable cards and writes selectedCard, which chooseCall clears first and returns
 * once a try succeeds. The round must be a BiddingRound, the player a BltPlayer and its team a
 * BeloteTeam, or the casts throw.
 */
package com.valdaren.android.cards.belote.common.model.action;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteTeam;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.Direction;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.action.IAAction;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *
 * Select Call:
 * If player has at least 4 cards.
 * Find top cards (aces, or jacks for an all trump contract) outside trump.
 * If use point save: give the highest card of the called color.
 * If not use point save: give the lowest card of the called color without points.
 */
public class CallAction implements IAAction {
    private static final String TAG = CallAction.class.getSimpleName();
    /**
     * Written by tryCallColor and read back by chooseCall; it can also hold a fallback card from a
     * try that returned false, and a later try may overwrite it.
     */
    Card selectedCard;
    /**
     * True gives the highest non-master card of a color; false gives the lowest one only when it
     * is worth no points.
     */
    final boolean savePoints;

    public CallAction(boolean savePoints) {
        this.savePoints  = savePoints;
    }

    @Override
    public Object performAction(Player player, Round round, List cards, Map vars) {
        return chooseCall(player, round, cards, vars);
    }

    public Card chooseCall(Player player, Round round, List<Card> cards, Map<String, Object> vars) {
        BltPlayer beloteIAPlayer = (BltPlayer) player;
        BiddingRound biddingRound = (BiddingRound) round;
        selectedCard = null;
        Card candidate = null;
        BeloteTeam team = (BeloteTeam) player.currentTeam;


        // With fewer than 4 cards in hand no call is tried and null is returned.
        if (player.cards.size() >= 4) {
            // The top cards come from player.cards, while each color is then judged against the
            // cards list passed in.
            List<Card> cleanCards = CardUtil.filterOutColor(player.cards, biddingRound.contract.color);

            List<Card> topCards = null;
            if (biddingRound.contract.type != ContractType.TA) {
                topCards = CardUtil.filterByType(cleanCards, CardType.Ace);
            } else {
                topCards = CardUtil.filterByType(cleanCards, CardType.Jake);
            }

            if (topCards.size() > 0) {

                Log.d(TAG, "Top cards :" + topCards);
                // On this branch a fallback card left in selectedCard is dropped: when no try
                // succeeds, candidate stays null.
                if (team.direction == Direction.Direct) {
                    Log.d(TAG, "Direct calls");
                    for (Card topCard : topCards) {
                        if (tryCallColor(topCard.color, beloteIAPlayer, biddingRound, cards, vars)) {
                            return this.selectedCard;
                        }
                    }
                } else if (team.direction == Direction.Indirect) {
                    Log.d(TAG, "Indirect calls");
                    for (Card topCard : topCards) {
                        if (tryCallColor(biddingRound.oppositeColor(topCard.color), beloteIAPlayer, biddingRound, cards, vars)) {
                            return this.selectedCard;
                        }
                    }

                    //Try null call.
                    List<CardColor> colors = new LinkedList<CardColor>();
                    colors.add(CardColor.Spade);
                    colors.add(CardColor.Diamond);
                    colors.add(CardColor.Heart);
                    colors.add(CardColor.Club);
                    // Each top card and each declared card removes its color, so an ace of spades
                    // plus a declared heart leave diamonds and clubs to try.
                    for (Card card : topCards) {
                        colors.remove(card.color);
                    }

                    for (Card beloteCard : beloteIAPlayer.declaredCards) {
                        colors.remove(beloteCard.color);
                    }

                    for (CardColor color : colors) {
                        if (tryCallColor(color, beloteIAPlayer, biddingRound, cards, vars)) {
                            return this.selectedCard;
                        }
                    }

                    // After every try fails, this returns the fallback card, if any, left by the
                    // last try that set one.
                    candidate = selectedCard;
                } else {
                    Log.d(TAG, "No calls");
                    // No try has run on this branch, so selectedCard is still the null set at the
                    // start.
                    candidate = selectedCard;
                }
            }
        }


        return candidate;

    }

    /*
        Return true if can call the color.
     */
    private boolean tryCallColor(CardColor color, Player player, Round round, List<Card> cards, Map<String,Object> vars) {

        Log.d(TAG,"Make call:color " + color);

        BltPlayer beloteIAPlayer = (BltPlayer) player;
        boolean status = false;

        // For an indirect team, holding a card of the color at position 7 ends the try with false
        // and leaves selectedCard untouched.
        if (((BeloteTeam) player.currentTeam).direction == Direction.Indirect && CardUtil.filterByColorAndPosition(cards, color, 7, round) != null) {
            Log.d(TAG, "Player is master:color");
        } else {
            List<Card> colorCards = CardUtil.filterByColor(cards, color);
            // Master cards of the color are held back; if nothing else of the color remains, the
            // try fails.
            colorCards.removeAll(player.getMasterCards(cards, color));
            Log.d(TAG, "Cards available : " + colorCards);
            if (colorCards.size() == 0) {
                //Nothing to do.
            } else if (savePoints) {

                this.selectedCard = CardUtil.getHighestCardOfColor(colorCards, color, round);
                status = true;
                Log.d(TAG, "Can save point save card : " + this.selectedCard);
            } else { //Get his lowest cards.
                Card lowestCard = CardUtil.getLowestCardOfColor(colorCards, color, round);
                if (lowestCard != null) {
                    int pos = round.getCardPositionInColor(lowestCard);
                    // A lowest card at position 5 or above is never given. Below 5, a card worth 0
                    // points makes the try succeed; a card with points is kept only as a fallback,
                    // when the player has declared no cards, and the try still returns false.
                    if (pos < 5) {
                        if (round.getCardPointsValue(lowestCard) == 0) {
                            status = true;
                            this.selectedCard = lowestCard;
                        } else if(beloteIAPlayer.declaredCards.size() == 0) {
                            this.selectedCard = lowestCard;
                        }
                    }
                }
            }
        }
        return status;
    }
}
