/*
 * Chooses a card inside a trick that has an asked color, through a long ordered list of rules on
 * an IACardMotor. Each rule pairs one action with conditions and exceptions: the lowest card, the
 * highest card, a master card, or a hand-off to playTrumpMotor. Early rules cover the bidding team
 * and the case of being last to play with the trick within reach. Middle rules cover the first
 * trick at the asked color and master cards. A group then delegates to playTrumpMotor when the
 * Boolean motor followTrumpReason agrees, and an unconditional rule that plays the lowest card of
 * the asked color closes the list.
 */
package com.valdaren.android.cards.belote.common.model.strategy;

import com.valdaren.android.cards.belote.common.model.action.MasterCardAction;
import com.valdaren.android.cards.belote.common.model.condition.AllCardsTrump;
import com.valdaren.android.cards.belote.common.model.condition.OpponentsMayTrumpLater;
import com.valdaren.android.cards.belote.common.model.condition.MinTrumpsInOpponentsHand;
import com.valdaren.android.cards.belote.common.model.condition.TrumpsRemainInPlay;
import com.valdaren.android.cards.belote.common.model.condition.PlayerHasTrump;
import com.valdaren.android.cards.belote.common.model.condition.PlayerWinningTrick;
import com.valdaren.android.cards.belote.common.model.condition.LeadIsTrump;
import com.valdaren.android.cards.belote.common.model.condition.IsCurrentPlayer;
import com.valdaren.android.cards.belote.common.model.condition.CounterAtLeast;
import com.valdaren.android.cards.belote.common.model.condition.IsAnnounced;
import com.valdaren.android.cards.belote.common.model.condition.HasBidMade;
import com.valdaren.android.cards.belote.common.model.condition.IsDefensivePlayer;
import com.valdaren.android.cards.belote.common.model.condition.IsBidderTeam;
import com.valdaren.android.cards.belote.common.model.condition.ShouldTrump;
import com.valdaren.android.cards.belote.common.model.condition.TrickContainsDeclarer;
import com.valdaren.android.cards.belote.common.model.condition.IAConditionIsTrumpTypeTA;
import com.valdaren.android.cards.belote.common.model.exception.IAExceptionRemoveTrumpMasterCards;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayHighestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCard;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayLowestCardOfAskedColor;
import com.valdaren.android.cards.common.model.ia.action.IAActionPlayMasterCardAtAskedColor;
import com.valdaren.android.cards.common.model.ia.action.IAMotorAction;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionAnd;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionCanTakeHand;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionFirstTrickAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionHasAtLeastNumberOfCards;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionLastToPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneRemainingTeamateHasNotAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOneTeamateHasNotPlay;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOpponentsAreMasterAtAskedColor;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionOr;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionRandom;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsCurrentlyWinning;
import com.valdaren.android.cards.common.model.ia.condition.IAConditionTeamateIsPlayingMasterCard;
import com.valdaren.android.cards.common.model.ia.condition.IAMotorCondition;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardLowerThanCurrentWinningCard;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionHigherOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnCardPositionLowerOrEqual;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnLowestMasterCardOfAskedColor;
import com.valdaren.android.cards.common.model.ia.exception.IAExceptionOnMasterCardsOfAskedColor;
import com.valdaren.android.cards.common.model.ia.rule.IAActionRule;

public class FollowCardMotor extends IACardMotor {

   /**
    * followTrumpReason is a Boolean motor (YesNoMotor has this type) that is read only through
    * IAMotorCondition, in three rules. playTrumpMotor is the delegate those same three rules call.
    */
   public FollowCardMotor(IAMotor<Boolean> followTrumpReason, IACardMotor playTrumpMotor) {
      super();

      // Lowest card for the bidding team once HasBidMade holds and the player is not
      // IsCurrentPlayer.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
                      .addCondition(new IsBidderTeam())
                      .addCondition(new IsCurrentPlayer().negate())
                      .addCondition(new HasBidMade())
      );

      // Same action as the rule above without the IsCurrentPlayer test, so under HasBidMade the
      // bidding team plays low in either case.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
                      .addCondition(new IsBidderTeam())
                      .addCondition(new HasBidMade())
      );

      // Highest card, with IAExceptionOnMasterCardsOfAskedColor applied, for the bidding team when
      // CounterAtLeast(120) holds. It also needs either the player to be last with a teammate
      // currently winning, or PlayerWinningTrick to hold.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addException(new IAExceptionOnMasterCardsOfAskedColor())
                      .addCondition(new IsBidderTeam())
                      .addCondition(
                              new IAConditionOr(
                                      new IAConditionAnd(
                                            new IAConditionLastToPlay()
                                            , new IAConditionTeamateIsCurrentlyWinning()
                                      )
                                      , new PlayerWinningTrick()
                              )
                      )
                      .addCondition(new CounterAtLeast(120))
      );

      // Applies when the player is last to play behind a winning teammate. It plays the highest
      // card, except the lowest master card of the asked color, if the team bid or no trumps
      // remain in play. ShouldTrump must also fail, or a non-defensive player must pass
      // IAConditionRandom(60).
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addException(new IAExceptionOnLowestMasterCardOfAskedColor())
                      .addCondition(new IAConditionLastToPlay())
                      .addCondition(new IAConditionTeamateIsCurrentlyWinning())
                      .addCondition(
                              new IAConditionOr(
                                      (new IsBidderTeam())
                                      , new TrumpsRemainInPlay().negate()
                              )
                      )
                      .addCondition(
                              new IAConditionOr(
                                      new ShouldTrump().negate()
                                      , new IAConditionAnd(
                                                  new IsDefensivePlayer().negate()
                                                  , new IAConditionRandom(60)
                                        )
                                 )
                      )
      );

      // Negated TrumpsRemainInPlay plus IAConditionLastToPlay. Two exceptions are stacked here.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addException(new IAExceptionOnMasterCardsOfAskedColor())
                      .addException(new IAExceptionOnCardLowerThanCurrentWinningCard())
                      .addCondition((new TrumpsRemainInPlay()).negate())
                      .addCondition(new IAConditionLastToPlay())
      );

      // When the player is last and IAConditionCanTakeHand holds, any of three reasons leads to a
      // high card. The first is the bidding team with ShouldTrump false or IAConditionRandom(60)
      // passing. The second is no trumps left in play. The third is a non-defensive player passing
      // IAConditionRandom(50) while MinTrumpsInOpponentsHand(2) fails.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addException(new IAExceptionOnLowestMasterCardOfAskedColor())
                      .addException(new IAExceptionOnCardLowerThanCurrentWinningCard())
                      .addCondition(new IAConditionCanTakeHand())
                      .addCondition(new IAConditionLastToPlay())
                      .addCondition(
                          new IAConditionOr(
                                new IAConditionAnd(
                                      new IsBidderTeam()
                                      , new IAConditionOr(
                                                new ShouldTrump().negate()
                                                , new IAConditionRandom(60)
                                        )
                                )
                                , (new TrumpsRemainInPlay()).negate()
                                , new IAConditionAnd(
                                      new IAConditionRandom(50)
                                      , new IsDefensivePlayer().negate()
                                      , (new MinTrumpsInOpponentsHand(2)).negate()
                                )
                          )
                      )
      );

      // Same two conditions as the rule above, but without its three reasons and without
      // exceptions, so being last with IAConditionCanTakeHand holding is enough here.
      this.addRule(new IAActionRule<Card>()
                            .setAction(new IAActionPlayHighestCard())
                            .addCondition(new IAConditionLastToPlay())
                            .addCondition(new IAConditionCanTakeHand())
      );

      // Highest card, except the lowest master card of the asked color, on
      // IAConditionFirstTrickAtAskedColor while PlayerWinningTrick holds. It applies for the
      // bidding team, or for any player on IAConditionRandom(50).
      this.addRule(new IAActionRule<Card>()
                            .setAction(new IAActionPlayHighestCard())
                            .addException(new IAExceptionOnLowestMasterCardOfAskedColor())
                            .addCondition(
                                  new IAConditionOr(
                                        new IsBidderTeam()
                                        , new IAConditionRandom(50)
                                  )
                            )
                            .addCondition(new IAConditionFirstTrickAtAskedColor())
                            .addCondition(new PlayerWinningTrick())
      );

      // Applies to the bidding team when the player is not IsCurrentPlayer, holds trump, and
      // IAConditionOneRemainingTeamateHasNotAskedColor holds. It plays the highest card with no
      // exceptions.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addCondition(new IsBidderTeam())
                      .addCondition(new IsCurrentPlayer().negate())
                      .addCondition(new PlayerHasTrump())
                      .addCondition(new IAConditionOneRemainingTeamateHasNotAskedColor())
      );

      // Plays low when AllCardsTrump or OpponentsMayTrumpLater holds.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCard())
                      .addCondition(
                              new IAConditionOr(
                                      new AllCardsTrump()
                                      ,new OpponentsMayTrumpLater()
                              )
                      )
      );

      // All seven conditions must hold: not announced, not defensive, IAConditionRandom(60), first
      // trick at the asked color, IAConditionHasAtLeastNumberOfCards(3), a teammate playing a
      // master card, and ShouldTrump false. Then the highest card is played, except the lowest
      // master card of the asked color.
      this.addRule(new IAActionRule<Card>()
                            .setAction(new IAActionPlayHighestCard())
                            .addException(new IAExceptionOnLowestMasterCardOfAskedColor())
                            .addCondition((new IsAnnounced()).negate())
                            .addCondition((new IsDefensivePlayer()).negate())
                            .addCondition(new IAConditionRandom(60))
                            .addCondition(new IAConditionFirstTrickAtAskedColor())
                            .addCondition(new IAConditionHasAtLeastNumberOfCards(3))
                            .addCondition(new IAConditionTeamateIsPlayingMasterCard())
                            .addCondition(new ShouldTrump().negate())
      );

      // Uses MasterCardAction from the belote action package. Compared with the rule above, it
      // adds IsCurrentPlayer, the negated IAConditionIsTrumpTypeTA and
      // IAConditionHasAtLeastNumberOfCards(4), uses IAConditionRandom(50), and drops the teammate
      // master-card test.
      this.addRule(new IAActionRule<Card>()
                            .setAction(new MasterCardAction())
                            .addCondition(new IsAnnounced().negate())
                            .addCondition(new IsDefensivePlayer().negate())
                            .addCondition((new IAConditionIsTrumpTypeTA()).negate())
                            .addCondition(new IAConditionRandom(50))
                            .addCondition(new IAConditionFirstTrickAtAskedColor())
                            .addCondition(new IsCurrentPlayer())
                            .addCondition(new IAConditionHasAtLeastNumberOfCards(4))
                            .addCondition(new ShouldTrump().negate())
      );

      // No condition and no exception are attached to IAActionPlayMasterCardAtAskedColor.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayMasterCardAtAskedColor())
      );

      // First of three rules that delegate to playTrumpMotor under the followTrumpReason
      // condition. This one also needs LeadIsTrump and applies IAExceptionRemoveTrumpMasterCards.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<>(playTrumpMotor))
                      .addException(new IAExceptionRemoveTrumpMasterCards())
                      .addCondition(new IAMotorCondition(followTrumpReason))
                      .addCondition(new LeadIsTrump())
      );

      // Same delegation when IAConditionHasAtLeastNumberOfCards(2) holds and TrumpsRemainInPlay
      // fails. The lowest master card of the asked color is excepted.
      this.addRule(new IAActionRule<Card>()
                            .setAction(new IAMotorAction<>(playTrumpMotor))
                            .addException(new IAExceptionOnLowestMasterCardOfAskedColor())
                            .addCondition(new IAConditionHasAtLeastNumberOfCards(2))
                            .addCondition(new IAMotorCondition(followTrumpReason))
                            .addCondition((new TrumpsRemainInPlay()).negate())
      );


      // Same delegation on followTrumpReason alone, with no extra condition or exception.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAMotorAction<>(playTrumpMotor))
                      .addCondition(new IAMotorCondition(followTrumpReason))
      );

      // Applies to a non-bidding player with a teammate still to play while opponents are not
      // master at the asked color. It plays high when TrickContainsDeclarer or
      // IAConditionRandom(50) holds. The exceptions cover card positions of 6 and above, positions
      // of 2 and below, and cards lower than the current winning card.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayHighestCard())
                      .addException(new IAExceptionOnCardPositionHigherOrEqual(6))
                      .addException(new IAExceptionOnCardPositionLowerOrEqual(2))
                      .addException(new IAExceptionOnCardLowerThanCurrentWinningCard())
                      .addCondition(
                              new IAConditionOr(
                                      new TrickContainsDeclarer()
                                      ,new IAConditionRandom(50)
                              )
                      )
                      .addCondition(new IAConditionOneTeamateHasNotPlay())
                      .addCondition(new IsBidderTeam().negate())
                      .addCondition(new IAConditionOpponentsAreMasterAtAskedColor().negate())
      );

      // Last rule and the only one after 250 with neither condition nor exception.
      this.addRule(new IAActionRule<Card>()
                      .setAction(new IAActionPlayLowestCardOfAskedColor())
      );
   }
}
