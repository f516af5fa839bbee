/*
 * Adds Belote contract bidding, bid announcement and card rules to Round. tick is a state machine:
 * during Init it opens the First contract phase and asks players through requestBid until phase
 * becomes Done or Cancel. On Done it computes each player's bids when enableBids is on, keeps the
 * winning team's bids, starts play and notifies the listener. When the first trick is about to
 * begin, gameState turns InProgress and bids are announced one per tick until every player has
 * passed. Once contract is set it decides trumps, card order and points, which both comparators
 * read from this round.
 */
package com.valdaren.android.cards.belote.common.model;

import android.util.Log;

import com.valdaren.android.cards.belote.common.helpers.BidHelper;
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
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.util.CardUtil;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BiddingRound extends Round {
    private static final String TAG = BiddingRound.class.getSimpleName();

    /**
     * Parallel to contracts: entry n is the player who made contract n, so both lists must always
     * change together; every lookup below indexes one list by the other.
     */
    public List<Player> contractPlayers;
    /**
     * None until the first tick, then First; Done makes tick score bids and start play, Cancel
     * makes it call cancel(), and any other value asks the current player for a contract.
     */
    public ContractPhase phase;
    /**
     * Tracks bid announcement in the first trick: None, then InProgress while bidders announce,
     * then Done.
     */
    public GameState gameState;
    /**
     * Its team is the bidding team for isBiddingTeam, and it is the player handed to
     * onBiddingFinished.
     */
    public BltPlayer leadBidder;
    /**
     * Player whose bids are being announced while gameState is InProgress; null before and after.
     */
    public BltPlayer currentBidder;
    public List<BeloteCard> contracts;
    /**
     * Chosen contract; null means no trump, plain card order and plain points throughout the rules
     * below.
     */
    public BeloteCard contract;
    /**
     * Ranks bids through this round's getBidRank, so its results follow the current contract.
     */
    public Comparator<Bid> bidComparator;
    /**
     * tick uses it without a null check, so setBidListener must be called before bidding or
     * announcing starts.
     */
    private BidListener bidListener;

    /**
     * The write order (lead bidder, current bidder, contract, contracts, contract players, phase,
     * game state) must match the parceler constructor's reads; the comparators are not written.
     */
    @Override
    public void writeToParcel(GameParceler parceler) {
        super.writeToParcel(parceler);
        BeloteParceler beloteParceler = (BeloteParceler)parceler;
        beloteParceler.writePlayerReference(this.leadBidder);
        beloteParceler.writePlayerReference(this.currentBidder);
        beloteParceler.setContract(this.contract);
        beloteParceler.setContracts(this.contracts);
        beloteParceler.writePlayerReferences(this.contractPlayers);
        beloteParceler.setContractPhase(this.phase);
        beloteParceler.setGameState(this.gameState);
    }

    /**
     * Restores fields in writeToParcel's order, then rebuilds both comparators around this round
     * since they are not parceled.
     */
    public BiddingRound(BeloteParceler parceler) {
        super(parceler);
        this.leadBidder = (BltPlayer) parceler.readPlayerReference();
        this.currentBidder = (BltPlayer) parceler.readPlayerReference();
        this.contract = parceler.getContract();
        this.contracts = parceler.getContracts();
        this.contractPlayers = parceler.readPlayerReferences();
        this.phase = parceler.getContractPhase();
        this.gameState = parceler.getGameState();
        this.bidComparator = new BidComparator(this);
        this.comparator = new CardComparator(this);
    }

    /**
     * Starts with no contract, empty parallel lists and both phase and gameState at None, so the
     * first tick begins bidding.
     */
    public BiddingRound() {
        this.phase = ContractPhase.None;
        this.gameState = GameState.None;
        this.contracts = new LinkedList<BeloteCard>();
        this.contractPlayers = new LinkedList<Player>();
        this.leadBidder = null;
        this.currentBidder = null;
        this.bidComparator = new BidComparator(this);
        this.comparator = new CardComparator(this);
    }

    public BiddingRound(List<Player> players, List<Team> teams, Player startingPlayer, Deck deck, IACardMotor iaMotor, OptionsReader optionsReader, long l) {
        super(players, teams, startingPlayer, deck, iaMotor, optionsReader, l);
        this.phase = ContractPhase.None;
        this.gameState = GameState.None;
        this.contracts = new LinkedList<BeloteCard>();
        this.contractPlayers = new LinkedList<Player>();
        this.leadBidder = null;
        this.currentBidder = null;
        this.bidComparator = new BidComparator(this);
        this.comparator = new CardComparator(this);
    }

    @Override
    public void tick() {
        // While the round is in Init the contract phase drives each call; afterwards gameState
        // decides between announcing bids and normal play.
        if (this.currentState == RoundState.Init) {
            // The first call only picks the starting player and opens the First phase; the bid
            // request comes on a later call.
            if (this.phase == ContractPhase.None) {
                this.currentPlayer = this.firstPlayer();
                this.phase = ContractPhase.First;
            } else if (this.phase == ContractPhase.Done) {
                // With enableBids off no bids are computed and play starts directly.
                if (this.optionsReader.getBoolean("enableBids")) {
                    for (Player player : this.players) {
                        BltPlayer bltPlayer = (BltPlayer) player;
                        // Bids come from each full hand before startPlaying, and their points use
                        // whatever contract is set at this moment.
                        bltPlayer.bids = this.determineBids(bltPlayer.cards);
                        Log.d(TAG, "Player " + player.name + " has bids " + bltPlayer.bids);
                    }

                    // Finds the single best bid over all players and notes whether a player
                    // outside its team holds an equal one. Example under a Color contract: a
                    // square of Jakes (rank 8) against a run of five (rank 2) leaves the Jakes
                    // best with no tie.
                    Bid greaterBid = null;
                    Team greaterBidTeam = null;
                    boolean gotEqualBids = false;

                    for (Player player : this.players) {
                        BltPlayer bltPlayer = (BltPlayer) player;
                        for (Bid bid1 : bltPlayer.bids) {

                            if (greaterBid == null) {
                                greaterBid = bid1;
                                greaterBidTeam = bltPlayer.currentTeam;
                            } else {
                                int cmp = this.bidComparator.compare(bid1, greaterBid);
                                // A strictly greater bid takes over and clears the tie flag, since
                                // any earlier tie was with a weaker bid.
                                if (cmp == 1) {
                                    greaterBid = bid1;
                                    greaterBidTeam = player.currentTeam;
                                    gotEqualBids = false;
                                } else {
                                    // An equal bid from the best bid's own team is not a tie; only
                                    // another team's equal bid counts.
                                    if (cmp == 0 && !greaterBidTeam.getPlayers().contains(player)) {
                                        gotEqualBids = true;
                                    }
                                }
                            }
                        }
                    }

                    // No tie: only the best bid's team keeps its bids. If nobody had a bid,
                    // greaterBidTeam stays null, no team equals it, and every already empty list
                    // is cleared.
                    if (!gotEqualBids) {
                        for (Player player : this.players) {
                            BltPlayer bltPlayer = (BltPlayer) player;
                            if (!bltPlayer.currentTeam.equals(greaterBidTeam)) {
                                bltPlayer.bids.clear();
                            }
                        }
                    } else {
                        // Tie between teams: each player drops only bids below the best one, so
                        // the tied bids of both teams survive.
                        Log.d(TAG, "We have equal bids");
                        for (Player player : this.players) {
                            BltPlayer bltPlayer = (BltPlayer) player;
                            Iterator<Bid> gtrBidItr = bltPlayer.bids.iterator();
                            while (gtrBidItr.hasNext()) {
                                Bid bid = gtrBidItr.next();
                                if (this.bidComparator.compare(bid, greaterBid) == -1) {
                                    gtrBidItr.remove();
                                }
                            }
                        }
                    }
                }

                // Play is started before the listener hears that bidding is finished.
                this.startPlaying();
                this.bidListener.onBiddingFinished(this.leadBidder);

            } else if (this.phase == ContractPhase.Cancel) {
                this.cancel();
            } else {
                // Any other phase asks currentPlayer for a contract; moving on to another player
                // or phase is done outside this method.
                this.requestBid(this.currentPlayer);
            }
        } else if (this.gameState == GameState.InProgress) {
            if (this.currentBidder == null) {
                this.currentBidder = (BltPlayer) this.firstPlayer();
            }

            // Each call announces at most one bid: the bidder's cards in it are marked shown
            // through setHasCard and the bid is flagged, so the next call for the same bidder
            // picks his next undeclared bid.
            Bid bid = BidHelper.firstUndeclared(this.currentBidder.bids);
            if (bid != null) {
                for (Card card : bid.cards) {
                    if (this.currentBidder.cards.contains(card)) {
                        this.currentBidder.setHasCard(card);
                    }
                }
                bid.announced = true;
                Log.d(TAG, "Player " + this.currentBidder.name + " announce bid :" + bid);
                this.bidListener.onBidAnnounced(this.currentBidder, bid);
            } else {
                // No bid left: this bidder passes and the turn goes to the next seat. Reaching a
                // seat already marked contractPassed ends announcing; the recursive tick then
                // either announces the next bidder's bid at once or, with gameState Done, falls
                // through to normal play.
                this.currentBidder.contractPassed = true;
                this.currentBidder = (BltPlayer) this.getPlayerSitAfterPlayer(this.currentBidder, 1);
                if (this.currentBidder.contractPassed) {
                    this.gameState = GameState.Done;
                    this.currentBidder = null;
                }
                this.tick();
            }

        } else {
            // Announcing starts only once: with exactly one trick in tricks, no current trick,
            // enableBids on and gameState still None. Every other case is ordinary play in
            // Round.tick.
            if (this.tricks.size() != 1 || this.currentTrick != null || !this.optionsReader.getBoolean("enableBids") || this.gameState != GameState.None) {
                super.tick();
                return;
            }

            // Recursing lets the first announcement happen in this same call instead of waiting
            // for the next tick.
            this.gameState = GameState.InProgress;
            this.tick();
        }
    }

    /**
     * Scores the trick before Round handles it: the winner's team is flagged unavailable. When the
     * winner's hand is empty, meaning the last trick, he gains 10, plus 90 more if a player of
     * another team is still flagged available. Example: the last trick is won while the opposing
     * team is still available, so 10 + 90 = 100 is added.
     */
    @Override
    protected void finishCurrentTrick() {
        ((BeloteTeam)this.currentTrick.winningPlayer.currentTeam).available = false;

        if (this.currentTrick.winningPlayer.cards.size() == 0) {
            this.currentTrick.winningPlayer.currentRoundScore += 10.0f;

            // the bonus is granted once, as soon as one other team is found still available
            for (Player player : this.players) {
                if (!((BeloteTeam)player.currentTeam).available || player.currentTeam.equals(this.currentTrick.winningPlayer.currentTeam)) {
                    continue;
                }
                this.currentTrick.winningPlayer.currentRoundScore += 90.0f;
                break;
            }
        }

        // Round's own handling runs only after the flag and bonuses are applied.
        super.finishCurrentTrick();
    }

    /**
     * Returns the cards a player may legally play in the current trick; whole-hand results are
     * fresh copies, other results come from CardUtil filters.
     */
    @Override
    public List<Card> getPlayableCards(Player player) {
        List<Card> trickCards = this.currentTrick.getPlayedCards();
        List<Card> playableCards = null;
        if (trickCards.size() == 0) {
            playableCards = new LinkedList<Card>(player.cards);
        } else {
            Card beginCard = trickCards.get(0);
            List<Card> cardsOfSameColor = CardUtil.filterByColor(player.cards, beginCard.color);
            // Read with && binding tighter than ||: being void in the led color and (trump led, or
            // no Color contract, or a teammate winning while forcePlayTrump is off) allows any
            // card.
            if (cardsOfSameColor.size() == 0
                    && (this.isContractTrump(beginCard) || this.contract.type != ContractType.Color || player.isInSameTeam(this.currentTrick.winningPlayer) && !this.optionsReader.getBoolean("forcePlayTrump"))) {
                playableCards = new LinkedList<Card>(player.cards);
            } else {
                // Reached either when void in a plain led color under a Color contract, or when
                // holding the led trump color; both cases start from the player's trumps.
                if (cardsOfSameColor.size() == 0 || this.isContractTrump(beginCard)) {

                    playableCards = CardUtil.filterByColor(player.cards, this.contract.color);
                    // Only possible in the void case: with no trump either, any card goes.
                    if (playableCards.size() == 0) {
                        playableCards = new LinkedList<Card>(player.cards);
                    } else {
                        // If a trump is winning, the player must play a higher trump when he has
                        // one; if the winning card is not a trump, all his trumps stay playable.
                        if (this.isContractTrump(this.currentTrick.getWinningCard())) {

                            List<Card> trumpList = CardUtil.getHigherCardsOfColor(playableCards, this.contract.color, this.currentTrick.getWinningCard(), this);

                            // otherwise the player keeps having to play one of his trumps
                            if (trumpList.size() != 0 || !this.isContractTrump(beginCard) && !this.optionsReader.getBoolean("pissTrump") && !this.optionsReader.getBoolean("forcePlayTrump")) {
                                // An empty trumpList here means a plain color was led and both
                                // pissTrump and forcePlayTrump are off, so any card is allowed.
                                if (trumpList.size() == 0) {
                                    playableCards = new LinkedList<Card>(player.cards);
                                } else {
                                    playableCards = trumpList;
                                }
                            }
                        }
                    }
                } else if (this.contract.type != ContractType.TA) {
                    // Outside TA, holding the led plain color means following it with any card of
                    // that color.
                    playableCards = cardsOfSameColor;
                } else {
                    // Under TA the player must beat the winning card in the led color when he can,
                    // otherwise play any card of that color.
                    playableCards = CardUtil.getHigherCardsOfColor(cardsOfSameColor, beginCard.color, this.currentTrick.getWinningCard(), this);
                    if (playableCards.size() <= 0) {
                        playableCards = cardsOfSameColor;
                    }
                }
            }
        }

        return playableCards;
    }

    /**
     * Null gives false; any other player needs leadBidder set, since its team is read without a
     * check.
     */
    public boolean isBiddingTeam(Player bltPlayer) {
        if (bltPlayer == null) {
            return false;
        }
        return bltPlayer.currentTeam.equals(this.leadBidder.currentTeam);
    }

    /**
     * Only a Color contract with a real color counts, so no contract, SA and TA all give false.
     */
    public boolean hasContractColor(Player player) {
        if (this.contract == null || this.contract.type != ContractType.Color || this.contract.color == CardColor.None) {
            return false;
        }
        return player.hasColor(this.contract.color);
    }

    /**
     * True when the player holds or has already played both the Queen and King of cardColor, and
     * that color can form a belote. That is never under SA, under TA only with taBelote on, and
     * under a Color contract only for the trump color. Counting played cards keeps the answer true
     * after one of the pair has left the hand.
     */
    public boolean hasBeloteOfColor(BltPlayer bltPlayer, BeloteCard beloteCard, CardColor cardColor) {
        if (beloteCard.type == ContractType.SA || beloteCard.type == ContractType.TA && !this.getOptionsReader().getBoolean("taBelote") || beloteCard.type == ContractType.Color && beloteCard.color != cardColor) {
            return false;
        }
        List<Card> fullSet = new LinkedList<Card>(bltPlayer.cards);
        fullSet.addAll(bltPlayer.playedCards);
        Card queenCard = CardUtil.filterByColorAndType(fullSet, cardColor, CardType.Queen);
        Card kingCard = CardUtil.filterByColorAndType(fullSet, cardColor, CardType.King);
        if (queenCard != null && kingCard != null) {
            return true;
        }
        return false;
    }

    /**
     * Color contracts check only the trump color; TA with taBelote checks the four colors in turn;
     * SA and anything else give false.
     */
    public boolean canAnnounceBelote(BltPlayer bltPlayer, BeloteCard beloteCard) {
        boolean canAnnounceBelote = false;
        if (beloteCard.type == ContractType.Color) {
            canAnnounceBelote = this.hasBeloteOfColor(bltPlayer, beloteCard, beloteCard.color);
        } else if (beloteCard.type == ContractType.TA && this.getOptionsReader().getBoolean("taBelote").booleanValue()) {
            if (this.hasBeloteOfColor(bltPlayer, beloteCard, CardColor.Club) || this.hasBeloteOfColor(bltPlayer, beloteCard, CardColor.Spade) || this.hasBeloteOfColor(bltPlayer, beloteCard, CardColor.Heart)) {
                canAnnounceBelote = true;
            } else {
                canAnnounceBelote = this.hasBeloteOfColor(bltPlayer, beloteCard, CardColor.Diamond);
            }
        }
        return canAnnounceBelote;
    }

    /**
     * True only for the Queen or King of a color in which the player has the full belote pair.
     */
    public boolean isBeloteCard(BltPlayer bltPlayer, Card card, BeloteCard beloteCard) {
        if (this.hasBeloteOfColor(bltPlayer, beloteCard, card.color) && (card.type == CardType.Queen || card.type == CardType.King)) {
            return true;
        }
        return false;
    }

    /**
     * No contract, or a non-Color contract, means no card is trump.
     */
    public boolean isContractTrump(Card card) {
        if (this.contract != null && this.contract.type == ContractType.Color && this.contract.color == card.color) {
            return true;
        }
        return false;
    }

    /**
     * Pairs each suit with the other suit of the same deck color, Club with Spade and Diamond with
     * Heart; any other value gives None.
     */
    public CardColor oppositeColor(CardColor cardColor) {
        CardColor nColor = CardColor.None;
        switch (cardColor) {
            case Club: {
                nColor = CardColor.Spade;
                break;
            }
            case Spade: {
                nColor = CardColor.Club;
                break;
            }
            case Diamond: {
                nColor = CardColor.Heart;
                break;
            }
            case Heart: {
                nColor = CardColor.Diamond;
                break;
            }


        }

        return nColor;
    }

    /**
     * Gives a position from 0 to 7 within a color. Trumps, and every color under TA, follow Seven,
     * Eight, Queen, King, Ten, Ace, Nine, Jake; other cards follow Seven, Eight, Nine, Jake,
     * Queen, King, Ten, Ace. Example with hearts trump: the Nine of hearts (6) beats the Ace of
     * hearts (5), while the Nine of clubs (2) loses to the Queen of clubs (4).
     */
    @Override
    public int getCardPositionInColor(Card card) {
        int n = -1;
        if (this.isContractTrump(card) || this.contract != null && this.contract.type == ContractType.TA) {
            switch (card.type) {
                case Seven: {
                    n = 0;
                    break;
                }
                case Eight: {
                    n = 1;
                    break;
                }
                case Queen: {
                    n = 2;
                    break;
                }
                case King: {
                    n = 3;
                    break;
                }
                case Ten: {
                    n = 4;
                    break;
                }
                case Ace: {
                    n = 5;
                    break;
                }
                case Nine: {
                    n = 6;
                    break;
                }
                case Jake: {
                    n = 7;
                    break;
                }
            }
        } else {
            switch (card.type) {
                case Seven: {
                    n = 0;
                    break;
                }
                case Eight: {
                    n = 1;
                    break;
                }
                case Queen: {
                    n = 4;
                    break;
                }
                case King: {
                    n = 5;
                    break;
                }
                case Ten: {
                    n = 6;
                    break;
                }
                case Ace: {
                    n = 7;
                    break;
                }
                case Nine: {
                    n = 2;
                    break;
                }
                case Jake: {
                    n = 3;
                    break;
                }
            }
        }

        return n;
    }

    /**
     * 7 is the top position in both orders of getCardPositionInColor, whatever the color.
     */
    @Override
    public int getHighestCardPositionInColor(CardColor cardColor) {
        return 7;
    }

    /**
     * Card points by contract. The trump values (Jake 20, Nine 14, Ace 11, Ten 10, King 4, Queen
     * 3) make 62 per color, so a Color contract holds 62 + 3 × 30 = 152 points with its plain
     * colors.
     */
    @Override
    public float getCardPointsValue(Card card) {
        float points = 0.0f;

        // With ta258Points on, every color under TA uses the trump values, 4 × 62 = 248 card
        // points.
        if (this.isContractTrump(card) || this.getOptionsReader().getBoolean("ta258Points") && this.contract != null && this.contract.type == ContractType.TA) {
            switch (card.type) {
                case Seven: {
                    break;
                }
                case Eight: {
                    break;
                }
                case Queen: {
                    points = 3.0f;
                    break;
                }
                case King: {
                    points = 4.0f;
                    break;
                }
                case Ten: {
                    points = 10.0f;
                    break;
                }
                case Ace: {
                    points = 11.0f;
                    break;
                }
                case Nine: {
                    points = 14.0f;
                    break;
                }
                case Jake: {
                    points = 20.0f;
                    break;
                }
            }

        } else if (this.contract != null && this.contract.type == ContractType.TA) {
            switch (card.type) {
                case Queen: {
                    points = 1.0f;
                    break;
                }
                case King: {
                    points = 3.0f;
                    break;
                }
                case Ten: {
                    points = 5.0f;
                    break;
                }
                case Ace: {
                    points = 6.0f;
                    break;
                }
                case Nine: {
                    points = 9.0f;
                    break;
                }
                case Jake: {
                    points = 14.0f;
                    break;
                }
            }
        } else if (this.contract != null && this.contract.type == ContractType.SA && !this.getOptionsReader().getBoolean("sa130Points")) {
            switch (card.type) {
                case Seven: {
                    break;
                }
                case Eight: {
                    break;
                }
                case Queen: {
                    points = 3.0f;
                    break;
                }
                case King: {
                    points = 4.0f;
                    break;
                }
                case Ten: {
                    points = 10.0f;
                    break;
                }
                case Ace: {
                    points = 19.0f;
                    break;
                }
                case Nine: {
                    break;
                }
                case Jake: {
                    points = 2.0f;
                    break;
                }
            }
        } else {
            switch (card.type) {
                case Seven: {
                    break;
                }
                case Eight: {
                    break;
                }
                case Queen: {
                    points = 3.0f;
                    break;
                }
                case King: {
                    points = 4.0f;
                    break;
                }
                case Ten: {
                    points = 10.0f;
                    break;
                }
                case Ace: {
                    points = 11.0f;
                    break;
                }
                case Nine: {
                    break;
                }
                case Jake: {
                    points = 2.0f;
                    break;
                }
            }
        }

        return points;
    }

    /**
     * Subclasses pick a computer player's contract for the given phase.
     */
    protected abstract BeloteCard chooseContract(Player player, ContractPhase contractPhase);

    /**
     * Humans are prompted through onBidTurn, with canPlayerPass deciding whether passing is
     * offered. A computer's choice is reported through onContractAnnounced only when
     * isValidContract accepts it. Both branches report the phase as it was when the call began.
     */
    protected void requestBid(Player player) {
        ContractPhase tempPhase = this.phase;
        if (player.type == PlayerType.Human) {
            this.bidListener.onBidTurn(player, tempPhase, this.canPlayerPass(player));
        } else {
            BeloteCard contract = this.chooseContract(player, tempPhase);
            if (this.isValidContract(player, contract)) {
                this.bidListener.onContractAnnounced(player, contract, tempPhase);
            }
        }
    }

    public abstract boolean isValidContract(Player player, BeloteCard beloteCard);

    /**
     * Returns the first team in teams that differs from the given one; null for a null team or
     * when no other team exists.
     */
    public Team getOtherTeam(Team team) {
        if (team != null) {
            for (Team tempTeam : this.teams) {
                if (tempTeam.equals(team)) continue;
                return tempTeam;
            }
        }

        return null;
    }

    /**
     * Ranks 0 to 8 used by BidComparator. Runs rank 0 to 2 by length; squares rank Queen, King,
     * Ten, Ace, Nine, Jake from 3 to 8, but under SA Nine and Jake drop to 3 and 4 and the others
     * shift to 5 to 8. Example: a square of Nines ranks 7 under a Color contract and 3 under SA.
     */
    protected int getBidRank(Bid bid) {
        int rank = 0;
        switch (bid.type) {
            case BidSuit3: {
                rank = 0;
                break;
            }
            case BidSuit4: {
                rank = 1;
                break;
            }
            case BidSuit5: {
                rank = 2;
                break;
            }
            case BidSquareQueen: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 5 : 3;
                break;
            }
            case BidSquareKing: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 6 : 4;
                break;
            }
            case BidSquareTen: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 7 : 5;
                break;
            }
            case BidSquareAce: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 8 : 6;
                break;
            }
            case BidSquareNine: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 3 : 7;
                break;
            }
            case BidSquareJake: {
                rank = this.contract != null && this.contract.type == ContractType.SA ? 4 : 8;
                break;
            }
        }

        return rank;
    }

    /**
     * Runs score 20, 50 and 100 by length; squares score 100, except Nine 150 and Jake 200, which
     * under SA trade places with Ten 150 and Ace 200.
     */
    protected int getBidPoints(BidType type) {
        int n;
        switch (type) {
            case BidSuit3: {
                n = 20;
                break;
            }
            case BidSuit4: {
                n = 50;
                break;
            }
            case BidSuit5: {
                n = 100;
                break;
            }
            case BidSquareQueen: {
                n = 100;
                break;
            }
            case BidSquareKing: {
                n = 100;
                break;
            }
            case BidSquareTen: {
                n = this.contract != null && this.contract.type == ContractType.SA ? 150 : 100;
                break;
            }

            case BidSquareAce: {
                n = this.contract != null && this.contract.type == ContractType.SA ? 200 : 100;
                break;
            }

            case BidSquareNine: {
                n = this.contract != null && this.contract.type == ContractType.SA ? 100 : 150;
                break;
            }

            case BidSquareJake: {
                n = this.contract != null && this.contract.type == ContractType.SA ? 100 : 200;
                break;
            }
            default: {
                n = 0;
            }
        }

        return n;
    }

    /**
     * Finds all bids in a hand: squares of four Nines, Jakes, Queens, Kings, Tens or Aces, then
     * same-color runs of consecutive values. A card can appear in both a square and a run.
     */
    protected List<Bid> determineBids(List<Card> list) {
        Log.d(BiddingRound.TAG, "Determine bids in cards : " + list);
        LinkedList<Bid> bidList = new LinkedList<Bid>();
        List<Card> sameTypeCards = CardUtil.filterByType(list, CardType.Nine);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareNine, this.getBidPoints(BidType.BidSquareNine), sameTypeCards));
        }

        sameTypeCards = CardUtil.filterByType(list, CardType.Jake);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareJake, this.getBidPoints(BidType.BidSquareJake), sameTypeCards));
        }

        sameTypeCards = CardUtil.filterByType(list, CardType.Queen);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareQueen, this.getBidPoints(BidType.BidSquareQueen), sameTypeCards));
        }

        sameTypeCards = CardUtil.filterByType(list, CardType.King);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareKing, this.getBidPoints(BidType.BidSquareKing), sameTypeCards));
        }

        sameTypeCards = CardUtil.filterByType(list, CardType.Ten);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareTen, this.getBidPoints(BidType.BidSquareTen), sameTypeCards));
        }

        sameTypeCards = CardUtil.filterByType(list, CardType.Ace);
        if (sameTypeCards.size() == 4) {
            bidList.add(new Bid(BidType.BidSquareAce, this.getBidPoints(BidType.BidSquareAce), sameTypeCards));
        }

        // Run detection expects each next card to be one value lower in the same color, so it
        // relies on this sort listing each color from high to low.
        sameTypeCards = CardUtil.sortByColorAndType(list, false);
        List<Card> currentList = new LinkedList<Card>();
        Card lastCard = null;
        for (Card card : sameTypeCards) {
            if (lastCard == null) {
                currentList.add(card);
            } else if (card.color == lastCard.color && card.type.value == lastCard.type.value - 1) {
                currentList.add(card);
            } else {
                // A run of six or more yields one BidSuit5 made of its first five cards; runs
                // shorter than three give nothing.
                if (currentList.size() == 3) {
                    bidList.add(new Bid(BidType.BidSuit3, this.getBidPoints(BidType.BidSuit3), currentList));
                } else if (currentList.size() == 4) {
                    bidList.add(new Bid(BidType.BidSuit4, this.getBidPoints(BidType.BidSuit4), currentList));
                } else if (currentList.size() >= 5) {
                    bidList.add(new Bid(BidType.BidSuit5, this.getBidPoints(BidType.BidSuit5), currentList.subList(0, 5)));
                }
                // A new list is created instead of clearing the old one, because the old list or
                // its subList view may now be held by a Bid.
                currentList = new LinkedList<Card>();
                currentList.add(card);
            }
            lastCard = card;
        }

        // The last run never meets a breaking card, so it is closed here the same way.
        if (currentList.size() == 3) {
            bidList.add(new Bid(BidType.BidSuit3, this.getBidPoints(BidType.BidSuit3), currentList));
        } else if (currentList.size() == 4) {
            bidList.add(new Bid(BidType.BidSuit4, this.getBidPoints(BidType.BidSuit4), currentList));
        } else if (currentList.size() >= 5) {
            bidList.add(new Bid(BidType.BidSuit5, this.getBidPoints(BidType.BidSuit5), currentList.subList(0, 5)));
        }

        return bidList;
    }

    /**
     * Newest contract whose isNoType() is false, or null when there is none.
     */
    public BeloteCard getLastActiveContract() {
        int n;
        BeloteCard beloteCard;
        for (n = this.contracts.size() - 1; n >= 0; --n) {
            beloteCard = this.contracts.get(n);
            if (beloteCard.isNoType()) continue;
            return beloteCard;
        }

        return null;

    }

    /**
     * Player of getLastActiveContract, found through the parallel index; null when there is no
     * such contract.
     */
    public BltPlayer getLastActiveBidder() {
        BeloteCard beloteCard = this.getLastActiveContract();
        if (beloteCard != null) {
            int n = this.contracts.indexOf(beloteCard);
            if (n != -1) {
                return (BltPlayer) this.contractPlayers.get(n);
            }
        }

        return null;

    }

    public BeloteCard findMatchingContract(BeloteCard beloteCard) {
        return this.findMatchingContractInTeam(beloteCard, null);

    }

    /**
     * Earliest contract that isSameKindAs the given one and, when team is not null, was made by
     * one of its players.
     */
    public BeloteCard findMatchingContractInTeam(BeloteCard beloteCard, Team team) {
        int n;
        for (n = 0; n < this.contracts.size(); ++n) {
            BeloteCard tempContract = this.contracts.get(n);
            BltPlayer bltPlayer = (BltPlayer) this.contractPlayers.get(n);
            if (tempContract.isSameKindAs(beloteCard) && (team == null || team.getPlayers().contains(bltPlayer))) {
                return tempContract;
            }

        }

        return null;

    }

    /**
     * Player of the earliest same-kind contract, or null when none matches.
     */
    public BltPlayer findBidderOfContract(BeloteCard beloteCard) {
        for (BeloteCard tempContract : this.contracts) {
            int n;
            if (!tempContract.isSameKindAs(beloteCard) || (n = this.contracts.indexOf(tempContract)) == -1)
                continue;

            return (BltPlayer)this.contractPlayers.get(n);
        }

        return null;

    }

    /**
     * Newest contract with isNoType() false made by a player of the given team.
     */
    public BeloteCard findLastContractOfTeam(BeloteTeam beloteTeam) {
        int n;
        for (n = this.contractPlayers.size() - 1; n >= 0; --n) {
            Player player = this.contractPlayers.get(n);
            if (!beloteTeam.getPlayers().contains(player)) continue;
            BeloteCard contract = this.contracts.get(n);
            if (contract.isNoType()) continue;
            return contract;
        }

        return null;

    }

    /**
     * Earliest contract with isNoType() false made by this player.
     */
    public BeloteCard findContractOfPlayer(Player player) {
        for (int n = 0; n < this.contractPlayers.size(); ++n) {
            if (!this.contractPlayers.get(n).equals(player)) continue;
            BeloteCard contract = this.contracts.get(n);
            if (contract.isNoType()) continue;
            return contract;
        }

        return null;

    }

    /**
     * Nearest earlier entry with isNoType() false; null when the given contract is first, absent
     * or has no such entry before it.
     */
    public BeloteCard findPreviousContract(BeloteCard beloteCard) {
        int n = this.contracts.indexOf(beloteCard);
        if (n != 0 && n != -1) {
            for (n = n - 1; n >= 0; --n) {
                BeloteCard contract = this.contracts.get(n);
                if (contract.isNoType()) continue;
                return contract;
            }

            return null;
        }
        return null;

    }

    /**
     * Example: five contracts with this one at index 1 gives 5 - 1 - 1 = 3; an absent contract
     * gives 0.
     */
    public int countContractsAfter(BeloteCard beloteCard) {
        int n = this.contracts.indexOf(beloteCard);
        if (n == -1) {
            return 0;
        }
        return this.contracts.size() - n - 1;
    }


    /**
     * True if any entry by this player is of the same kind, wherever it sits in the list.
     */
    public boolean playerHasContract(Player player, BeloteCard beloteCard) {
        for (int n = 0; n < this.contractPlayers.size(); ++n) {
            if (this.contractPlayers.get(n).equals(player) && this.contracts.get(n).isSameKindAs(beloteCard)) {
                return true;
            }
        }

        return false;

    }

    /**
     * True when, after the given contract's position, the same player has an entry whose
     * isNoType() is true; false when the contract is absent or no such entry follows.
     */
    public boolean hasLaterActiveContract(Player player, BeloteCard beloteCard) {
        int n = this.contracts.indexOf(beloteCard);
        if (n != -1) {
            n += 1;
            while (n < this.contracts.size()) {
                BeloteCard contract = this.contracts.get(n);
                Player tempPlayer = this.contractPlayers.get(n);
                if (tempPlayer.equals(player) && contract.isNoType()) {
                    return true;
                }

                ++n;
            }

            return false;

        }
        return false;
    }

    /**
     * True when any contract made by a team member has type Color; a null team gives false.
     */
    public boolean teamHasColorContract(Team team) {
        if (team != null) {
            for (int n = 0; n < this.contractPlayers.size(); ++n) {
                Player player = this.contractPlayers.get(n);
                if (!team.getPlayers().contains(player)) continue;
                BeloteCard contract = this.contracts.get(n);
                if (contract.type == ContractType.Color) {
                    return true;
                }
            }

            return false;
        }
        return false;

    }

    /**
     * Registers the listener with Round as well, so round-level and bidding callbacks reach the
     * same object.
     */
    public void setBidListener(BidListener bidListener) {
        super.setListener(bidListener);
        this.bidListener = bidListener;
    }
}
