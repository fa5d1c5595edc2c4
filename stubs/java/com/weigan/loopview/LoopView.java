// Stand-in for LoopView's com.weigan.loopview.LoopView, written from this app's calls (no registry serves it); hands on to NumberPicker.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of strings; the selection is the index of the shown item. */
public class LoopView extends NumberPicker {

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.size() - 1, 0));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setInitPosition(int position) {
        setValue(position);
    }

    public int getSelectedItem() {
        return getValue();
    }
}
