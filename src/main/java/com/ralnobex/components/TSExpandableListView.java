/*
 * Extends ExpandableListView with one optional callback that runs after the platform's own
 * data-change handling has finished.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class TSExpandableListView extends ExpandableListView
{
    public interface DataChangedHandler
    {
        public void onDataChanged();
    }

    public DataChangedHandler handler;

    public TSExpandableListView(Context context)
    {
        super(context);
    }

    public TSExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TSExpandableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void notifyDataChanged()
    {
        // Reads the field once, so the null check and the call use the same handler.
        DataChangedHandler current = handler;
        if (current != null)
            current.onDataChanged();
    }

    /**
     * super runs first, so the handler is called only after the list has processed the change.
     */
    @Override
    public void handleDataChanged()
    {
        super.handleDataChanged();
        notifyDataChanged();
    }

    /**
     * Replaces any earlier handler; null turns notifications off.
     */
    public void setAfterDataChangedHandler(DataChangedHandler handler)
    {
        this.handler = handler;
    }
}
