/*
 * Fills a two-line list row from a pair of strings: setView looks up the two text views once, and
 * each setModel writes the pair's first and second values into them, so setView must run before
 * any setModel.
 */
package com.valdaren.android.cards.common.view;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.sysalix.android.commons.widget.ItemHolder;
import com.valdaren.android.cards.common.R;

public class PairItemViewHolder implements ItemHolder<Pair<String, String>>
{
    private TextView firstView;

    private TextView secondView;


    //
    // ItemHolder implementation
    //

    @Override
    public void setView(View view)
    {
        firstView = (TextView) view.findViewById(R.id.first);
        secondView = (TextView) view.findViewById(R.id.second);
    }

    @Override
    public void setModel(Pair<String, String> model)
    {
        firstView.setText(model.first);
        secondView.setText(model.second);
    }
}
