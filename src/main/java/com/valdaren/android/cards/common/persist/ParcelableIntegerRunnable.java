/*
 * Base Runnable that takes its int from a ParcelableInteger model. getValue returns 0 until
 * setModel is called.
 */
package com.valdaren.android.cards.common.persist;

import com.sysalix.android.commons.d.ModelAware;

public abstract class ParcelableIntegerRunnable implements ModelAware<ParcelableInteger>, Runnable {

    private int value = 0;

    @Override
    public void setModel(ParcelableInteger p_initial) {
        value = p_initial.getValue();
    }

    public int getValue() {
        return value;
    }

}
