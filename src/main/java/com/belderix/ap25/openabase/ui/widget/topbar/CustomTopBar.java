/*
 * Compound title bar that inflates base_top_bar into itself and reads its texts from the
 * CustomTopBar styleable attributes. Clicks on the left and right TextViews go to a single
 * TopBarClickListener. The listener is read at click time, so clicks before setTopBarListener are
 * ignored.
 */
package com.belderix.ap25.openabase.ui.widget.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.ap25.openabase.R;

/**
 * Title bar with a back button on the left, a title in the middle and an optional text button on
 * the right. Layout attributes: app:topBarTitle, and app:topBarRightText (the right button shows
 * only when this is set).
 */
public class CustomTopBar extends RelativeLayout {

    private TextView mTitle;
    private TopBarClickListener mListener;

    public CustomTopBar(Context context) {
        this(context, null);
    }

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.base_top_bar, this, true);
        mTitle = findViewById(R.id.top_bar_title);
        TextView left = findViewById(R.id.top_bar_left);
        TextView right = findViewById(R.id.top_bar_right);

        // With null attrs from the one-argument constructor, both getString calls give null and
        // the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTopBar);
        mTitle.setText(a.getString(R.styleable.CustomTopBar_topBarTitle));
        String rightText = a.getString(R.styleable.CustomTopBar_topBarRightText);
        // Recycled once both strings are read; the TypedArray must not be used after this.
        a.recycle();
        // Otherwise the right view keeps the visibility given by base_top_bar.
        if (!TextUtils.isEmpty(rightText)) {
            right.setText(rightText);
            right.setVisibility(VISIBLE);
        }

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTopBarLeftClick(v);
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTopBarRightClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTopBarListener(TopBarClickListener listener) {
        mListener = listener;
    }
}
