/*
 * Forwards each scroll offset change of this horizontal scroll view to one optional listener,
 * passing the new and old offsets and the view itself. With several such views, one callback can
 * therefore tell which view moved. Setting a listener replaces the previous one, and null stops
 * the reports.
 */
package com.example.havscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports each scroll to its listener.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private OnCustomScrollChangeListener onCustomScrollChangeListener;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener onCustomScrollChangeListener) {
        this.onCustomScrollChangeListener = onCustomScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // sees the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCustomScrollChangeListener != null) {
            onCustomScrollChangeListener.onCustomScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(CustomHorizontalScrollView view, int l, int t, int oldl, int oldt);
    }
}
