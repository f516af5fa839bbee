/*
 * Runs the bidding part of a coinche round on top of BiddingRound. While the round is in Init,
 * tick moves through ContractPhase, asking AI motors for bids, coinches and surcoinches, and hands
 * control back to the parent once bidding is Done. At the start every hand is scored for the four
 * colours and, when the options allow, SA and TA; evaluateContracts stores the best result on the
 * CoinchePlayer. chooseContract filters the contract motor's proposal, and isValidContract records
 * accepted bids in the parallel lists contracts and contractPlayers. The inherited contract field
 * is shared scratch state: it holds the standing contract during motor calls and the candidate
 * during scoring, and is set back to null afterwards.
 */
package com.valdaren.android.cards.coinche.model;

import android.util.Log;

import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.BeloteParceler;
import com.valdaren.android.cards.belote.common.model.BiddingRound;
import com.valdaren.android.cards.belote.common.model.BltPlayer;
import com.valdaren.android.cards.belote.common.model.CoincheLevel;
import com.valdaren.android.cards.belote.common.model.ContractPhase;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.model.PlayStyle;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CoincheRound extends BiddingRound
{
	// IA de choix du contrat
	private IAMotor<BeloteCard> contractMotor;
	// IA coinche
	private IAMotor<Boolean> coincheMotor;
	// IA surcoinche
	private IAMotor<Boolean> surcoincheMotor;
	// Prévenu à chaque coinche ou surcoinche
	private CoincheRoundListener listener;

	/**
	 * Log tag used for the bidding and evaluation traces in this class.
	 */
	private static final String TAG2 = CoincheRound.class.getSimpleName();

	/**
	 * Scratch fields used only inside evaluateContracts. They start there as fresh cards, each
	 * evaluateContractType call may replace them, and they are set back to null at the end.
	 */
	private BeloteCard bestContract;
	private BeloteCard bestTrumpContract;

	@Override
	public void writeToParcel(GameParceler parceler)
	{
		// Only the parent's state is written. The motors, the listener and the scratch fields are
		// not, so a restored round needs its setters called again.
		super.writeToParcel(parceler);
	}

	/**
	 * The three motors and the listener stay null here; they must be set before tick reaches a
	 * motor call or applyCoinche.
	 */
	public CoincheRound(BeloteParceler parceler)
	{
		super(parceler);
	}

	/**
	 * Empty instance returned by makeInstance for the parent to fill in.
	 */
	public CoincheRound()
	{

	}

	/**
	 * Motors and the listener are not passed in; nextRound calls the setters right after
	 * construction.
	 */
	public CoincheRound(List<Player> players, List<Team> teams, Player dealer, Deck deck, IACardMotor playCardsMotor, OptionsReader optionsReader, long seed)
	{
		super(players, teams, dealer, deck, playCardsMotor, optionsReader, seed);
	}

	/**
	 * Change d'état
	 */
	@Override
	public void tick()
	{
		// Only the Init state gets coinche-specific handling; every other state goes straight to
		// the parent.
		if (currentState == RoundState.Init)
		{
			// La première phase de la coinche est constituée des demandes de contrats
			// Annonces, coinches et surcoinches
			if (this.phase == ContractPhase.None)
			{
				// Contract evaluation runs after the parent's tick, on each hand as it stands at
				// that point.
				super.tick();
				for (Player player : players)
					evaluateAllContracts(player);

				// Bids are precomputed only when both options are on; otherwise the players' bids
				// fields are left untouched.
				if (optionsReader.getBoolean("enableBids") && optionsReader.getBoolean("bidsCountForContract"))
				{
					for (Player plyr : players)
					{
						CoinchePlayer player = (CoinchePlayer) plyr;
						player.bids = determineBids(player.cards);
					}
				}

				// one tick
				tick();
			}
			// Dès que les annonces sont terminées, on repasse dans l'évaluation des
			// joueurs par classe parente
			else if (this.phase == ContractPhase.Done)
			{
				// contracts and contractPlayers share indexes, so the index of the matching
				// contract within the last bidder's team gives the player who made it. That player
				// becomes leadBidder.
				this.contract = getLastActiveContract();

				BeloteCard firstBid = findMatchingContractInTeam(this.contract,
						getLastActiveBidder().currentTeam);
				this.leadBidder = (BltPlayer) (contractPlayers.get(contracts.indexOf(firstBid)));

				// Only human hands are sorted before the parent takes over the play.
				for (Player player : players)
					if (player.type == PlayerType.Human)
						player.sortCards();

				super.tick();
			} else if (this.phase == ContractPhase.Coinche)
			{
				// Applies the first player flagged with Coinche. applyCoinche moves the phase to
				// Surcoinche and there is no further tick here. If nobody is flagged, nothing
				// changes.
				for (Player pls : players)
				{
					CoinchePlayer player = (CoinchePlayer) pls;
					if (player.announcement == CoincheLevel.Coinche)
					{
						applyCoinche(player, CoincheLevel.Coinche, false);
						return;
					}
				}
			} else if (this.phase == ContractPhase.Surcoinche)
			{
				// For each player who coinched, the AI players of the other team are asked in
				// turn. The first yes applies the surcoinche, which sets the phase to Done, and
				// returns without ticking again.
				if (optionsReader.getBoolean("surcoincheEnabled"))
					for (Player player : players)
					{
						CoinchePlayer pls = (CoinchePlayer) player;
						if (pls.announcement == CoincheLevel.Coinche)
						{
							Team team = this.getOtherTeam(player.currentTeam);
							for (Player pl2 : team.getPlayers())
								if (pl2.type == PlayerType.IA)
								{
									boolean res = askCoincheMotor(pl2, CoincheLevel.Surcoinche);
									if (res)
									{
										applyCoinche(pl2, CoincheLevel.Surcoinche, false);
										return;
									}
								}
						}
					}

				// No surcoinche was made, or the option is off. The recursive tick then runs the
				// Done branch, which fixes the contract and lead bidder.
				this.phase = ContractPhase.Done;
				tick();
				// Si on arrive là, aucune surcoinche n'a été faite et les
				// enchères sont terminées
			} else if (this.phase == ContractPhase.First)
			{
				// A last entry that is a pass recorded as a no-type card counts the same as no
				// contract, so coinches are offered only right after a real bid.
				BeloteCard contract = null;
				if (contracts.size() > 0)
					contract = contracts.get(contracts.size() - 1);

				if (contract == null || contract.isNoType())
					requestBid(currentPlayer);
				else
				{
					// L'équipe adverse peut coincher le dernier contrat
					Team team = this.getOtherTeam(getLastActiveBidder().currentTeam);
					// Human players are skipped. The first AI that wants to coinche is flagged,
					// and the immediate tick goes through the Coinche branch, which applies it.
					for (Player player : team.getPlayers())
					{
						if (player.type != PlayerType.IA)
							continue;

						boolean res = askCoincheMotor(player, CoincheLevel.Coinche);
						if (res)
						{
							this.phase = ContractPhase.Coinche;
							((CoinchePlayer) (player)).announcement = CoincheLevel.Coinche;
							this.tick();
							return;
						}
					}

					// No AI coinched, so bidding moves on to the current player.
					requestBid(currentPlayer);
				}

			} else
				super.tick();
		} else
			super.tick();
	}

	@Override
	protected Round replayRound()
	{
		// The replay gets the same three motors; the listener is not copied here.
		CoincheRound round = (CoincheRound) super.replayRound();

		round.coincheMotor = coincheMotor;
		round.surcoincheMotor = surcoincheMotor;
		round.contractMotor = contractMotor;

		return round;
	}

	@Override
	protected Round nextRound()
	{
		// Without a shuffle, the next deal uses the played cards in the order they were played, or
		// the current deck order if no card was played.
		if (optionsReader.getBoolean("shuffleDeckBetweenRounds"))
			deck.shuffle();
		else
			deck.cards = playedCards.size() > 0 ? playedCards : deck.cards;

		// The deal passes one seat on, and the new round shares the same random generator and
		// motors.
		CoincheRound round = new CoincheRound(players, teams, getPlayerSitAfterPlayer(dealer, 1),
				deck, playCardMotor, optionsReader, randomGenerator.getSeed());
		round.setRandomGenerator(randomGenerator);
		round.setContractMotor(contractMotor);
		round.setCoincheMotor(coincheMotor);
		round.setSurcoincheMotor(surcoincheMotor);
		return round;
	}

	@Override
	protected Round makeInstance()
	{
		return new CoincheRound();
	}

	// Distrib de la coinche: 3 2 3
	@Override
	public boolean dealCards(Deck deck)
	{
		// Starts with the dealer so that the first card packet goes to the seat after the dealer.
		// A copy of the deck's list is consumed, so deck.cards itself is not changed.
		Player currentPlayer = dealer;
		List<Card> availableCards = new LinkedList<Card>(deck.cards);
		// With four players there are 12 passes and each player is visited three times. Their hand
		// goes from 0 to 3, then 3 to 5, then 5 to 8 cards, so 32 cards are dealt in all.
		for (int i = 0; i < players.size() * 3; i++)
		{
			currentPlayer = this.getPlayerSitAfterPlayer(currentPlayer, 1);
			List<Card> newCards;
			// Hand size picks the packet: 3 cards on the first and third visit (0 or 5 held), 2 on
			// the second.
			if (currentPlayer.cards.size() == 0 || currentPlayer.cards.size() == 5)
				newCards = new LinkedList<Card>(availableCards.subList(0, 3));
			else
				newCards = new LinkedList<Card>(availableCards.subList(0, 2));
			currentPlayer.cards.addAll(newCards);
			// Cards are removed by equality, which relies on the deck holding no equal cards.
			availableCards.removeAll(newCards);
		}

		return true;
	}

	@Override
	protected void finishCurrentTrick()
	{
		// A la fin d'un pli, tous les joueurs qui n'ont pas gagné le pli
		// ne sont plus dans le jeu
		for (Player player : players)
			if (player.equals(this.currentTrick.winningPlayer) == false)
			{
				// Every player other than this trick's winner is marked out of play. This runs
				// before the parent finishes the trick, so winningPlayer still refers to it.
				CoinchePlayer pl2 = (CoinchePlayer) (player);
				pl2.stillInPlay = false;
			}
		super.finishCurrentTrick();
	}

	@Override
	public boolean isValidContract(Player player, BeloteCard card)
	{
		// Read before the new card is recorded, so the end-of-bidding test compares against the
		// state before this bid.
		BeloteCard previousContract = getLastActiveContract();
		BltPlayer previousPlayer = this.getLastActiveBidder();

		CoinchePlayer pls = (CoinchePlayer) player;

		// Once the standing contract is coinched, any further bid is refused and nothing is
		// recorded.
		if (previousContract != null && previousContract.coinche != CoincheLevel.None)
		{
			Log.d(TAG2, "Current contract has been coinched");
			return false;
		}

		Log.d(TAG2, "Player " + player.name + " choose contract " + card + "( " + pls.trumpContract + ") (" + pls.colorContract + ")");

		// A null card still counts as having bid, but it is not added to contracts or
		// contractPlayers, which keeps those two lists aligned.
		pls.contract = card;
		pls.hasBid = true;

		if (card != null)
		{
			contracts.add(card);
			contractPlayers.add(player);
		}

		// Any accepted bid clears every player's coinche announcement.
		for (Player player2 : players)
			((CoinchePlayer) (player2)).announcement = CoincheLevel.None;

		// Les enchères s'arrêtent sur un passe du donneur sans contrat,
		// ou sur un passe du joueur placé avant le dernier enchérisseur
		if (!(currentPlayer.equals(dealer) && previousContract == null && (card == null || card.isNoType()))
				&& !(currentPlayer.equals(getPlayerSitBeforePlayer(previousPlayer, 1)) && (card == null || card.isNoType())))
			currentPlayer = this.getPlayerSitAfterPlayer(currentPlayer, 1);
		else if (previousContract == null)
			phase = ContractPhase.Cancel;
		else
			phase = ContractPhase.Done;

		// The turn moves on unless the bid is a pass by the dealer with no earlier contract, which
		// gives Cancel, or a pass by the seat just before the last active bidder. For example, if
		// P1 bids 80 and P2, P3 and the dealer (seated before P1) pass, the dealer's pass gives
		// Done.
		return true;
	}

	@Override
	protected BeloteCard chooseContract(Player player, ContractPhase phaseUnused)
	{
		CoinchePlayer pls = (CoinchePlayer) player;
		// The motor sees the standing contract through the shared field only for this call.
		contract = getLastActiveContract();
		BeloteCard card = contractMotor.process(player, this, player.cards, new HashMap<String, Object>());
		contract = null;

		Log.d(TAG2, "Player " + player.name + " choose contract " + card + "( " + pls.trumpContract + ") (" + pls.colorContract + ")");

		// A maximum value is lowered when generale is off or the player is the first player: 1002
		// becomes 1000 and any other maximum becomes 1001.
		if (card.isMaxValue() &&
				(!optionsReader.getBoolean("generaleEnabled") || firstPlayer().equals(player)))
			if (card.value == 1002)
				card.value = 1000;
			else
				card.value = 1001;

		// A disabled SA or TA is not rejected but turned into a pass by clearing its type.
		if (!optionsReader.getBoolean("enableSA") && card.type == ContractType.SA)
			card.type = ContractType.None;
		if (!optionsReader.getBoolean("enableTA") && card.type == ContractType.TA)
			card.type = ContractType.None;

		// Real bids below 1000 are rounded down to tens, so 87 becomes 80 and 95 becomes 90.
		if (card.isNoType() == false && card.value < 1000)
			card.value = (card.value / 10) * 10;

		if (card.value > 1000 && card.isHighValue() == false)
			card.type = ContractType.None;

		// A bid must be strictly higher than the standing contract. If the standing contract is
		// 90, a card valued 90 becomes a pass.
		if (getLastActiveContract() != null && card.value <= getLastActiveContract().value)
			card.type = ContractType.None;

		// Rounding happens first, so 79 becomes 70 and is then turned into a pass. Only the type
		// changes; the value is kept.
		if (card.value < 80)
			card.type = ContractType.None;

		return card;
	}

	private boolean askCoincheMotor(Player player, CoincheLevel type)
	{
		boolean res = false;
		// Same shared-field pattern as chooseContract. Any level other than Coinche or Surcoinche
		// returns false without asking a motor.
		contract = getLastActiveContract();
		if (type == CoincheLevel.Coinche)
			res = coincheMotor.process(player, this, player.cards, new HashMap<String, Object>());
		else if (type == CoincheLevel.Surcoinche)
			res = surcoincheMotor.process(player, this, player.cards, new HashMap<String, Object>());
		contract = null;
		return res;
	}

	// Coinche ou surcoinche
	public void applyCoinche(Player player, CoincheLevel level, boolean computeNow)
	{
		CoinchePlayer pls = (CoinchePlayer) player;
		// The standing contract is replaced at the same index by a copy carrying the level, so
		// contractPlayers stays aligned. A coinche leads to the Surcoinche phase and a surcoinche
		// ends bidding. The listener must already be set.
		BeloteCard contract = getLastActiveContract();
		if (level == CoincheLevel.Coinche)
		{
			pls.announcement = CoincheLevel.Coinche;
			// change contrat
			contracts.set(contracts.indexOf(contract), new BeloteCard(contract, CoincheLevel.Coinche));
			listener.applyCoincheBid(pls, CoincheLevel.Coinche, computeNow);

			phase = ContractPhase.Surcoinche;
		} else if (level == CoincheLevel.Surcoinche)
		{
			pls.announcement = CoincheLevel.Surcoinche;
			contracts.set(contracts.indexOf(contract), new BeloteCard(contract, CoincheLevel.Surcoinche));
			listener.applyCoincheBid(pls, CoincheLevel.Surcoinche, computeNow);

			phase = ContractPhase.Done;
		}
	}

	// Évalue chaque contrat possible du joueur selon les options SA et TA
	public void evaluateAllContracts(Player player)
	{
		// The SA and TA options are read on every call, so option changes take effect at the next
		// evaluation.
		evaluateContracts(player,
				optionsReader.getBoolean("enableSA"),
				optionsReader.getBoolean("enableTA"));
	}

	public void evaluateContracts(Player player, boolean sa, boolean ta)
	{
		CoinchePlayer pls = (CoinchePlayer) player;
		// Colours are evaluated before SA and TA. The later types can displace an earlier best
		// result under the special rules in evaluateContractType.
		bestContract = new BeloteCard();
		bestTrumpContract = new BeloteCard();

		evaluateContractType(player, ContractType.Color, CardColor.Club);
		evaluateContractType(player, ContractType.Color, CardColor.Spade);
		evaluateContractType(player, ContractType.Color, CardColor.Heart);
		evaluateContractType(player, ContractType.Color, CardColor.Diamond);
		if (sa)
			evaluateContractType(player, ContractType.SA, CardColor.None);
		if (ta)
			evaluateContractType(player, ContractType.TA, CardColor.None);

		// Copies the results to the player, then clears the scratch fields.
		pls.colorContract = bestContract;
		pls.trumpContract = bestTrumpContract;
		bestContract = null;
		bestTrumpContract = null;
	}

	public void evaluateContractType(Player player, ContractType type, CardColor color)
	{
		CoinchePlayer pls = (CoinchePlayer) player;
		// Contrat en cours d'évaluation, utilisé pendant le calcul
		contract = new BeloteCard(type, color);

		// newValue accumulates the hand score and num receives the bid-sized card. On every exit
		// path, including early rejections, the shared contract field is set back to null.
		int newValue = 0;
		BeloteCard num = null;
		if (type == ContractType.Color)
		{
			// Valeur de base selon le valet et le neuf d'atout, puis la longueur
			int total = CardUtil.countByColor(player.cards, color);
			Card jk = CardUtil.filterByColorAndType(player.cards, color, CardType.Jake);
			Card nineCard = CardUtil.filterByColorAndType(player.cards, color, CardType.Nine);
			Card aceCard = CardUtil.filterByColorAndType(player.cards, color, CardType.Ace);

			// The base score is 90 with both the jack and the nine of trump. With only one of them
			// and at least three trumps, it is 80 with the jack or 70 with the nine.
			if (jk != null && nineCard != null)
				newValue = 90;
			else if (jk != null || nineCard != null)
			{
				if (total >= 3)
					newValue = ((jk != null ? 8 : 7) * 10);
			}
			// Length bonus: five trumps give (5-3)*11 + (5-4)*2 = 24, and four give 11.
			newValue += (Math.max(0, total - 3) * 11)
					+ (Math.max(0, total - 4) * 2);

			// Atouts courts ou incomplets
			if (total == 2 || (total == 3 && (aceCard == null || nineCard == null || jk == null) &&
					(player.currentTeam.getPlayers().contains(firstPlayer()) == false ||
							pls.gameStyle == PlayStyle.Defensive)))
				newValue -= 5;

			// Cartes maîtresses hors atout
			List<Card> masterCardsFirst = player.getMasterCards(CardUtil.filterOutColor(player.cards, color), CardColor.None);
			// Before this, 5 is taken off for exactly two trumps, or for three trumps missing the
			// ace, nine or jack when the team lacks the first player or the style is Defensive.
			// Master side cards then add 13 each, minus 3 for each beyond the third, so four
			// masters give 52-3 = 49.
			int masterCount = masterCardsFirst.size();
			newValue += (masterCount * 13) - (Math.max(0, masterCount - 3) * 3);

			// Couleurs annexes tenues par les deux plus fortes cartes
			if (total >= 3 && jk != null && nineCard != null &&
					pls.gameStyle != PlayStyle.Defensive)
			{
				// Only non-master side suits holding both their position 7 and position 6 cards
				// count. A suit of four or more always counts; a three-card suit counts only for
				// the first match, and only when the style is Aggressive, or Normal on a random
				// coin flip.
				int matches = 0;
				List<CardColor> countedColors = new LinkedList<CardColor>();
				for (Card mst : CardUtil.filterOutColor(player.cards, color))
					if (masterCardsFirst.contains(mst) == false && countedColors.contains(mst.color) == false)
					{
						if (CardUtil.filterByColorAndPosition(player.cards, mst.color, 7, this) != null &&
								CardUtil.filterByColorAndPosition(player.cards, mst.color, 6, this) != null)
						{
							int mstTotal = CardUtil.countByColor(player.cards, mst.color);
							if (mstTotal >= 4 ||
									(matches == 0 && mstTotal == 3 && (pls.gameStyle == PlayStyle.Aggressive || (pls.gameStyle == PlayStyle.Normal
											&& (getRandomGenerator().rand() % 2) == 0))))
							{
								// The enclosing test already requires the jack, the nine and three
								// trumps, so each counted suit adds 10.
								newValue += (jk != null && nineCard != null && total >= 3 ? 10 : 9);
								// Recording the colour keeps a suit from being counted again for
								// its other cards.
								countedColors.add(mst.color);

								if (mstTotal == 3)
									matches++;
							}
						}
					}
			}

			// Une seconde carte gardée dans une autre couleur compte une fois
			if (total >= 4 || (jk != null && nineCard != null && total >= 3))
				for (Card acc : CardUtil.getCardsOfPosition(CardUtil.filterOutColor(player.cards, color), 6, this))
					if (masterCardsFirst.contains(acc) == false && CardUtil.countByColor(player.cards, acc.color) >= 2)
					{
						// break limits this bonus to 10 even when several such cards qualify.
						newValue += 10;
						break;
					}

			// For example, the jack and nine with only two trumps score 90-5 = 85, which is
			// rejected because the total is under 3 and the score is at most 90.
			if (newValue < 80 || ((total < 3) && newValue <= 90))
			{
				contract = null;
				return;
			}

			// Example: jack, nine, five trumps and two side masters give 90+24+26 = 140; having
			// four or more trumps, this becomes a 100 bid. From 150 upward, newValue itself is
			// raised to 1002 or 1003, so the best-contract comparison sees that value.
			if (jk != null && nineCard != null)
			{
				if (newValue >= 150)
				{
					// Generale with belote when the player holds the King and Queen of trump.
					if (canAnnounceBelote(pls, contract))
					{
						newValue = 1003;
						num = new BeloteCard(type, color, 1003);
					} else
					{
						newValue = 1002;
						num = new BeloteCard(type, color, 1002);
					}
				} else if (newValue >= 120 && (total >= 4 || aceCard != null))
					num = new BeloteCard(type, color, 100);
				else
					num = new BeloteCard(type, color, 90);
			} else
				num = new BeloteCard(type, color, 80);

			Log.d(TAG2, "Player " + player.name + " value : " + newValue + " at color " + color + " type " + type);
		} else
		{
			// Sans atout et tout atout: on compte les cartes maîtresses
			List<Card> masterCardsFirst = new LinkedList<Card>(player.getMasterCards(player.cards, CardColor.None));
			List<Card> topCards = CardUtil.getCardsOfPosition(player.cards, 7, this);
			List<Card> secondCards = CardUtil.getCardsOfPosition(player.cards, 6, this);

			List<Card> nonMasterCards = new LinkedList<Card>(player.cards);
			nonMasterCards.removeAll(masterCardsFirst);

			// Une couleur longue tenue par ses deux plus fortes cartes devient maîtresse
			while (nonMasterCards.size() > 0)
			{
				// The first remaining card's whole suit is removed from nonMasterCards on every
				// pass, so the loop runs once per suit. A suit with its top two cards becomes all
				// masters when it has four or more cards, or three cards when the style is
				// Aggressive or a coin flip succeeds.
				Card p = nonMasterCards.get(0);

				List<Card> subCards = new LinkedList<Card>(CardUtil.filterByColor(player.cards, p.color));
				if (CardUtil.filterByColorAndPosition(player.cards, p.color, 7, this) != null &&
						CardUtil.filterByColorAndPosition(player.cards, p.color, 6, this) != null &&
						(subCards.size() >= 4 || (subCards.size() == 3 &&
								(pls.gameStyle == PlayStyle.Aggressive ||
										(getRandomGenerator().rand() % 2) == 0))))
				{
					subCards.removeAll(masterCardsFirst);
					masterCardsFirst.addAll(subCards);
					if (subCards.size() == 3)
					{
					}
				}

				nonMasterCards.removeAll(subCards);
			}

			// Une seule couleur maîtresse ne suffit pas si on n'est pas le premier joueur
			if (CardUtil.countColors(masterCardsFirst) == 1 &&
					masterCardsFirst.size() >= 5 &&
					firstPlayer().equals(player) == false)
			{
				// If all masters are in one suit and there are at least five, a player other than
				// the first keeps only the position 7 cards as masters.
				masterCardsFirst = new LinkedList<Card>();
				masterCardsFirst.addAll(CardUtil.getCardsOfPosition(player.cards, 7, this));
			}

			// Appended to the player's list, so repeated evaluations in the same round add more
			// entries.
			if (type == ContractType.SA)
			{
				pls.saMasterCards.addAll(masterCardsFirst);
			} else
			{
				pls.taMasterCards.addAll(masterCardsFirst);
			}

			Log.d(TAG2, "Master cards at trump type " + type + " : " + masterCardsFirst);

			// Fewer than three masters is always rejected. Fewer than two top cards is accepted
			// only for the first player with four or more masters.
			if (masterCardsFirst.size() < 3 ||
					(topCards.size() < 2 && (player.equals(firstPlayer()) == false ||
							masterCardsFirst.size() < 4)))
			{
				contract = null;
				return;
			}

			// Enchère de base selon le nombre de cartes maîtresses
			if (type == ContractType.SA)
				newValue += (masterCardsFirst.size() * 20)
						- (masterCardsFirst.size() > 4 ? 5 : 0)
						- (masterCardsFirst.size() > 5 ? 5 : 0)
						- (masterCardsFirst.size() > 6 ? 15 : 0);
			else
				newValue += (masterCardsFirst.size() * 20) - (masterCardsFirst.size() > 5 ? 5 : 0);

			// Les secondes cartes gardées comptent aussi
			for (Card me : secondCards)
			{
				// The base is 20 per master. SA takes off 5 above four masters, 5 more above five
				// and 15 more above six, so seven give 140-25 = 115; TA takes off only 5 above
				// five, giving 135. Each non-master position 6 card in a suit of two or more then
				// adds 20 while the score is under 90, and 15 after that.
				if (!masterCardsFirst.contains(me) && CardUtil.countByColor(player.cards, me.color) >= 2)
				{
					Log.d(TAG2, "Second card " + me + " can be count");
					newValue += newValue < 90 ? 20 : 15;
				}
			}

			// Three or more top cards guarantee at least 90.
			if (topCards.size() >= 3)
				newValue = Math.max(newValue, 90);

			Log.d(TAG2, "Player " + player.name + " value : " + newValue + " at color " + color + " type " + type);

			if (newValue < 80)
			{
				contract = null;
				return;
			}

			// Eight or more masters with all four top cards, or held by the first player, give
			// 1002. Otherwise the bid follows the top card count: 3 gives 90, 4 gives 100, and
			// anything else gives 80.
			if (masterCardsFirst.size() >= 8 &&
					(topCards.size() == 4 || player.equals(firstPlayer())))
			{
				num = new BeloteCard(type, color, 1002);
				newValue = 1002;
			} else
			{
				if (topCards.size() == 3)
					num = new BeloteCard(type, color, 90);
				else if (topCards.size() == 4)
					num = new BeloteCard(type, color, 100);
				else
					num = new BeloteCard(type, color, 80);
			}
		}

		// Check la meilleure enchère possible à cet instant
		if (newValue >= 80)
		{
			// A candidate replaces the best result when it is higher; an SA candidate also does
			// when the best trump contract is at 80 and the best score is under 100; a TA
			// candidate also does whenever the best score is under 100. Since TA is evaluated
			// last, it wins over any best score below 100.
			BeloteCard theNewBestContract = new BeloteCard(type, color, newValue);
			if (bestContract == null || theNewBestContract.isHigherThan(bestContract)
					|| (type == ContractType.SA && bestTrumpContract != null && bestTrumpContract.value == 80 && bestContract.value < 100)
					|| (type == ContractType.TA && bestContract.value < 100))
			{
				bestContract = theNewBestContract;
				bestTrumpContract = num;
			}
		}
		contract = null;
	}

	/**
	 * TA is refused to the team without the first player when the other team holds a colour
	 * contract; every other request is allowed.
	 */
	public boolean isContractAllowed(Player player, ContractType type, CardColor color)
	{
		// Le TA est refusé à l'équipe sans le premier joueur si l'équipe adverse a un contrat couleur
		if (type == ContractType.TA && (player.currentTeam.getPlayers().contains(firstPlayer()) == false) &&
				teamHasColorContract(getOtherTeam(player.currentTeam)))
			return false;

		return true;
	}

	/**
	 * Keeps a typed reference so that applyCoinche can call applyCoincheBid. This must be called
	 * before any coinche is applied.
	 */
	public void setBidListener(CoincheRoundListener listener)
	{
		super.setBidListener(listener);
		this.listener = listener;
	}

	/**
	 * nextRound and replayRound pass these motors on to the following round.
	 */
	public void setContractMotor(IAMotor<BeloteCard> contractMotor)
	{
		this.contractMotor = contractMotor;
	}

	public void setCoincheMotor(IAMotor<Boolean> coincheMotor)
	{
		this.coincheMotor = coincheMotor;
	}

	public void setSurcoincheMotor(IAMotor<Boolean> surcoincheMotor)
	{
		this.surcoincheMotor = surcoincheMotor;
	}
}
