/*
 * Drives the bidding overlay. A slider with plus and minus steps picks a bid value, and the suit,
 * no-trump and all-trump buttons turn that value into a contract sent to the listener. Each widget
 * is wrapped in a binding built on a matching field of the overlay view state. refresh sets the
 * slider's max, its floor (the binding's position) and its starting progress from the standing
 * contract. After that, every slider move goes through updateValueLabel, which clamps and rounds
 * the value, relabels the four top steps and notifies the listener.
 */
package com.valdaren.android.cards.coinche.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysalix.android.commons.widget.animation.ImageViewBinding;
import com.sysalix.android.commons.widget.animation.SeekBarBinding;
import com.sysalix.android.commons.widget.animation.TextViewBinding;
import com.sysalix.android.commons.widget.animation.ViewBinding;
import com.valdaren.android.cards.belote.common.helpers.ContractText;
import com.valdaren.android.cards.belote.common.model.BeloteCard;
import com.valdaren.android.cards.belote.common.model.ContractType;
import com.valdaren.android.cards.belote.common.view.AbstractBltGameOverlayViewHolder;
import com.valdaren.android.cards.coinche.view.state.CoiGameOverlayViewState;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.view.PlayerViewHolder;
import com.rawanapp.android.cards.coinche.lite.R;

public class CoiGameOverlayViewHolder extends AbstractBltGameOverlayViewHolder<CoiGameOverlayViewState, CoiGameOverlayViewHolder.CoiGameOverlayListener> implements SeekBar.OnSeekBarChangeListener {
    private final ViewBinding contractsView;
    private final ImageViewBinding heartsButton, spadesButton, clubsButton, diamondsButton;
    private final ViewBinding noTrumpButton, allTrumpButton, coincheButton, passButton;
    private final SeekBarBinding contractSeekBar;
    private final ImageViewBinding plusButton, minusButton;
    private final TextViewBinding currentValueView;

    /**
     * Binds each widget to its state field and registers it in the inherited animableSet. Click
     * and seek listeners are attached last, once every binding field that onClick compares against
     * has been set.
     */
    public CoiGameOverlayViewHolder(View view, CoiGameOverlayViewState state, CoiGameOverlayListener listener) {
        super(view, state, listener);

        contractsView = new ViewBinding(view.findViewById(R.id.contracts), false, state.contractsState);
        animableSet.add(contractsView);

        heartsButton = new ImageViewBinding((ImageView) view.findViewById(R.id.heartsButton), false, state.heartsState);
        animableSet.add(heartsButton);
        spadesButton = new ImageViewBinding((ImageView) view.findViewById(R.id.spadesButton), false, state.spadesState);
        animableSet.add(spadesButton);
        clubsButton = new ImageViewBinding((ImageView) view.findViewById(R.id.clubButton), false, state.clubsState);
        animableSet.add(clubsButton);
        diamondsButton = new ImageViewBinding((ImageView) view.findViewById(R.id.diamondButton), false, state.diamondsState);
        animableSet.add(diamondsButton);

        noTrumpButton = new ViewBinding(view.findViewById(R.id.saButton), false, state.noTrumpState);
        animableSet.add(noTrumpButton);
        allTrumpButton = new ViewBinding(view.findViewById(R.id.taButton), false, state.allTrumpState);
        animableSet.add(allTrumpButton);

        coincheButton = new ViewBinding(view.findViewById(R.id.coincheContractButton), true, state.coincheState);
        animableSet.add(coincheButton);
        passButton = new ViewBinding(view.findViewById(R.id.passButton), false, state.passState);
        animableSet.add(passButton);

        contractSeekBar = new SeekBarBinding((SeekBar) view.findViewById(R.id.contract_seekBar), false, state.seekBarState);
        animableSet.add(contractSeekBar);
        plusButton = new ImageViewBinding((ImageView) view.findViewById(R.id.plusButton), false, state.plusState);
        animableSet.add(plusButton);
        minusButton = new ImageViewBinding((ImageView) view.findViewById(R.id.minusButton), false, state.minusState);
        animableSet.add(minusButton);
        currentValueView = new TextViewBinding((TextView) view.findViewById(R.id.contract_currentValue), false, state.currentValueState);
        animableSet.add(currentValueView);
        passButton.setOnClickListener(this);
        coincheButton.setOnClickListener(this);
        spadesButton.setOnClickListener(this);
        heartsButton.setOnClickListener(this);
        diamondsButton.setOnClickListener(this);
        clubsButton.setOnClickListener(this);
        noTrumpButton.setOnClickListener(this);
        allTrumpButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        contractSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        // The parent handler runs first for every click. The chain below then matches the clicked
        // view against each binding's view by identity, so at most one branch fires.
        super.onClick(view);

        if (view == plusButton.view) {
            raise();
        } else if (view == minusButton.view) {
            lower();
        } else if (view == heartsButton.view) {
            // Suit bids take the slider value through contractCode, so a slider at 490 sends the
            // code 1001 rather than 490.
            listener.onChoseContract(new BeloteCard(ContractType.Color, CardColor.Heart, contractCode()));
        } else if (view == spadesButton.view) {
            listener.onChoseContract(new BeloteCard(ContractType.Color, CardColor.Spade, contractCode()));
        } else if (view == clubsButton.view) {
            listener.onChoseContract(new BeloteCard(ContractType.Color, CardColor.Club, contractCode()));
        } else if (view == diamondsButton.view) {
            listener.onChoseContract(new BeloteCard(ContractType.Color, CardColor.Diamond, contractCode()));
        } else if (view == noTrumpButton.view) {
            // No-trump and all-trump bids carry CardColor.None, which showContractChoice treats as
            // needing a short name instead of a suit icon.
            listener.onChoseContract(new BeloteCard(ContractType.SA, CardColor.None, contractCode()));
        } else if (view == allTrumpButton.view) {
            listener.onChoseContract(new BeloteCard(ContractType.TA, CardColor.None, contractCode()));
        } else if (view == passButton.view) {
            // Passing sends a BeloteCard built by its no-argument constructor and reads nothing
            // from the slider.
            listener.onChoseContract(new BeloteCard());
        } else if (view == coincheButton.view) {
            // This button always reports a coinche that is not preventive.
            listener.onCoinche(false);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes with fromUser false are ignored here, because raise, lower and refresh call
        // updateValueLabel themselves after setting the progress.
        if (fromUser) {
            updateValueLabel();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Prepares the selector for a new bid. contract is the standing contract, or null when there
     * is none. The three flags show or hide the no-trump, all-trump and coinche buttons, and the
     * big suit icons are set again on each call.
     */
    public void refresh(BeloteCard contract, boolean saEnabled, boolean taEnabled, boolean generaleAllowed, boolean isCoincheVisible) {
        heartsButton.setImage(getSuitBigIconId(CardColor.Heart));
        diamondsButton.setImage(getSuitBigIconId(CardColor.Diamond));
        clubsButton.setImage(getSuitBigIconId(CardColor.Club));
        spadesButton.setImage(getSuitBigIconId(CardColor.Spade));
        noTrumpButton.setVisible(saEnabled);
        allTrumpButton.setVisible(taEnabled);
        coincheButton.setVisible(isCoincheVisible);
        // A max of 490 allows the special steps 480 and 490 only. The steps 500 and 510 become
        // reachable only with generaleAllowed.
        contractSeekBar.setMax(limitFor(generaleAllowed));
        // The position is the floor of valid bids and the progress starts on it. Example: a
        // standing contract of 100 gives a floor of 110, and a null contract gives 80.
        contractSeekBar.setPosition(toSliderPosition(contract));
        contractSeekBar.setProgress(contractSeekBar.getPosition());
        // Example: a standing contract of 1001 gives a position of 500. Without generaleAllowed the
        // max is 490, so every contract button is disabled and only pass or coinche remain.
        boolean enableSuits = contractSeekBar.getPosition() <= contractSeekBar.getMax();

        // All six contract buttons share one flag; the pass and coinche buttons are not touched
        // here.
        heartsButton.setEnabled(enableSuits);
        spadesButton.setEnabled(enableSuits);
        diamondsButton.setEnabled(enableSuits);
        clubsButton.setEnabled(enableSuits);
        noTrumpButton.setEnabled(enableSuits);
        allTrumpButton.setEnabled(enableSuits);

        // Runs last so the label matches the new progress and the listener hears of the reset
        // selector.
        updateValueLabel();
    }

    // Lowest selectable slider value above the current contract; special contract codes 1000-1003 map back onto slider steps 490-520.
    private int toSliderPosition(BeloteCard contract) {
        // Example: a standing contract of 90 gives 100, and 1002 gives 510. Each special code
        // lands one step above the slider step that contractCode turns into it.
        return contract != null ? contract.value == 1000 ? 490 : contract.value == 1001 ? 500 : contract.value == 1002 ? 510 : contract.value == 1003 ? 520 : contract.value + 10 : 80;
    }

    private int limitFor(boolean generaleAllowed) {
        return generaleAllowed ? 510 : 490;
    }

    private void raise() {
        // Steps up by 10 and does nothing at the top. With a max of 490 and progress at 490, the
        // step to 500 is refused.
        int value = contractSeekBar.getProgress() + 10;
        if (value <= contractSeekBar.getMax()) {
            contractSeekBar.setProgress(value);

            updateValueLabel();
        }
    }

    private void lower() {
        // Steps down by 10 but never below the floor. With a floor of 110, lowering from 110 would
        // give 100 and is refused.
        int value = contractSeekBar.getProgress() - 10;
        if (value >= contractSeekBar.getPosition()) {
            contractSeekBar.setProgress(value);

            updateValueLabel();
        }
    }

    // Slider steps 480-510 stand for the special contracts, encoded as 1000-1003.
    private int contractCode() {
        // Any other step, such as 80 or 250, is sent as the plain number.
        int result = contractSeekBar.getProgress();
        if (result == 480) {
            result = 1000;
        } else {
            if (result == 490) {
                result = 1001;
            } else {
                if (result == 500) {
                    result = 1002;
                } else {
                    if (result == 510) {
                        result = 1003;
                    }
                }
            }
        }

        return result;
    }

    private void updateValueLabel() {
        // A drag below the floor snaps back to it. Otherwise the value is rounded down to a
        // multiple of 10, so a drag to 137 becomes 130.
        if (contractSeekBar.getProgress() < contractSeekBar.getPosition()) {
            contractSeekBar.setProgress(contractSeekBar.getPosition());
        } else {
            contractSeekBar.setProgress(contractSeekBar.getProgress() / 10 * 10);
        }
        int value = contractSeekBar.getProgress();

        // Ordinary steps show as their number, and the four top steps are replaced by text from
        // resources.
        String result = String.valueOf(contractSeekBar.getProgress());
        // These labels must stay in step with contractCode and toSliderPosition. All three tables
        // share the 480-510 slider steps.
        if (value == 480) {
            result = resources.getString(R.string.chooseTrump_capot);
        } else {
            if (value == 490) {
                result = resources.getString(R.string.chooseTrump_capot_belot);
            } else {
                if (value == 500) {
                    result = resources.getString(R.string.chooseTrump_generale);
                } else {
                    if (value == 510) {
                        result = resources.getString(R.string.chooseTrump_generale_belot);
                    }
                }
            }
        }
        currentValueView.setText(resources.getString(R.string.value) + " " + result);

        // The listener is told after every label change, including the one at the end of refresh.
        listener.onContractSelectorUpdated();
    }

    public void showContracts() {
        // Shows or hides the whole contracts panel through its binding, which was built on
        // contractsState.
        contractsView.setVisible(true);
    }

    public void hideContracts() {
        contractsView.setVisible(false);
    }

    @Override
    public void showContractChoice(Player player, BeloteCard playerContract) {
        // A suited contract shows its suit icon and score label. A contract with CardColor.None
        // gets icon id 0 and has its short name appended to the score, since there is no icon to
        // tell its kind.
        PlayerViewHolder playerView = getPlayer(player);
        if (playerContract.color != CardColor.None) {
            playerView.setContractIcon(getSuitIconId(playerContract.color));
            playerView.setContractValue(ContractText.getScoreLabel(resources, playerContract));
        } else {
            playerView.setContractIcon(0);
            playerView.setContractValue(ContractText.getScoreLabel(resources, playerContract) + " - " + ContractText.getContractShortName(resources, playerContract));
        }
    }

    /**
     * Adds two callbacks to the inherited ContractListener: one fired after each selector change,
     * and a coinche callback whose flag marks a preventive coinche. This holder only ever passes
     * false.
     */
    public interface CoiGameOverlayListener extends ContractListener {
        void onContractSelectorUpdated();

        void onCoinche(boolean isPreventive);
    }
}
