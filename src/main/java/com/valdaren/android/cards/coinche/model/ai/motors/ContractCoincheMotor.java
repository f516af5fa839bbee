/*
 * Decides whether the AI coinches a contract, giving a Boolean through IAMotor's rules and false
 * by default. The first two rules say yes when an opponent holds a high-value contract. One
 * requires a winning trump. The other requires a non-color contract, the player leading, and at
 * least one master non-trump card. The third rule hands the choice to CoincheDecision only when
 * OpponentContractCondition fails.
 */
package com.valdaren.android.cards.coinche.model.ai.motors;

import com.valdaren.android.cards.belote.common.model.condition.HasAtLeastMasterNonTrumpCards;
import com.valdaren.android.cards.belote.common.model.condition.HasWinningTrump;
import com.valdaren.android.cards.belote.common.model.condition.IsColorContract;
import com.valdaren.android.cards.coinche.model.ai.bidding.CoincheDecision;
import com.valdaren.android.cards.coinche.model.ai.conditions.OpponentContractCondition;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionYES;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionIsFirstToPlay;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

import java.util.List;
import java.util.Map;

public class ContractCoincheMotor extends IAMotor
{
    @Override
    public Object defaultResult(Player player, Round round, List availableCards, Map params)
    {
        // Delegates to the typed default below.
        return defaultDecision(player, round, availableCards, params);
    }

    public Boolean defaultDecision(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        return false;
    }

    public ContractCoincheMotor()
    {
        addRule(new IAActionRule<Boolean>()                                                                         // My team is not in control
                    .setAction(new IAActionYES())
                    .addCondition(new OpponentContractCondition())
                    .addCondition(new HasWinningTrump()));

        addRule(new IAActionRule<Boolean>()                                                                         // My team is not in control
                    .setAction(new IAActionYES())
                    .addCondition(new OpponentContractCondition())
                    .addCondition(new IsColorContract().negate())
                    .addCondition(new IAConditionIsFirstToPlay())
                    .addCondition(new HasAtLeastMasterNonTrumpCards(1)));

        addRule(new IAActionRule<Boolean>()
                .setAction(new CoincheDecision())
                .addCondition(new OpponentContractCondition().negate()));
    }
}
