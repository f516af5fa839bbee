/*
 * Binding that shows a TextView only while its stored text is non-empty, and cross-fades it when
 * the shown text differs from the stored text. Visibility requests pass through setVisible, which
 * forces hidden for empty text. setText re-shows the view when text arrives after being empty.
 */
package com.sysalix.android.commons.widget.animation;

import android.widget.TextView;

import com.sysalix.android.commons.widget.state.TextViewState;
import com.sysalix.android.commons.widget.state.ViewState;

public class TextViewBinding extends ViewBinding {

    private final TextView textView;
    private final TextViewState state;
    /**
     * Forces one cross-fade on the next evalTransition even when the text is equal; it is cleared
     * there.
     */
    private boolean dirty = false;

    public TextViewState getTextState() {
        return state;
    }

    @Override
    public ViewState getState() {
        return getTextState();
    }

    public TextViewBinding(TextView textView, boolean invisibleWhenHidden, TextViewState state) {
        super(textView, invisibleWhenHidden, state);
        this.textView = textView;
        this.state = state;
        setVisible(state.visible);
    }

    public void setText(String text) {
        boolean wasEmpty = isEmpty(state.text);
        state.text = text;
        // Going from empty to "Hi" makes the view visible, and going to "" forces it hidden;
        // otherwise the previous visible choice stands.
        setVisible(wasEmpty || state.visible);
    }

    public void setTextRes(int textRes) {
        setText(textView.getResources().getString(textRes));
    }

    public void setText(int textRes, Object... args) {
        setText(textView.getResources().getString(textRes, args));
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(isEmpty(state.text) ? false : visible);
    }

    private static boolean isEmpty(CharSequence text) {
        return ((text == null) || (text.length() == 0));
    }

    @Override
    public int evalTransition(int transition) {
        // Compares against the widget's current text, which this class writes only in sync.
        CharSequence text = textView.getText();

        if (isEmpty(state.text)) {
            if (!isEmpty(text)) {
                transition |= SYNC;
                transition |= HIDE;
            }
        } else if (!state.text.equals(text) || dirty) {
            transition |= SYNC;
            transition |= HIDE;
        }

        dirty = false;

        return super.evalTransition(transition);
    }

    @Override
    public void sync() {
        super.sync();
        textView.setText(state.text);
    }
}
