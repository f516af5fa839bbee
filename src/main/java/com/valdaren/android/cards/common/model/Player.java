/*
 * Models one player: its hand and per-round card lists, its scores, and a memory of which cards
 * and colors other players are known to hold or lack. The deduction methods combine that memory
 * with the current round's deck, played cards and trick, reached through currentGame, to judge
 * whether a color can still be held and which cards are master, meaning no same-color card that
 * may still be elsewhere ranks above them. currentGame and its current round must be set before
 * any deduction or sorting method is called.
 */
package com.valdaren.android.cards.common.model;

import android.util.Log;

import com.valdaren.android.cards.common.util.CardUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Player {
	
	private static final String TAG = Player.class.getSimpleName();
	
	public GameImpl currentGame;
	public Team currentTeam;
	
	public String identifier;
	public String name;
	public PlayerType type;
	public PlayerPosition position;
	
	public List<Card> cards;
	public List<Card> playedCards;
	public List<Card> publicCards;
	public List<Card> wonCards;
	
	public float score;
	public float currentRoundScore;
	
	public List<Card> dealtCards;
	
	public List<Card> firstPlayedCards;
	/**
	 * Keyed by player identifier, holds cards this player has learned another player holds;
	 * getKnownCardsForPlayer also merges that player's public cards into these lists.
	 */
	public HashMap<String,List<Card>> otherPlayerCards;
	/**
	 * Keyed by player identifier, holds colors this player has concluded another player has none
	 * of.
	 */
	public HashMap<String, EnumSet<CardColor>> otherPlayerMissingColors;
	/**
	 * Colors this player is known to lack; hasColor adds to it whenever it deduces a color is
	 * exhausted.
	 */
	public EnumSet<CardColor> missingColors;
	
	public Player() {
		cards = new LinkedList<Card>();
		playedCards = new LinkedList<Card>();
		dealtCards = new LinkedList<Card>();
		publicCards = new LinkedList<Card>();
		firstPlayedCards = new LinkedList<Card>();
		otherPlayerCards = new HashMap<String, List<Card>>();
		wonCards = new LinkedList<Card>();
		currentRoundScore = 0;
		score = 0;
		missingColors = EnumSet.noneOf(CardColor.class);
		otherPlayerMissingColors = new HashMap<String, EnumSet<CardColor>>();
	}
	
	/**
	 * identifier is the position's enum name, so position must be non-null, and two players at the
	 * same position would share one key in the per-player maps.
	 */
	public Player(PlayerType type, PlayerPosition position, String name) {
		this();
		this.type = type;
		this.position = position;
		identifier = this.position.name();
		this.name = name;
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone
	 * misaligns every later value. currentGame and currentTeam are not restored here and must be
	 * set afterwards.
	 */
	public Player(GameParceler parceler) {
		name = parceler.readString();
		position = parceler.readPlayerPositionReference();
		identifier = parceler.readString();
		type = parceler.readPlayerTypeReference();
		currentRoundScore = parceler.readFloat();
		score = parceler.readFloat();
		
		cards = parceler.readCardReferences();
		dealtCards = parceler.readCardReferences();
		publicCards = parceler.readCardReferences();
		firstPlayedCards = parceler.readCardReferences();
		playedCards = parceler.readCardReferences();
		wonCards = parceler.readCardReferences();
		missingColors = parceler.readCardColorReferences();
		otherPlayerCards = parceler.readCardsMap();
		otherPlayerMissingColors = parceler.readCardColorsMap();
	}
	
	public void writeToParcel(GameParceler parceler) {
		parceler.writeString(name);
		parceler.writePlayerPositionReference(position);
		parceler.writeString(identifier);
		parceler.writePlayerTypeReference(type);
		parceler.writeFloat(currentRoundScore);
		parceler.writeFloat(score);
		
		parceler.writeCardReferences(cards);
		parceler.writeCardReferences(dealtCards);
		parceler.writeCardReferences(publicCards);
		parceler.writeCardReferences(firstPlayedCards);
		parceler.writeCardReferences(playedCards);
		parceler.writeCardReferences(wonCards);
		parceler.writeCardColorReferences(missingColors);
		parceler.writeCardsMap(otherPlayerCards);
		parceler.writeCardColorsMap(otherPlayerMissingColors);
	}
	
	public void sortCards() {
		// Replaces the list with the sorted result, so anyone still holding the old list keeps the
		// old order.
		cards = CardUtil.sortCards(cards, true, currentGame.currentRound);
	}
	
	/**
	 * Most collections are swapped for new instances, but otherPlayerMissingColors, cards and
	 * playedCards are cleared in place, so outside references to those three see them emptied. The
	 * game score is kept; resetGameProperties clears it.
	 */
	public void resetRoundProperties() {
		currentRoundScore = 0;
		dealtCards = new LinkedList<Card>();
		publicCards = new LinkedList<Card>();
		firstPlayedCards = new LinkedList<Card>();
		otherPlayerCards = new HashMap<String, List<Card>>();
		wonCards = new LinkedList<Card>();
		missingColors = EnumSet.noneOf(CardColor.class);
		otherPlayerMissingColors.clear();
		cards.clear();
		playedCards.clear();
	}
	
	public void resetGameProperties() {
		score = 0;
	}
	
	@Override
	public String toString() {
		return "Player : " + name;
	}
	
	public boolean isInSameTeam(Player other) {
		// The equals check makes a player count as its own teammate even when it has no team.
		return getTeamates().contains(other) || other.equals(this);
	}
	
	public List<Player> getTeamates() {
		List<Player> list = new LinkedList<Player>();
		if (currentTeam != null) {
			list.addAll(currentTeam.getPlayers());
		}
		// With no team the list stays empty; otherwise this player is taken out so only the others
		// remain.
		list.remove(this);
		return list;
	}
	
	public List<Player> getOpponents() {
		List<Player> list = new LinkedList<Player>();
		// Opponents are every player of the round minus teammates and minus this player.
		list.addAll(currentGame.currentRound.players);
		list.removeAll(getTeamates());
		list.remove(this);
		return list;
	}
	
	/**
	 * Checks in order: a recorded missing color gives false; a public card of that color gives
	 * true; if every card in hand is public (including an empty hand) the color is recorded
	 * missing; otherwise the color is counted among the round's played cards and every other
	 * player's public cards. Example: deck holds 8 of the color, 5 are played and 3 are public
	 * with others, so 8 equals 8 and the color is recorded missing. Negative results are cached in
	 * missingColors.
	 */
	public boolean hasColor(CardColor color) {
		
		boolean hasColor;
		
		if (missingColors.contains(color)) {
			hasColor = false;
			
		} else if (CardUtil.countByColor(publicCards, color) > 0) {
			hasColor = true;
			
		} else if (publicCards.size() == cards.size()) {
			setHasNotColor(color);
			hasColor = false;
			
		} else {
			// This player's own public cards are left out of the count because the earlier branch
			// already showed none of them has the color.
			int number = CardUtil.countByColor(currentGame.currentRound.playedCards, color);
			for (Player player : currentGame.currentRound.players) {
				if (!player.equals(this)) {
					number += CardUtil.countByColor(player.publicCards, color);
				}
			}
			if (number == currentGame.currentRound.deck.getNumberOfCards(color)) {
				setHasNotColor(color);
				hasColor = false;
			} else {
				hasColor = true;
			}
		}
		
		return hasColor;
	}
	
	public void setHasNotColor(CardColor color) {
		missingColors.add(color);
	}
	
	public boolean hasCard(Card card) {
		return hasCard(card.color, card.type);
	}
	
	public boolean hasCard(CardColor color, CardType type) {
		// Looks only at public cards, never the private hand; a null result means no match.
		return CardUtil.filterByColorAndType(publicCards, color, type) != null;
	}
	
	public void setHasCard(Card card) {
		if (!publicCards.contains(card)) {
			publicCards.add(card);
		}
	}
	
	public void setHasCards(List<Card> cards) {
		for (Card card : cards) {
			setHasCard(card);
		}
	}
	
	/**
	 * Skipped for this player itself and when a card of that color is already known in the other
	 * player's hand, so known cards override this deduction.
	 */
	public void setPlayerHasNotColor(Player player, CardColor color) {
		if (!player.equals(this) && CardUtil.countByColor(getKnownCardsForPlayer(player), color) <= 0) {
			EnumSet<CardColor> hasNotColor = otherPlayerMissingColors.get(player.identifier);
			// The new set already contains the color, so the following check does nothing on the
			// first insertion.
			if (hasNotColor == null) {
				hasNotColor = EnumSet.of(color);
				otherPlayerMissingColors.put(player.identifier, hasNotColor);
			}
			if (!hasNotColor.contains(color)) {
				hasNotColor.add(color);
			}
		}
	}
	
	public void removePlayerMissingColor(Player player, CardColor color) {
		EnumSet<CardColor> hasNotColor = otherPlayerMissingColors.get(player.identifier);
		if (hasNotColor != null) {
			hasNotColor.remove(color);
		}
	}
	
	public EnumSet<CardColor> getMissingColorsForPlayer(Player player) {
		// Returns null when nothing is recorded for that player; callers treat null as no known
		// missing colors.
		return otherPlayerMissingColors.get(player.identifier);
	}
	
	public List<Player> getOtherPlayersHavingCardOfColor(List<Player> players, CardColor color) {
		List<Player> result = new LinkedList<Player>();
		for (Player player : players) {
			if (!player.equals(this)) {
				if (hasPlayerColor(player, color)) {
					result.add(player);
				}
			}
		}
		return result;
	}
	
	/**
	 * Candidates start from the deck (all colors for None, else that color), then drop played
	 * cards, this player's hand and cards known in teammates' hands. A new list is returned, which
	 * getMasterCards then changes further.
	 */
	public List<Card> getCardsPotentiallyInOpponentsHand(CardColor color) {
		List<Card> cards;
		if (color == CardColor.None) {
			cards = new LinkedList<Card>(currentGame.currentRound.deck.cards);
		} else {
			cards = CardUtil.filterByColor(currentGame.currentRound.deck.cards, color);
		}
		cards.removeAll(currentGame.currentRound.playedCards);
		cards.removeAll(this.cards);
		
		cards.removeAll(getKnownCardsForPlayers(getTeamates()));
		return cards;
	}
	
	/**
	 * Same as the opponent variant, but removes cards known in opponents' hands instead of
	 * teammates'.
	 */
	public List<Card> getCardsPotentiallyInTeamatesHand(CardColor color) {
		List<Card> cards;
		if (color == CardColor.None) {
			cards = new LinkedList<Card>(currentGame.currentRound.deck.cards);
		} else {
			cards = CardUtil.filterByColor(currentGame.currentRound.deck.cards, color);
		}
		cards.removeAll(currentGame.currentRound.playedCards);
		cards.removeAll(this.cards);
		
		cards.removeAll(getKnownCardsForPlayers(getOpponents()));
		return cards;
	}
	
	public boolean hasPlayerCard(Player player, Card card) {
		List<Card> list = getKnownCardsForPlayer(player);
		return list.contains(card);
	}
	
	/**
	 * True only when player.hasColor allows it, the color is not used up by this player's hand
	 * plus the round's played cards, and no missing color is recorded for that player. Example:
	 * deck holds 8 clubs, 3 are in this hand and 5 are played, so 8 equals the deck total and the
	 * result is false.
	 */
	public boolean hasPlayerColor(Player player, CardColor color) {
		boolean hasColor = false;
		if (player.hasColor(color)) {
			int alreadyPlayedCardsCount = 0;
			alreadyPlayedCardsCount += CardUtil.countByColor(cards, color);
			alreadyPlayedCardsCount += CardUtil.countByColor(currentGame.currentRound.playedCards, color);
			if (alreadyPlayedCardsCount != currentGame.currentRound.deck.getNumberOfCards(color)) {
				EnumSet<CardColor> missingColors = getMissingColorsForPlayer(player);
				if (missingColors == null || !missingColors.contains(color)) {
					hasColor = true;
				}
			}
		}
		return hasColor;
	}
	
	public void setPlayerHasCards(Player player, List<Card> cards) {
		for (Card card : cards) {
			setPlayerHasCard(player, card);
		}
	}
	
	public void setPlayerHasCard(Player player, Card card) {
		if (!player.equals(this)) {
			// A list is created the first time a card is recorded for that identifier; duplicates
			// are skipped below.
			List<Card> list = otherPlayerCards.get(player.identifier);
			if (list == null) {
				list = new LinkedList<Card>();
				otherPlayerCards.put(player.identifier, list);
			}
			if (!list.contains(card)) {
				list.add(card);
			}
		}
	}
	
	public List<Card> getKnownCardsForPlayers(List<Player> players) {
		List<Card> result = new LinkedList<Card>();
		for (Player player : players) {
			result.addAll(getKnownCardsForPlayer(player));
		}
		return result;
	}
	
	/**
	 * For this player returns the live hand list; for others returns the stored list after
	 * appending that player's public cards to it, or that player's own publicCards list when
	 * nothing is stored. Callers receive live lists, so changing them changes the stored state.
	 */
	public List<Card> getKnownCardsForPlayer(Player player) {
		List<Card> list;
		if (player.equals(this)) {
			list = cards;
		} else {
			list = otherPlayerCards.get(player.identifier);
			if (list == null) {
				list = player.publicCards;
			} else {
				for (Card card : player.publicCards) {
					if (!list.contains(card)) {
						list.add(card);
					}
				}
			}
		}
		return list;
	}
	
	/**
	 * For this player the work is delegated to getMasterCards. For another player, the known cards
	 * of the color (all for None) compete against the round's unplayed cards minus those cards,
	 * minus known cards of that player's team, minus this hand when teams match, minus excluded
	 * cards, plus any extra cards.
	 */
	public List<Card> getKnownMasterCardsForPlayer(Player player, CardColor color, List<Card> excludedCards, List<Card> extraCards) {
		
		List<Card> masterCards;
		
		if (player.equals(this)) {
			masterCards = getMasterCards(cards, color, excludedCards, extraCards);
			
		} else {
			
			List<Card> playerCardsHavingTheSameColor;
			if (color == CardColor.None) {
				playerCardsHavingTheSameColor = getKnownCardsForPlayer(player);
			} else {
				playerCardsHavingTheSameColor = CardUtil.filterByColor(getKnownCardsForPlayer(player), color);
			}
			
			List<Card> otherPlayersPotentialCards = new LinkedList<Card>(currentGame.currentRound.getUnplayedCards());
			otherPlayersPotentialCards.removeAll(playerCardsHavingTheSameColor);
			if (player.currentTeam != null) {
				for (Player p : player.currentTeam.getPlayers()) {
					otherPlayersPotentialCards.removeAll(getKnownCardsForPlayer(p));
				}
				if (player.currentTeam.equals(currentTeam)) {
					otherPlayersPotentialCards.removeAll(cards);
				}
			}
			otherPlayersPotentialCards.removeAll(excludedCards);
			if (extraCards != null) {
				otherPlayersPotentialCards.addAll(extraCards);
			}
			
			// A known card is master unless a potentially held card of the same color ranks higher
			masterCards = new LinkedList<Card>(playerCardsHavingTheSameColor);
			// A card is dropped if any same-color competitor has a greater position in color; the
			// copy is edited so the loop can iterate the original safely.
			for (Card card : playerCardsHavingTheSameColor) {
				for (Card otherPlayerPotentialCard : otherPlayersPotentialCards) {
					if (card.color == otherPlayerPotentialCard.color) {
						if (currentGame.currentRound.getCardPositionInColor(card) < currentGame.currentRound.getCardPositionInColor(otherPlayerPotentialCard)) {
							masterCards.remove(card);
						}
					}
				}
			}
		}
		
		return masterCards;
	}
	
	public void removeKnownCard(Card card) {
		// Clears the card only from the per-player known lists; players' public card lists are
		// left as they are.
		for (List<Card> cards : otherPlayerCards.values()) {
			cards.remove(card);
		}
	}
	
	public void removeKnownCards(List<Card> cards) {
		for (List<Card> list : otherPlayerCards.values()) {
			list.removeAll(cards);
		}
	}

	public List<Card> getMasterCards(List<Card> cards, CardColor color) {
		return getMasterCards(cards, color, null, null);
	}
	
	public List<Card> getCurrentTrickMasterCards(List<Card> cards, CardColor color) {
		// Cards already played in the trick are added as competitors, while the asked-color cards
		// known for the trick's players are excluded from the competitor pool.
		List<Card> alreadyPlayedCardsInCurrentTrick = currentGame.currentRound.currentTrick.getPlayedCards();
		// TODO : For now only remember cards in trick which are of the same color
		List<Card> potentiallyOtherPlayersCards = new LinkedList<Card>();
		for (Player player : currentGame.currentRound.currentTrick.getPlayers()){
			potentiallyOtherPlayersCards.addAll(CardUtil.filterByColor(getKnownCardsForPlayer(player), currentGame.currentRound.getCurrentlyAskedColor()));
		}
		return getMasterCards(cards, color, potentiallyOtherPlayersCards, alreadyPlayedCardsInCurrentTrick);
	}
	
	// TODO : Which cards are in other players' hands ? (store it) which cards are unknown cards?
	// TODO : Which cards could be in other players' hands which we don't know ?
	
	/**
	 * Get master cards among the given cards, based on the excluded cards and the added extra cards 
	 */
	public List<Card> getMasterCards(List<Card> cards, CardColor color, List<Card> excludedCards, List<Card> extraCards) {
		
		List<Card> potentialCards;
		// None keeps every color in play, both for the candidates and for
		// getCardsPotentiallyInOpponentsHand below.
		if (color.equals(CardColor.None)) {
			potentialCards = CardUtil.sortCards(cards, true, currentGame.currentRound);
		} else {
			potentialCards = CardUtil.sortCards(CardUtil.filterByColor(cards, color), true, currentGame.currentRound);
		}
		
		List<Card> masterCards = new LinkedList<Card>();
		
		List<Card> potentialCardsInOtherPlayersHands = getCardsPotentiallyInOpponentsHand(color);
		
		if (excludedCards != null) {
			potentialCardsInOtherPlayersHands.removeAll(excludedCards);
		}
		
		if (extraCards != null) {
			potentialCardsInOtherPlayersHands.addAll(extraCards);
		}
		
		// Each pass takes the first card of the sorted list and removes it, so the loop always
		// ends.
		while (potentialCards.size() > 0) {
			Card highestCard = potentialCards.get(0);
			potentialCards.remove(highestCard);
			
			boolean isMaster = true;
			for (Card otherCard : potentialCardsInOtherPlayersHands) {
				if (highestCard.color == otherCard.color) {
					// A candidate is beaten when a same-color competitor has a greater position in
					// color. Example: candidate at position 5, competitor at 7, so it is not
					// master.
					if (currentGame.currentRound.getCardPositionInColor(highestCard) < currentGame.currentRound.getCardPositionInColor(otherCard)) {
						isMaster = false;
						break;
					}
				}
			}
			
			if (isMaster) {
				masterCards.add(highestCard);
				
				// remove higher cards than the master card if we have them (Queen and A for example)
				List<Card> higherCards = CardUtil.getHigherCardsOfColor(potentialCards, highestCard.color, highestCard, currentGame.currentRound);
				masterCards.addAll(higherCards);
				
				potentialCards.removeAll(higherCards);
			}
		}
		
		// The result is sorted again with the flag set to false, unlike the candidate list.
		return CardUtil.sortCards(masterCards, false, currentGame.currentRound);
	}
	
	public boolean isMasterAtColor(CardColor color) {
		return getMasterCards(cards, color).size() > 0;
	}
	
	public boolean isMasterAtColorInCurrentTrick(CardColor color) {
		return getCurrentTrickMasterCards(cards, color).size() > 0;
	}
	
	/**
	 * Master status is checked only within the card's own color.
	 */
	public boolean isMasterWithCard(Card card) {
		return getMasterCards(cards, card.color).contains(card);
	}
	
	public boolean isMasterWithCardInCurrentTrick(Card card) {
		return getCurrentTrickMasterCards(cards, card.color).contains(card);
	}
	
	/**
	 * Competitors are deck cards minus played cards, cards known in this player's teammates'
	 * hands, this hand when the player is on this team, the player's own known cards and excluded
	 * cards, plus extra cards. A null card yields false.
	 */
	public boolean isPlayerMasterWithCard(Player player, Card card, List<Card> excludedCards, List<Card> extraCards) {
		
		boolean isCardMaster = false;
		
		if (card != null) {
			
			List<Card> unplayedCards = new LinkedList<Card>(currentGame.currentRound.deck.cards);
			unplayedCards.removeAll(currentGame.currentRound.playedCards);
			for (Player p : getTeamates()) {
				unplayedCards.removeAll(getKnownCardsForPlayer(p));
			}
			if (player.currentTeam != null) {
				if (player.currentTeam.equals(currentTeam)) {
					unplayedCards.removeAll(cards);
				}
			}
			unplayedCards.removeAll(getKnownCardsForPlayer(player));
			if (excludedCards != null) {
				unplayedCards.removeAll(excludedCards);
			}
			if (extraCards != null) {
				unplayedCards.addAll(extraCards);
			}
			
			Log.d(TAG, "Unplayed cards : " + unplayedCards);
			
			boolean isMaster = true;
			for (Card otherCard : unplayedCards) {
				if (card.color == otherCard.color) {
					if (currentGame.currentRound.getCardPositionInColor(card) < currentGame.currentRound.getCardPositionInColor(otherCard)) {
						isMaster = false;
						break;
					}
				}
			}
			
			isCardMaster = isMaster;
		}
		
		return isCardMaster;
	}
	
	public boolean isPlayerMasterAtColor(Player player, CardColor color) {
		Card highestCard = CardUtil.getHighestCardOfColor(getKnownCardsForPlayer(player), color, currentGame.currentRound);
		// When no known card of the color is found and null comes back, the null guard in
		// isPlayerMasterWithCard makes the answer false.
		return isPlayerMasterWithCard(player, highestCard);
	}
	
	public boolean isPlayerMasterAtColorInCurrentTrick(Player player, CardColor color) {
		Card highestCard = CardUtil.getHighestCardOfColor(getKnownCardsForPlayer(player), color, currentGame.currentRound);
		return isPlayerMasterWithCardInCurrentTrick(player, highestCard);
	}
	
	public boolean isPlayerMasterWithCard(Player player, Card card) {
		return isPlayerMasterWithCard(player, card, null, null);
	}
	
	public boolean isPlayerMasterWithCardInCurrentTrick(Player player, Card card) {
		// Mirrors getCurrentTrickMasterCards: trick cards join the competitors while known
		// asked-color cards of the trick's players are excluded.
		List<Card> alreadyPlayedCardsInCurrentTrick = currentGame.currentRound.currentTrick.getPlayedCards();
		// TODO : For now only remember cards in trick which are of the same color
		List<Card> potentiallyOtherPlayersCards = new LinkedList<Card>();
		for (Player p : currentGame.currentRound.currentTrick.getPlayers()){
			potentiallyOtherPlayersCards.addAll(CardUtil.filterByColor(getKnownCardsForPlayer(p), currentGame.currentRound.getCurrentlyAskedColor()));
		}
		return isPlayerMasterWithCard(player, card, potentiallyOtherPlayersCards, alreadyPlayedCardsInCurrentTrick);
	}
}
