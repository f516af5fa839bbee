/*
 * Lists a write and a matching read for each model object, enum, list, map and plain value a game
 * holds, so that a Game can be flattened into a Parcel and rebuilt from it. The order of writes
 * fixes the only order in which the reads can succeed.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Writes a game into a Parcel and reads it back. Every read must come in the same order as its
 * write. A *Reference method stores an element as its index in the list last written or read in
 * full.
 */
public interface GameParceler
{
	/**
	 * No other method here takes a Parcel argument, so every write and read acts on the parcel set
	 * here.
	 */
	void setParcel(Parcel parcel);
	Parcel getParcel();
	void writeCardColorReference(CardColor value);
	CardColor readCardColorReference();
	void writeCardColorReferences(EnumSet<CardColor> values);
	EnumSet<CardColor> readCardColorReferences();
	void writeCardTypeReference(CardType value);
	CardType readCardTypeReference();
	void writePlayerPositionReference(PlayerPosition value);
	PlayerPosition readPlayerPositionReference();
	void writeGameStateReference(GameState value);
	GameState readGameStateReference();
	void writePlayerTypeReference(PlayerType value);
	PlayerType readPlayerTypeReference();
	void writeTeamTypeReference(TeamType value);
	TeamType readTeamTypeReference();
	void writeDeckTypeReference(DeckType value);
	DeckType readDeckTypeReference();
	void writeRoundStateReference(RoundState value);
	RoundState readRoundStateReference();
	/**
	 * Each full write here makes a list that later reference calls can point into.
	 */
	void writeRound(Round value);
	Round readRound();
	void writeDeck(Deck value);
	Deck readDeck();
	void writeTrick(Trick value);
	Trick readTrick();
	void writeTricks(List<Trick> values);
	List<Trick> readTricks();
	void writeCard(Card value);
	Card readCard();
	void writeCards(List<Card> values);
	List<Card> readCards();
	void writePlayer(Player value);
	Player readPlayer();
	/**
	 * Writing players in full, e.g. as [A, B, C, D], lets a later writePlayerReference(C) store 2.
	 * On reading, readPlayers must come at that same point so that index 2 resolves again.
	 */
	void writePlayers(List<Player> values);
	List<Player> readPlayers();
	void writeTeam(Team value);
	Team readTeam();
	void writeTeams(List<Team> values);
	List<Team> readTeams();
	void writeRoundResult(RoundResult value);
	RoundResult readRoundResult();
	void writeRoundResults(List<RoundResult> values);
	List<RoundResult> readRoundResults();
	/**
	 * A player reference only makes sense after its list has been written or read in full earlier
	 * in the same stream.
	 */
	void writePlayerReference(Player value);
	Player readPlayerReference();
	void writePlayerReferences(List<Player> values);
	List<Player> readPlayerReferences();
	void writeTeamReference(Team value);
	Team readTeamReference();
	void writeTeamReferences(List<Team> values);
	List<Team> readTeamReferences();
	/**
	 * Card references point into whichever card list was written or read in full last, so writing
	 * another card list in between changes what each stored index means.
	 */
	void writeCardReference(Card value);
	Card readCardReference();
	void writeCardReferences(List<Card> values);
	List<Card> readCardReferences();
	/**
	 * Each inner list is stored as card references, so it needs the same full card list already in
	 * place.
	 */
	void writeCardReferencesList(List<List<Card>> values);
	List<List<Card>> readCardReferencesList();
	void writeTrickReference(Trick value);
	Trick readTrickReference();
	void writeCardsMap(HashMap<String, List<Card>> values);
	HashMap<String, List<Card>> readCardsMap();
	void writeIntegerMap(HashMap<String, Integer> values);
	HashMap<String, Integer> readIntegerMap();
	void writeCardColorsMap(HashMap<String, EnumSet<CardColor>> values);
	HashMap<String, EnumSet<CardColor>> readCardColorsMap();
	void writeColorsPlayedMap(HashMap<CardColor, Integer> values);
	HashMap<CardColor, Integer> readColorsPlayedMap();
	/**
	 * Plain values need no earlier list, but they still follow the shared order: writeInt then
	 * writeBoolean must be read back as readInt then readBoolean.
	 */
	void writeString(String value);
	String readString();
	void writeStringList(List<String> values);
	List<String> readStringList();
	void writeInt(int value);
	int readInt();
	void writeFloat(float value);
	float readFloat();
	void writeBoolean(boolean value);
	boolean readBoolean();
}
