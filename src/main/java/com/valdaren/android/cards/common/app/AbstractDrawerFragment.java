/*
 * Fragment base that, when created inside a container, takes the GameDrawerViewHolder stored as
 * that container's tag so subclasses can use it; the view itself comes from the default Fragment
 * behaviour.
 */
package com.valdaren.android.cards.common.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaren.android.cards.common.view.GameDrawerViewHolder;

public class AbstractDrawerFragment extends Fragment {

    protected GameDrawerViewHolder drawer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Assumes the container's tag is a GameDrawerViewHolder or null; any other tag type
            // throws ClassCastException.
            drawer = (GameDrawerViewHolder) container.getTag();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
