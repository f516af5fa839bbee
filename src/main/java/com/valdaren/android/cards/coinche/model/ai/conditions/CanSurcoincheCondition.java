/*
 * Lets SurcoincheMotor answer yes when the player's total bid points are high against the last
 * active contract. It only applies when bidsCountForContract is on and
 * completeContractWithLessPointsThanOpponents is off; otherwise it is false.
 */
package com.valdaren.android.cards.coinche.model.ai.conditions;

import android.util.Log;

import com.valdaren.android.cards.coinche.model.CoinchePlayer;
import com.valdaren.android.cards.coinche.model.CoincheRound;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;

import java.util.List;
import java.util.Map;

public class CanSurcoincheCondition extends IACondition
{
    private static final String TAG = CanSurcoincheCondition.class.getSimpleName();

    @Override
    public boolean evaluate(Player player, Round round, List<Card> availableCards, Map<String, Object> params)
    {
        CoinchePlayer p = (CoinchePlayer)player;
        CoincheRound r = (CoincheRound)round;
        boolean result = false;

        if (!round.getOptionsReader().getBoolean("completeContractWithLessPointsThanOpponents") && round.getOptionsReader().getBoolean("bidsCountForContract")) {

            // There are two tiers: 50 bid points allow a surcoinche up to a contract of 100, and
            // 100 points up to 150. For example, 60 points against 120 fails both tiers, while 100
            // against 140 passes.
            if ((p.getTotalBidPoints() >= 50 && r.getLastActiveContract().value <= 100) || (p.getTotalBidPoints() >= 100 && r.getLastActiveContract().value <= 150)) {
                Log.d(TAG, "Player has an high bid, can surcoinche");
                result = true;
            }
        }

        return result;
    }
}
