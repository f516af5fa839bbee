package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.RoundResult;

/**
 * Résultat d'un tour de belote.
 */
public class BeloteRoundResult extends RoundResult {
    public String description;

    public BeloteCard contract;

    public RoundOutcome outcome;

    public boolean coincheAnnounced;

    public boolean surcoincheAnnounced;

    public int contractPoints;

    public int opponentPoints;

    public int belotePoints;

    public int capotPoints;

    public int bonusPoints;

    public int lastTrickPoints;

    public int totalPoints;

    public int remainingPoints;

    public int declaredPoints;

    public int roundBonus;

    public int defensePoints;

    public boolean isCapot;

    public int deckCount;

    /**
     * Constructeur par defaut.
     */
    public BeloteRoundResult() {
    }

    /**
     * Constructeur depuis un parcelable.
     * @param parceler le parceler de serialisation
     */
    public BeloteRoundResult(BeloteParceler parceler) {
        // The RoundResult part comes first. Fields are then read in exactly the order
        // writeToParcel writes them, so a new field must go at the same place in both.
        super(parceler);
        description = parceler.readString();
        contract = parceler.getContract();
        outcome = parceler.getRoundOutcome();
        coincheAnnounced = parceler.readBoolean();
        surcoincheAnnounced = parceler.readBoolean();
        contractPoints = parceler.readInt();
        opponentPoints = parceler.readInt();
        belotePoints = parceler.readInt();
        capotPoints = parceler.readInt();
        bonusPoints = parceler.readInt();
        lastTrickPoints = parceler.readInt();
        totalPoints = parceler.readInt();
        remainingPoints = parceler.readInt();
        declaredPoints = parceler.readInt();
        roundBonus = parceler.readInt();
        defensePoints = parceler.readInt();
        isCapot = parceler.readBoolean();
        deckCount = parceler.readInt();
    }

    @Override
    public void writeToParcel(GameParceler parceler) {
        super.writeToParcel(parceler);
        // Throws ClassCastException unless the parceler is a BeloteParceler.
        BeloteParceler belotePclr = (BeloteParceler) parceler;
        // Keep this order aligned with the parceler constructor; the counters are untagged ints
        // and booleans, so a shift silently swaps values.
        belotePclr.writeString(description);
        belotePclr.setContract(contract);
        belotePclr.setRoundOutcome(outcome);
        belotePclr.writeBoolean(coincheAnnounced);
        belotePclr.writeBoolean(surcoincheAnnounced);
        belotePclr.writeInt(contractPoints);
        belotePclr.writeInt(opponentPoints);
        belotePclr.writeInt(belotePoints);
        belotePclr.writeInt(capotPoints);
        belotePclr.writeInt(bonusPoints);
        belotePclr.writeInt(lastTrickPoints);
        belotePclr.writeInt(totalPoints);
        belotePclr.writeInt(remainingPoints);
        belotePclr.writeInt(declaredPoints);
        belotePclr.writeInt(roundBonus);
        belotePclr.writeInt(defensePoints);
        belotePclr.writeBoolean(isCapot);
        belotePclr.writeInt(deckCount);
    }
}
