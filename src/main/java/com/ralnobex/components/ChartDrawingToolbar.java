/*
 * A horizontal toolbar of chart drawing tool icons, each with its own click listener built with
 * the toolbar. Selection is shown only through images. applyThemeIcons puts every icon back to its
 * theme-resolved normal image, then setSelectedTool or resetSelection swaps one icon to its fixed
 * selected drawable. The select tool starts out selected.
 */
package com.ralnobex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.chartlib.swig.DrawingTool;

import unnamed.DeleteToolClickListener;
import unnamed.FibRetracementsClickListener;
import unnamed.HorizontalLineClickListener;
import unnamed.PitchforkClickListener;
import unnamed.SelectToolClickListener;
import unnamed.ThemeAttrs;
import unnamed.ToolbarClickListener;
import unnamed.ToolbarClickListener2;
import unnamed.TrendlineClickListener;
import unnamed.VerticalLineClickListener;

public class ChartDrawingToolbar extends LinearLayout {

    //region Event management

    /**
     * Toolbar item.
     */
    public class DeleteDrawingsEvent {
    }


    /**
     * Event that is fired when the user selects a tool.
     */
    public class ToolSelectedEvent {
        /**
         * The tool the user picked, fixed when the selection event is built.
         */
        public final DrawingTool tool;

        public ToolSelectedEvent(DrawingTool tool) {
            this.tool = tool;
        }
    }

    //endregion

    public ImageView selectToolView;
    public ImageView horizontalLineToolView;
    public ImageView verticalLineToolView;
    public ImageView trendlineToolView;
    public ImageView segmentToolView;
    public ImageView pitchforkToolView;
    public ImageView fibToolView;
    public ImageView textToolView;
    public ImageView deleteToolView;

    /**
     * The three constructors differ only in what they pass to the LinearLayout superclass. Each
     * one then inflates and wires the same views through initViews.
     */
    public ChartDrawingToolbar(Context context) {
        super(context);

        initViews(context, null, 0);
    }

    public ChartDrawingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs, 0);
    }

    public ChartDrawingToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs, defStyle);
    }

    public final void initViews(Context context, AttributeSet attrs, int defStyle) {
        // Inflate the inner view.
        View topView = LayoutInflater.from(context).inflate(R.layout.chart_drawing_toolbar, this);

        // Find the views.
        selectToolView = (ImageView) topView.findViewById(R.id.chart_drawing_select_tool);
        horizontalLineToolView = (ImageView) topView.findViewById(R.id.chart_drawing_horizontal_line_tool);
        verticalLineToolView = (ImageView) topView.findViewById(R.id.chart_drawing_vertical_line_tool);
        trendlineToolView = (ImageView) topView.findViewById(R.id.chart_drawing_trendline_tool);
        segmentToolView = (ImageView) topView.findViewById(R.id.chart_drawing_segment_tool);
        pitchforkToolView = (ImageView) topView.findViewById(R.id.chart_drawing_pitchfork_tool);
        fibToolView = (ImageView) topView.findViewById(R.id.chart_drawing_fibb_tool);
        textToolView = (ImageView) topView.findViewById(R.id.chart_drawing_text_tool);
        deleteToolView = (ImageView) topView.findViewById(R.id.chart_drawing_delete_tool);

        // Set the listeners.
        selectToolView.setImageResource(R.drawable.ic_chart_select_tool_selected);
        // Only the select icon is given an image here, its selected one. The other icons keep
        // whatever the inflated layout gives them until applyThemeIcons runs.
        selectToolView.setOnClickListener(new SelectToolClickListener(this));
        horizontalLineToolView.setOnClickListener(new HorizontalLineClickListener(this));
        verticalLineToolView.setOnClickListener(new VerticalLineClickListener(this));
        trendlineToolView.setOnClickListener(new TrendlineClickListener(this));
        // The segment and text tools use the ToolbarClickListener2 and ToolbarClickListener
        // classes, while every other icon has a listener class named after its tool.
        segmentToolView.setOnClickListener(new ToolbarClickListener2(this));
        pitchforkToolView.setOnClickListener(new PitchforkClickListener(this));
        fibToolView.setOnClickListener(new FibRetracementsClickListener(this));
        textToolView.setOnClickListener(new ToolbarClickListener(this));
        deleteToolView.setOnClickListener(new DeleteToolClickListener(this));
    }

    /**
     * Resets all icons to their theme images first, so only the icon for the given tool ends up
     * selected. A tool with no branch below leaves every icon in its normal image, and the delete
     * icon never gets a selected image here.
     */
    public void setSelectedTool(DrawingTool tool) {
        applyThemeIcons();
        if (tool == DrawingTool.Select) {
            selectToolView.setImageResource(R.drawable.ic_chart_select_tool_selected);
        } else if (tool == DrawingTool.HorizontalLine) {
            horizontalLineToolView.setImageResource(R.drawable.ic_chart_horizontal_line_tool_selected);
        } else if (tool == DrawingTool.VerticalLine) {
            verticalLineToolView.setImageResource(R.drawable.ic_chart_vertical_line_tool_selected);
        } else if (tool == DrawingTool.TrendLine) {
            trendlineToolView.setImageResource(R.drawable.ic_chart_trendline_tool_selected);
        } else if (tool == DrawingTool.SegmentLine) {
            segmentToolView.setImageResource(R.drawable.ic_chart_segment_tool_selected);
        } else if (tool == DrawingTool.AndrewsPitchfork) {
            pitchforkToolView.setImageResource(R.drawable.ic_chart_pitchfork_tool_selected);
        } else if (tool == DrawingTool.FibRetracements) {
            fibToolView.setImageResource(R.drawable.ic_chart_fib_tool_selected);
        } else if (tool == DrawingTool.Text) {
            textToolView.setImageResource(R.drawable.ic_chart_text_tool_selected);
        }
    }

    /**
     * Same effect as setSelectedTool(DrawingTool.Select): all icons return to normal, then the
     * select icon is marked.
     */
    public void resetSelection() {
        applyThemeIcons();
        selectToolView.setImageResource(R.drawable.ic_chart_select_tool_selected);
    }

    //region Private methods

    public final void applyThemeIcons() {
        // Each image comes from a theme attribute looked up in the current context. The normal
        // icons therefore follow the active theme, while the selected images are fixed drawables.
        selectToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_select_tool));
        horizontalLineToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_horizontal_line_tool));
        verticalLineToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_vertical_line_tool));
        trendlineToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_trendline_tool));
        segmentToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_segment_tool));
        pitchforkToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_pitchfork_tool));
        fibToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_fibb_tool));
        textToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_text_tool));
        deleteToolView.setImageResource(ThemeAttrs.getResourceId(getContext(), R.attr.chart_drawing_delete_tool));
    }

	//endregion
}
