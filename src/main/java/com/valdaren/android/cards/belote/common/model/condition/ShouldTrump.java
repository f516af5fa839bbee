package com.valdaren.android.cards.belote.common.model.condition;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.ia.condition.IACondition;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.List;
import java.util.Map;

/**
 * Decides whether the player should play trump, from how the remaining trumps may be split between
 * own hand and opponents. Non-colour contracts always give false.
 */
public class ShouldTrump extends IACondition {
   private static final String LOG_TAG = ShouldTrump.class.getSimpleName();

   /**
    * Subtracted from the player's own trump count before every comparison. A higher value makes
    * true more likely.
    */
   protected int trumpBonus = 0;

   @Override
   public boolean evaluate(Player player, Round currentRound, List<Card> cards, Map<String, Object> params) {
      BiddingRound round = (BiddingRound) currentRound;
      BltPlayer bltPlayer = (BltPlayer) player;
      if (round.contract.type != ContractType.Color) {
         return false;
      }
      List<Card> myTrumps = CardUtil.filterByColor(player.cards, round.contract.color);
      List<Card> allTrumpsPlayed = CardUtil.filterByColor(round.playedCards, round.contract.color);
      List<Player> opponentsWithTrumpInHand = player.getOtherPlayersHavingCardOfColor(round.getOtherTeam(player.currentTeam).getPlayers(), round.contract.color);

      // If my opponents have no trump : do not trump
      if (opponentsWithTrumpInHand.size() == 0) {
         Log.d(LOG_TAG, "No opponent player with trump");
         return false;
      }
      // else if I have no trump and there's trump in deck : trump!
      else if (myTrumps.size() == 0 && allTrumpsPlayed.size() < round.deck.getNumberOfCards(round.contract.color)) {
         Log.d(LOG_TAG, "Player don't have trump and there's trump : game");
         return true;
      }

      // Mes atouts
      List<Card> myMasterCards = player.getMasterCards(player.cards, round.contract.color);
      // Used only in the two-against-two check below.
      boolean hasMasterTrumps = myMasterCards.size() > 0;
      // Combien de fois la couleur a déjà été retournée ? (Donc combien de levées on déjà fait)
      int nbPlayed = round.getNbTimeColorHasBeenPlayed(round.contract.color);
      // Nombre d'atouts possiblement dans la main des adversaires
      int nbPotentialAdversaryTrumps = round.deck.getNumberOfCards(round.contract.color) - myTrumps.size() - allTrumpsPlayed.size();
      // Mon nombe d'atout
      int myModifiedTrumpCount = myTrumps.size() - trumpBonus;
      // Cartes d'atouts des adversaires
      List<Card> potentialOpponentsTrumps = player.getCardsPotentiallyInOpponentsHand(round.contract.color);
      // Unlike nbPotentialAdversaryTrumps, which is deck count minus own and played trumps, this
      // comes from the player's card knowledge. Example: 8 trumps in the deck, 3 held, 2 played
      // gives 3 potential.
      int opponentsTrumpCount = potentialOpponentsTrumps.size();

      // Combien de joueurs adverses peuvent avoir encore de l'atout
      // Plus de fois couleur retournée et adversaire pas possesseur => retire atout en main de l'adversaire du potentiel
      List<Player> playersWithTrumpInHand = player.getOtherPlayersHavingCardOfColor(round.players, round.contract.color);
      // Drawn from round.players rather than the other team, so it can include the teammate.
      // Capped by the remaining trump count: 3 holders but 1 trump left gives 1.
      int nbRemainingHands = Math.min(playersWithTrumpInHand.size(), nbPotentialAdversaryTrumps);
      if (!round.isBiddingTeam(player)) {
         // In defense, once trump has already been played, count at most one remaining hand
         if (round.getNbTimeColorHasBeenPlayed(round.contract.color) > 0) {
            // In defence, once trump has been played, count at most one hand.
            nbRemainingHands = Math.min(nbRemainingHands, 1);
         }
      }

      // Stop if opponents have no trump
      if (nbRemainingHands == 0) {
         // This also guards the division below. The later decrement runs only when the count is
         // above 1, so the divisor stays at least 1.
         Log.d(LOG_TAG, "No Other player has trump");
         return false;
      }
      // If anyone of opponent has more trump than me => return TRUE
      if (opponentsTrumpCount != 0) {
         // Uses only cards known to be in each opponent's hand, not possible ones.
         for (Player p : round.getOtherTeam(player.currentTeam).getPlayers()) {
            List<Card> cardsKnownInPlayerHand = player.getKnownCardsForPlayer(p);
            int nbTrumpInHand = CardUtil.countByColor(cardsKnownInPlayerHand, round.contract.color);
            // A tie counts as a threat when fewer of my trumps are masters than my counted total.
            // Example: 2 against 2 with 1 master gives true.
            if (nbTrumpInHand > myModifiedTrumpCount || (nbTrumpInHand == myModifiedTrumpCount && myMasterCards.size() < myModifiedTrumpCount)) {
               Log.d(LOG_TAG, "An opponent has more trump than player");
               return true;
            }
         }

         //  Si un seul adversaire a de l'atout
         if (playersWithTrumpInHand.size() == 1 && !playersWithTrumpInHand.contains(bltPlayer.getTeammate())) {
            // Reached only when the single holder is not the teammate. Both branches return, so
            // the checks below never run for this case.
            Log.d(LOG_TAG, "Only one opponent has trump");
            // Si nombre d'atout égal, check if is master
            if (opponentsTrumpCount == myModifiedTrumpCount) {
               return myMasterCards.size() < myModifiedTrumpCount || (myMasterCards.size() < myModifiedTrumpCount && round.contract.isCoinched());
            }
            else {
               return opponentsTrumpCount > myModifiedTrumpCount;
            }

         }

         // 2 trumps against 2 and no master trump: trump if my lowest trump ranks below their lowest one
         if (myModifiedTrumpCount == 2 && opponentsTrumpCount == 2 && !hasMasterTrumps) {
            // Neither list is empty here, because both counts equal 2.
            int myLowestTrumpPosition = round.getCardPositionInColor(CardUtil.getLowestCardOfColor(myTrumps, round.contract.color, round));
            int hisLowestTrumpPosition = round.getCardPositionInColor(CardUtil.getLowestCardOfColor(potentialOpponentsTrumps, round.contract.color, round));
            if (myLowestTrumpPosition < hisLowestTrumpPosition) {
               Log.d(LOG_TAG, "2 trumps vs 2 trumps and not master");
               return true;
            }
         }

         // S'il reste plusieurs adversaires qui peuvent avoir de l'atout, estimé le nombre de mains possedant 1 atout (baisse la valeur de nbRemainingHands de 1sinon)
         if (nbRemainingHands > 1 && nbPlayed == 0) {
            // With no trump in hand this point is never reached: either true was returned earlier
            // or no trump remains and the zero-hand check returned false.
            int myHighestTrumpPosition = round.getCardPositionInColor(CardUtil.getHighestCardOfColor(myTrumps, round.contract.color, round));
            if (myHighestTrumpPosition < 4) {
               // Fewer hands raises the per-hand share computed below.
               nbRemainingHands--;
            }
         }

         // Nombre d'atouts dont ont besoin les adversaires, considérant 1 adversaire  possedera le nombre d'atouts qui restent
         int minTrumpCountNeededByOpponents = (opponentsTrumpCount + nbRemainingHands - 1) / nbRemainingHands;
         // Rounds the division up: 5 trumps over 2 hands needs 3, and (5 + 2 - 1) / 2 = 3.
         if (myModifiedTrumpCount < minTrumpCountNeededByOpponents) {
            Log.d(LOG_TAG, "Not enough trumps");
            return true;
         }
         else if (myModifiedTrumpCount == minTrumpCountNeededByOpponents) {
            // With equal counts, play trump only when the player is not master at the trump
            // colour.
            return !player.isMasterAtColor(round.contract.color);
         }
         return false;
      }

      // Reached when some player may hold trump but the knowledge list for the opponents is empty.
      Log.d(LOG_TAG, "Opponents don't have trump");
      return false;
   }
}
