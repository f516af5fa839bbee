/*
 * Exercises IACardMotor.process on a hand given to South. setUp builds a PlainGame for the players
 * and a PlainRound with East as dealer and an empty current trick, then links that round into the
 * game. Each test builds a motor from ordered rules: exception rules strike cards from the
 * candidates, and action rules pick from what is left. The assertions show how an exception and a
 * later action rule combine.
 */
package com.valdaren.android.cards.common.model.ia;

import static org.junit.Assert.assertEquals;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.DeckType;
import com.valdaren.android.cards.common.model.PlainGame;
import com.valdaren.android.cards.common.model.PlainRound;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayHighestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardColor;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardType;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;
import com.valdaren.android.cards.common.model.ia.rule.IAExceptionRule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IACardMotorTest {

    private Player south;
    private PlainRound round;

    @Before
    public void setUp() {
        south = new Player(PlayerType.IA, PlayerPosition.South, "S");
        Player west = new Player(PlayerType.IA, PlayerPosition.West, "W");
        Player north = new Player(PlayerType.IA, PlayerPosition.North, "N");
        Player east = new Player(PlayerType.IA, PlayerPosition.East, "E");
        PlainGame game = new PlainGame(1, Arrays.asList(new Team(Arrays.asList(south, north), "us"), new Team(Arrays.asList(west, east), "them")));
        // The motor and options are null here because the motor under test is called directly
        // through choose().
        round = new PlainRound(game.players, game.teams, east, Deck.ofType(DeckType.O32), null, null);
        // Gives the round a current trick with no cards played in it.
        round.currentTrick = new Trick();
        game.currentRound = round;
    }

    /**
     * Adds the cards to South's hand and returns whatever list process picks, using a fresh empty
     * map.
     */
    private List<Card> choose(IACardMotor motor, Card... hand) {
        south.cards.addAll(Arrays.asList(hand));
        return motor.process(south, round, south.cards, new HashMap<String, Object>(), 1);
    }

    @Test
    public void rulesRunInOrderOnTheCardsLeftByEarlierExceptions() {
        IACardMotor motor = new IACardMotor();
        motor.addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnCardType(CardType.Ace)));
        motor.addRule(new IAActionRule<Card>()
                .setAction(new IAActionPlayLowestCard())
                .addCondition(new IAConditionHasAtLeastNumberOfCards(3).negate()));
        motor.addRule(new IAActionRule<Card>()
                .setAction(new IAActionPlayHighestCard()));

        Card king = new Card(CardColor.Heart, CardType.King);
        assertEquals(Arrays.asList(king), choose(motor, new Card(CardColor.Heart, CardType.Ace), king, new Card(CardColor.Club, CardType.Seven)));
    }

    @Test
    public void anExceptionThatWouldLeaveNoCardIsUndone() {
        IACardMotor motor = new IACardMotor();
        motor.addRule(new IAExceptionRule<Card>()
                .addException(new IAExceptionOnCardColor(CardColor.Heart)));
        motor.addRule(new IAActionRule<Card>()
                .setAction(new IAActionPlayLowestCard()));

        Card eight = new Card(CardColor.Heart, CardType.Eight);
        assertEquals(Arrays.asList(eight), choose(motor, new Card(CardColor.Heart, CardType.Ten), eight));
    }
}
