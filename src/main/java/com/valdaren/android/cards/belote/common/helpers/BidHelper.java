/*
 * Static helpers over belote bids: a localized label for a bid type, and searches of a bid list
 * for the first bid not yet announced and the last one announced.
 */
package com.valdaren.android.cards.belote.common.helpers;

import android.content.Context;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.Bid;

import java.util.List;

public class BidHelper {

	
	/**
	 * Types without a case fall to default and yield null. A null bid throws NullPointerException
	 * at the switch.
	 */
	public static String getBidLabel(Bid bid, Context context) {
		String label = null;
		switch (bid.type) {
		case BidSuit3:
			label = context.getResources().getString(R2.Strings.bid_suit3);
			break;
		case BidSuit4:
			label = context.getResources().getString(R2.Strings.bid_suit4);
			break;
		case BidSuit5:
			label = context.getResources().getString(R2.Strings.bid_suit5);
			break;
		case BidSquareNine:
			label = context.getResources().getString(R2.Strings.bid_squareNine);
			break;
		case BidSquareQueen:
			label = context.getResources().getString(R2.Strings.bid_squareQueen);
			break;
		case BidSquareKing:
			label = context.getResources().getString(R2.Strings.bid_squareKing);
			break;
		case BidSquareTen:
			label = context.getResources().getString(R2.Strings.bid_squareTen);
			break;
		case BidSquareAce:
			label = context.getResources().getString(R2.Strings.bid_squareAce);
			break;
		case BidSquareJake:
			label = context.getResources().getString(R2.Strings.bid_squareJake);
			break;
		default:
			break;
		}
		return label;
	}

	/**
	 * Scans from the front. A null list, or one where every bid is announced, gives null. For
	 * example, announced flags [true, false, false] return the bid at index 1.
	 */
	public static Bid firstUndeclared(List<Bid> bids) {
        if (bids != null) {
            for (Bid bid : bids) {
                if (!bid.announced)
                    return bid;
            }
        }
		return null;
	}

	/**
	 * Scans backwards from the end, so the latest announced bid wins. Flags [true, false, true]
	 * return index 2.
	 */
	public static Bid lastDeclared(List<Bid> bids) {
		if (bids != null) {
			for (int i = bids.size() - 1; i >= 0; --i) {
				Bid b = bids.get(i);
				if (b.announced)
					return b;
			}
		}
		return null;
	}
}
