package com.valdaren.android.cards.common.model.ia.rule;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.IALevel;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.model.ia.exception.IAException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Defines an rule to apply for an ia to take a decision to perform an action
 * A Rule contains a set of conditions that use the current context and action result to result to true
 */
public abstract class IARule<T> {

    private static final String TAG = IARule.class.getSimpleName();

    /**
     * None means the iaLevel option is never read and the rule is never skipped for its level.
     */
    IALevel level=IALevel.None;

    /**
     * All conditions to valid a ia rule
     */
    List<IACondition> conditions=new LinkedList<>();

    /**
     * Exceptions that reduce the available cards
     */
    List<IAException> exceptions=new LinkedList<>();

    /**
     * Each builder method returns this, so conditions, exceptions and level can be chained.
     */
    public IARule<T> addCondition(IACondition newCondition){
        this.conditions.add(newCondition);
        return this;
    };

    public IARule<T> addException(IAException newException){
        this.exceptions.add(newException);
        return this;
    };

    public IARule<T> setLevel(IALevel level){
        this.level = level;
        return this;
    }

    /**
     * Evaluate all conditions in this rule.
     * Evaluations are made in a declarative way.
     *
     * A condition may be negated.
     */
    protected boolean evaluateConditions(Player currentPlayer, Round round, List<Card> availableCards, Map<String, Object> iaContext) {

        if(this.level!=IALevel.None){
            // Read from the round options on every evaluation. valueOf throws if the stored string
            // is not an IALevel constant name.
            IALevel iaLevel = IALevel.valueOf(round.getOptionsReader().getString("iaLevel"));
            // Only rules above the configured level are skipped. An equal level passes.
            if(this.level.value>iaLevel.value){
                Log.d(TAG, "Rule has a to high ia level. skip rule");
                return false;
            }
        }

        for(IACondition condition : this.conditions){
            boolean matching = condition.evaluate(currentPlayer, round, availableCards, iaContext);
            // A plain condition fails when false and a negated one fails when true. The first
            // failure stops evaluation, so later conditions are not run.
            if(matching==condition.isNegate()){
                Log.d(TAG, "Condition " + (condition.isNegate() ? "NOT ":" ") + condition.getClass().getSimpleName() + " does not match. skip rule");
                return false;
            }
        }
        return true;
    }

    /**
     * Process and apply all exceptions to the available cards declared by the ia.
     * Exceptions are process in a declarative way compared with rules, the exceptions has for goals to reduce remaining available cards.
     */
    protected void applyExceptions(Player currentPlayer, Round round, List<Card> availableCards, Map<String, Object> iaContext) {
        // Runs in declaration order, each exception narrowing the list the previous one left. The
        // list is changed in place.
        for(IAException exception : this.exceptions){
            exception.applyException(currentPlayer, round, availableCards, iaContext);
            Log.d(TAG, "Applied exception " + exception.getClass().getSimpleName() + " Remain cards :" + availableCards);
        }
    }

    /**
     * Results are written into inoutActionResult rather than returned.
     */
    public abstract void apply(Player currentPlayer, Round round, List<Card> availableCards, Map<String, Object> iaContext, IARuleResult<T> inoutActionResult);
}
