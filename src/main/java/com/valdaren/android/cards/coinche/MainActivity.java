/*
 * Main screen that plugs this game's home, options and game fragments into the shared activity
 * base. Each new game it starts is always set up for four players.
 */
package com.valdaren.android.cards.coinche;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdaren.android.cards.coinche.app.CoiGameFragment;
import com.valdaren.android.cards.coinche.app.CoiHomeFragment;
import com.valdaren.android.cards.coinche.app.CoiOptionsFragment;
import com.valdaren.android.cards.common.app.AbstractMainActivity;

public class MainActivity extends AbstractMainActivity
{
    @Override
    protected Fragment createGameFragment()
    {
        return new CoiGameFragment();
    }

    @Override
    public void onNewGameButtonClicked()
    {
        Bundle arguments = new Bundle();
        // The player count is fixed at 4 and sent to the game through its start arguments under
        // the key "nbPlayers".
        arguments.putInt("nbPlayers", 4);
        startNewGame(arguments);
    }

    @Override
    protected Fragment createOptionsFragment()
    {
        return new CoiOptionsFragment();
    }

    @Override
    protected Fragment createHomeFragment()
    {
        return new CoiHomeFragment();
    }
}
