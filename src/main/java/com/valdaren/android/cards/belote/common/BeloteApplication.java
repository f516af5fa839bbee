/*
 * Application base for a belote game. On creation it wires a graph of AI card-play strategies into
 * one root card motor and builds a list of game analyzers, and getters expose both. It also fixes
 * the base card size and declares the default rule and UI options in the options model. Other
 * components reach the instance through from2 with any Context.
 */
package com.valdaren.android.cards.belote.common;

import android.content.Context;
import android.content.res.Resources;

import com.valdaren.android.cards.belote.common.model.Direction;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.belote.common.model.strategy.BasicCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteDefensiveMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteEndgameMotor;
import com.valdaren.android.cards.belote.common.model.strategy.BeloteFollowMotor;
import com.valdaren.android.cards.belote.common.model.strategy.DiscardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.FollowCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.HardCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.LeadCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.MasterColorCardMotor;
import com.valdaren.android.cards.belote.common.model.strategy.PlayDecisionMotor;
import com.valdaren.android.cards.belote.common.model.strategy.PositionMotor;
import com.valdaren.android.cards.belote.common.model.strategy.YesNoMotor;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.analyser.GAColorPlayed;
import com.valdaren.android.cards.common.model.analyser.GAPlayerHasColor;
import com.valdaren.android.cards.common.model.analyser.GameAnalyzer;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsModel;

import java.util.LinkedList;
import java.util.List;

public abstract class BeloteApplication<G extends Game> extends AbstractApplication<G> {

	private static final String TAG = BeloteApplication.class.getSimpleName();

    /**
     * Root of the strategy graph; null until onCreate has run.
     */
    private IACardMotor cardMotor;
	/**
	 * Analyzers in the order they were added; null until onCreate has run.
	 */
	private List<GameAnalyzer> gameAnalyzers;

	@SuppressWarnings("unchecked")
	public static BeloteApplication<? extends Game> from2(Context context) {
        return (BeloteApplication<? extends Game>) context.getApplicationContext();
    }

	@Override
	public void onCreate() {
		super.onCreate();

		// Each building block is created once and passed by reference. playDecisionMotor is shared
		// by the lead, hard and follow motors, masterColorMotor by the lead and follow motors, and
		// endgameMotor by the defensive and belote-follow motors. Each dependency must exist
		// before the constructor that takes it.
		YesNoMotor yesNoMotor = new YesNoMotor();
        PlayDecisionMotor playDecisionMotor = new PlayDecisionMotor();
        MasterColorCardMotor masterColorMotor = new MasterColorCardMotor();
        LeadCardMotor leadCardMotor = new LeadCardMotor(playDecisionMotor, yesNoMotor, masterColorMotor);
        HardCardMotor hardModeMotor = new HardCardMotor(leadCardMotor, playDecisionMotor);
        FollowCardMotor followMotor = new FollowCardMotor(playDecisionMotor, masterColorMotor);
        BasicCardMotor basicMotor = new BasicCardMotor(leadCardMotor);
        BeloteEndgameMotor endgameMotor = new BeloteEndgameMotor();
        BeloteDefensiveMotor defensiveMotor = new BeloteDefensiveMotor(endgameMotor);
        BeloteFollowMotor beloteFollowMotor = new BeloteFollowMotor(endgameMotor);
		// PositionMotor gets the basic, follow, discard and hard motors. The discard motor itself
		// combines the defensive and belote-follow motors.
		BeloteApplication.this.cardMotor = new PositionMotor(basicMotor,
                followMotor, new DiscardMotor(defensiveMotor, beloteFollowMotor),
                hardModeMotor);

		// Each run of onCreate replaces any earlier list. The seven analyzers keep the order in
		// which they are added.
		BeloteApplication.this.gameAnalyzers = new LinkedList<GameAnalyzer>();
		gameAnalyzers.add(new GAColorPlayed());
		gameAnalyzers.add(new GAPlayerHasColor());
		gameAnalyzers.add(new com.valdaren.android.cards.belote.common.model.analysers.BidAnalyzer());
		gameAnalyzers.add(new com.valdaren.android.cards.belote.common.model.analysers.ContractAnalyzer());
		gameAnalyzers.add(new com.valdaren.android.cards.belote.common.model.analysers.TrickAnalyzer());
		gameAnalyzers.add(new com.valdaren.android.cards.belote.common.model.analysers.SequenceAnalyzer());
		gameAnalyzers.add(new com.valdaren.android.cards.belote.common.model.analysers.ScoreAnalyzer());
	}

	/**
	 * Returns null if called before onCreate.
	 */
	public IACardMotor getCardMotor() {
		return cardMotor;
	}
    public List<GameAnalyzer> getGameAnalyzers() {
        return gameAnalyzers;
    }

	@Override
	protected int getBaseCardWidth() {
		// Base card width; with the height below it gives a 92 by 142 card.
		return 92;
	}

	@Override
	protected int getBaseCardHeight() {
		return 142;
	}

    @Override
    protected void initOptionsModel(OptionsModel model) {
		// The parent's options are declared first, then the rule options and the UI options, each
		// with its default value. The team names default to localized strings from the app
		// resources.
		super.initOptionsModel(model);
		
		Resources res = getResources();

		// Rules
        model.declareInteger("directionOfPlay", 0);
        model.declareBoolean("shuffleDeckBetweenRounds", false);
		model.declareBoolean("enableBids", false);
		model.declareBoolean("bidsCountForContract", false);
		model.declareBoolean("beloteCountForContract", true);
		model.declareBoolean("bidsLoss", false);
		model.declareBoolean("pissTrump", false);
		model.declareBoolean("enableSA", false);
		model.declareBoolean("enableTA", false);
		model.declareBoolean("forcePlayTrump", false);
		// These enum-valued options are stored as text through toString, so they hold the enum
		// names.
		model.declareString("callType", Direction.Indirect.toString());
		model.declareString("teamateGameStyle", PlayStyle.Auto.toString());
		model.declareBoolean("sa130Points", false);
		model.declareBoolean("ta258Points", false);
		model.declareBoolean("taBelote", false);

		// UI
		model.declareBoolean("reorderCards", true);
		model.declareString("usTeamName", res.getString(R2.Strings.us));
        model.declareString("themTeamName", res.getString(R2.Strings.them));
		model.declareBoolean("automaticallyPickUpDeclarations", true);
	}
}
