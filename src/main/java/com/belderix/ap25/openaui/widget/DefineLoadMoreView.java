/*
 * A footer that SwipeMenuRecyclerView drives through its LoadMoreView callbacks. Each state method
 * sets the footer's own visibility, the spinner and the message text. The stored listener is kept
 * only in the tap-to-load state and every other state clears it, so a tap does something only
 * there. A tap then moves the footer to loading before it asks the list for the next page.
 */
package com.belderix.ap25.openaui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belderix.ap25.openaui.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Footer of the refresh lists that shows the load-more state: loading, no more data, an error,
 * or a tap to load the next page.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    /**
     * Non-null only between onWaitToLoadMore and the next state change; onClick uses it as the
     * tap-to-load flag.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    public DefineLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);

        mTvMessage = new TextView(context);
        // Half the padding becomes the gap between spinner and text, e.g. 18 px at density 3.0.
        mTvMessage.setPadding(padding / 2, 0, 0, 0);
        addView(mTvMessage);

        setOnClickListener(this);
        // Hidden until the list reports its first load state.
        setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        // Clearing the listener means taps during a load cannot start a second one.
        mLoadMoreListener = null;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.recycler_swipe_load_more_message);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        mLoadMoreListener = null;
        mProgressBar.setVisibility(GONE);
        if (hasMore) {
            // INVISIBLE keeps the footer's space in the layout while showing nothing, unlike GONE.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // dataEmpty picks the empty-list text over the end-of-list text.
            mTvMessage.setText(dataEmpty ? R.string.recycler_swipe_data_empty : R.string.recycler_swipe_more_not);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText(R.string.recycler_swipe_click_load_more);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        mLoadMoreListener = null;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // Falls back to the generic error string when no message is given.
        if (TextUtils.isEmpty(errorMessage)) {
            mTvMessage.setText(R.string.recycler_swipe_load_error);
        } else {
            mTvMessage.setText(errorMessage);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a footer waiting for a tap (onWaitToLoadMore) loads the next page.
        if (mLoadMoreListener != null) {
            // The listener is copied first because onLoading clears the field. Calling onLoading
            // before onLoadMore shows the spinner and blocks repeated taps.
            SwipeMenuRecyclerView.LoadMoreListener listener = mLoadMoreListener;
            onLoading();
            listener.onLoadMore();
        }
    }
}
