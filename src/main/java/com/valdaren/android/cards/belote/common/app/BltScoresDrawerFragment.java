/*
 * Builds the scores drawer: a five-column history with one row per round result, followed by both
 * teams' cumulative scores below the table. Each row reads attack or defense fields depending on
 * whether the local player's team held the contract, so figures always appear in us - them order.
 * The leading team's total is styled positive and the other's negative; both stay neutral when no
 * team leads. After the table is filled it is scrolled to its last row.
 */
package com.valdaren.android.cards.belote.common.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.helpers.ContractText;
import com.valdaren.android.cards.belote.common.model.AbstractBltGame;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteRoundResult;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.app.AbstractDrawerFragment;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.util.DrawerUtil;
import com.valdaren.android.cards.common.view.DrawerDataTableViewHolder;

public class BltScoresDrawerFragment extends AbstractDrawerFragment {
    protected DrawerDataTableViewHolder scores;

    // --------------------------------------------------------------------------------
    // Fragment extensions
    // --------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView;
        FragmentActivity activity = getActivity();
        rootView = View.inflate(activity, R2.Layout.blt_scores, null);

        final Resources res = getResources();
        // Every round result must be a BeloteRoundResult and the game an AbstractBltGame, since
        // both are cast below.
        final Game game = AbstractApplication.from(activity).getCurrentGame();

        scores = new DrawerDataTableViewHolder(rootView.findViewById(R2.Id.scores_table));
        scores.setColumns(5);
        scores.setColWeight(0, 0.95f);
        scores.setColWeight(1, 1.2f);
        scores.setColWeight(2, 1.1f);
        scores.setColWeight(3, 0.85f);
        scores.setColWeight(4, 1.1f);
        scores.addHeader(R2.Strings.contract_attack);
        scores.addHeader(R2.Strings.contract_trump);
        scores.addHeader(R2.Strings.contract_points);
        scores.addHeader(R2.Strings.contract_result);
        scores.addHeader(R2.Strings.contract_mark);

        // Rows follow the order getRoundResults returns, and the scroll at the end brings the last
        // one into view.
        for (RoundResult res1 : game.getRoundResults()) {
            BeloteRoundResult r = (BeloteRoundResult) res1;
            final Player attacker = game.getPlayer(r.contractorId);
            boolean weAttack = attacker.currentTeam.equals(game.getLocalPlayer().currentTeam);
            BeloteCard contract = r.contract;

            // Valued contracts name the contracting team; others name the single player who took
            // them.
            scores.addCell(contract.value > 0 ? attacker.currentTeam.name : attacker.name);

            // A valued contract shows its short score and name, plus the coinche label when
            // coinched; otherwise the suit icon, or the short name for a colorless contract.
            if (contract.value > 0) {
                String contractInfo = ContractText.getScoreShortLabel(res, contract) + " "
                        + ContractText.getContractShortName(res, contract);
                if (contract.coinche != CoincheLevel.None) {
                    contractInfo += " " + ContractText.getCoincheShortLabel(res, contract);
                }
                scores.addCell(contractInfo);
            } else if (contract.color != CardColor.None) {
                scores.addImageCell(DrawerUtil.cardColorIconRes(contract.color), true);
            } else {
                scores.addCell(ContractText.getContractShortName(getResources(), contract));
            }

            // Always in "us - them" order. For example, attackTotalPoints 120 and defenseTotalPoints 40 give
            // "120 - 40" when we attack and "40 - 120" when they do.
            scores.addCell(""
                    + (weAttack ? r.attackTotalPoints : r.defenseTotalPoints) + " - "
                    + (weAttack ? r.defenseTotalPoints : r.attackTotalPoints));

            // Done and Failed carry state codes 1 and 2 for cell styling; Litige gets a plain
            // cell.
            switch (r.outcome) {
                case Done:
                    scores.addCell(1, R2.Strings.contract_done);
                    break;
                case Failed:
                    scores.addCell(2, R2.Strings.contract_failed);
                    break;
                case Litige:
                    scores.addCell(R2.Strings.contract_litige);
                    break;
                default:
                    break;
            }

            // Round score, in the same us - them order as the points column.
            scores.addCell("" + (weAttack ? r.attackScore : r.defenseScore) + " - "
                    + (weAttack ? r.defenseScore : r.attackScore));
        }

        final Team us = game.getLocalPlayer().currentTeam;
        final Team them = ((AbstractBltGame) game).getOpponentsTeam(us);
        // winner is null when no team leads, which selects the neutral styling below.
        final Team winner = game.getTeamCurrentlyWinning();

        (((TextView) rootView.findViewById(R2.Id.us_name))).setText(us.name);
        TextView usScore = (TextView) rootView.findViewById(R2.Id.us_score);
        usScore.setText("" + (int) us.score);
        // The leader gets the positive background and color, the other team the negative ones, and
        // with no leader there is no background and the default color.
        if (winner != null && winner.equals(us)) {
            usScore.setBackgroundResource(R2.Drawable2.bg_drawer_cell_positive);
            usScore.setTextColor(res.getColor(R2.Color.drawer_cell_positive_color));
        } else if (winner != null) {
            usScore.setBackgroundResource(R2.Drawable2.bg_drawer_cell_negative);
            usScore.setTextColor(res.getColor(R2.Color.drawer_cell_negative_color));
        } else {
            usScore.setBackgroundResource(0);
            usScore.setTextColor(res.getColor(R2.Color.drawer_cell_default_color));
        }

        ((TextView) rootView.findViewById(R2.Id.them_name)).setText(them.name);
        TextView themScore = (TextView) rootView.findViewById(R2.Id.them_score);
        themScore.setText("" + (int) them.score);
        // The same styling rules as for our total, applied to the opposing team.
        if (winner != null && winner.equals(them)) {
            themScore.setBackgroundResource(R2.Drawable2.bg_drawer_cell_positive);
            themScore.setTextColor(res.getColor(R2.Color.drawer_cell_positive_color));
        } else if (winner != null) {
            themScore.setBackgroundResource(R2.Drawable2.bg_drawer_cell_negative);
            themScore.setTextColor(res.getColor(R2.Color.drawer_cell_negative_color));
        } else {
            themScore.setBackgroundResource(0);
            themScore.setTextColor(res.getColor(R2.Color.drawer_cell_default_color));
        }

        // Posted so the selection runs after layout, showing the latest round.
        rootView.post(new Runnable() {

            @Override
            public void run() {
                scores.setSelection(scores.getSize() - 1);
            }

        });

        return rootView;
    }

}
