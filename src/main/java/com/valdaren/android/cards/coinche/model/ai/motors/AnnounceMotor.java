/*
 * Runs the motor's rules in order and returns the first result that passes two checks, falling
 * back to a pass. Results for which isNoType is true go through unchanged. Typed results under
 * 1000 are rounded down to a multiple of 10 and are kept only if they beat the last active
 * contract.
 */
package com.valdaren.android.cards.coinche.model.ai.motors;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.rule.IARule;
import com.valdaren.android.cards.common.model.ia.rule.IARuleResult;

import java.util.List;
import java.util.Map;

public class AnnounceMotor extends IAMotor
{
    @Override
    public Object process(Player player, Round round, List availableCards, Map params)
    {
        return chooseAnnounce(player, round, availableCards, params);
    }

    @Override
    public Object defaultResult(Player player, Round round, List availableCards, Map params)
    {
        return defaultAnnounce(player, round, availableCards, params);
    }

    public BeloteCard defaultAnnounce(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        return new BeloteCard();
    }

    public BeloteCard chooseAnnounce(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        CoincheRound r = (CoincheRound) round;
        // May be null when nobody has bid yet; the comparison below then lets any typed result
        // through.
        BeloteCard current = r.getLastActiveContract();

        IARuleResult<BeloteCard> result = new IARuleResult<>();
        result.availableCards = availableCards;

        for (int i = 0; i < rules.size(); ++i) {
            Log.d(TAG, "Process rule: " + i + " motor: " + getClass().getSimpleName());
            ((IARule<BeloteCard>) rules.get(i)).apply(player, round, result.availableCards, params, result);

            if (result.result != null) {

                // Adapt contract value
                if (!result.result.isNoType() && result.result.value < 1000) {
                    // Integer division rounds down, so 205 becomes 200 and 199 becomes 190. Capot
                    // values of 1000 and above are left as they are.
                    result.result.value = (result.result.value / 10) * 10;
                }

                // If contract is not higher than current one don't do it
                if (!result.result.isNoType() && current != null && result.result.value <= current.value) {
                    // Clearing the result makes the loop try the next rule. For example, 95 rounds
                    // to 90, and against a current 90 it is refused.
                    result.result = null;
                }

                if (result.result != null) {
                    return result.result;
                }
            }
        }
        // Reached when no rule leaves a usable result.
        return defaultAnnounce(player, round, result.availableCards, params);
    }
}
