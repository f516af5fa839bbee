package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Team;

import java.util.List;

/**
 * Équipe de belote.
 */
public class BeloteTeam extends Team {

    /** Si l'équipe est disponible pour cette donne */
    public boolean available;
    /** Le sens de cette équipe */
    public Direction direction;

    @Override
    public void writeToParcel(GameParceler parceler) {
        // The Team data is written first, then available and direction, mirroring the parceler
        // constructor.
        super.writeToParcel(parceler);
        BeloteParceler belotePclr = (BeloteParceler) parceler;
        belotePclr.writeBoolean(available);
        belotePclr.setContractDirection(direction);
    }

    /**
     * Constructeur à partir d'un parceler.
     * @param parceler le parceler de serialisation
     */
    public BeloteTeam(BeloteParceler parceler) {
        super(parceler);
        available = parceler.readBoolean();
        direction = parceler.getContractDirection();
    }

    /**
     * Constructeur par defaut.
     * Initialise l'equipe comme disponible.
     */
    public BeloteTeam() {
        // direction is left null here; only the parceler constructor sets it.
        available = true;
    }

    /**
     * Constructeur avec joueurs et nom.
     * Initialise l'equipe comme disponible.
     * @param players les joueurs de l'équipe
     * @param name le nom de l'équipe
     */
    public BeloteTeam(List<Player> players, String name) {
        super(players, name);
        available = true;
    }

    /**
     * Réinitialise les propriétés liees au tour en cours (y compris la disponibilite).
     */
    @Override
    public void resetRoundProperties() {
        super.resetRoundProperties();
        // Only availability is reset here; direction keeps its value from earlier rounds.
        available = true;
    }

    /**
     * Somme des getTotalBidPoints() de tous les joueurs.
     * @return le total de l'équipe
     */
    public int getTotalBidPoints() {
        int sum = 0;
        for (Player player : this.getPlayers()) {
            // Every player must be a BltPlayer, otherwise this throws ClassCastException. Returns
            // 0 for a team with no players.
            sum += ((BltPlayer)player).getTotalBidPoints();
        }
        return sum;
    }

    /**
     * Calcule la somme des points annonces par tous les joueurs.
     * @return le total des points d'annonce de l'équipe
     */
    public int getAnnouncedPoints() {
        int sum = 0;
        for (Player player : this.getPlayers()) {
            sum += ((BltPlayer)player).getAnnouncedPoints();
        }
        return sum;
    }

    /**
     * Calcule 20 points par belote jouée (couleur de belotColors) de chaque joueur.
     * @return le bonus de l'équipe
     */
    public int getBeloteBonus() {
        int sum = 0;
        for (Player player : this.getPlayers()) {
            // 20 points per belote colour. For example, players with 1 and 0 belotes give 20.
            sum += (((BltPlayer) player).belotColors.size() * 20);
        }
        return sum;
    }

    /**
     * Indique si l'équipe est disponible pour le tour en cours.
     * @return true si l'équipe est disponible
     */
    public boolean isAvailable() {
        return available;
    }

}
