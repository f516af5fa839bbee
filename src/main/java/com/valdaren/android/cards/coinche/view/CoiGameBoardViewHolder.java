/*
 * Board view holder that adds no fields or behavior of its own. Its constructor hands the root
 * view, the saved board state, the player count and the listener unchanged to the shared parent
 * holder.
 */
package com.valdaren.android.cards.coinche.view;

import android.view.View;

import com.valdaren.android.cards.belote.common.view.AbstractBltGameBoardViewHolder;
import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameBoardViewState;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;

public class CoiGameBoardViewHolder extends AbstractBltGameBoardViewHolder {
    public CoiGameBoardViewHolder(View view, AbstractBltGameBoardViewState state, int nbPlayers, TrickTakingGameBoardViewHolder.Listener listener) {
        super(view, state, nbPlayers, listener);
    }
}
