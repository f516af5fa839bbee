/*
 * Builds the coinche bidding rule list for AnnounceMotor, which tries the rules in the order they
 * are added. It keeps the first usable contract. GeneraleAction comes first, then a pass that
 * applies once bidDone is set, then the contract actions, with ContractAction limited to players
 * whose hasBid is false. FinalAnnounceAction comes after the master-card action, so it is reached
 * only when earlier rules yield nothing usable. An unconditional pass closes the list.
 */
package com.valdaren.android.cards.coinche.model.ai.motors;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.coinche.model.ai.bidding.ContractAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.FinalAnnounceAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.GeneraleAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.MasterCardsAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.MaxContractAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.PassAnnounceAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.SaContractAction;
import com.valdaren.android.cards.coinche.model.ai.bidding.TaContractAction;
import com.valdaren.android.cards.coinche.model.ai.conditions.AnnouncedCondition;
import com.valdaren.android.cards.coinche.model.ai.conditions.NotPassedCondition;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

public class CoincheAnnounceMotor extends AnnounceMotor
{
    public CoincheAnnounceMotor()
    {
        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new GeneraleAction()));

        // Second in order, so once FinalAnnounceAction has set bidDone, this pass is tried before
        // any contract action.
        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new PassAnnounceAction())                                                // Passe
                    .addCondition(new AnnouncedCondition()));

        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new SaContractAction()));

        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new ContractAction())
                    .addCondition(new NotPassedCondition()));

        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new TaContractAction()));

        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new MaxContractAction()));

        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new MasterCardsAction()));                                               // Cartes Maitresses

        // Raises the team contract or bids a capot, and returns null when its checks fail.
        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new FinalAnnounceAction()));

        // Last rule, with no condition.
        addRule(new IAActionRule<BeloteCard>()
                    .setAction(new PassAnnounceAction()));                                              // Passe Annonce
    }
}
