/*
 * Builds a data table inside a drawer: a header row of up to seven fixed column views above a
 * ListView of rows, filled through a single-type adapter that asks this class for row holders.
 * Callers set the column count first, may then set weights, alignment and row height, and then add
 * header texts and cells in row-major order. One cursor counts headers and cells together, so
 * headers take the first positions, and after a full header row the first data row gets index 1. A
 * cell holds text, a background drawable or an image file path, and its holder chooses how to show
 * it from the type of the cell view.
 */
package com.valdaren.android.cards.common.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalix.android.commons.g.Factory;
import com.sysalix.android.commons.widget.ItemSpec;
import com.sysalix.android.commons.widget.ItemHolder;
import com.sysalix.android.commons.widget.SingleTypeAdapter;
import com.valdaren.android.cards.common.R;

import java.util.ArrayList;

public class DrawerDataTableViewHolder implements Factory<ItemSpec<DrawerDataTableViewHolder.Row>> {

    private static class ColStyle {

        /**
         * A weight of exactly 1.0 leaves the layout's own weight untouched.
         */
        public float weight = 1.0f;
        /**
         * 0 keeps the view's gravity, -1 aligns left and any other value aligns right.
         */
        public int align = 0;
    }

    private static class RowStyle {

        /**
         * 0 keeps the layout's minimum height.
         */
        public int height = 0;
    }

    private static void settleStyle(View text, ColStyle style) {

        if (style.weight != 1.0) {
            // Assumes the cell sits in a LinearLayout; other layout params would fail this cast.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.weight = style.weight;
            text.setLayoutParams(lp);
        }

        if (style.align != 0 && text instanceof TextView) {
            TextView txt = (TextView) text;
            txt.setGravity(style.align == -1 ? Gravity.LEFT : Gravity.RIGHT);
        }
    }

    private static void settleRowStyle(View text, RowStyle style) {

        if (style.height != 0) {
            text.setMinimumHeight(style.height);
        }
    }

    /**
     * Cell view ids in column order; their count caps the table at seven columns.
     */
    private static final int[] IDS = new int[] { R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth,
            R.id.sixth, R.id.seventh };
    private static final int MAX = IDS.length;

    public static class Cell {

        public CharSequence text;

        /**
         * Drawable resource id for the cell background, 0 for none.
         */
        public int backgroundId;

        public boolean centerBackground;

        /**
         * When non-null, the cell shows an image decoded from this file path instead of text.
         */
        public String backgroundPath;
    }

    public static class Row {

        /**
         * Position of the row in the table, used for the alternating row background.
         */
        public final int idx;
        public final Cell[] cells;

        public Row(final int idx, final int cols) {
            this.idx = idx;
            this.cells = new Cell[cols];
            for (int i = 0; i < cols; i++)
                this.cells[i] = new Cell();
        }
    }

    public static class RowHolder implements ItemHolder<Row> {

        /**
         * Null when the holder is built from a bare view, and then no column or row styles are
         * applied.
         */
        private final ColStyle[] styles;
        private final RowStyle rowStyle;

        public View row;
        public final View[] cells;

        /**
         * cols above MAX would index past IDS in setView.
         */
        public RowHolder(ColStyle[] styles, RowStyle rowStyle, int cols) {
            this.styles = styles;
            this.rowStyle = rowStyle;
            this.cells = new View[cols];
        }

        public RowHolder(final int cols, final View v) {
            this(null, null, cols);
            this.setView(v);
        }

        @Override
        public void setView(final View v) {
            this.row = v;
            // Binds the first cells.length column views and hides the rest; with 3 columns, ids
            // four through seven are hidden.
            for (int i = 0; i < this.cells.length; i++)
                this.cells[i] = v.findViewById(IDS[i]);
            for (int i = this.cells.length; i < MAX; i++)
                v.findViewById(IDS[i]).setVisibility(View.GONE);

            if (this.styles != null) {
                for (int i = 0; i < this.cells.length; i++)
                    settleStyle(this.cells[i], this.styles[i]);
            }

            if (this.rowStyle != null) {
                for (int i = 0; i < this.cells.length; i++) {
                    settleRowStyle(this.cells[i], this.rowStyle);
                }
            }
        }

        public void setCell(int col, CharSequence text, int backgroundId, boolean centerBackground, String backgroundPath) {

            // setTextCell resets gravity to center, so the column style is applied again
            // afterwards to restore the column's alignment.
            if (this.cells[col] instanceof TextView) {
                setTextCell((TextView) this.cells[col], text, backgroundId, centerBackground);
                if (this.styles != null) {
                    settleStyle(this.cells[col], this.styles[col]);
                }
            } else if (this.cells[col] instanceof ImageView) {
                setImageCell((ImageView) this.cells[col], backgroundPath);
            } else if (this.cells[col] instanceof ViewGroup) {
                // In a group cell an image path shows only ImageView children, otherwise only
                // TextView children show the text; other children are hidden in both cases.
                ViewGroup vg = (ViewGroup) this.cells[col];
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    if (backgroundPath != null) {
                        if (child instanceof ImageView) {
                            child.setVisibility(View.VISIBLE);
                            setImageCell((ImageView) child, backgroundPath);
                        } else {
                            child.setVisibility(View.GONE);
                        }
                    } else {
                        if (child instanceof TextView) {
                            child.setVisibility(View.VISIBLE);
                            setTextCell((TextView) child, text, backgroundId, centerBackground);
                        } else {
                            child.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        private void setTextCell(TextView txt, CharSequence text, int backgroundId, boolean centerBackground) {
            txt.setGravity(Gravity.CENTER);
            txt.setText(text);
            if (backgroundId != 0) {
                Drawable d = txt.getResources().getDrawable(backgroundId);
                // Centering applies only to bitmap backgrounds; other drawables are set as they
                // are.
                if (centerBackground && d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).setGravity(Gravity.CENTER);
                }
                txt.setBackgroundDrawable(d);
            } else {
                // With id 0 this removes any background set earlier on this view.
                txt.setBackgroundResource(backgroundId);
            }
            // The text color follows the background: positive and negative backgrounds have their
            // own colors and anything else gets the default.
            txt.setTextColor(txt.getResources().getColor(mapBackgroundTextColor(backgroundId)));
        }

        private void setImageCell(ImageView img, String backgroundPath) {

            img.setImageDrawable(Drawable.createFromPath(backgroundPath));
            img.setScaleType(ScaleType.FIT_CENTER);
        }

        /**
         * state 1 or 2 selects the positive or negative background; the cell always shows text.
         */
        public void setCell(final int col, final int state, final String text) {

            setCell(col, text, mapStateBackground(state), false, null);
        }

        public void setParity(final int parity) {
            // Even indices get the even-row color and odd ones stay transparent, so rows 1, 2, 3
            // alternate transparent, colored, transparent.
            this.row.setBackgroundColor(parity == 0 ? this.row.getResources().getColor(R.color.even_data_row_color) : Color.TRANSPARENT);
        }

        @Override
        public void setModel(Row data) {

            // Reads the first cells.length cells of the row, so a row needs at least as many cells
            // as the holder has columns.
            setParity(data.idx % 2);
            for (int i = 0; i < this.cells.length; i++) {
                Cell cell = data.cells[i];
                setCell(i, cell.text, cell.backgroundId, cell.centerBackground, cell.backgroundPath);
            }
        }
    }

    private final ListView listView;
    private final View header;

    private final int rowResId;
    private ColStyle[] colStyles;
    private RowStyle rowStyle;
    private int columns = 0;

    /**
     * Row being filled by addCell, replaced each time the cursor reaches the start of a new row.
     */
    private Row currow = null;
    /**
     * Counts headers and cells together and is never reset.
     */
    private int cursor = 0;

    /**
     * Backing list handed to the adapter and filled by addCell.
     */
    private final ArrayList<Row> rows = new ArrayList<Row>(6);

    public DrawerDataTableViewHolder(View v) {
        this(v, R.layout.drawer_data_row);
    }

    public DrawerDataTableViewHolder(View v, int rowResId) {
        this.rowResId = rowResId;
        this.header = v.findViewById(R.id.data_table_header);
        this.listView = (ListView) v.findViewById(R.id.data_table_list);
        SingleTypeAdapter<Row> adapter = new SingleTypeAdapter<Row>(v.getContext(), this);
        adapter.setItems(this.rows);
        this.listView.setAdapter(adapter);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setVerticalFadingEdgeEnabled(false);
        // One object shared by every holder created later, so setRowHeight reaches them all
        // through it.
        this.rowStyle = new RowStyle();
    }

    @Override
    public ItemSpec<Row> newInstance() {

        // Each holder captures the styles array and the column count at this moment; holders
        // created before setColumns get a null styles array and 0 columns.
        return ItemSpec.of(rowResId, new RowHolder(this.colStyles, this.rowStyle, this.columns));
    }

    public void setColumns(final int cols) {
        this.columns = cols;
        // Replaces every column style with defaults, so a second call discards earlier weights and
        // alignments.
        this.colStyles = new ColStyle[this.columns];
        for (int i = 0; i < this.columns; i++)
            this.colStyles[i] = new ColStyle();
        // Hides the header views past the column count.
        for (int i = this.columns; i < MAX; i++)
            header.findViewById(IDS[i]).setVisibility(View.GONE);
    }

    public void setRowHeight(int height) {

        this.rowStyle.height = height;
    }

    /**
     * col has to be below the column count given to setColumns.
     */
    public void setColWeight(final int col, float weight) {
        this.colStyles[col].weight = weight;
    }

    public void setColAlign(final int col, final int align) {
        this.colStyles[col].align = align;
    }

    public void addHeader(final String text) {
        // The shared cursor selects the header column, so headers are filled left to right from
        // the first position.
        TextView txt = (TextView) header.findViewById(IDS[this.cursor]);
        settleStyle(txt, this.colStyles[this.cursor]);
        txt.setText(text);
        this.cursor++;
    }

    public void addHeader(final int resId) {
        String text = header.getResources().getString(resId);
        addHeader(text);
    }

    public void addCell(CharSequence text, int backgroundId, boolean centerBackground, String backgroundPath) {
        // With 3 columns and 3 headers the cursor is 3, which gives column 0 and row index 1;
        // cursor 6 then starts row 2.
        int col = this.cursor % this.columns;
        if (col == 0) {
            this.currow = new Row(this.cursor / this.columns, this.columns);
            this.rows.add(this.currow);
        }
        Cell cell = this.currow.cells[col];
        cell.text = text;
        cell.backgroundId = backgroundId;
        cell.centerBackground = centerBackground;
        cell.backgroundPath = backgroundPath;
        this.cursor++;
    }

    public void addCell(CharSequence text) {
        addCell(text, 0, false, null);
    }

    public void addCell(final int resId, final Object... args) {

        // Formats the string resource with args before adding it as plain text.
        String text = header.getResources().getString(resId, args);
        addCell(text);
    }

    // state 1 is a positive result, state 2 a negative one
    private static int mapStateBackground(int state) {
        int backgroundId;
        switch (state) {
            case 1:
                backgroundId = R.drawable.bg_drawer_cell_positive;
                break;
            case 2:
                backgroundId = R.drawable.bg_drawer_cell_negative;
                break;
            // Any other state, including 0, means no background.
            default:
                backgroundId = 0;
        }
        return backgroundId;
    }

    /**
     * Any id other than the two state backgrounds, including 0 and custom image backgrounds, maps
     * to the default text color.
     */
    private static int mapBackgroundTextColor(int resourceId) {
        int v;
        if (resourceId == R.drawable.bg_drawer_cell_positive) {
            v = R.color.drawer_cell_positive_color;
        } else if (resourceId == R.drawable.bg_drawer_cell_negative) {
            v = R.color.drawer_cell_negative_color;
        } else {
            v = R.color.drawer_cell_default_color;
        }
        return v;
    }

    public void addImageCell(String imagePath) {
        // Image cell loaded from a file path, with null text.
        addCell(null, 0, false, imagePath);
    }

    public void addImageCell(int caseBackgroundImageResId) {
        addCell(null, caseBackgroundImageResId, false, null);
    }

    public void addImageCell(int caseBackgroundImageResId, boolean center) {
        // Image cell drawn as the text view's background, centered only when center is true.
        addCell(null, caseBackgroundImageResId, center, null);
    }

    public void addCell(final int state, final String text) {
        addCell(text, mapStateBackground(state), false, null);
    }

    public void addCell(final int state, final int resId) {

        String text = header.getResources().getString(resId);
        addCell(state, text);
    }

    public void setSelection(int idx) {
        this.listView.setSelection(idx);
    }

    public int getSize() {
        // Counts data rows only; the header is not a list item.
        return this.rows.size();
    }
}
