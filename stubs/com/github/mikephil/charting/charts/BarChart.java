// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts), which no registry serves:
// a view that holds its BarData, axes and legend and draws them plainly in onDraw: the legend row, the
// axis labels from their formatters, grid lines, the bars (grown from 0 by animateY) and, where a data set
// asks for them, the bar values. It neither zooms nor reacts to touch.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private BarData data;
    private Description description;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** Share of each bar's height that is drawn; animateY runs it from 0 to 1. */
    private float phaseY = 1f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint barPaint = new Paint();
    private final RectF rect = new RectF();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(dp(1));
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    /** Takes in changed values and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        // MPAndroidChart's setData and notifyDataSetChanged only recompute and leave the redraw to
        // the caller's invalidate(); here both redraw at once.
        invalidate();
    }

    /** Places the bars in groups, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Grows the bars from nothing to their heights over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** A description is written in the lower right corner; null writes none. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The plain chart draws no border. */
    public void setBorderColor(int color) {
    }

    /** The plain chart draws no grid background. */
    public void setGridBackgroundColor(int color) {
    }

    /** The plain chart has no touch gestures to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** The plain chart does not zoom, so it always shows the whole range. */
    public void setScaleMinima(float scaleX, float scaleY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(4);
        float lineHeight = textPaint.getFontSpacing();
        float dataMax = data == null ? 0 : data.getYMax();
        float yMin = axisLeft.getAxisMinimum(0);
        // The data maximum, or 1 when there is no positive data, is handed in as the fallback top.
        // MPAndroidChart by default takes both ends from the data's smallest and largest values
        // and adds 10 percent space to each.
        float yMax = axisLeft.getAxisMaximum(dataMax > 0 ? dataMax : 1);
        float rightMin = axisRight.getAxisMinimum(0);
        float rightMax = axisRight.getAxisMaximum(dataMax > 0 ? dataMax : 1);
        float[] leftValues = labelValues(axisLeft, yMin, yMax);
        float[] rightValues = labelValues(axisRight, rightMin, rightMax);

        // The area inside the legend and the axis labels.
        float left = pad + (axisLeft.isEnabled() ? widest(axisLeft, leftValues) + pad : 0);
        float right = getWidth() - pad - (axisRight.isEnabled() ? widest(axisRight, rightValues) + pad : 0);
        float top = pad + lineHeight / 2;
        float bottom = getHeight() - pad - lineHeight / 2;
        List<LegendEntry> legendEntries = legendEntries();
        if (legend.isEnabled() && !legendEntries.isEmpty()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                drawLegend(canvas, legendEntries, pad + lineHeight, left, right);
                top += lineHeight + pad;
            } else {
                drawLegend(canvas, legendEntries, getHeight() - pad, left, right);
                bottom -= lineHeight + pad;
            }
        }
        // No description is written until one is set, whereas MPAndroidChart starts with an
        // enabled description reading Description Label.
        if (description != null) {
            bottom -= lineHeight;
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - pad, textPaint);
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= lineHeight + pad;
            } else {
                top += lineHeight + pad;
            }
        }
        if (right <= left || bottom <= top) {
            return;
        }
        // The x fallbacks are 0 and the length of the longest series, whatever x the entries
        // carry; MPAndroidChart spans the entries' smallest to largest x. Three entries at x 0, 1
        // and 2 span 0 to 3 here but 0 to 2 there.
        float xMin = xAxis.getAxisMinimum(0);
        float xMax = xAxis.getAxisMaximum(xCount());

        drawYAxis(canvas, axisLeft, leftValues, yMin, yMax, left, right, top, bottom, true);
        drawYAxis(canvas, axisRight, rightValues, rightMin, rightMax, left, right, top, bottom, false);
        if (xAxis.isEnabled()) {
            drawXAxis(canvas, xMin, xMax, left, right, top, bottom, lineHeight, pad);
        }
        // With no data the axes are still drawn, whereas MPAndroidChart then draws only its
        // no-data text.
        if (data == null) {
            return;
        }

        float xScale = (right - left) / (xMax - xMin);
        // Every data set is scaled by the left axis range and the right axis only gets labels,
        // whereas MPAndroidChart scales each data set by the axis it depends on.
        float yScale = (bottom - top) / (yMax - yMin);
        float base = bottom - (Math.max(yMin, 0) - yMin) * yScale;
        float halfBar = data.getBarWidth() / 2 * xScale;
        canvas.save();
        canvas.clipRect(left, top - lineHeight, right, bottom);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            barPaint.setColor(set.getColor());
            for (BarEntry entry : set.getValues()) {
                float cx = left + (entry.getX() - xMin) * xScale;
                float y = bottom - (entry.getY() * phaseY - yMin) * yScale;
                rect.set(cx - halfBar, Math.min(y, base), cx + halfBar, Math.max(y, base));
                canvas.drawRect(rect, barPaint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(data.getFormattedValue(entry.getY()), cx, rect.top - pad, textPaint);
                }
            }
        }
        canvas.restore();
    }

    /** Number of x positions when the x axis has no maximum: the longest series. */
    private int xCount() {
        int count = 1;
        if (data != null) {
            for (int s = 0; s < data.getDataSetCount(); s++) {
                count = Math.max(count, data.getDataSetByIndex(s).getValues().size());
            }
        }
        return count;
    }

    /**
     * The values that get a label: with forced labels exactly the label count from min to max; otherwise
     * the steps of (max - min) / count, from min up to max.
     */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        // Unforced labels sit at exact fractions of the range, where MPAndroidChart rounds the
        // step to a readable interval. From 0 to 100 with a count of 3 this gives 0, 33.33, 66.67
        // and 100.
        int count = Math.max(axis.getLabelCount(), 2);
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + i * (max - min) / (count - 1);
            }
            return values;
        }
        float[] values = new float[count + 1];
        for (int i = 0; i <= count; i++) {
            values[i] = min + i * (max - min) / count;
        }
        return values;
    }

    private float widest(AxisBase axis, float[] values) {
        float widest = 0;
        for (float value : values) {
            widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float min, float max,
                           float left, float right, float top, float bottom, boolean onLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = onLeft ? left : right;
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, top, x, bottom, linePaint);
        }
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (float value : values) {
            float y = bottom - (value - min) / (max - min) * (bottom - top);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, linePaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), onLeft ? x - dp(4) : x + dp(4), y - textOffset, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float min, float max, float left, float right, float top, float bottom,
                           float lineHeight, float pad) {
        boolean atBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? bottom : top;
        float textY = atBottom ? bottom + pad + lineHeight - textPaint.descent() : top - pad - textPaint.descent();
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, lineY, right, lineY, linePaint);
        }
        float[] values = labelValues(xAxis, min, max);
        float step = (max - min) / Math.max(xAxis.getLabelCount(), 2);
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float value : values) {
            // A centred label stands between its step and the next; the last step has no next.
            float at = xAxis.isCenterAxisLabelsEnabled() ? value + step / 2 : value;
            if (at > max) {
                continue;
            }
            float x = left + (at - min) / (max - min) * (right - left);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, top, x, bottom, linePaint);
            }
            canvas.drawText(xAxis.getFormattedLabel(value), x, textY, textPaint);
        }
    }

    /** The custom entries, or one per data set in its colour. */
    private List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        if (legend.getCustom() != null) {
            for (LegendEntry entry : legend.getCustom()) {
                entries.add(entry);
            }
        } else if (data != null) {
            for (int s = 0; s < data.getDataSetCount(); s++) {
                BarDataSet set = data.getDataSetByIndex(s);
                entries.add(new LegendEntry(set.getLabel(), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN,
                        null, set.getColor()));
            }
        }
        return entries;
    }

    private void drawLegend(Canvas canvas, List<LegendEntry> entries, float baseline, float left, float right) {
        float gap = dp(6);
        float width = 0;
        for (LegendEntry entry : entries) {
            width += formSize(entry) + gap + textPaint.measureText(entry.label) + 2 * gap;
        }
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = left;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = right - width;
        } else {
            x = (left + right - width) / 2;
        }
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float middle = baseline + (textPaint.ascent() + textPaint.descent()) / 2;
        for (LegendEntry entry : entries) {
            float size = formSize(entry);
            if (entry.form != Legend.LegendForm.NONE) {
                barPaint.setColor(entry.formColor);
                if (entry.form == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + size / 2, middle, size / 2, barPaint);
                } else {
                    canvas.drawRect(x, middle - size / 2, x + size, middle + size / 2, barPaint);
                }
            }
            x += size + gap;
            canvas.drawText(entry.label, x, baseline, textPaint);
            x += textPaint.measureText(entry.label) + 2 * gap;
        }
    }

    private float formSize(LegendEntry entry) {
        return Float.isNaN(entry.formSize) ? dp(8) : dp(entry.formSize);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
