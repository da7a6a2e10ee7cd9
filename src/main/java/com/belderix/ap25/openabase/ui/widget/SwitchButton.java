package com.belderix.ap25.openabase.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state switch drawn as a rounded track with a round thumb (right and coloured when
 * checked). A tap toggles it unless setClickToSwitch(false); the click listener is called either
 * way. The checked-change listener hears only toggles made by a tap, not setChecked.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#FF8A3D");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private boolean mChecked;
    private boolean mClickToSwitch = true;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * false: a tap leaves the state alone (the owner sets it, e.g. after the device answers).
     */
    public void setClickToSwitch(boolean clickToSwitch) {
        mClickToSwitch = clickToSwitch;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        if (mClickToSwitch) {
            setChecked(!mChecked);
            if (mListener != null) {
                mListener.onCheckedChanged(this, mChecked);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = mChecked ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
