/*
 * chooses a card through rules registered on the IACardMotor base. Exception rules attach card
 * exclusions. Action rules pick a trump action, MasterTrumpAction or CurrentTrickMasterAction, or
 * they hand play to leadCardMotor. A run of rules all require AllCardsTrump, and the later ones
 * depend mostly on IAConditionTeamateIsPlayingMasterCard and OpponentsMayTrumpLater.
 * playDecisionsMotor's Boolean answer enters through one negated IAMotorCondition. The closing
 * rule has no condition and delegates to leadCardMotor with IAExceptionOnTrumpColor attached.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.CurrentTrickMasterAction;
import com.valdaren.android.cards.belote.common.model.action.HighestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.LowestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.MasterTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.TrumpCardAction;
import com.valdaren.android.cards.belote.common.model.condition.AllCardsTrump;
import com.valdaren.android.cards.belote.common.model.condition.AllNonTrumpCardsAbovePosition;
import com.valdaren.android.cards.belote.common.model.condition.AllNonTrumpCardsMaster;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastMasterNonTrumpCards;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasBidMade;
import com.valdaren.android.cards.belote.common.model.condition.HasEnoughMasterTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasExactlyTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasTrump;
import com.valdaren.android.cards.belote.common.model.condition.HasWinningTrump;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsMasterAtTrumpColor;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.IsCurrentPlayer;
import com.valdaren.android.cards.belote.common.model.condition.JackOfTrumpPlayed;
import com.valdaren.android.cards.belote.common.model.condition.MinTrumpsInOpponentsHand;
import com.valdaren.android.cards.belote.common.model.condition.OpponentsMayTrumpLater;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrumpStrict;
import com.valdaren.android.cards.belote.common.model.condition.TrumpMasterWithOffsuitAce;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnMasterCardsInNonTrumpColors;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnTrumpCard;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionOnTrumpColor;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveLowestTrump;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionAnd;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionCanTakeHand;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionFirstTrickAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionLastToPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneOpponentHasNotPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsCurrentlyWinning;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsPlayingMasterCard;
import com.valdaren.android.cards.common.model.ia.condition.IAMotorCondition;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionLowerOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCards;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

/**
 * card choice built only from rules registered in the constructor, in the order written.
 * leadCardMotor handles every delegated, non-trump play. playDecisionsMotor is consulted
 * only through the negated condition of one trumping rule.
 */
public class HardCardMotor extends IACardMotor {
    /**
     * both motors are captured in the rule objects built below; leadCardMotor is wrapped in a
     * fresh IAMotorAction at each of its seven uses.
     */
    public HardCardMotor(IACardMotor leadCardMotor, IAMotor<Boolean> playDecisionsMotor) {
        // with exactly three trumps, do not play the nine
        addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnTrumpCard(CardType.Nine))
                .addCondition(new HasExactlyTrumps(3))
        );
        // uses the same HasExactlyTrumps(3) test as the nine rule, but the ace exclusion also
        // needs JackOfTrumpPlayed, so with three trumps and JackOfTrumpPlayed false only the nine
        // exclusion of these two attaches.
        addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnTrumpCard(CardType.Ace))
                .addCondition(new HasExactlyTrumps(3))
                .addCondition(new JackOfTrumpPlayed())
        );
        // a hand with no trump is passed whole to leadCardMotor, with no exception
        // attached.
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addCondition(new HasTrump().negate())
        );
        // the inner IAConditionOr is false only when IAConditionFirstTrickAtAskedColor and
        // IAConditionTeamateIsPlayingMasterCard both hold. That pair is exactly what a later
        // leadCardMotor rule requires. So, while IAConditionOneOpponentHasNotPlay holds, that case
        // alone escapes this exclusion unless OpponentsMayTrumpLater holds.
        addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnMasterCardsInNonTrumpColors())
                .addCondition(
                        new IAConditionOr(
                                new OpponentsMayTrumpLater(),
                                new IAConditionAnd(
                                        new IAConditionOneOpponentHasNotPlay(),
                                        new IAConditionOr(
                                                new IAConditionFirstTrickAtAskedColor().negate(),
                                                new IAConditionTeamateIsPlayingMasterCard().negate()
                                        )
                                )
                        )
                )
        );
        // two exceptions attach together, IAExceptionOnMasterCards and
        // IAExceptionOnCardPositionHigherOrEqual(6), when OpponentsMayTrumpLater holds and
        // ShouldTrumpStrict does not.
        addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnMasterCards())
                .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
                .addCondition(new OpponentsMayTrumpLater())
                .addCondition(new ShouldTrumpStrict().negate())
        );
        // this rule and the rules through the unconditioned TrumpCardAction rule all require
        // AllCardsTrump; they differ only in IAConditionCanTakeHand, HasEnoughMasterTrumps,
        // OpponentsMayTrumpLater, MinTrumpsInOpponentsHand, ShouldTrumpStrict and
        // IAConditionIsMasterAtTrumpColor, and in their actions.
        addRule(new IAActionRule<Card>()
                .setAction(new LowestTrumpAction())
                .addCondition(new AllCardsTrump())
                .addCondition(new IAConditionCanTakeHand().negate())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new MasterTrumpAction())
                .addCondition(new AllCardsTrump())
                .addCondition(new HasEnoughMasterTrumps())
        );
        // the negated MinTrumpsInOpponentsHand(2) is the only test separating this rule from the
        // next, which plays LowestTrumpAction on the same AllCardsTrump and OpponentsMayTrumpLater
        // conditions.
        addRule(new IAActionRule<Card>()
                .setAction(new CurrentTrickMasterAction())
                .addCondition(new AllCardsTrump())
                .addCondition(new OpponentsMayTrumpLater())
                .addCondition(new MinTrumpsInOpponentsHand(2).negate())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new LowestTrumpAction())
                .addCondition(new AllCardsTrump())
                .addCondition(new OpponentsMayTrumpLater())
        );
        // HighestTrumpAction runs with IAExceptionOnMasterCards attached when ShouldTrumpStrict
        // holds on a hand where AllCardsTrump holds.
        addRule(new IAActionRule<Card>()
                .setAction(new HighestTrumpAction())
                .addException(new IAExceptionOnMasterCards())
                .addCondition(new AllCardsTrump())
                .addCondition(new ShouldTrumpStrict())
        );
        // this rule and the next both give TrumpCardAction; this one attaches
        // IAExceptionRemoveLowestTrump and needs IAConditionIsMasterAtTrumpColor to be false,
        // while the next has neither.
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addException(new IAExceptionRemoveLowestTrump())
                .addCondition(new IAConditionIsMasterAtTrumpColor().negate())
                .addCondition(new AllCardsTrump())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addCondition(new AllCardsTrump())
        );
        // the only use of playDecisionsMotor: IAMotorCondition wraps its Boolean answer and
        // negate() requires it to be false, together with HasAtLeastTrumps(2) and
        // AllNonTrumpCardsAbovePosition(7).
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addCondition(new HasAtLeastTrumps(2))
                .addCondition(new IAMotorCondition(playDecisionsMotor).negate())
                .addCondition(new AllNonTrumpCardsAbovePosition(7))
        );
        // the bidder team, when IsCurrentPlayer is false and HasBidMade holds, hands play to
        // leadCardMotor with no card held back.
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addCondition(new IsBidderTeam())
                .addCondition(new IsCurrentPlayer().negate())
                .addCondition(new HasBidMade())
        );
        // the IAConditionOr lets HasAtLeastTrumps(2) stand in when IAConditionCanTakeHand fails;
        // AllNonTrumpCardsMaster and HasEnoughMasterTrumps are needed in both cases.
        addRule(new IAActionRule<Card>()
                .setAction(new MasterTrumpAction())
                .addCondition(new IAConditionOr(
                        new IAConditionCanTakeHand(),
                        new HasAtLeastTrumps(2)
                        )
                )
                .addCondition(new AllNonTrumpCardsMaster())
                .addCondition(new HasEnoughMasterTrumps())
        );
        // LowestTrumpAction is chosen when IAConditionCanTakeHand is false and
        // TrumpMasterWithOffsuitAce holds.
        addRule(new IAActionRule<Card>()
                .setAction(new LowestTrumpAction())
                .addCondition(new IAConditionCanTakeHand().negate())
                .addCondition(new TrumpMasterWithOffsuitAce())
        );
        // play without trumping
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addException(new IAExceptionOnTrumpColor())
                .addCondition(new IAConditionCanTakeHand().negate())
        );
        // IAExceptionOnMasterCards and IAExceptionOnCardPositionLowerOrEqual(3) both attach to
        // HighestTrumpAction; all three conditions are negated, so HasWinningTrump,
        // OpponentsMayTrumpLater and IsBidderTeam must each be false.
        addRule(new IAActionRule<Card>()
                .setAction(new HighestTrumpAction())
                .addException(new IAExceptionOnMasterCards())
                .addException(new IAExceptionOnCardPositionLowerOrEqual(3))
                .addCondition(new HasWinningTrump().negate())
                .addCondition(new OpponentsMayTrumpLater().negate())
                .addCondition(new IsBidderTeam().negate())
        );
        // the same delegation with IAExceptionOnTrumpColor appears again in the next rule; here it
        // needs IAConditionTeamateIsPlayingMasterCard and IAConditionFirstTrickAtAskedColor, and
        // there IAConditionTeamateIsCurrentlyWinning and IAConditionLastToPlay.
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addException(new IAExceptionOnTrumpColor())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard())
                .addCondition(new IAConditionFirstTrickAtAskedColor())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addException(new IAExceptionOnTrumpColor())
                .addCondition(new IAConditionTeamateIsCurrentlyWinning())
                .addCondition(new IAConditionLastToPlay())
        );
        // matches the all-trump HighestTrumpAction rule except that AllCardsTrump is dropped and
        // the teammate must not be playing a master card while OpponentsMayTrumpLater is false.
        addRule(new IAActionRule<Card>()
                .setAction(new HighestTrumpAction())
                .addException(new IAExceptionOnMasterCards())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard().negate())
                .addCondition(new OpponentsMayTrumpLater().negate())
                .addCondition(new ShouldTrumpStrict())
        );
        // every one of the six conditions is negated, so IAConditionTeamateIsPlayingMasterCard,
        // PlayerHasTrump, HasAtLeastMasterNonTrumpCards(1), IAConditionHasAtLeastNumberOfCards(3),
        // HasAtLeastTrumps(2) and TrumpsRemainInPlay must all be false before leadCardMotor runs
        // with master cards and the trump color excluded.
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addException(new IAExceptionOnMasterCards())
                .addException(new IAExceptionOnTrumpColor())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard().negate())
                .addCondition(new PlayerHasTrump().negate())
                .addCondition(new HasAtLeastMasterNonTrumpCards(1).negate())
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3).negate())
                .addCondition(new HasAtLeastTrumps(2).negate())
                .addCondition(new TrumpsRemainInPlay().negate())
        );
        // the IAConditionOr is false only when the teammate plays a master card and
        // OpponentsMayTrumpLater is false; the three TrumpCardAction rules after it all require
        // the teammate not to play a master card and OpponentsMayTrumpLater to be false.
        addRule(new IAActionRule<Card>()
                .setAction(new MasterTrumpAction())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionTeamateIsPlayingMasterCard().negate(),
                                new OpponentsMayTrumpLater())
                )
                .addCondition(new HasEnoughMasterTrumps())
        );
        // this rule and the next two share one action and the same two negated conditions. The
        // first attaches IAExceptionRemoveLowestTrump and also needs
        // IAConditionIsMasterAtTrumpColor to be false. The second attaches
        // IAExceptionOnMasterCards, and the third attaches nothing.
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addException(new IAExceptionRemoveLowestTrump())
                .addCondition(new IAConditionIsMasterAtTrumpColor().negate())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard().negate())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addException(new IAExceptionOnMasterCards())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard().negate())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpCardAction())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard().negate())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        // this rule has no condition; leadCardMotor gets the hand with only
        // IAExceptionOnTrumpColor attached.
        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(leadCardMotor))
                .addException(new IAExceptionOnTrumpColor())
        );
    }
}
