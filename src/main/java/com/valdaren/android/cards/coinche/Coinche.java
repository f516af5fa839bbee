/*
 * Application object for a four-player trump card game, built on a shared base application. In
 * onCreate it builds the three AI decision motors and an ordered list of inference rules that
 * other classes read through its getters. It also fills the hooks the base class calls: option
 * defaults, the options screen layout and the statistics schema. The single "solo" statistics
 * section registered in initStatsSections is the one getSoloStatsEditor and
 * createGameStatsRecorder look up by name, so those names must stay in step.
 */
package com.valdaren.android.cards.coinche;

import android.content.Context;
import android.os.Build;

import com.valdaren.android.cards.belote.common.BeloteApplication;
import com.valdaren.android.cards.belote.common.model.analysers.GameRule;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.coinche.model.CoiGame;
import com.valdaren.android.cards.coinche.model.inference.TrumpInference;
import com.valdaren.android.cards.coinche.model.ai.motors.CoincheAnnounceMotor;
import com.valdaren.android.cards.coinche.model.ai.motors.ContractCoincheMotor;
import com.valdaren.android.cards.coinche.model.ai.motors.SurcoincheMotor;
import com.valdaren.android.cards.coinche.model.StatsRecorder;
import com.valdaren.android.cards.coinche.model.inference.CapotInference;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.OptionsModel;
import com.valdaren.android.cards.common.model.options.OptionsSectionViewModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.stats.MapBasedStats;
import com.valdaren.android.cards.common.model.stats.SetBasedStatsModel;
import com.valdaren.android.cards.common.model.stats.StatIdentity;
import com.valdaren.android.cards.common.model.stats.StatMean;
import com.valdaren.android.cards.common.model.stats.StatRatio;
import com.valdaren.android.cards.common.model.stats.StatsModel;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.model.stats.StatsViewModel;

import java.util.LinkedList;
import java.util.List;

public class Coinche extends BeloteApplication<CoiGame>
{
    private static final String TAG = Coinche.class.getSimpleName();
    /**
     * Contract motor, filled with a CoincheAnnounceMotor in onCreate.
     */
    private IAMotor<BeloteCard> contractMotor;
    /**
     * Decides yes or no for a coinche; it stays null until onCreate runs, so getCoincheMotor
     * returns null before then.
     */
    private IAMotor<Boolean> coincheMotor;
    /**
     * Decides yes or no for a surcoinche; like the other motors it is assigned only in onCreate.
     */
    private IAMotor<Boolean> surcoincheMotor;
    /**
     * Inference rules in insertion order (trump first, then capot); getGameRules hands out this
     * same list rather than a copy, so any change by a caller is seen by every other user.
     */
    private List<GameRule> gameRules;

    /**
     * Works from any Context because it goes through getApplicationContext; the cast throws
     * ClassCastException if the running application object is not a Coinche.
     */
    public static Coinche getInstance(Context context)
    {
        return (Coinche)context.getApplicationContext();
    }

    /**
     * Each call builds a new recorder, but every recorder writes through the same solo editor, so
     * they all add to one set of totals.
     */
    public StatsRecorder createGameStatsRecorder()
    {
        return new StatsRecorder(getSoloStatsEditor());
    }

    /**
     * Finds the editor by the names "solo" and "solo" that initStatsSections registers; renaming
     * either the section or the subsection there breaks this lookup.
     */
    public StatsEditor getSoloStatsEditor()
    {
        return statsSections.getSectionByName("solo").getSubSectionByName("solo").editor;
    }

    @Override
    public void onCreate()
    {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own setup.
        Native.enabled = false;
        super.onCreate();
        // The motors are built after the base setup and live as long as the application; every
        // game reads these same instances through the getters.
        contractMotor = new CoincheAnnounceMotor();
        coincheMotor = new ContractCoincheMotor();
        surcoincheMotor = new SurcoincheMotor();

        // Rules are added in a fixed order; code that walks this list applies TrumpInference
        // before CapotInference.
        gameRules = new LinkedList<GameRule>();
        gameRules.add(new TrumpInference());
        gameRules.add(new CapotInference());
    }

    public IAMotor<BeloteCard> getContractMotor()
    {
        return contractMotor;
    }

    public IAMotor<Boolean> getCoincheMotor()
    {
        return coincheMotor;
    }

    public IAMotor<Boolean> getSurcoincheMotor()
    {
        return surcoincheMotor;
    }

    public List<GameRule> getGameRules()
    {
        return gameRules;
    }

    @Override
    protected void initOptionsModel(OptionsModel model)
    {
        // The base declarations come first, and the keys below are declared after them.
        super.initOptionsModel(model);
        // The default depends on the edition: 2000 when isLite() is true, 3000 otherwise. Both
        // values lie on the 2000–5000 slider with step 500 shown in the game section, 2000 at its
        // first step and 3000 at its third.
        model.declareInteger("scoreMaxInGame", isLite() ? 2000 : 3000);
        model.declareBoolean("generaleEnabled", false);
        model.declareBoolean("surcoincheEnabled", true);
        model.declareBoolean("scoreContractOnly", false);
        model.declareBoolean("completeContractWithLessPointsThanOpponents", false);
    }

    @Override
    protected void initOptionsViewModel(OptionsViewModel model)
    {
        // Sections appear in the order they are added to the model: interface, game, AI, then
        // scoring. For each row, the second and third arguments carry info title and info content
        // strings, or 0 where the row has none, as the row for automaticallyPickUpDeclarations
        // shows with both set.
        OptionsSectionViewModel section = new OptionsSectionViewModel(R.drawable.section_icon_ui, R.string.option_section_interface);
        section.add(new OptionViewModel(R.string.option_language, 0, 0, new OptionChoiceEditorViewModel("language", R.array.languages, R.array.lang_values)));
        // The fullscreen checkbox is offered only from API level 19 (KITKAT) upward, so older
        // devices never get this row.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            section.add(new OptionViewModel(R.string.option_fullscreen, 0, 0, new OptionCheckBoxEditorViewModel("fullscreen")));
        section.add(new OptionViewModel(R.string.south_name, 0, 0, new OptionInputEditorViewModel("south_player_name")));
        section.add(new OptionViewModel(R.string.east_name, 0, 0, new OptionInputEditorViewModel("east_player_name")));
        section.add(new OptionViewModel(R.string.west_name, 0, 0, new OptionInputEditorViewModel("west_player_name")));
        section.add(new OptionViewModel(R.string.north_name, 0, 0, new OptionInputEditorViewModel("north_player_name")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_team_title, 0, 0, new OptionInputEditorViewModel("usTeamName")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_opponents_title, 0, 0, new OptionInputEditorViewModel("themTeamName")));
        section.add(new OptionViewModel(R.string.option_card_style, 0, 0, new OptionChoiceEditorViewModel("styleOfCards", R.array.card_styles, R.array.card_styles_values)));
        section.add(new OptionViewModel(R.string.speed, 0, 0, new OptionChoiceEditorViewModel("game_speed", R.array.speeds, R.array.speeds_values)));
        section.add(new OptionViewModel(R.string.direction_of_play, 0, 0, new OptionChoiceEditorViewModel("directionOfPlay", R.array.directions, R.array.direction_values)));
        section.add(new OptionViewModel(R.string.reorderCards, 0, R.string.reorderCards_info, new OptionCheckBoxEditorViewModel("reorderCards")));
        section.add(new OptionViewModel(R.string.animateCardDeal, 0, 0, new OptionCheckBoxEditorViewModel("animateCardDeal")));
        section.add(new OptionViewModel(R.string.play_automatically, 0, R.string.play_automatically_info, new OptionCheckBoxEditorViewModel("playAutomatically")));
        section.add(new OptionViewModel(R.string.pickUpTricksAutomatically, 0, R.string.pickUpTricksAutomatically_info, new OptionCheckBoxEditorViewModel("pickUpTricksAutomatically")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_automaticallyPickUpDeclarations, com.rawanapp.android.cards.coinche.lite.R.string.options_automaticallyPickUpDeclarations_info_title, com.rawanapp.android.cards.coinche.lite.R.string.options_automaticallyPickUpDeclarations_info_content, new OptionCheckBoxEditorViewModel("automaticallyPickUpDeclarations")));
        section.add(new OptionViewModel(R.string.selectPlayableCards, 0, 0, new OptionCheckBoxEditorViewModel("selectPlayableCards")));
        section.add(new OptionViewModel(R.string.displayScores, 0, 0, new OptionCheckBoxEditorViewModel("displayScores")));
        model.add(section);

        section = new OptionsSectionViewModel(R.drawable.section_icon_game, R.string.option_section_game);
        // Edits the same "scoreMaxInGame" key that initOptionsModel declares; the slider spans
        // 2000 to 5000 in steps of 500, which gives seven positions.
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_points_title, 0, 0, new OptionSliderEditorViewModel("scoreMaxInGame", 2000, 5000, 500)));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_beloteWithBids_title, 0, 0, new OptionCheckBoxEditorViewModel("enableBids")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_enableSA_title, 0, 0, new OptionCheckBoxEditorViewModel("enableSA")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_enableTA_title, 0, 0, new OptionCheckBoxEditorViewModel("enableTA")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_taBelote_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_taBelote_info_content, new OptionCheckBoxEditorViewModel("taBelote")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_mustPissTrump_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_mustPissTrump_info_content, new OptionCheckBoxEditorViewModel("pissTrump")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_force_trump, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_force_trump_info_content, new OptionCheckBoxEditorViewModel("forcePlayTrump")));
        // The "generaleEnabled" and "surcoincheEnabled" toggles edit keys declared in
        // initOptionsModel with defaults false and true.
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_genenerale_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_generale_info_content, new OptionCheckBoxEditorViewModel("generaleEnabled")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_surcoinche_title, 0, 0, new OptionCheckBoxEditorViewModel("surcoincheEnabled")));
        model.add(section);

        section = new OptionsSectionViewModel(R.drawable.section_icon_ia, R.string.option_section_ia);
        // AI choices store one entry from the values array for the label picked from the matching
        // labels array, so the two arrays must be kept the same length and in the same order.
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_call_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_call_info_content, new OptionChoiceEditorViewModel("callType", com.rawanapp.android.cards.coinche.lite.R.array.call_types, com.rawanapp.android.cards.coinche.lite.R.array.call_type_values)));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_teamateGameStyle_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_gameStyle_info_content, new OptionChoiceEditorViewModel("teamateGameStyle", com.rawanapp.android.cards.coinche.lite.R.array.game_styles, com.rawanapp.android.cards.coinche.lite.R.array.game_style_values)));
        model.add(section);

        section = new OptionsSectionViewModel(R.drawable.section_icon_points, R.string.option_section_scoring);
        // This row and the "scoreContractOnly" row edit keys declared in initOptionsModel, both
        // with default false.
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_completeContractWithLessPointsThanOpponents_title, com.rawanapp.android.cards.coinche.lite.R.string.options_completeContractWithLessPointsThanOpponents_info_title, com.rawanapp.android.cards.coinche.lite.R.string.options_completeContractWithLessPointsThanOpponents_info_content, new OptionCheckBoxEditorViewModel("completeContractWithLessPointsThanOpponents")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_bidsCountForContract_title, 0, 0, new OptionCheckBoxEditorViewModel("bidsCountForContract")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_belotCountForContract_title, 0, 0, new OptionCheckBoxEditorViewModel("beloteCountForContract")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_bidsLoss_title, 0, 0, new OptionCheckBoxEditorViewModel("bidsLoss")));
        section.add(new OptionViewModel(com.rawanapp.android.cards.coinche.lite.R.string.options_markContractOnly_title, 0, com.rawanapp.android.cards.coinche.lite.R.string.options_markContractOnly_info_content, new OptionCheckBoxEditorViewModel("scoreContractOnly")));
        model.add(section);
    }

    @Override
    protected void initStatsSections(StatsSections statsSections)
    {
        // Every key the view model below refers to must be declared here, since display entries
        // look counters up only by these string names.
        StatsModel statsModel = new SetBasedStatsModel();
        statsModel.declare("nbGamePlayed");
        statsModel.declare("nbGameWon");
        statsModel.declare("nbRoundPlayed");
        statsModel.declare("nbRoundTeamAttack");
        statsModel.declare("nbRoundTeamAttackSuccess");
        statsModel.declare("nbRoundTeamDefense");
        statsModel.declare("nbRoundTeamDefenseSuccess");
        statsModel.declare("nbCoinche");
        statsModel.declare("nbCoincheDone");
        statsModel.declare("nbCoincheDoneOpponents");
        statsModel.declare("nbCoincheOpponents");
        statsModel.declare("nbContractCapot");
        statsModel.declare("nbContractCapotDone");
        statsModel.declare("nbGenerale");
        statsModel.declare("nbGeneraleDone");
        statsModel.declare("nbSurcoinche");
        statsModel.declare("nbSurcoincheDone");
        // The "total" keys hold running sums, not counts; the view model turns them into means by
        // dividing over the attacking-round count.
        statsModel.declare("totalContractDifference");
        statsModel.declare("totalContractValue");
        statsModel.declare("totalOpponentScore");
        statsModel.declare("totalScore");

        StatsViewModel statsViewModel = new StatsViewModel();
        // Entries are listed in display order; StatIdentity shows one counter as it is, while
        // StatRatio and StatMean each take two keys, with the counter first and its base second.
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_game_played, new StatIdentity("nbGamePlayed"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_game_won, new StatIdentity("nbGameWon"));
        // The win rate is built from games won over games played, passed in that order.
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_game_won_percent, new StatRatio("nbGameWon", "nbGamePlayed"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_round_played, new StatIdentity("nbRoundPlayed"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_round_attack_percent, new StatRatio("nbRoundTeamAttack", "nbRoundPlayed"));
        // The attack success rate is measured against rounds where the team attacked, not against
        // all rounds played, so it reflects only the rounds the team actually bid.
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_round_attack_won_percent, new StatRatio("nbRoundTeamAttackSuccess", "nbRoundTeamAttack"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_round_defense_won_percent, new StatRatio("nbRoundTeamDefenseSuccess", "nbRoundTeamDefense"));
        // Both averages use nbRoundTeamAttack as their base. For example, contract values of 80
        // and 120 over two attacking rounds give a totalContractValue of 200 and a mean of 100.
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_contract_average, new StatMean("totalContractValue", "nbRoundTeamAttack"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_contract_difference_average, new StatMean("totalContractDifference", "nbRoundTeamAttack"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_capot, new StatIdentity("nbContractCapot"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_capot_done, new StatIdentity("nbContractCapotDone"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_coinche, new StatIdentity("nbCoinche"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_coinche_done, new StatIdentity("nbCoincheDone"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_surcoinche, new StatIdentity("nbSurcoinche"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_surcoinche_done, new StatIdentity("nbSurcoincheDone"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_coinche_opponents, new StatIdentity("nbCoincheOpponents"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_coinche_opponents_done, new StatIdentity("nbCoincheDoneOpponents"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_generale, new StatIdentity("nbGenerale"));
        statsViewModel.add(com.rawanapp.android.cards.coinche.lite.R.string.stats_generale_done, new StatIdentity("nbGeneraleDone"));

        // The name "solo" given here and to the subsection below is what getSoloStatsEditor
        // searches for, so the three places must keep matching strings.
        StatsSection section = new StatsSection("solo", R.drawable.section_icon_solo, R.string.solo);
        // The subsection's stored values are a MapBasedStats built over the same statsModel used
        // for display, which ties the editor's keys to the declarations above.
        section.addSubSection(new StatsSubSection("solo", R.string.solo, statsModel, statsViewModel, "stats", new MapBasedStats(statsModel)));
        statsSections.addSection(section);
    }
}
