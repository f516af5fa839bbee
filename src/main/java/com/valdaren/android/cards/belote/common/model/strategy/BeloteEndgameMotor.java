/*
 * Builds a trump-focused motor by registering an ordered set of rules in its constructor, with no
 * other motor to delegate to. Most rules pick a trump through LowestTrumpAction,
 * HighestTrumpAction or TrumpSequenceGapAction, under conditions on who is current player, the bid
 * and the count of trumps held. The Nine of trump is guarded twice: once by an opening exception
 * rule and once by an exception on the highest-trump rule.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.CurrentTrickMasterAction;
import com.valdaren.android.cards.belote.common.model.action.HighestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.LowestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.TrumpSequenceGapAction;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastTrumps;
import com.valdaren.android.cards.belote.common.model.condition.IsCurrentPlayer;
import com.valdaren.android.cards.belote.common.model.condition.HasBidMade;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.JackOfTrumpPlayed;
import com.valdaren.android.cards.belote.common.model.condition.PlayerMasterAtTrump;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnTrumpCard;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardType;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

/**
 * Has no fields; its behaviour is the list of rules the constructor adds.
 */
public class BeloteEndgameMotor extends IACardMotor {


    public BeloteEndgameMotor() {

        // Keeps the Nine of trump back with IAExceptionOnTrumpCard while the Jack of trump is
        // unplayed and at least 2 trumps are held; with a single trump it does not apply.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpCard((CardType.Nine)))
            .addCondition(new JackOfTrumpPlayed().negate())
            .addCondition(new HasAtLeastTrumps(2)));

        // Lowest trump when a bid is made and this is not the current player, or when this is the
        // current player and master at trump.
        addRule(new IAActionRule<Card>()
            .setAction(new LowestTrumpAction())
            .addCondition(new IsCurrentPlayer().negate())
            .addCondition(new HasBidMade()));
        addRule(new IAActionRule<Card>()
            .setAction(new LowestTrumpAction())
            .addCondition(new IsCurrentPlayer())
            .addCondition(new PlayerMasterAtTrump()));
        // Added with no condition, after the three rules above.
        addRule(new IAActionRule<Card>()
            .setAction(new CurrentTrickMasterAction()));
        // Needs at least 5 trumps, so a 4-trump hand skips it.
        addRule(new IAActionRule<Card>()
            .setAction(new LowestTrumpAction())
            .addCondition(new HasAtLeastTrumps(5)));
        addRule(new IAActionRule<Card>()
            .setAction(new TrumpSequenceGapAction())
            .addCondition(new IsCurrentPlayer()));
        // Uses IAExceptionOnCardType(Nine), a different class from the opening
        // IAExceptionOnTrumpCard, built with the same card type.
        addRule(new IAActionRule<Card>()
            .setAction(new HighestTrumpAction())
            .addException(new IAExceptionOnCardType(CardType.Nine))
            .addCondition(new IsBidderTeam())
            .addCondition(new IsCurrentPlayer().negate()));
        addRule(new IAActionRule<Card>()
            .setAction(new LowestTrumpAction())); // last resort rule
    }
}
