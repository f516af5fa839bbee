/*
 * Binding that keeps a SeekBar's max and progress in its SeekBarState. When the widget drifts from
 * them, it requests a plain sync without fading.
 */
package com.sysalix.android.commons.widget.animation;

import android.widget.SeekBar;

import com.sysalix.android.commons.widget.state.SeekBarState;

public class SeekBarBinding extends ViewBinding {

    private final SeekBarState state;
    private final SeekBar seekBar;

    public SeekBarBinding(SeekBar seekBar, boolean invisibleWhenHidden, SeekBarState state) {
        super(seekBar, invisibleWhenHidden, state);
        this.seekBar = seekBar;
        this.state = state;
    }

    /**
     * Only stored in state; neither the widget nor evalTransition reads it.
     */
    public void setPosition(int position) {
        state.position = position;
    }

    public int getPosition() {
        return state.position;
    }

    public void setMax(int max) {
        state.max = max;
        seekBar.setMax(max);
    }

    public int getMax() {
        // Reads the widget, not state, so after a user drag it can differ from the stored value
        // until the next sync.
        return seekBar.getMax();
    }

    public void setProgress(int progress) {
        state.progress = progress;
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    @Override
    public int evalTransition(int transition) {
        transition = super.evalTransition(transition);
        if ((seekBar.getMax() != state.max) || (seekBar.getProgress() != state.progress)) {
            transition |= SYNC;
        }
        return transition;
    }

    @Override
    public void sync() {
        super.sync();
        // Max is set before progress because the widget clamps progress to max. With max going
        // from 10 to 100 and progress 50, the reverse order would leave progress at 10.
        seekBar.setMax(state.max);
        seekBar.setProgress(state.progress);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
