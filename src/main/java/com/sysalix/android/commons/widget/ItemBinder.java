/*
 * Hook an adapter calls to fill a row view for its model.
 */
package com.sysalix.android.commons.widget;

import android.view.View;

public interface ItemBinder<M> {
    void bind(int position, View view, M model);
}
