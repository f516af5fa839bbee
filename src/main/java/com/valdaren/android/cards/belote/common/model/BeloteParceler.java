package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.GameParceler;

import java.util.List;

/**
 * Parceler etendu pour les types specifiques a la belote.
 */
public interface BeloteParceler extends GameParceler {

    /**
     * Lit un type d'enchere.
     * @return le type d'enchere
     */
    BidType getBidType();

    /**
     * Ecrit le type de contrat.
     * @param card le type à écrire
     */
    void setContractType(ContractType card);

    /**
     * Ecrit le niveau de coinche.
     * @param coinche le niveau de coinche
     */
    void setCoincheLevel(CoincheLevel coinche);

    /**
     * Ecrit le style de jeu.
     * @param style le style à écrire
     */
    void setPlayStyle(PlayStyle style);

    /**
     * Ecrit un type d'enchere.
     * @param action le type d'enchere
     */
    void setBidType(BidType action);

    /**
     * Ecrit le sens.
     * @param sens le sens
     */
    void setContractDirection(Direction sens);

    /**
     * Ecrit la phase de contrat.
     * @param phase la phase à écrire
     */
    void setContractPhase(ContractPhase phase);

    /**
     * Ecrit l'état.
     * @param state l'état à écrire
     */
    void setGameState(GameState state);

    /**
     * Ecrit le résultat du tour.
     * @param litige le résultat à écrire
     */
    void setRoundOutcome(RoundOutcome litige);

    /**
     * Lit le type de contrat.
     * @return le type de contrat
     */
    ContractType getContractType();

    /**
     * Lit une liste d'enchères.
     * @return la liste lue
     */
    List<Bid> getBids();

    /**
     * Lit une liste de contrats.
     * @return la liste lue
     */
    List<BeloteCard> getContracts();

    /**
     * Lit un contrat.
     * @return le contrat
     */
    BeloteCard getContract();

    /**
     * Lit l'état.
     * @return l'état
     */
    GameState getGameState();

    /**
     * Lit le sens.
     * @return le sens
     */
    Direction getContractDirection();

    /**
     * Lit le style de jeu.
     * @return le style de jeu
     */
    PlayStyle getPlayStyle();

    /**
     * Lit la phase de contrat.
     * @return la phase de contrat
     */
    ContractPhase getContractPhase();

    /**
     * Lit le niveau de coinche.
     * @return le niveau de coinche
     */
    CoincheLevel getCoincheLevel();

    /**
     * Lit le résultat du tour.
     * @return le résultat du tour
     */
    RoundOutcome getRoundOutcome();

    /**
     * Ecrit la liste des enchères.
     * @param bids la liste des enchères
     */
    void setBids(List<Bid> bids);

    /**
     * Ecrit une liste de contrats.
     * @param cards la liste à écrire
     */
    void setContracts(List<BeloteCard> cards);

    /**
     * Ecrit un contrat.
     * @param contract le contrat
     */
    void setContract(BeloteCard contract);
}
