/*
 * Fills the round result drawer with a three-column table comparing the local player's team with
 * the opposing team for the current round. Rows cover trump, contract, coinche, trick points,
 * belot points, optional bid points, totals, outcome, round score and cumulative score. Each
 * side's figures come from the attack or defense fields, depending on which team holds the
 * contract. A missing game, options or round result is logged as an unexpected event and leaves
 * the table empty. Once the view exists, the table is scrolled to its last row.
 */
package com.valdaren.android.cards.belote.common.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.helpers.ContractText;
import com.valdaren.android.cards.belote.common.model.AbstractBltGame;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.RoundOutcome;
import com.valdaren.android.cards.common.app.AbstractRoundResultDrawerFragment;
import com.valdaren.android.cards.common.events.Analytics;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.util.DrawerUtil;

public class BltRoundResultDrawerFragment extends
                                        AbstractRoundResultDrawerFragment<AbstractBltGame> {
    // --------------------------------------------------------------------------------
    // Fragment extensions
    // --------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Posted so the selection is applied after the view has been laid out; selecting size
        // minus one brings the last row into view.
        view.post(new Runnable() {

            @Override
            public void run() {
                results.setSelection(results.getSize() - 1);
            }

        });

        return view;
    }

    // --------------------------------------------------------------------------------
    // Specific
    // --------------------------------------------------------------------------------

    @Override
    protected void fillResults(AbstractBltGame game) {
        final Resources res = getResources();
        // Each missing piece is logged with its own case tag; for a missing result the log also
        // records how many round results exist, or "null".
        if (game == null) {
            Analytics.logEvent(Analytics.UNEXPECTED, Analytics.params("case", "nullGame"));
        } else if (game.getOptions() == null) {
            Analytics.logEvent(Analytics.UNEXPECTED, Analytics.params("case", "nullOptions"));
        } else {
            BeloteRoundResult result = game.getRoundResult();
            if (result == null) {
                Analytics.logEvent(Analytics.UNEXPECTED, Analytics.params("case", "noResultInFillResults",
                        "nbRoundResults", game.getRoundResults() == null ? "null" : String.valueOf(game.getRoundResults().size()))
                );
            } else {
                final BeloteCard contract = result.contract;
                final Player attacker = game.getPlayer(result.contractorId);
                final Team us = game.getLocalPlayer().currentTeam;
                // weAttack decides every two-sided row: our column reads the attack fields when
                // our team holds the contract and the defense fields otherwise.
                final boolean weAttack = attacker.currentTeam.equals(us);
                final Team them = game.getOpponentsTeam(us);
                // winner is null when no team currently leads, which the cumulative row handles.
                final Team winner = game.getTeamCurrentlyWinning();

                // Column 0 holds row labels and columns 1 and 2 are us and them, matching the
                // headers.
                results.setColumns(3);
                results.setColWeight(0, 1.5f);
                results.setColAlign(0, -1);
                results.addHeader("");
                results.addHeader(us.name);
                results.addHeader(them.name);

                results.addCell(R2.Strings.result_trump);
                // Single-value rows put their value in the contracting team's column, with a blank
                // before it when they hold the contract and after it when we do. Example: when
                // they hold a colored contract, the row reads label, blank, suit icon.
                if (!weAttack) {
                    results.addCell("");
                }
                // A contract with a color shows its suit icon; a colorless one shows its contract
                // name.
                if (contract.color != CardColor.None) {
                    results.addImageCell(DrawerUtil.cardColorIconRes(contract.color), true);
                } else {
                    results.addCell(ContractText.getContractName(res, contract));
                }
                if (weAttack) {
                    results.addCell("");
                }

                // The contract row appears only for contracts with a positive value.
                if (contract.value > 0) {
                    results.addCell(R2.Strings.result_contract);
                    if (!weAttack) {
                        results.addCell("");
                    }
                    results.addCell(ContractText.getScoreLabel(res, contract));
                    if (weAttack) {
                        results.addCell("");
                    }
                }

                // For a coinched contract the defending side's column reads coinche, while the
                // contracting side's column reads surcoinche when surcoinched and is blank
                // otherwise.
                if (contract.isCoinched()) {
                    results.addCell(R2.Strings.result_coinche);

                    if (weAttack && contract.isSurcoinched()) {
                        results.addCell(R2.Strings.contract_surcoinche);
                    } else if (weAttack) {
                        results.addCell("");
                    } else {
                        results.addCell(R2.Strings.contract_coinche);
                    }

                    if (!weAttack && contract.isSurcoinched()) {
                        results.addCell(R2.Strings.contract_surcoinche);
                    } else if (!weAttack) {
                        results.addCell("");
                    } else {
                        results.addCell(R2.Strings.contract_coinche);
                    }
                }

                results.addCell(R2.Strings.result_points);
                results.addCell(weAttack ? String.valueOf(result.attackTrickPoints)
                        : String.valueOf(result.defenseTrickPoints));
                results.addCell((!weAttack ? String.valueOf(result.attackTrickPoints)
                        : String.valueOf(result.defenseTrickPoints)));

                results.addCell(R2.Strings.result_belot);
                results.addCell(weAttack ? String.valueOf(result.attackBelotePoints)
                                : String.valueOf(result.defenseBelotePoints));
                results.addCell(!weAttack ? String.valueOf(result.attackBelotePoints)
                        : String.valueOf(result.defenseBelotePoints));

                // Bid points appear only when the enableBids option is on.
                if (game.getOptions().getBoolean("enableBids")) {
                    results.addCell(R2.Strings.result_bids);
                    results.addCell(weAttack ? String.valueOf(result.attackBidPoints)
                            : String.valueOf(result.defenseBidPoints));
                    results.addCell(!weAttack ? String.valueOf(result.attackBidPoints)
                            : String.valueOf(result.defenseBidPoints));
                }

                results.addCell(R2.Strings.result_total);
                results.addCell(weAttack ? String.valueOf(result.attackTotalPoints)
                        : String.valueOf(result.defenseTotalPoints));
                results.addCell((!weAttack ? String.valueOf(result.attackTotalPoints)
                        : String.valueOf(result.defenseTotalPoints)));

                results.addCell(R2.Strings.result_result);
                if (!weAttack) {
                    results.addCell("");
                }
                // The state code from getStateOf styles the outcome cell alongside its text.
                results.addCell(getStateOf(result.outcome),
                        getResultResId(result.outcome));
                if (weAttack) {
                    results.addCell("");
                }

                results.addCell(R2.Strings.result_score);
                results.addCell(weAttack ? String.valueOf(result.attackScore)
                        : String.valueOf(result.defenseScore));
                results.addCell((!weAttack ? String.valueOf(result.attackScore)
                        : String.valueOf(result.defenseScore)));

                results.addCell(R2.Strings.result_cumul);
                // Cumulative cells use the same codes: 1 for the leading team, 2 for the other
                // when one team leads, 0 for both when none does. Scores are cast to int.
                results.addCell((winner != null && winner.equals(us)) ? 1
                        : (winner == null ? 0 : 2), "" + (int) us.score);
                results.addCell((winner != null && winner.equals(them)) ? 1
                        : (winner == null ? 0 : 2), "" + (int) them.score);
            }
        }
    }

    /**
     * Outcome text for Done, Failed and Litige; any other outcome gives 0.
     */
    private int getResultResId(RoundOutcome outcome) {
        switch (outcome) {
        case Done:
                return R2.Strings.contract_done;
        case Failed:
                return R2.Strings.contract_failed;
        case Litige:
                return R2.Strings.contract_litige;
        default:
                return 0;
       }
    }

    /**
     * Litige and any other outcome get the neutral code 0, so only Done and Failed are marked.
     */
    private int getStateOf(RoundOutcome outcome) {
        switch (outcome) {
        case Done:
            return 1;
        case Failed:
            return 2;
        default:
            return 0;
        }
    }

}
