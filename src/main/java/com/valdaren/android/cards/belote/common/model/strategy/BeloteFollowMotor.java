/*
 * Builds a card-choosing motor from an ordered sequence of rules registered in its constructor,
 * over the same kinds of actions, exceptions and conditions as the other Belote motors. One
 * IAMotorAction rule wraps the motor given to the constructor, so that motor must exist before
 * this one is built. Early rules look at trumps and the contract. Later ones lean on master cards,
 * signalling and leads under IAConditionRandom draws, counter limits and hand sizes. The list ends
 * with unconditional rules: CurrentTrickMasterAction and lowest-card plays. The class holds no
 * state besides its rules.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.ColorRunLeadAction;
import com.valdaren.android.cards.belote.common.model.action.ColorSignalAction;
import com.valdaren.android.cards.belote.common.model.action.CurrentTrickMasterAction;
import com.valdaren.android.cards.belote.common.model.action.HighestCardAction;
import com.valdaren.android.cards.belote.common.model.action.LowestSafeCardAction;
import com.valdaren.android.cards.belote.common.model.action.MasterLeadAction;
import com.valdaren.android.cards.belote.common.model.action.MasterOrLowestCardAction;
import com.valdaren.android.cards.belote.common.model.action.PartnerTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.PlayerHasTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.SafeCardAction;
import com.valdaren.android.cards.belote.common.model.action.SingleCardColorAction;
import com.valdaren.android.cards.belote.common.model.action.TeammateMasterCardAction;
import com.valdaren.android.cards.belote.common.model.action.ThreeCardLeadAction;
import com.valdaren.android.cards.belote.common.model.action.TrumpMasterAgainstOpponentAction;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastMasterNonTrumpCards;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasTrump;
import com.valdaren.android.cards.belote.common.model.condition.HasWinningTrump;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsMasterAtTrumpColor;
import com.valdaren.android.cards.belote.common.model.condition.IsColorContract;
import com.valdaren.android.cards.belote.common.model.condition.IsDefensivePlayer;
import com.valdaren.android.cards.belote.common.model.condition.IsDoubled;
import com.valdaren.android.cards.belote.common.model.condition.CounterAtLeast;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrumpAlreadyPlayed;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnTrumpColor;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionCompound;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayMasterCard;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionAnd;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAlreadyPlayedFirst;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionRandom;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveUnneededMasterCards;

/**
 * Declares no fields; the motor argument is used only inside one IAMotorAction rule.
 */
public class BeloteFollowMotor extends IACardMotor {



    /**
     * Rules are added in the order written, first an unconditional
     * TrumpMasterAgainstOpponentAction.
     */
    public BeloteFollowMotor(IACardMotor motor) {
        addRule(new IAActionRule<Card>()
            .setAction(new TrumpMasterAgainstOpponentAction()));

        // Delegates to the wrapped motor when trumps remain, the hand has trump and at least one
        // master non-trump card, and trumping is not called for. Example: 4 trumps, none played
        // yet and not master at trump color make every IAConditionOr branch false, so the rule
        // fails; with 5 trumps it passes.
        addRule(new IAActionRule<Card>()
            .setAction(new IAMotorAction<>(motor))
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new HasTrump())
            .addCondition(new ShouldTrump().negate())
            .addCondition(new IAConditionOr(
                new TrumpAlreadyPlayed(),
                new HasAtLeastTrumps(5),
                new IAConditionAnd(
                        new IAConditionIsMasterAtTrumpColor(),
                        new HasAtLeastTrumps(4))))
            .addCondition(new HasAtLeastMasterNonTrumpCards(1)));

        // Added with no condition, after the delegating rule.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpColor()));

        // MasterLeadAction is added once here for color contracts and again further down for other
        // contracts.
        addRule(new IAActionRule<Card>()
            .setAction(new MasterLeadAction())
            .addCondition(new IsColorContract()));
        // Plays a single-card color when trump is held but no winning trump.
        addRule(new IAActionRule<Card>()
            .setAction(new SingleCardColorAction())
            .addCondition(new HasTrump())
            .addCondition(new HasWinningTrump().negate()));

        // The conditions of this pair are negations of each other. When trumping is called for,
        // the highest card comes with the position exception built with 6; otherwise it comes
        // without it.
        addRule(new IAActionRule<Card>()
            .setAction(new HighestCardAction())
            .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
            .addCondition(new ShouldTrump()));
        addRule(new IAActionRule<Card>()
            .setAction(new HighestCardAction())
            .addCondition(new ShouldTrump().negate()));
        // Needs trumps still in play and at least 3 cards. It excludes trump color and the
        // position exception built with 6.
        addRule(new IAActionRule<Card>()
            .setAction(new LowestSafeCardAction())
            .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(3)));

        // Outside color contracts, plays a master card if this player has already played first or
        // holds at least 2 master non-trump cards.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayMasterCard()) // play master card
            .addCondition(new IsColorContract().negate())
            .addCondition(new IAConditionOr(
                new IAConditionHasAlreadyPlayedFirst(),
                new HasAtLeastMasterNonTrumpCards(2))));

        addRule(new IAActionRule<Card>()
            .setAction(new MasterLeadAction())
            .addCondition(new IsColorContract().negate()));
        // The IAConditionOr fails only when the counter is at least 100 and the game is doubled.
        // The rule also needs a non-defensive player, at least 6 cards and IAConditionRandom(50).
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionCompound<Card>()
                .addAction(new TeammateMasterCardAction())
                .addAction(new ColorSignalAction())
                .addAction(new ColorRunLeadAction()))
            .addCondition(new IAConditionRandom(50))
            .addCondition(new IAConditionOr(
                new CounterAtLeast(100).negate(),
                new IsDoubled().negate()))
            .addCondition(new IsDefensivePlayer().negate())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(6)));

        // Restricted to color contracts, games that are not doubled, non-defensive players, hands
        // of at least 6 cards and IAConditionRandom(50).
        addRule(new IAActionRule<Card>()
            .setAction(new ThreeCardLeadAction())
            .addCondition(new IAConditionRandom(50))
            .addCondition(new IAConditionOr(
                new CounterAtLeast(100).negate(),
                new IsDoubled().negate()))
            .addCondition(new IsDoubled().negate())
            .addCondition(new IsDefensivePlayer().negate())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(6))
            .addCondition(new IsColorContract()));

        // Same exception as in the defensive motor: unneeded master cards are dropped only while
        // trumps remain and at least 3 cards are held.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionRemoveUnneededMasterCards())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(3)));
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayMasterCard()) // play master card
            .addException(new IAExceptionOnTrumpColor()));
        addRule(new IAActionRule<Card>()
            .setAction(new TeammateMasterCardAction())
            .addException(new IAExceptionOnTrumpColor()));
        addRule(new IAActionRule<Card>()
            .setAction(new ColorSignalAction())
            .addException(new IAExceptionOnTrumpColor()));

        // The rules from here to the end take at most one condition each.
        addRule(new IAActionRule<Card>()
            .setAction(new MasterOrLowestCardAction())
            .addException(new IAExceptionOnTrumpColor()));
        addRule(new IAActionRule<Card>()
            .setAction(new PlayerHasTrumpAction())
            .addCondition(new PlayerHasTrump()));

        // PartnerTrumpAction is limited to contracts that are not color contracts.
        addRule(new IAActionRule<Card>()
            .setAction(new PartnerTrumpAction())
            .addCondition(new IsColorContract().negate()));
        addRule(new IAActionRule<Card>()
            .setAction(new ColorRunLeadAction()));
        addRule(new IAActionRule<Card>()
            .setAction(new ThreeCardLeadAction())
            .addException(new IAExceptionOnTrumpColor()));

        addRule(new IAActionRule<Card>()
            .setAction(new SafeCardAction())
            .addException(new IAExceptionOnTrumpColor()));

        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayLowestCard()) // play lowest card
            .addException(new IAExceptionOnTrumpColor()));

        // Added with no condition or exception, before the final lowest-card rule.
        addRule(new IAActionRule<Card>()
            .setAction(new CurrentTrickMasterAction()));
        // last resort rule
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayLowestCard())); // play lowest card
    }
}
