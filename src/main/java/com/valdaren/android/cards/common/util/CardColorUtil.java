package com.valdaren.android.cards.common.util;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;

import java.util.LinkedList;
import java.util.List;

public class CardColorUtil {

    private CardColorUtil() {
    }

    /**
     * The colors held in the cards, ordered so that red and black alternate as far as they can:
     * the larger group comes first. E.g. spades, hearts and clubs give spade, heart, club.
     */
    public static List<CardColor> alternateColors(List<Card> cards) {
        List<CardColor> blacks = new LinkedList<>();
        List<CardColor> reds = new LinkedList<>();
        for (CardColor color : new CardColor[] {CardColor.Spade, CardColor.Heart, CardColor.Club, CardColor.Diamond}) {
            if (CardUtil.countByColor(cards, color) > 0) {
                if (color == CardColor.Heart || color == CardColor.Diamond) {
                    reds.add(color);
                } else {
                    blacks.add(color);
                }
            }
        }

        List<CardColor> first = blacks.size() >= reds.size() ? blacks : reds;
        List<CardColor> second = first == blacks ? reds : blacks;
        List<CardColor> colors = new LinkedList<>();
        for (int i = 0; i < first.size(); i++) {
            colors.add(first.get(i));
            if (i < second.size()) {
                colors.add(second.get(i));
            }
        }
        return colors;
    }
}
