/*
 * Records one trick as two parallel lists with one entry per turn: the player who acted and the
 * set of cards played. A pass is stored as an empty set, so index i in both lists is always the
 * same turn. Lookups by player go through the player's position and scan these lists. The winner
 * and first player are set by the caller. The parcel form writes the four fields in the order they
 * are read back.
 */
package com.valdaren.android.cards.common.model;

import java.util.LinkedList;
import java.util.List;

public class Trick {
   public Player firstPlayer;
   public Player winningPlayer;
   private final List<Player> players;
   private final List<List<Card>> playedCards; 

   public void writeToParcel(GameParceler parceler) {
           parceler.writePlayerReference(this.firstPlayer);
           parceler.writePlayerReference(this.winningPlayer);
           parceler.writePlayerReferences(this.players);

           parceler.writeCardReferencesList(this.playedCards);
   }

   public Trick(GameParceler parceler) {
           this.firstPlayer   = parceler.readPlayerReference();
           this.winningPlayer = parceler.readPlayerReference();
           this.players       = parceler.readPlayerReferences();

           this.playedCards   = parceler.readCardReferencesList();
   }

   public Trick() {
           this.players = new LinkedList<Player>();
           this.playedCards = new LinkedList<List<Card>>();
   }

   // TODO optimize
   public List<Card> getCardsPlayedByPlayerAtPosition(PlayerPosition position) {
           List<Card> ret = new LinkedList<Card>();

           for (int i = 0; i<players.size(); ++i) {
                   if (players.get(i).position == position) {
                           if (playedCards.size() <= i) return ret;
                           ret.addAll(playedCards.get(i));
                   }
           }

           return ret;
   }

   // TODO optimize
   public List<Card> getLastCardsPlayedByPlayerAtPosition(PlayerPosition position) {
           List<Card> ret;
           for (int i = players.size() - 1; i>=0; --i) {
                   if (players.get(i).position == position) {
                           if (playedCards.size() <= i) continue;

                           ret = playedCards.get(i);

                           if (ret.size() > 0) return ret;
                   }
           }

           return null;
   }

   // TODO optimize
   public Card getCardPlayedByPlayerAtPosition(PlayerPosition position) {
           List<Card> cards;

           for (int i = players.size() - 1; i>=0; --i) {
                   if (players.get(i).position == position) {
                           if (playedCards.size() <= i) continue;

                           cards = playedCards.get(i);

                           if (cards.size() > 0) return cards.get(0);
                   }
           }

           return null;
   }

   public List<Card> getCardsPlayedByPlayer(Player player) {
           return player != null ? getCardsPlayedByPlayerAtPosition(player.position) : null;
   }

   public List<Card> getLastCardsPlayedByPlayer(Player player) {
           return player != null ? getLastCardsPlayedByPlayerAtPosition(player.position) : null;
   }

   public Card getCardPlayedByPlayer(Player player) {
           return player != null ? getCardPlayedByPlayerAtPosition(player.position) : null;
   }

   /**
    * Returns the player of the turn whose set holds the card, or null if the card was not played
    * in this trick.
    */
   public Player getPlayerHavingPlayerCard(Card card) {
           for(int i=0; i<playedCards.size(); ++i) {
                   if (playedCards.get(i).contains(card)) return players.get(i);
           }

           return null;
   }

   /**
    * First card of the winner's latest non-empty set. Null while no winner is set.
    */
   public Card getWinningCard() {
           return getCardPlayedByPlayer(winningPlayer);
   }

   public List<Card> getWinningCards() {
           return getLastCardsPlayedByPlayer(winningPlayer);
   }

   /** Returns the players that are / have been played for that trick, in chronological order.
    */
   public List<Player> getPlayers() {
           return players;
   }

   public List<Card> getPlayedCards() {
           List<Card> ret = new LinkedList<Card>();

           for(List<Card> cards : playedCards) {
                   ret.addAll(cards);
           }

           return ret;
   }

   /**
    * Returns the internal list itself, so changes to it alter this trick.
    */
   public List<List<Card>> getPlayedSets() {
           return playedCards;
   }

   public void playCard(Player player, Card card) {

           players.add(player);
           List<Card> list = new LinkedList<Card>();
           list.add(card);
           playedCards.add(list);
   }

   /**
    * A null play still records the player with an empty set, so the turn counts toward a full
    * trick. The given list is stored as is.
    */
   public void playCards(Player player, List<Card> cards) {
           players.add(player);
           if (cards == null) {
                   playedCards.add(new LinkedList<Card>());
           } else {
                   playedCards.add(cards);
           }
   }

   /**
    * For the turn holding the card, returns the nearest earlier non-empty set, skipping passes.
    * Null if the card is absent or only passes came before it.
    */
   public List<Card> getCardsPlayedJustBeforeCard(Card card) {
           for(int i=0; i<playedCards.size(); ++i) {
                   if (playedCards.get(i).contains(card)) {
                           for (int j=i-1; j>=0; --j) {
                                   List<Card> cards = playedCards.get(j);
                                   if (cards.size() > 0) {
                                           return cards;
                                   }
                           }
                   }
           }

           return null;
   }

   /**
    * True only for the leader before it has put down a card. firstPlayer must be set before this
    * call.
    */
   public boolean isPlayingFirst(Player player) {
           return firstPlayer.equals(player) && getCardPlayedByPlayer(firstPlayer) == null;
   }
}
