/*
 * Base for RecyclerView adapters whose rows all share one layout. A subclass fills each row in
 * convert, which onBindViewHolder calls with the item at that position in mDatas.
 * onCreateViewHolder inflates the layout and attaches one click handler per row. The handler
 * forwards to the current listener with the holder's adapter position at click time. getItemCount,
 * getItem and remove all read the same list, so any change to it shows only after the RecyclerView
 * is notified.
 */
package com.belderix.ap25.openabase.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with one row layout. The list given to setDatas is kept by reference, so a caller that
 * changes it and calls notifyDataSetChanged sees its rows.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRVAdapter(Context context, int layoutId) {
        // Starts with an empty list, so getItemCount is 0 until setDatas.
        this(context, new ArrayList<T>(), layoutId);
    }

    public BaseRVAdapter(Context context, ArrayList<T> datas, int layoutId) {
        mContext = context;
        // The list must not be null, because getItemCount calls size on it.
        mDatas = datas;
        mLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, int position, T t);

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void remove(int position) {
        // Does not notify the RecyclerView; the caller must, for example with
        // notifyItemRemoved(position).
        mDatas.remove(position);
    }

    /**
     * A null listener turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Set once per created holder. mOnItemClickListener is read at click time, so a listener
        // set after rows exist still hears their clicks.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time because a recycled holder may now show
                    // another row. It can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    mOnItemClickListener.onItemClick(holder, v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder vh, View view, int position);
    }
}
