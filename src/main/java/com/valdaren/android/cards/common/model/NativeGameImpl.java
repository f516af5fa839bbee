/*
 * Implements Game with empty bodies and constant results. Every constructor and action method does
 * nothing, the queries return null, 0 or false, and writeToParcel writes nothing. The only
 * behavior comes from getWinner and getWinners, which ask Native.gameended() and return a freshly
 * constructed Player or Team when it reports true, otherwise null. Because the constructors ignore
 * their players, seed and parceler arguments, no state is kept between calls, and each result
 * depends only on Native.gameended() or on nothing at all.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.options.OptionsReader;

import java.util.List;

public abstract class NativeGameImpl implements Game
{
    public NativeGameImpl(List<Player> players, long seed)
    {
    }

    public NativeGameImpl(GameParceler parceler)
    {
    }

    public NativeGameImpl()
    {
    }

    @Override
    public void tick()
    {
    }

    @Override
    public void start()
    {
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume(boolean mustTick)
    {
    }

    @Override
    public Player getPlayerCurrentlyWinning()
    {
        return null;
    }

    @Override
    public Team getTeamCurrentlyWinning()
    {
        return null;
    }

    /**
     * The returned Player is a new default instance, not one of the game's players, so an identity
     * comparison with a known player never matches.
     */
    @Override
    public Player getWinner()
    {
        return Native.gameended()? new Player() : null;
    }

    /**
     * As with getWinner, a fresh default Team is returned, not one from getTeams.
     */
    @Override
    public Team getWinners()
    {
        return Native.gameended()? new Team() : null;
    }

    @Override
    public void addListener(GameListener listener)
    {

    }

    @Override
    public OptionsReader getOptions()
    {
        return null;
    }

    @Override
    public void removeAllListeners()
    {
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void replayLastRound()
    {
    }

    /**
     * Always false, so callers checking for a replayed round take the normal path.
     */
    @Override
    public boolean isCurrentRoundReplayed()
    {
        return false;
    }

    @Override
    public void replay()
    {
    }

    @Override
    public void onPlayerPlayCard(Player player, Card card)
    {
    }

    @Override
    public void onPlayerPlayCards(Player player, List<Card> cards)
    {
    }

    @Override
    public Trick getLastTrick()
    {
        return null;
    }

    @Override
    public List<Trick> getCurrentRoundTricks()
    {
        return null;
    }

    @Override
    public Player getPlayerAt(PlayerPosition position)
    {
        return null;
    }

    @Override
    public Player getPlayerSitBeforePlayer(Player player, int number)
    {
        return null;
    }

    @Override
    public Player getPlayerSitAfterPlayer(Player player, int number)
    {
        return null;
    }

    @Override
    public Player getPlayer(String uniqueId)
    {
        return null;
    }

    @Override
    public Team getOpponentsTeam(Team team)
    {
        return null;
    }

    @Override
    public Trick getCurrentTrick()
    {
        return null;
    }

    @Override
    public Deck getDeck()
    {
        return null;
    }

    @Override
    public List<RoundResult> getRoundResults()
    {
        return null;
    }

    @Override
    public List<Player> getPlayers()
    {
        return null;
    }

    /**
     * Reports 0 players, so callers looping up to this count do no iterations.
     */
    @Override
    public int getNbPlayers()
    {
        return 0;
    }

    @Override
    public List<Team> getTeams()
    {
        return null;
    }

    @Override
    public int getNbCardsPlayableAtTheSameTime(Player player)
    {
        return 0;
    }

    @Override
    public boolean canPlayerPass(Player player)
    {
        return false;
    }

    @Override
    public int getNbCardsInPlayerHand(Player player)
    {
        return 0;
    }

    @Override
    public Round getCurrentRound()
    {
        return null;
    }

    @Override
    public Player getDealer()
    {
        return null;
    }

    @Override
    public Player getLocalPlayer()
    {
        return null;
    }

    @Override
    public GameState getState()
    {
        return null;
    }

    /**
     * 0 tells Parcelable users that no special objects, such as file descriptors, are in the
     * parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Nothing is written, so a reader of this parcel finds no game fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    @Override
    public void sortPlayerCards(Player player)
    {
    }

    @Override
    public int getNumberOfRoundInGame()
    {
        return 0;
    }
}
