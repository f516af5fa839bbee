/*
 * chooses a card through rules that the constructor registers on the IACardMotor base. One
 * IAExceptionRule attaches IAExceptionOnCardType(CardType.Ace) when HasAtLeastTrumps(3) holds and
 * IAConditionCanTakeHand does not. Seven IAActionRule entries follow. firstPlayerCardMotor, given
 * by the caller, is reached only through the rule whose condition negates HasTrump, and the other
 * six actions come from this package's action classes. The last rule carries neither a condition
 * nor an exception.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.CurrentTrickMasterAction;
import com.valdaren.android.cards.belote.common.model.action.HighestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.LowestTrumpAction;
import com.valdaren.android.cards.belote.common.model.action.TrumpPlayCardAction;
import com.valdaren.android.cards.belote.common.model.condition.AnyPlayerHasFlag;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastMasterTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastTrumps;
import com.valdaren.android.cards.belote.common.model.condition.HasTrump;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsMasterAtTrumpColor;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.IsDoubled;
import com.valdaren.android.cards.belote.common.model.condition.NextOpponentHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrickContainsDeclarer;
import com.valdaren.android.cards.belote.common.model.condition.TrickHasLowerTrump;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveTrumpMasterCards;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionCanTakeHand;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionLastToPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsPlayingMasterCard;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardType;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

public class BasicCardMotor extends IACardMotor {
    /**
     * firstPlayerCardMotor is kept only inside the single IAMotorAction built below, and this
     * constructor does no null check on it.
     */
    public BasicCardMotor(IACardMotor firstPlayerCardMotor) {
        addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnCardType(CardType.Ace))
                .addCondition(new HasAtLeastTrumps(3))
                .addCondition(new IAConditionCanTakeHand().negate())
        );

        addRule(new IAActionRule<Card>()
                .setAction(new IAMotorAction<Card>(firstPlayerCardMotor))
                .addCondition(new HasTrump().negate())
        );

        // all four conditions sit on one rule, so LowestTrumpAction here needs IsBidderTeam,
        // IsDoubled, AnyPlayerHasFlag and IAConditionIsMasterAtTrumpColor together; dropping any
        // one widens the cases it covers.
        addRule(new IAActionRule<Card>()
                .setAction(new LowestTrumpAction())
                .addCondition(new IsBidderTeam())
                .addCondition(new IsDoubled())
                .addCondition(new AnyPlayerHasFlag())
                .addCondition(new IAConditionIsMasterAtTrumpColor())
        );

        // the IAConditionOr passes when IAConditionLastToPlay holds or NextOpponentHasTrump is
        // false, and IAConditionCanTakeHand must hold as well; the later
        // IAConditionTeamateIsPlayingMasterCard rule reuses this same action and exception.
        addRule(new IAActionRule<Card>()
                .setAction(new HighestTrumpAction())
                .addException(new IAExceptionRemoveTrumpMasterCards())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionLastToPlay(),
                                new NextOpponentHasTrump().negate()
                        )
                )
                .addCondition(new IAConditionCanTakeHand())
        );

        // CurrentTrickMasterAction applies when IsBidderTeam holds, or otherwise when
        // HasAtLeastMasterTrumps(2) holds; either branch of the IAConditionOr is enough.
        addRule(new IAActionRule<Card>()
                .setAction(new CurrentTrickMasterAction())
                .addCondition(
                        new IAConditionOr(
                                new IsBidderTeam(),
                                new HasAtLeastMasterTrumps(2)
                        )
                )
        );

        addRule(new IAActionRule<Card>()
                .setAction(new HighestTrumpAction())
                .addException(new IAExceptionRemoveTrumpMasterCards())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard())
        );

        // both conditions are negated, so TrickContainsDeclarer and
        // TrickHasLowerTrump(CardType.Ace) must each be false before
        // TrumpPlayCardAction(CardType.Jake) is chosen.
        addRule(new IAActionRule<Card>()
                .setAction(new TrumpPlayCardAction(CardType.Jake))
                .addCondition(new TrickContainsDeclarer().negate())
                .addCondition(new TrickHasLowerTrump(CardType.Ace).negate())
        );

        // the only rule here with no condition and no exception, so none of its own tests can
        // fail.
        addRule(new IAActionRule<Card>()
                .setAction(new LowestTrumpAction())
        );
    }
}
