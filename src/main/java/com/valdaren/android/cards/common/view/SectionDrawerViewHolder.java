/*
 * Runs a right-hand drawer that shows one fragment at a time and stays locked between uses.
 * open(fragment) installs the content and, 250 ms later, unlocks and opens the drawer.
 * close(result) stores a result before closing. When the drawer has closed, it is locked again and
 * the listener gets the shown fragment's arguments with the stored result, which is then cleared.
 */
package com.valdaren.android.cards.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.valdaren.android.cards.common.R;

public class SectionDrawerViewHolder extends AbstractContentDrawerViewHolder<SectionDrawerViewHolder.Listener> implements View.OnClickListener
{
    //
    // Dims
    //

    public static final int SMALL = 1;

    /**
     * resize uses the medium width for this and for any value other than SMALL.
     */
    public static final int MEDIUM = 2;


    //
    // Drawer
    //

    private final Runnable openRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Unlocks before opening, since the drawer stays locked between uses.
            lock(false);
            open();
        }
    };

    private Button back;


    //
    // Ctor
    //

    public SectionDrawerViewHolder(DrawerLayout drawerLayout)
    {
        super(drawerLayout, Gravity.RIGHT, R.id.section_drawer, R.id.section_drawer_content);

        back = (Button) contentView.findViewById(R.id.drawer_back);
        back.setOnClickListener(this);

        // Starts locked; only openRunnable unlocks it.
        lock(true);
    }


    public void resize(int dim)
    {
        super.resizeToDim(dim == SMALL ? R.dimen.section_drawer_width_sm : R.dimen.section_drawer_width_md);
    }


    //
    // onClick
    //

    @Override
    public void onClick(View v)
    {
        if(v == back) {
            // Closes without setting a result, so the listener receives whatever is stored, which
            // is null once a previous close has cleared it.
            close();
        }
    }


    public void open(Fragment fragment)
    {
        setContent(fragment);
        // Opening is posted on the drawer layout after 250 ms rather than done at once.
        drawerLayout.postDelayed(openRunnable, 250);
    }

    public void close(Object result)
    {
        setResult(result);
        close();
    }


    //
    // Drawer
    //

    @Override
    public void onDrawerClosed(View view)
    {
        super.onDrawerClosed(view);

        Context ctx = drawerLayout.getContext();
        // The cast requires the drawer layout to live in a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) ctx;
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.section_drawer_content);

        // Null when the content container holds no fragment.
        Bundle arguments = (fragment == null) ? null : fragment.getArguments();

        lock(true);

        if(listener != null) {
            listener.onDrawerClosed(arguments, result);
        }

        // Cleared after reporting so the next close does not pass this result on.
        setResult(null);
    }

    @Override
    public void onDrawerOpened(View view)
    {
        super.onDrawerOpened(view);

        if(listener != null) {
            listener.onDrawerOpened();
        }
    }


    //
    // Listener
    //

    public interface Listener
    {
        void onDrawerOpened();

        void onDrawerClosed(Bundle arguments, Object result);
    }
}
