/*
 * Row holder that the adapters give the inflated view, then each row's model.
 */
package com.sysalix.android.commons.widget;

import android.view.View;

import com.sysalix.android.commons.d.ModelAware;

public interface ItemHolder<T> extends ModelAware<T> {
    void setView(View view);
}
