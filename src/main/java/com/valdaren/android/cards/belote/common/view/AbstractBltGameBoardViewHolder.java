/*
 * Adds a central open card set to the belote game board, where a player's bid cards can be shown
 * between the hand and the table. The constructor sizes that set from the application's card size
 * and resources and attaches it to the board. It also binds it to the open-card state held in the
 * board view state. The three bid-card methods then move views along one path: created into a
 * player's set, given from that set into the open set, and handed with the player to trashSetTo.
 */
package com.valdaren.android.cards.belote.common.view;

import android.content.res.Resources;
import android.view.View;

import com.valdaren.android.cards.belote.common.BeloteApplication;
import com.valdaren.android.cards.belote.common.R2;
import com.valdaren.android.cards.belote.common.model.Bid;
import com.valdaren.android.cards.belote.common.view.state.AbstractBltGameBoardViewState;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.view.CardsLayout;
import com.valdaren.android.cards.common.view.OpenCardSetLayout;
import com.valdaren.android.cards.common.view.TrickSetLayout;
import com.valdaren.android.cards.common.view.TrickTakingGameBoardViewHolder;
import com.valdaren.android.cards.common.view.state.TrickSetState;

/**
 * Extends the superclass with belote specific changes:
 * <ul>
 *     <li>add an intermediate set to which player cards can be given</li>
 *     <li>addPlayerCards accepts multiple cards</li>
 * </ul>
 */
public abstract class AbstractBltGameBoardViewHolder extends TrickTakingGameBoardViewHolder<TrickTakingGameBoardViewHolder.Listener, TrickSetLayout, TrickSetState> {
    private final OpenCardSetLayout openCardSetLayout;

    public AbstractBltGameBoardViewHolder(View gameBoard, AbstractBltGameBoardViewState viewState, int nbPlayers,
                                          TrickTakingGameBoardViewHolder.Listener listener) {
        super(gameBoard, viewState, nbPlayers, listener);

        BeloteApplication<? extends Game> app = BeloteApplication.from2(gameBoard.getContext());
        final Resources resources = gameBoard.getResources();
        final int cardWidth = app.getCardWidth();
        final int cardHeight = app.getCardHeight();
        final int trickDy = (int) resources.getDimension(R2.Dimen.trickDy);
        // The fraction resource is scaled by the card width for both its plain and parent-based
        // forms, then truncated. For example, 25% with a card width of 120 gives a step of 30.
        final int cardDx = (int) resources.getFraction(R2.Dimen.cardDxFraction, cardWidth, cardWidth);
        final OpenCardSetLayout.Params params = new OpenCardSetLayout.Params(0, 0, cardWidth, cardHeight, cardDx, 8, 0.0f, 0.0f, 0, 0, false, true);
        // Takes its contents from viewState.openCardSetState, so cards held in the open set are
        // restored with the board state.
        openCardSetLayout = new OpenCardSetLayout(params, viewState.openCardSetState, cardViewProvider);
        // Anchored in the centre of the board, with no horizontal offset and a vertical offset of
        // trickDy from the middle.
        addSet(CardsLayout.Position.IN_CENTER_MIDDLE, 0, trickDy, openCardSetLayout);
    }

    @Override
    protected int provideCardsLayoutId() {
        return R2.Id.cards;
    }

    public void addPlayerCards(Player player, Bid bid) {
        // New views are built for the bid's cards and inserted at index 0, so they come before the
        // cards already in the player's set.
        getPlayerSet(player).insertCardViews(0, createCardViews(bid.cards));
    }

    public void givePlayerCards(Player player, Bid bid) {
        // Unlike addPlayerCards, this moves the player's existing views for the bid's cards,
        // placing them at index 0 of the open set.
        getPlayerSet(player).giveCardViews(getCardViews(bid.cards), openCardSetLayout, 0);
    }

    public void trashPlayerCards(Player player) {
        trashSetTo(openCardSetLayout, player);
    }
}
