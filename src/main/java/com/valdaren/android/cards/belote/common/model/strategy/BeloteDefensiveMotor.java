/*
 * Builds a card-choosing motor for a Belote trump game by registering a fixed sequence of rules
 * over Card in its constructor. IAExceptionRule entries carry only exceptions and conditions.
 * IAActionRule entries name an action and may add exceptions and conditions. Conditions are built
 * from trump counts, contract kind, doubling, the counter and who is current player, and are
 * combined with negate() and IAConditionOr. The motor handed to the constructor becomes the action
 * of three IAMotorAction rules, so it must be built before this one. The class keeps no state of
 * its own beyond the rules it adds.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.ColorRunLeadAction;
import com.valdaren.android.cards.belote.common.model.action.ColorSignalAction;
import com.valdaren.android.cards.belote.common.model.action.CurrentTrickMasterAction;
import com.valdaren.android.cards.belote.common.model.action.HighestCardAction;
import com.valdaren.android.cards.belote.common.model.action.MasterCardAction;
import com.valdaren.android.cards.belote.common.model.action.SafeCardAction;
import com.valdaren.android.cards.belote.common.model.action.TeammateMasterCardAction;
import com.valdaren.android.cards.belote.common.model.action.ThreeCardLeadAction;
import com.valdaren.android.cards.belote.common.model.condition.ExactTrumpsInOpponentsHand;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastMasterNonTrumpCards;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasExactlyTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasBidMade;
import com.valdaren.android.cards.belote.common.model.condition.HasLowerTrumpInHand;
import com.valdaren.android.cards.belote.common.model.condition.HasTrump;
import com.valdaren.android.cards.belote.common.model.condition.HasTrumpCard;
import com.valdaren.android.cards.belote.common.model.condition.HasTrumpInTrick;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsMasterAtTrumpColor;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionMinMasterColors;
import com.valdaren.android.cards.belote.common.model.condition.IsAnnounced;
import com.valdaren.android.cards.belote.common.model.condition.IsColorContract;
import com.valdaren.android.cards.belote.common.model.condition.IsCurrentPlayer;
import com.valdaren.android.cards.belote.common.model.condition.IsDefensivePlayer;
import com.valdaren.android.cards.belote.common.model.condition.IsDoubled;
import com.valdaren.android.cards.belote.common.model.condition.CounterAtLeast;
import com.valdaren.android.cards.belote.common.model.condition.MinTrumpPlayedCount;
import com.valdaren.android.cards.belote.common.model.condition.MinTrumpsInOpponentsHand;
import com.valdaren.android.cards.belote.common.model.condition.PlayerFirstCardsLackTrump;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.PlayerMasterAtTrump;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrump;
import com.valdaren.android.cards.belote.common.model.condition.TeamKnowsTrumps;
import com.valdaren.android.cards.belote.common.model.condition.TrumpAlreadyPlayed;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionKeepPlayedColorCards;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnTrumpColor;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveUnneededMasterCards;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionCompound;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayFullyMasterCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayMasterCard;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastMasterCardsAtColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNotMasterCardsAtColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsMasterInAtLeastNbColors;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionRandom;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCards;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

/**
 * Declares no fields; all behaviour comes from the rules added through the inherited addRule while
 * the constructor runs.
 */
public class BeloteDefensiveMotor extends IACardMotor {


    /**
     * The motor argument is not stored in a field; it is only wrapped in the three IAMotorAction
     * rules below. Rules are added in the order written here.
     */
    public BeloteDefensiveMotor(IACardMotor motor) {
        // Exception on the trump color for a doubled color contract with no trump played yet. The
        // player must not be master at trump color or must be current player, and must hold fewer
        // than 4 trumps. The IAConditionOr fails only for a hand that has at least 3 trumps
        // including both the Jake and the Nine of trump: each of its three negated branches is
        // then false.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new IsColorContract())
            .addCondition(new IAConditionOr(
                new IAConditionIsMasterAtTrumpColor().negate(),
                new IsCurrentPlayer()))
            .addCondition(new IsDoubled())
            .addCondition(new TrumpAlreadyPlayed().negate())
            .addCondition(new IAConditionOr(
                new HasAtLeastTrumps(3).negate(),
                new HasTrumpCard(CardType.Jake).negate(),
                new HasTrumpCard(CardType.Nine).negate()))
            .addCondition(new HasAtLeastTrumps(4).negate()));

        // Keeps played color cards back in a color contract when this hand holds no trump and no
        // trump has been played yet.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionKeepPlayedColorCards())
            .addCondition(new IsColorContract())
            .addCondition(new HasTrump().negate())
            .addCondition(new TrumpAlreadyPlayed().negate()));

        // Trump-color exception for a player who is not current player, holds exactly one trump
        // and has seen at least one trump played. The opponents must hold fewer than 2 trumps:
        // with 1 the negated MinTrumpsInOpponentsHand(2) passes, with 2 the rule is off.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new IsCurrentPlayer().negate())
            .addCondition(new PlayerHasTrump())
            .addCondition(new HasExactlyTrumps(1))
            .addCondition(new MinTrumpsInOpponentsHand(2).negate())
            .addCondition(new MinTrumpPlayedCount(1)));

        // Current-player counterpart of the rule above: one trump, no master non-trump card, and a
        // counter below 120, so 119 qualifies and 120 does not.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new IsCurrentPlayer())
            .addCondition(new HasExactlyTrumps(1))
            .addCondition(new CounterAtLeast(120).negate())
            .addCondition(new HasAtLeastMasterNonTrumpCards(1).negate()));
        // Hands the choice to the wrapped motor when a trump is in the trick, trumps remain, the
        // team does not know the trumps and this is not the current player. The IAConditionOr also
        // lets the rule through when the first cards do not lack trump, even if the player is not
        // master at trump color.
        addRule(new IAActionRule<Card>()
            .setAction(new IAMotorAction<>(motor))
            .addCondition(new IsCurrentPlayer().negate())
            .addCondition(new HasTrumpInTrick())
            .addCondition(new TeamKnowsTrumps().negate())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IAConditionOr(
                new IAConditionIsMasterAtTrumpColor(),
                new PlayerFirstCardsLackTrump().negate())));
        // Current-player version: it drops the TeamKnowsTrumps check, and its IAConditionOr passes
        // when trumping is not called for or the player is master at trump.
        addRule(new IAActionRule<Card>()
            .setAction(new IAMotorAction<>(motor))
            .addCondition(new IsCurrentPlayer())
            .addCondition(new HasTrumpInTrick())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IAConditionOr(
                new ShouldTrump().negate(),
                new PlayerMasterAtTrump())));
        // Has no IsCurrentPlayer condition, so it can hold for either role. It needs exactly one
        // trump left with the opponents, a trump below the King in hand, and mastery in at least 2
        // colors.
        addRule(new IAActionRule<Card>()
            .setAction(new IAMotorAction<>(motor))
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new HasTrumpInTrick())
            .addCondition(new ExactTrumpsInOpponentsHand(1))
            .addCondition(new HasLowerTrumpInHand(CardType.King))
            .addCondition(new IAConditionIsMasterInAtLeastNbColors(2))
            .addCondition(new IAConditionMinMasterColors(1)));

        // Has no conditions at all. It is added after the three delegating rules.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnTrumpColor()));

        // This rule and the next both depend on HasBidMade. The current player gets a fully master
        // card here. For any player, master cards are then put under an exception.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayFullyMasterCard())
            .addCondition(new IsCurrentPlayer())
            .addCondition(new HasBidMade()));

        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionOnMasterCards())
            .addCondition(new HasBidMade()));

        // The conditions of this pair are negations of each other. While trumps remain, the
        // highest card comes with the position exception built with 6; once none remain, it comes
        // without it.
        addRule(new IAActionRule<Card>()
            .setAction(new HighestCardAction())
            .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
            .addCondition(new TrumpsRemainInPlay()));
        addRule(new IAActionRule<Card>()
            .setAction(new HighestCardAction())
            .addCondition(new TrumpsRemainInPlay().negate()));

        // MasterCardAction outside the trump color for a current player who is not defensive and
        // not announced, holds trump, need not trump and has at least 6 cards. The
        // IAConditionRandom(50) is also required. Holding 4 or more master cards at CardColor.None
        // turns the rule off.
        addRule(new IAActionRule<Card>()
            .setAction(new MasterCardAction())
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new IAConditionRandom(50))
            .addCondition(new IsAnnounced().negate())
            .addCondition(new IsDefensivePlayer().negate())
            .addCondition(new IsCurrentPlayer())
            .addCondition(new HasTrump())
            .addCondition(new ShouldTrump().negate())
            .addCondition(new IAConditionHasAtLeastMasterCardsAtColor(CardColor.None, 4).negate())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(6)));

        // Only for contracts that are not color contracts. It needs a counter below 120, the
        // current player, at least 6 cards and at least 3 non-master cards at CardColor.None, plus
        // IAConditionRandom(75).
        addRule(new IAActionRule<Card>()
            .setAction(new MasterCardAction())
            .addCondition(new IsColorContract().negate())
            .addCondition(new IAConditionRandom(75))
            .addCondition(new CounterAtLeast(120).negate())
            .addCondition(new IsCurrentPlayer())
            .addCondition(new IAConditionHasAtLeastNotMasterCardsAtColor(CardColor.None, 3))
            .addCondition(new IAConditionHasAtLeastNumberOfCards(6)));

        // Compound of three actions with both trump-color and master-card exceptions. It needs a
        // non-defensive player with at least 4 cards, a counter under 120 and fewer than 4 master
        // non-trump cards. The last IAConditionOr passes with any trump in hand or with at least 2
        // master colors.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionCompound<Card>()
                .addAction(new TeammateMasterCardAction())
                .addAction(new ColorSignalAction())
                .addAction(new ColorRunLeadAction()))
            .addException(new IAExceptionOnTrumpColor())
            .addException(new IAExceptionOnMasterCards())
            .addCondition(new IAConditionRandom(50))
            .addCondition(new CounterAtLeast(120).negate())
            .addCondition(new HasAtLeastMasterNonTrumpCards(4).negate())
            .addCondition(new IsDefensivePlayer().negate())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(4))
            .addCondition(new IAConditionOr(
                new HasTrump(), new IAConditionMinMasterColors(2))));

        // This rule and the next apply only when this is not the current player, and they split on
        // TrumpsRemainInPlay. Only the trumps-remain case also drops unneeded master cards.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayMasterCard())
            .addException(new IAExceptionOnTrumpColor())
            .addException(new IAExceptionRemoveUnneededMasterCards())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IsCurrentPlayer().negate()));

        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayMasterCard())
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new TrumpsRemainInPlay().negate())
            .addCondition(new IsCurrentPlayer().negate()));

        // Removes unneeded master cards while trumps remain and the hand still has at least 3
        // cards; with 2 cards left it does not apply.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionRemoveUnneededMasterCards())
            .addCondition(new TrumpsRemainInPlay())
            .addCondition(new IAConditionHasAtLeastNumberOfCards(3)));

        // The IAConditionOr passes if any branch holds. For example, a 4-card hand passes through
        // the first branch even with a counter of 100 and no master color. ShouldTrump must still
        // be false.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayFullyMasterCard())
            .addException(new IAExceptionOnTrumpColor())
            .addCondition(new IAConditionOr(
                new IAConditionHasAtLeastNumberOfCards(5).negate(),
                new IAConditionRandom(50),
                new IAConditionHasAtLeastMasterCardsAtColor(CardColor.None, 4),
                new CounterAtLeast(130),
                new IAConditionMinMasterColors(1).negate()))
            .addCondition(new ShouldTrump().negate()));

        // These three actions take no conditions, each with the trump-color exception.
        // TeammateMasterCardAction and ColorSignalAction also appear inside the compound above,
        // where they are guarded by its conditions.
        addRule(new IAActionRule<Card>()
            .setAction(new TeammateMasterCardAction())
            .addException(new IAExceptionOnTrumpColor())
            .addException(new IAExceptionOnMasterCards()));
        addRule(new IAActionRule<Card>()
            .setAction(new ColorSignalAction())
            .addException(new IAExceptionOnTrumpColor()));
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayMasterCard()) // play master card
            .addException(new IAExceptionOnTrumpColor()));

        // Takes the current trick's master when PlayerHasTrump is false while HasAtLeastTrumps(3)
        // holds.
        addRule(new IAActionRule<Card>()
            .setAction(new CurrentTrickMasterAction())
            .addCondition(new PlayerHasTrump().negate())
            .addCondition(new HasAtLeastTrumps(3)));
        // The only exception rule conditioned on IsAnnounced: played color cards are kept back.
        addRule(new IAExceptionRule<Card>()
            .addException(new IAExceptionKeepPlayedColorCards())
            .addCondition(new IsAnnounced()));

        // ColorRunLeadAction and the following lead rules take no conditions.
        addRule(new IAActionRule<Card>()
            .setAction(new ColorRunLeadAction()));
        addRule(new IAActionRule<Card>()
            .setAction(new ThreeCardLeadAction())
            .addException(new IAExceptionOnTrumpColor()));

        addRule(new IAActionRule<Card>()
            .setAction(new SafeCardAction())
            .addException(new IAExceptionOnTrumpColor()));

        // Three lowest-card rules follow, each dropping one exception: first both exceptions, then
        // only trump color, then none.
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayLowestCard()) // play lowest card
            .addException(new IAExceptionKeepPlayedColorCards())
            .addException(new IAExceptionOnTrumpColor()));
        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayLowestCard()) // play lowest card
            .addException(new IAExceptionOnTrumpColor()));

        addRule(new IAActionRule<Card>()
            .setAction(new IAActionPlayLowestCard())); // play lowest card
    }
}
