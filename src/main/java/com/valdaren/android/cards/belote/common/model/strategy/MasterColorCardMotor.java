/*
 * chooses a card through eight rules registered on the IACardMotor base, with no constructor
 * arguments. Six are exception rules that attach exclusions. The last two are action rules, and
 * both use IAActionPlayHighestCard. Four of the exception rules are copies that differ only in
 * CardColor, for Heart, Club, Spade and Diamond. The final action rule has no condition or
 * exception, while the one before it adds IAExceptionKeepSingleMasterColors and needs
 * IAConditionHasAtLeastNumberOfCards(5).
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.condition.IsAnnounced;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionKeepSingleMasterColors;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayHighestCard;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionColorHasBeenPlayed;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsTheOnlyOneWithColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnLowestMasterCardOfColor;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCards;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

public class MasterColorCardMotor extends IACardMotor {
    /**
     * no state besides the registered rules and no parameters, so every instance built here
     * carries the same eight rules.
     */
    public MasterColorCardMotor() {
        // bidder team keeps its master cards with at least six cards in hand or after an announce
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IsBidderTeam())
                .addCondition(new IAConditionOr(new IAConditionHasAtLeastNumberOfCards(6), new IsAnnounced()))
                .addException(new IAExceptionOnMasterCards())
        );
        // keep the lowest master card of each color not held alone
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3))
                .addCondition(new IAConditionIsTheOnlyOneWithColor(CardColor.Heart).negate())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionColorHasBeenPlayed(CardColor.Heart).negate(),
                                new IsBidderTeam(),
                                new TrumpsRemainInPlay().negate())
                )
                .addException(new IAExceptionOnLowestMasterCardOfColor(CardColor.Heart))
        );
        // Club copy of the Heart rule; its IAConditionOr passes if Club has not been played, if
        // IsBidderTeam holds, or if TrumpsRemainInPlay is false.
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3))
                .addCondition(new IAConditionIsTheOnlyOneWithColor(CardColor.Club).negate())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionColorHasBeenPlayed(CardColor.Club).negate(),
                                new IsBidderTeam(),
                                new TrumpsRemainInPlay().negate())
                )
                .addException(new IAExceptionOnLowestMasterCardOfColor(CardColor.Club))
        );
        // Spade copy, with the same three-way IAConditionOr as the other colors.
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3))
                .addCondition(new IAConditionIsTheOnlyOneWithColor(CardColor.Spade).negate())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionColorHasBeenPlayed(CardColor.Spade).negate(),
                                new IsBidderTeam(),
                                new TrumpsRemainInPlay().negate())
                )
                .addException(new IAExceptionOnLowestMasterCardOfColor(CardColor.Spade))
        );
        // Diamond copy; each copy names its CardColor three times, in the only-one test, the
        // has-been-played test and the exception, so all three uses must change together, and a
        // change to one color's rule belongs in all four.
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3))
                .addCondition(new IAConditionIsTheOnlyOneWithColor(CardColor.Diamond).negate())
                .addCondition(
                        new IAConditionOr(
                                new IAConditionColorHasBeenPlayed(CardColor.Diamond).negate(),
                                new IsBidderTeam(),
                                new TrumpsRemainInPlay().negate())
                )
                .addException(new IAExceptionOnLowestMasterCardOfColor(CardColor.Diamond))
        );
        // IAExceptionOnCardPositionHigherOrEqual(7) attaches when IsBidderTeam holds, or otherwise
        // when ShouldTrump is false.
        addRule(new IAExceptionRule<Card>()
                .addCondition(new IAConditionOr(
                        new IsBidderTeam(),
                        new ShouldTrump().negate()))
                .addException(new IAExceptionOnCardPositionHigherOrEqual(7))
        );
        // plays the highest card with IAExceptionKeepSingleMasterColors attached, needing
        // IAConditionHasAtLeastNumberOfCards(5) and either IsBidderTeam or a false
        // TrumpsRemainInPlay.
        addRule(new IAActionRule<Card>()
                .setAction(new IAActionPlayHighestCard())
                .addException(new IAExceptionKeepSingleMasterColors())
                .addCondition(new IAConditionOr(new IsBidderTeam(), new TrumpsRemainInPlay().negate()))
                .addCondition(new IAConditionHasAtLeastNumberOfCards(5))
        );
        // unlike every other rule in this constructor, it carries no condition and no exception.
        addRule(new IAActionRule<Card>()
                .setAction(new IAActionPlayHighestCard())
        );
    }
}
