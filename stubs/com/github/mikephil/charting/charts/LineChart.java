// Stand-in for the chart library (no registry serves it). A plain View that keeps its data and
// settings, draws each data set's visible entries as a line inside the view-port offsets and the
// highlights as vertical lines, scrolls by a horizontal drag when drag is on, and on a tap adds a
// Highlight at the x index under it (newest first) before performClick().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private LineData mData;
    private final List<Highlight> mHighlights = new ArrayList<Highlight>();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    /**
     * The scale and pinch-zoom flags are only stored and this stub never zooms, unlike the
     * library, which scales the chart on a pinch when they are on.
     */
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    /**
     * This flag is ignored here, so a drag only scrolls, while the library moves the highlight
     * along the line as the finger drags.
     */
    private boolean mHighlightPerDragEnabled = true;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** First x index on screen. */
    private float mLowestVisibleX;
    private float mDownX, mDownLowestVisibleX;
    private boolean mDragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        mLowestVisibleX = 0;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The highlights, newest first, or null when there are none. */
    public Highlight[] getHighlighted() {
        return mHighlights.isEmpty() ? null : mHighlights.toArray(new Highlight[0]);
    }

    public void DeleteHighlight() {
        mHighlights.clear();
        invalidate();
    }

    private int xCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    /** How many x indexes fit on screen at once. */
    private int visibleCount() {
        return (int) Math.max(1, Math.min(xCount(), mVisibleXRangeMaximum));
    }

    private float contentWidth() {
        return Math.max(1f, getWidth() - mOffsetLeft - mOffsetRight);
    }

    /** Horizontal pixels from one x index to the next. */
    private float step() {
        return contentWidth() / Math.max(1, visibleCount() - 1);
    }

    private float xPixel(int xIndex) {
        return mOffsetLeft + (xIndex - mLowestVisibleX) * step();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownLowestVisibleX = mLowestVisibleX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled) {
                    float max = Math.max(0, xCount() - visibleCount());
                    mLowestVisibleX = Math.max(0, Math.min(max, mDownLowestVisibleX - dx / step()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    tap(event.getX());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x) {
        if (xCount() == 0) {
            return;
        }
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).isHighlightEnabled()) {
                int xIndex = Math.round(mLowestVisibleX + (x - mOffsetLeft) / step());
                // Each tap adds a highlight, and earlier ones stay, unlike the library, which
                // replaces the current highlight or clears it when the same value is tapped again.
                mHighlights.add(0, new Highlight(Math.max(0, Math.min(xCount() - 1, xIndex)), i));
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // The description, legend, axes and grid background are never drawn in this stub, though
        // the library draws them when they are enabled.
        int first = (int) mLowestVisibleX;
        int last = Math.min(xCount() - 1, first + visibleCount());
        float top = mOffsetTop;
        float height = Math.max(1f, getHeight() - mOffsetTop - mOffsetBottom);
        for (LineDataSet set : mData.getDataSets()) {
            // Each set is scaled between its own smallest and largest values, not to a shared
            // y-axis range as in the library.
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
            float range = max > min ? max - min : 1f;
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            float lastX = 0, lastY = 0;
            boolean started = false;
            for (Entry e : set.getEntries()) {
                if (e.getXIndex() < first || e.getXIndex() > last) {
                    continue;
                }
                float px = xPixel(e.getXIndex());
                float py = top + height - (e.getVal() - min) / range * height;
                if (started) {
                    canvas.drawLine(lastX, lastY, px, py, mPaint);
                }
                lastX = px;
                lastY = py;
                started = true;
            }
        }
        for (Highlight h : mHighlights) {
            LineDataSet set = mData.getDataSets().get(h.getDataSetIndex());
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(set.getHighlightLineWidth());
            float px = xPixel(h.getXIndex());
            canvas.drawLine(px, top, px, top + height, mPaint);
        }
    }
}
