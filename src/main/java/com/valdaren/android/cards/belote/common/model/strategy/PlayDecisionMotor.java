/*
 * answers a yes or no question through a Boolean IAMotor. Five IAActionRule entries return
 * IAActionYES under fixed combinations of trick conditions. A sixth, with no condition, returns
 * IAActionNO. The overridden defaultResult returns the value of decide, which ignores its
 * arguments and returns false.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.condition.NextOpponentHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.OpponentsMayTrumpLater;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.PlayerWinningTrick;
import com.valdaren.android.cards.belote.common.model.condition.LeadIsTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrickContainsDeclarer;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionNO;
import com.valdaren.android.cards.common.model.ia.action.IAActionYES;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionLastToPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneRemainingTeamateIsMasterAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneTeamateHasNotPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOpponentsAreMasterAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsCurrentlyWinning;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsPlayingMasterCard;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

import java.util.List;
import java.util.Map;

/**
 * unlike the card motors, the result type is Boolean, so each rule's action is IAActionYES or
 * IAActionNO rather than a card.
 */
public class PlayDecisionMotor extends IAMotor<Boolean> {
    @Override
    public Boolean defaultResult(Player player, Round round, List<Card> permissibleCardList, Map<String, Object> options) {
        // this delegates instead of returning false directly, so a subclass that overrides the
        // public decide method also changes this result.
        return decide(player, round, permissibleCardList, options);
    }

    /**
     * player, round, permissibleCardList and options are all unused, so null or empty arguments
     * give false just the same.
     */
    public Boolean decide(Player player, Round round, List<Card> permissibleCardList, Map<String, Object> options) {
        return false;
    }

    public PlayDecisionMotor() {
        // YES needs both IAConditionLastToPlay and IAConditionTeamateIsCurrentlyWinning.
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionYES())
                .addCondition(
                        new IAConditionLastToPlay()
                )
                .addCondition(
                        new IAConditionTeamateIsCurrentlyWinning()
                )
        );
        // this rule and the next two each pair one positive test with OpponentsMayTrumpLater being
        // false; the tests are the teammate playing a master card, a remaining teammate master at
        // the asked color, and PlayerWinningTrick.
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionYES())
                .addCondition(new IAConditionTeamateIsPlayingMasterCard())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionYES())
                .addCondition(new IAConditionOneRemainingTeamateIsMasterAtAskedColor())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionYES())
                .addCondition(new PlayerWinningTrick())
                .addCondition(new OpponentsMayTrumpLater().negate())
        );
        // six conditions: LeadIsTrump, TrickContainsDeclarer, IAConditionOneTeamateHasNotPlay and
        // PlayerHasTrump must hold, while IAConditionOpponentsAreMasterAtAskedColor and
        // NextOpponentHasTrump must not.
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionYES())
                .addCondition(new LeadIsTrump())
                .addCondition(new TrickContainsDeclarer())
                .addCondition(new IAConditionOpponentsAreMasterAtAskedColor().negate())
                .addCondition(new IAConditionOneTeamateHasNotPlay())
                .addCondition(new PlayerHasTrump())
                .addCondition(new NextOpponentHasTrump().negate())
        );
        // the only NO rule, and the only rule here with no condition.
        addRule(new IAActionRule<Boolean>()
                .setAction(new IAActionNO())
        );
    }
}
