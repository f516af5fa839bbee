/*
 * Serializes game model objects to and from an Android Parcel, and each write method has a read
 * method that must consume values in exactly the same order. Single objects are prefixed by a 1/0
 * presence flag and then either write themselves through this parceler or are rebuilt by a
 * subclass createAndRead* factory. Lists and maps are prefixed by their size, with -1 standing for
 * null. The last full card, player, trick and team lists written or read are kept in fields, so
 * later reference calls can encode an object as its index in that list. Most calls are wrapped in
 * in/out pairs that track nesting for the log hook.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** GameParcelerImpl can serialize and deserialized game information.
 * Warning order of reading and writing of objects is essensial and must be the same !!! */
public abstract class GameParcelerImpl implements GameParceler
{
	/**
	 * Source and target of every value; setParcel must be called before any read or write, and the
	 * reader must start at the position where the writer started.
	 */
	private Parcel parcel;
	/**
	 * Last list given to writeCards or built by readCards; card references are indices into it, so
	 * the full card list must be written or read before any card reference.
	 */
	private List<Card> cards;
	/**
	 * Last list given to writePlayers or built by readPlayers; player references resolve against
	 * it.
	 */
	private List<Player> players;
	/**
	 * Last list given to writeTricks or built by readTricks; trick references resolve against it.
	 */
	private List<Trick> tricks;
	/**
	 * Last list given to writeTeams or built by readTeams; team references resolve against it.
	 */
	private List<Team> teams;
	private final StringBuilder sb = new StringBuilder();
	/**
	 * Nesting depth kept by in/out; each balanced pair returns it to its starting value.
	 */
	private int tab = 0;
	/**
	 * Counts every in and out call, so each wrapped value advances it by two.
	 */
	private int seq = 0;

	public GameParcelerImpl()
	{
	}

	/**
	 * Receives the in/out labels; the body here is empty, and subclasses may override it to trace
	 * serialization.
	 */
	protected void log(String message)
	{
	}
	
	/**
	 * Logs before raising the depth, so an opening label is reported at the outer depth.
	 */
	protected void in(String value)
	{
		log(value);
		tab++;
		seq++;
	}
	
	/**
	 * Lowers the depth before logging, so the closing label sits at the same depth as its opening
	 * label.
	 */
	protected void out(String value)
	{
		tab--;
		log(value);
		seq++;
	}
	
	@Override
	public void setParcel(Parcel parcel)
	{
		this.parcel = parcel;
	}
	
	@Override
	public Parcel getParcel()
	{
		return parcel;
	}

	/**
	 * Subclass factories that the read methods call only after reading a 1 presence flag; each
	 * must construct its object and read its fields in the same order that object's writeToParcel
	 * writes them.
	 */
	protected abstract Card createAndReadCard();
	protected abstract Player createAndReadPlayer();
	protected abstract Team createAndReadTeam();
	protected abstract Round createAndReadRound();
	protected abstract Deck createAndReadDeck();
	protected abstract Trick createAndReadTrick();
	protected abstract RoundResult createAndReadRoundResult();

	/**
	 * Stores an enum as its constant name, or a null string for null, so the stored form depends
	 * on constant names and not on their order.
	 */
	protected <T extends Enum<T>> void writeEnum(T value)
	{
		in("Enum");

		String s = value == null ? null : value.name();
		writeString(s);
		
		out("Enum");
	}

	/**
	 * Enum.valueOf throws IllegalArgumentException if the stored name matches no constant of
	 * clazz.
	 */
	protected <T extends Enum<T>> T readEnum(Class<T> clazz)
	{
		in("Enum");

		T result;
		
		String s = readString();
		if (s != null)
		{
			result = Enum.valueOf(clazz, s);
		}
		else
		{
			result = null;
		}
		
		out("Enum");

		return result;
	}

	/**
	 * Unlike the other enum reference writers, this adds its own CardColor in/out pair; the parcel
	 * contents are the same, and only the log differs.
	 */
	@Override
	public void writeCardColorReference(CardColor value)
	{
		in("CardColor");
		writeEnum(value);
		out("CardColor");
	}

	@Override
	public CardColor readCardColorReference()
	{
		in("CardColor");
		CardColor result = readEnum(CardColor.class);
		out("CardColor");
		return result;
	}

	/**
	 * Writes the set size, then each color name in EnumSet iteration order, which is declaration
	 * order; null writes -1 and no elements, while an empty set writes 0.
	 */
	@Override
	public void writeCardColorReferences(EnumSet<CardColor> values)
	{
		in("CardColorReferences");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(CardColor value : values)
			{
				writeEnum(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("CardColorReferences");
	}

	@Override
	public EnumSet<CardColor> readCardColorReferences()
	{
		in("CardColorReferences");

		int count = readInt();
		EnumSet<CardColor> result;
		// -1 restores null, while 0 yields an empty set, so null and empty stay distinct.
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = EnumSet.noneOf(CardColor.class);
			for(int i = 0 ; i < count ; i++)
			{
				CardColor value = readEnum(CardColor.class);
				result.add(value);
			}
		}
		
		out("CardColorReferences");

		return result;
	}
	
	/**
	 * CardType, PlayerPosition, GameState, PlayerType, TeamType, DeckType and RoundState
	 * references all go straight to writeEnum/readEnum, with no extra log label.
	 */
	@Override
	public void writeCardTypeReference(CardType value)
	{
		writeEnum(value);
	}

	@Override
	public CardType readCardTypeReference()
	{
		CardType result = readEnum(CardType.class);
		
		return result;
	}

	@Override
	public void writePlayerPositionReference(PlayerPosition value)
	{
		writeEnum(value);
	}

	@Override
	public PlayerPosition readPlayerPositionReference()
	{
		PlayerPosition result = readEnum(PlayerPosition.class);
		
		return result;
	}

	@Override
	public void writeGameStateReference(GameState value)
	{
		writeEnum(value);
	}
	
	@Override
	public GameState readGameStateReference()
	{
		GameState result = readEnum(GameState.class);
		
		return result;
	}

	@Override
	public void writePlayerTypeReference(PlayerType value)
	{
		writeEnum(value);
	}
	
	@Override
	public PlayerType readPlayerTypeReference()
	{
		PlayerType result = readEnum(PlayerType.class);
		
		return result;
	}
	
	@Override
	public void writeTeamTypeReference(TeamType value)
	{
		writeEnum(value);
	}
	
	@Override
	public TeamType readTeamTypeReference()
	{
		TeamType result = readEnum(TeamType.class);
		
		return result;
	}

	@Override
	public void writeDeckTypeReference(DeckType value)
	{
		writeEnum(value);
	}
	
	@Override
	public DeckType readDeckTypeReference()
	{
		DeckType result = readEnum(DeckType.class);
		
		return result;
	}

	@Override
	public void writeRoundStateReference(RoundState value)
	{
		writeEnum(value);
	}
	
	@Override
	public RoundState readRoundStateReference()
	{
		RoundState result = readEnum(RoundState.class);
		
		return result;
	}

	/**
	 * Writes a 1/0 presence flag, then lets the round write its own fields through this same
	 * parceler, so nested objects share one stream.
	 */
	@Override
	public void writeRound(Round value)
	{
		in("Round");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Round");
	}
	
	@Override
	public Round readRound()
	{
		in("Round");

		boolean isNotNull = readBoolean();
		
		Round result;
		
		// A 0 flag means the writer stored nothing further for this round, so nothing more is
		// read.
		if (isNotNull)
		{
			result = createAndReadRound();
		}
		else
		{
			result = null;
		}
		
		out("Round");

		return result;
	}	

	/**
	 * Same flag-then-delegate pattern as writeRound; readDeck must mirror it.
	 */
	@Override
	public void writeDeck(Deck value)
	{
		in("Deck");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Deck");
	}
	
	@Override
	public Deck readDeck()
	{
		in("Deck");

		boolean isNotNull = readBoolean();
		
		Deck result;
		
		if (isNotNull)
		{
			result = createAndReadDeck();
		}
		else
		{
			result = null;
		}
		
		out("Deck");

		return result;
	}
	
	@Override
	public void writeTrick(Trick value)
	{
		in("Trick");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Trick");
	}

	@Override
	public Trick readTrick()
	{
		in("Trick");

		boolean isNotNull = readBoolean();
		
		Trick result;
		
		if (isNotNull)
		{
			result = createAndReadTrick();
		}
		else
		{
			result = null;
		}
		
		out("Trick");

		return result;
	}
	
	@Override
	public void writeTricks(List<Trick> values)
	{
		in("Tricks");

		// The field is set before the elements are written, so trick references written while or
		// after the tricks are written resolve against this list.
		tricks = values;
		if (tricks != null)
		{
			int count = tricks.size();
			writeInt(count);
			
			for(Trick value : tricks)
			{
				writeTrick(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("Tricks");
	}

	@Override
	public List<Trick> readTricks()
	{
		in("Tricks");

		int count = readInt();
		if (count == -1)
		{
			tricks = null;
		}
		else
		{
			// The field is replaced before the elements are read, so a trick reference read from
			// inside createAndReadTrick sees only the tricks already added.
			tricks = new LinkedList<Trick>();
			for(int i = 0 ; i < count ; i++)
			{
				Trick value = readTrick();
				tricks.add(value);
			}
		}

		out("Tricks");
		
		return tricks;
	}
	
	@Override
	public void writeCard(Card value)
	{
		in("Card");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Card");
	}

	@Override
	public Card readCard()
	{
		in("Card");

		boolean isNotNull = readBoolean();
		
		Card result;
		
		if (isNotNull)
		{
			result = createAndReadCard();
		}
		else
		{
			result = null;
		}
		
		out("Card");

		return result;
	}
	
	@Override
	public void writeCards(List<Card> values)
	{
		in("Cards");

		// Stored before writing, so later card references index this list.
		cards = values;
		if (cards != null)
		{
			int count = cards.size();
			writeInt(count);
			
			for(Card value : cards)
			{
				writeCard(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("Cards");
	}

	@Override
	public List<Card> readCards()
	{
		in("Cards");

		int count = readInt();
		if (count == -1)
		{
			cards = null;
		}
		else
		{
			// Replaced before reading, so card references read during this loop resolve only
			// against the cards already added.
			cards = new LinkedList<Card>();
			for(int i = 0 ; i < count ; i++)
			{
				Card value = readCard();
				cards.add(value);
			}
		}

		out("Cards");
		
		return cards;
	}

	@Override
	public void writePlayer(Player value)
	{
		in("Player");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Player");
	}

	@Override
	public Player readPlayer()
	{
		in("Player");

		boolean isNotNull = readBoolean();
		
		Player result;
		
		if (isNotNull)
		{
			result = createAndReadPlayer();
		}
		else
		{
			result = null;
		}
		
		out("Player");

		return result;
	}
	
	@Override
	public void writePlayers(List<Player> values)
	{
		in("Players");

		// Stored before writing, so player references written later index this list.
		players = values;
		if (players != null)
		{
			int count = players.size();
			writeInt(count);
			
			for(Player value : players)
			{
				writePlayer(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("Players");
	}

	@Override
	public List<Player> readPlayers()
	{
		in("Players");

		int count = readInt();
		if (count == -1)
		{
			players = null;
		}
		else
		{
			// Replaced before reading, so player references read during this loop see only the
			// players already added.
			players = new LinkedList<Player>();
			for(int i = 0 ; i < count ; i++)
			{
				Player value = readPlayer();
				players.add(value);
			}
		}

		out("Players");
		
		return players;
	}
	
	@Override
	public void writeTeam(Team value)
	{
		in("Team");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("Team");
	}
	
	@Override
	public Team readTeam()
	{
		in("Team");

		boolean isNotNull = readBoolean();
		
		Team result;
		
		if (isNotNull)
		{
			result = createAndReadTeam();
		}
		else
		{
			result = null;
		}
		
		out("Team");

		return result;
	}	
	
	@Override
	public void writeTeams(List<Team> values)
	{
		in("Teams");

		// Stored before writing, so team references written later index this list.
		teams = values;
		if (teams != null)
		{
			int count = teams.size();
			writeInt(count);
			
			for(Team value : teams)
			{
				writeTeam(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("Teams");
	}

	@Override
	public List<Team> readTeams()
	{
		in("Teams");

		int count = readInt();
		if (count == -1)
		{
			teams = null;
		}
		else
		{
			// Replaced before reading, so team references read during this loop see only the teams
			// already added.
			teams = new LinkedList<Team>();
			for(int i = 0 ; i < count ; i++)
			{
				Team value = readTeam();
				teams.add(value);
			}
		}

		out("Teams");
		
		return teams;
	}

	@Override
	public void writeRoundResult(RoundResult value)
	{
		in("RoundResult");

		boolean isNotNull = value != null;
		writeBoolean(isNotNull);
		
		if (isNotNull)
		{
			value.writeToParcel(this);
		}
		
		out("RoundResult");
	}
	
	@Override
	public RoundResult readRoundResult()
	{
		in("RoundResult");

		boolean isNotNull = readBoolean();
		
		RoundResult result;
		
		if (isNotNull)
		{
			result = createAndReadRoundResult();
		}
		else
		{
			result = null;
		}
		
		out("RoundResult");

		return result;
	}
	
	@Override
	public void writeRoundResults(List<RoundResult> values)
	{
		in("RoundResults");

		// Unlike cards, players, tricks and teams, this list is not kept in a field, and each
		// result is written in full.
		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(RoundResult value : values)
			{
				writeRoundResult(value);
			}
		}
		else
		{
			int count = -1;
			writeInt(count);
		}

		out("RoundResults");
	}

	@Override
	public List<RoundResult> readRoundResults()
	{
		in("RoundResults");

		List<RoundResult> result;
		
		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<RoundResult>();
			for(int i = 0 ; i < count ; i++)
			{
				RoundResult value = readRoundResult();
				result.add(value);
			}
		}

		out("RoundResults");
		
		return result;
	}

	@Override
	public void writePlayerReference(Player value)
	{
		in("PlayerReference");

		int index;
		// Encodes the player as its position in the players field, found with indexOf and
		// therefore with equals. A null player, a missing list or a player not in the list all
		// write -1. Example: with players [A, B, C], a reference to C writes 2.
		if (value != null && players != null)
		{
			index = players.indexOf(value);
		}
		else
		{
			index = -1;
		}
		writeInt(index);
		
		out("PlayerReference");
	}

	@Override
	public Player readPlayerReference()
	{
		in("PlayerReference");
		
		int index = readInt();
		Player result;
		// Reading 2 back against the same [A, B, C] list returns players.get(2), which is C; -1 or
		// a missing list gives null. The reader's list must be in the writer's order.
		if (index != -1 && players != null)
		{
			result = players.get(index);
		}
		else
		{
			result = null;
		}

		out("PlayerReference");
		
		return result;
	}

	@Override
	public void writePlayerReferences(List<Player> values)
	{
		in("PlayerReferences");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(Player value : values)
			{
				writePlayerReference(value);
			}			
		}
		else
		{
			int count = -1;
			writeInt(count);
		}
		
		out("PlayerReferences");
	}

	@Override
	public List<Player> readPlayerReferences()
	{
		in("PlayerReferences");
		
		List<Player> result; 

		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<Player>();
			for(int i = 0 ; i < count ; i++)
			{
				Player value = readPlayerReference();
				result.add(value);
			}
		}

		out("PlayerReferences");

		return result;
	}
	
	/**
	 * Same index encoding as writePlayerReference, but against teams and with no in/out pair, so
	 * it leaves no log entry.
	 */
	@Override
	public void writeTeamReference(Team value)
	{
		int index;
		if (value != null && teams != null)
		{
			index = teams.indexOf(value);
		}
		else
		{
			index = -1;
		}
		writeInt(index);
	}

	@Override
	public Team readTeamReference()
	{
		int index = readInt();
		Team result;
		if (index != -1 && teams != null)
		{
			result = teams.get(index);
		}
		else
		{
			result = null;
		}
		
		return result;
	}
	
	@Override
	public void writeTeamReferences(List<Team> values)
	{
		in("TeamReferences");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(Team value : values)
			{
				writeTeamReference(value);
			}			
		}
		else
		{
			int count = -1;
			writeInt(count);
		}
		
		out("TeamReferences");
	}

	@Override
	public List<Team> readTeamReferences()
	{
		in("TeamReferences");
		
		List<Team> result; 

		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<Team>();
			for(int i = 0 ; i < count ; i++)
			{
				Team value = readTeamReference();
				result.add(value);
			}
		}

		out("TeamReferences");

		return result;
	}	

	@Override
	public void writeCardReference(Card value)
	{
		in("CardReference");

		int index;
		// A card not found in cards also writes -1 and so reads back as null.
		if (value != null && cards != null)
		{
			index = cards.indexOf(value);
		}
		else
		{
			index = -1;
		}
		writeInt(index);
		
		out("CardReference");
	}

	@Override
	public Card readCardReference()
	{
		in("CardReference");
		
		int index = readInt();
		Card result;
		if (index != -1 && cards != null)
		{
			result = cards.get(index);
		}
		else
		{
			result = null;
		}
		

		out("CardReference");
		
		return result;
	}

	@Override
	public void writeCardReferences(List<Card> values)
	{
		in("CardReferences");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(Card value : values)
			{
				writeCardReference(value);
			}			
		}
		else
		{
			int count = -1;
			writeInt(count);
		}
		
		out("CardReferences");
	}

	@Override
	public List<Card> readCardReferences()
	{
		in("CardReferences");
		
		List<Card> result; 

		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<Card>();
			for(int i = 0 ; i < count ; i++)
			{
				Card value = readCardReference();
				result.add(value);
			}
		}

		out("CardReferences");

		return result;
	}	

	/**
	 * Writes the outer count, then each inner list as its own count-prefixed card reference list;
	 * a null inner list is kept as -1.
	 */
	@Override
	public void writeCardReferencesList(List<List<Card>> values)
	{
		in("CardReferencesList");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(List<Card> value : values)
			{
				writeCardReferences(value);
			}			
		}
		else
		{
			int count = -1;
			writeInt(count);
		}
		
		out("CardReferencesList");
	}

	@Override
	public List<List<Card>> readCardReferencesList()
	{
		in("CardReferencesList");
		
		List<List<Card>> result; 

		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<List<Card>>();
			for(int i = 0 ; i < count ; i++)
			{
				List<Card> value = readCardReferences();
				result.add(value);
			}
		}

		out("CardReferencesList");

		return result;
	}
	
	@Override
	public void writeTrickReference(Trick value)
	{
		in("TrickReference");

		int index;
		if (value != null && tricks != null)
		{
			index = tricks.indexOf(value);
		}
		else
		{
			index = -1;
		}
		writeInt(index);
		
		out("TrickReference");
	}

	@Override
	public Trick readTrickReference()
	{
		in("TrickReference");
		
		int index = readInt();
		Trick result;
		if (index != -1 && tricks != null)
		{
			result = tricks.get(index);
		}
		else
		{
			result = null;
		}

		out("TrickReference");
		
		return result;
	}
	
	@Override
	public void writeCardsMap(HashMap<String, List<Card>> values)
	{
		in("CardsMap");

		// Writes the entry count, then each key directly to the parcel and its cards as
		// references. The reader rebuilds the map with put, so HashMap iteration order does not
		// need to match between writer and reader.
		if (values != null)
		{
			int nb = values.size();
			writeInt(nb);			
			for(Map.Entry<String, List<Card>> entry : values.entrySet())
			{
				String key = entry.getKey();
				parcel.writeString(key);
				// This local list shadows the cards field; the references it writes still index
				// the field, which must already hold the full card list.
				List<Card> cards = entry.getValue();
				writeCardReferences(cards);
			}
		}
		else
		{
			writeInt(-1);
		}
		
		out("CardsMap");
	}

	@Override
	public HashMap<String, List<Card>> readCardsMap()
	{
		in("CardsMap");
		
		HashMap<String, List<Card>> result;
		
		int nb = readInt();
		if (nb != -1)
		{
			result = new HashMap<String, List<Card>>();
			for(int i = 0 ; i < nb ; i++)
			{
				String key = parcel.readString();
				// Resolves against the cards field, so readCards must already have run on this
				// parcel.
				List<Card> cards = readCardReferences();
				result.put(key, cards);
			}
		}
		else
		{
			result = null;
		}

		out("CardsMap");
		
		return result;
	}
	
	@Override
	public void writeIntegerMap(HashMap<String, Integer> values)
	{
		in("IntegerMap");

		// Map values must be non-null, because each one is unboxed to int before it is written.
		if (values != null)
		{
			int nb = values.size();
			writeInt(nb);			
			for(Map.Entry<String, Integer> entry : values.entrySet())
			{
				String key = entry.getKey();
				parcel.writeString(key);
				int i = entry.getValue();
				writeInt(i);
			}
		}
		else
		{
			writeInt(-1);
		}
		
		out("IntegerMap");
	}
	
	@Override
	public HashMap<String, Integer> readIntegerMap()
	{
		in("IntegerMap");

		HashMap<String, Integer> result;
		
		int nb = readInt();
		if (nb != -1)
		{
			result = new HashMap<String, Integer>();
			for(int i = 0 ; i < nb ; i++)
			{
				String key = parcel.readString();
				int v = readInt();
				result.put(key, v);
			}
		}
		else
		{
			result = null;
		}

		out("IntegerMap");
		
		return result;
	}

	@Override
	public void writeCardColorsMap(HashMap<String, EnumSet<CardColor>> values)
	{
		in("CardColorsMap");

		// Each entry's set keeps the -1/null and 0/empty distinction of writeCardColorReferences.
		if (values != null)
		{
			int nb = values.size();
			writeInt(nb);			
			for(Map.Entry<String, EnumSet<CardColor>> entry : values.entrySet())
			{
				String key = entry.getKey();
				parcel.writeString(key);
				EnumSet<CardColor> cardColors = entry.getValue();
				writeCardColorReferences(cardColors);
			}
		}
		else
		{
			writeInt(-1);
		}
		
		out("CardColorsMap");
	}

	@Override
	public HashMap<String, EnumSet<CardColor>> readCardColorsMap()
	{
		in("CardColorsMap");

		HashMap<String, EnumSet<CardColor>> result;
		
		int nb = readInt();
		if (nb != -1)
		{
			result = new HashMap<String, EnumSet<CardColor>>();
			for(int i = 0 ; i < nb ; i++)
			{
				String key = parcel.readString();
				EnumSet<CardColor> cardColors = readCardColorReferences();
				result.put(key, cardColors);
			}
		}
		else
		{
			result = null;
		}

		out("CardColorsMap");
		
		return result;
	}

	@Override
	public void writeColorsPlayedMap(HashMap<CardColor, Integer> values)
	{
		in("ColorsPlayedMap");

		// Keys are written as color names through writeCardColorReference and values as ints;
		// values must be non-null for the same unboxing reason as writeIntegerMap.
		if (values != null)
		{
			int nb = values.size();
			writeInt(nb);			
			for(Map.Entry<CardColor, Integer> entry : values.entrySet())
			{
				CardColor key = entry.getKey();
				writeCardColorReference(key);

				int value = entry.getValue();
				writeInt(value);
			}
		}
		else
		{
			writeInt(-1);
		}
		
		out("ColorsPlayedMap");
	}

	@Override
	public HashMap<CardColor, Integer> readColorsPlayedMap()
	{
		in("ColorsPlayedMap");

		HashMap<CardColor, Integer> result;
		
		// A key stored as a null name reads back as a null key, which HashMap accepts.
		int nb = readInt();
		if (nb != -1)
		{
			result = new HashMap<CardColor, Integer>();
			for(int i = 0 ; i < nb ; i++)
			{
				CardColor cardColor = readCardColorReference();
				int value = readInt();
				result.put(cardColor, value);
			}
		}
		else
		{
			result = null;
		}

		out("ColorsPlayedMap");
		
		return result;
	}
	
	/**
	 * Parcel.writeString accepts null and readString returns it, which is how null enums and map
	 * keys are preserved.
	 */
	@Override
	public void writeString(String value)
	{
		in("String");
		
    	parcel.writeString(value);
		
    	out("String");
	}
	
	@Override
	public String readString()
	{
		in("String");
		
		String result = parcel.readString();
		
		out("String");
		
		return result;
	}
	
	@Override
	public void writeStringList(List<String> values)
	{
		in("StringList");

		if (values != null)
		{
			int count = values.size();
			writeInt(count);
			
			for(String value : values)
			{
				writeString(value);
			}			
		}
		else
		{
			int count = -1;
			writeInt(count);
		}
		
		out("StringList");
	}

	@Override
	public List<String> readStringList()
	{
		in("StringList");
		
		List<String> result; 

		int count = readInt();
		if (count == -1)
		{
			result = null;
		}
		else
		{
			result = new LinkedList<String>();
			for(int i = 0 ; i < count ; i++)
			{
				String value = readString();
				result.add(value);
			}
		}

		out("StringList");

		return result;
	}

	/**
	 * The base primitive beneath counts, flags, indices and booleans, so every read must hit the
	 * same sequence of positions the writes produced.
	 */
	@Override
	public void writeInt(int value)
	{
		in("Int");
    	parcel.writeInt(value);
    	out("Int");
	}

	@Override
	public int readInt()
	{
		in("Int");
		int result = parcel.readInt();
		out("Int");
		return result;
	}

	@Override
	public void writeFloat(float value)
	{
		in("Float");
    	parcel.writeFloat(value);
		out("Float");
	}
	
	@Override
	public float readFloat()
	{
		in("Float");
		float result = parcel.readFloat();
		out("Float");
		return result;
	}
	
	/**
	 * Stored as an int 1 or 0; readBoolean treats only 1 as true, so any other int reads as false.
	 */
	@Override
	public void writeBoolean(boolean value)
	{
		in("Boolean");
		writeInt(value? 1 : 0);
		out("Boolean");
	}

	@Override
	public boolean readBoolean()
	{
		in("Boolean");
		boolean result = readInt() == 1;
		out("Boolean");
		return result;
	}	
}
