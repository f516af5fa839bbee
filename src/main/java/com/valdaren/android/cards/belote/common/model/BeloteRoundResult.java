/*
 * Holds the outcome of one belote round: the contractor's id, the contract, the round outcome, and
 * each side's trick, bid, belote and total points with their scores. It passes through a
 * BeloteParceler in both directions. The parceler constructor reads the superclass data first,
 * then each field in exactly the order writeToParcel writes them. Any field added, removed or
 * moved must change in both places, or later values are read into the wrong fields.
 */
package com.valdaren.android.cards.belote.common.model;

import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.RoundResult;

/**
 * Résultat d'un tour de belote.
 */
public class BeloteRoundResult extends RoundResult {
    public String contractorId;

    public BeloteCard contract;

    public RoundOutcome outcome;

    public boolean attackTookNoTrick;

    public boolean defenseTookNoTrick;

    public int defenseScore;

    public int attackScore;

    public int defenseTotalPoints;

    public int attackTotalPoints;

    public int attackTrickPoints;

    public int defenseTrickPoints;

    public int attackBidPoints;

    public int defenseBidPoints;

    public int attackBelotePoints;

    public int defenseBelotePoints;

    public int defensePoints;

    public boolean isCapot;

    public int attackCountedPoints;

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
        // Superclass data comes first in the stream, matching the super.writeToParcel call that
        // opens writeToParcel.
        super(parceler);
        contractorId = parceler.readString();
        // The contract and outcome use the belote-specific parceler methods, mirrored by
        // setContract and setRoundOutcome when writing.
        contract = parceler.getContract();
        outcome = parceler.getRoundOutcome();
        attackTookNoTrick = parceler.readBoolean();
        defenseTookNoTrick = parceler.readBoolean();
        defenseScore = parceler.readInt();
        attackScore = parceler.readInt();
        defenseTotalPoints = parceler.readInt();
        attackTotalPoints = parceler.readInt();
        attackTrickPoints = parceler.readInt();
        defenseTrickPoints = parceler.readInt();
        attackBidPoints = parceler.readInt();
        defenseBidPoints = parceler.readInt();
        attackBelotePoints = parceler.readInt();
        defenseBelotePoints = parceler.readInt();
        defensePoints = parceler.readInt();
        isCapot = parceler.readBoolean();
        attackCountedPoints = parceler.readInt();
    }

    @Override
    public void writeToParcel(GameParceler parceler) {
        super.writeToParcel(parceler);
        // A parceler that is not a BeloteParceler throws ClassCastException here, after the
        // superclass fields have already been written.
        BeloteParceler belotePclr = (BeloteParceler) parceler;
        belotePclr.writeString(contractorId);
        belotePclr.setContract(contract);
        belotePclr.setRoundOutcome(outcome);
        belotePclr.writeBoolean(attackTookNoTrick);
        belotePclr.writeBoolean(defenseTookNoTrick);
        belotePclr.writeInt(defenseScore);
        belotePclr.writeInt(attackScore);
        belotePclr.writeInt(defenseTotalPoints);
        belotePclr.writeInt(attackTotalPoints);
        belotePclr.writeInt(attackTrickPoints);
        belotePclr.writeInt(defenseTrickPoints);
        belotePclr.writeInt(attackBidPoints);
        belotePclr.writeInt(defenseBidPoints);
        belotePclr.writeInt(attackBelotePoints);
        belotePclr.writeInt(defenseBelotePoints);
        belotePclr.writeInt(defensePoints);
        // isCapot sits between defensePoints and attackCountedPoints in the stream, just as in the
        // reading constructor.
        belotePclr.writeBoolean(isCapot);
        belotePclr.writeInt(attackCountedPoints);
    }
}
