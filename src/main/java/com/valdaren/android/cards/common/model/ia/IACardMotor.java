/*
 * Chooses a requested number of cards from a candidate list, one at a time, by running its rules
 * in order. A rule may narrow result.availableCards or set result.result. The first rule that sets
 * a result ends that pass; otherwise defaultResult supplies the card. Progress is shared with the
 * rules through iaContext under the key constants. Three overridable hooks decide whether the list
 * may become empty, whether rules restart, and whether partial results are allowed.
 */
package com.valdaren.android.cards.common.model.ia;

import android.util.Log;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.rule.IARuleResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

public class IACardMotor extends IAMotor<Card>
{
    /**
     * iaContext key for the live list of cards chosen so far in the current call.
     */
    public static final String IAContextCardsAlreadyProcessedKey = "IAContextCardsAlreadyProcessedKey";
    /**
     * iaContext key for how many cards remain: numberOfCardsNeeded minus the number chosen so far.
     */
    public static final String IAContextNumberOfCardsToProcessKey = "IAContextNumberOfCardsToProcessKey";
    public static final String IAContextTotalNumberOfCardToProcess = "IAContextTotalNumberOfCardToProcess";
    
    /**
     * Single-card entry point that asks for one card. If the returned list is null or empty, it
     * falls back to defaultResult on the untouched candidates, which gives null when they are
     * empty too.
     */
    @Override
    public Card process(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        List<Card> result = process(p, r, retainedCards, iaContext, 1);
        if( result != null && !result.isEmpty() )
        {
            return result.iterator().next();
        }
        
        return defaultResult(p, r, retainedCards, iaContext);
    }
    
    /**
     * Returns the chosen cards. When the candidates are no more than needed and emptying is not
     * allowed, the input list itself is returned without running rules. For example, 2 candidates
     * with 2 needed returns retainedCards as is.
     */
    public List<Card> process(Player p,
            Round r,
            List<Card> retainedCards,
            Map<String, Object> iaContext,
            int numberOfCardsNeeded)
    {
     Log.d(TAG, "Process motor: " + getClass().getSimpleName() + " player: " + p);
        Log.d(TAG, "Player cards : " + p.cards);
        Log.d(TAG, "Available cards : " + retainedCards);
        Log.d(TAG, "Public cards : " + p.publicCards);
        Log.d(TAG, "Teamates : " + p.getTeamates());
        Log.d(TAG, "Opponents : " + p.getOpponents());
        Log.d(TAG, "Nb cards needed : " + numberOfCardsNeeded);
        
        for( Player playerTmp : r.players )
        {
            if( !playerTmp.equals(p) )
            {
                Log.d(TAG, "Known cards for player " + playerTmp.name + " : " + p.getKnownCardsForPlayer(playerTmp));
            }
        }

        IARuleResult<Card> result = new IARuleResult<Card>();
        result.availableCards = new LinkedList<Card>(retainedCards);
        // Rule index to start from for the next card. It is kept between cards.
        int startAt = 0;
        List<Card> chosenCards = new LinkedList<Card>();
        // If there are more cards than needed, a choice has to be made
        if( retainedCards.size() > numberOfCardsNeeded
                || canExcludeAllCardsForPlayer(p, r, iaContext) )
            {
                iaContext.put( IAContextNumberOfCardsToProcessKey, Integer.valueOf(numberOfCardsNeeded) );
                iaContext.put( IAContextTotalNumberOfCardToProcess, Integer.valueOf(numberOfCardsNeeded) );
                iaContext.put(IAContextCardsAlreadyProcessedKey, chosenCards);
                
                for( int i = 0; i < numberOfCardsNeeded; ++i )
                {
                    result.result = null;
                    
                    if( shouldReprocessAllRulesForPlayer(p, r, iaContext) )
                    {
                        startAt = 0;
                    }
                    
                    // If there is only 1 card, do not process rules
                    if( result.availableCards.size() == 1 && !canExcludeAllCardsForPlayer(p, r, iaContext) )
                    {
                        result.result = result.availableCards.iterator().next();
                    }
                    else if( result.availableCards.size() > 0 )
                    {
                        // Example with four rules: if rule 2 sets the result for the first card,
                        // the second card starts at rule 2. If no rule sets one, ruleIndex ends at
                        // 4, and the next card skips all rules and goes straight to defaultResult.
                        int ruleIndex = startAt;
                        for( ; ruleIndex < rules.size(); ruleIndex++ )
                        {
                            Log.d(TAG, "Process rule: " + ruleIndex + " motor: " + getClass().getSimpleName());
                            // Copy taken before the rule runs, so that a rule emptying the list
                            // can be undone.
                            List<Card> resultBackup = new LinkedList<Card>(result.availableCards);
                            rules.get(ruleIndex).apply(p, r, result.availableCards, iaContext, result);
    
                            // should not have no more available card
                            // except if  it is accepted by the context like canExcludeAllCardsForPlayer
                            // if not we restore the list of available card
                            if( result.availableCards.size() == 0 && !canExcludeAllCardsForPlayer(p, r, iaContext) )
                            {
                                result.availableCards = resultBackup;
                            }
                            
                            if( result.result != null )
                            {
                                break;
                            }
                            
                            if( result.availableCards.isEmpty() )
                            {
                                break;
                            }
                        }
                      
                        
                        if( result.result == null )
                        {
                            // No rule chose. The default implementation takes the first
                            // still-available card, or null if none remain.
                            result.result = defaultResult(p, r,
                                    result.availableCards,
                                    iaContext);                      
                        }
                        
                        // The next card is chosen starting from the rule which stopped this one
                        startAt = ruleIndex;
                    }
                    
                    if( result.result != null )
                    {
                        Log.d(TAG, "Chosen card : " + result.result);
                        chosenCards.add(result.result);
                        
                        // The chosen card must be in the narrowed list, or the junit assertion
                        // throws. It is then removed, so the next pick cannot return it again.
                        Assert.assertTrue( "Card returned by IAMotor must be available. Motor : " + getClass().getSimpleName() + " Rule :" + startAt, result.availableCards.contains(result.result) );
                        result.availableCards.remove( result.result );
                    }
                    
                    // Updated after every pick, even one that found no card. For example, 3 needed
                    // with 1 chosen stores 2.
                    iaContext.put(IAContextNumberOfCardsToProcessKey, Integer.valueOf(numberOfCardsNeeded - chosenCards.size()) );
                    iaContext.put( IAContextTotalNumberOfCardToProcess, Integer.valueOf(numberOfCardsNeeded) );
                    iaContext.put(IAContextCardsAlreadyProcessedKey, chosenCards);
                }
                
                if(    chosenCards.size() < numberOfCardsNeeded
                    && !canReturnPartialResultForPlayer(p, r, iaContext) )
                {
                    // When fewer cards were found than requested and partial results are refused,
                    // an empty list is returned instead.
                    chosenCards = new LinkedList<Card>();
                }
                
                return chosenCards;
            }
        
        // Not more cards than needed: all of them are returned
        return retainedCards;
    }


    /**
     * This method can be override by iaMotor to control the default card returned.
     * Here, this method can return null
     */
    @Override
    public Card defaultResult(Player p, Round r, List<Card> retainedCards,
            Map<String, Object> iaContext)
    {
        // First candidate in list order, or null for an empty list.
        return (retainedCards.size() > 0) ? retainedCards.iterator().next() : null;
    }

    /**
     * When true, rules may leave no card available, and the rules run even when the candidates do
     * not exceed the number needed. False by default.
     */
    public boolean canExcludeAllCardsForPlayer(Player p, Round r,
            Map<String, Object> iaContext)
    {
        return false;
    }

    /**
     * When true, each card's rule pass starts again from rule 0. False by default.
     */
    public boolean shouldReprocessAllRulesForPlayer(Player p, Round r,
            Map<String, Object> iaContext)
    {
        return false;
    }

    /**
     * When false, a short result is replaced by an empty list. True by default.
     */
    public boolean canReturnPartialResultForPlayer(Player p, Round r,
            Map<String, Object> iaContext)
    {
        return true;
    }
}
