/*
 * Row holder that caches the view for each id in a SparseArray, with setters that return the
 * holder so calls chain. setImageByUrl tags the ImageView with its url and downloads on a
 * ThreadManager background thread. It then posts the bitmap to the view's thread, which applies it
 * only if the tag still equals that url. setImageResource clears the tag, so an earlier download
 * for the reused row is dropped.
 */
package com.belderix.ap25.openabase.adapter.recyclerview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderix.ap25.openabase.utils.ThreadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Row holder of BaseRVAdapter; looks views up by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Lives as long as the holder; the ids are the row layout's view ids.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Searched only the first time; later calls return the cached view. An id missing from
            // the layout stores null, and the lookup runs again on the next call.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked: if the view has another type, the ClassCastException is raised at the
        // caller's assignment, not here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        // Drops a download still on its way for this recycled row.
        iv.setTag(null);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Shows the placeholder, then the image downloaded from url if it loads and the row still
     * wants it.
     */
    public ViewHolder setImageByUrl(int viewId, int placeholderResId, final String url) {
        final ImageView iv = getView(viewId);
        iv.setImageResource(placeholderResId);
        // The tag is set before the thread starts, so the check on the UI thread compares against
        // the row's latest url.
        iv.setTag(url);
        ThreadManager.getInstance().runThread("LoadImage", new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    // decodeStream returns null when the bytes are not an image, which the posted
                    // check covers.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    // Views may only be changed on their own thread, so the bitmap is posted there
                    // rather than set here.
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: the row is rebound from url A to url B, so the tag is B.
                            // When A's download finishes, A does not equal B and its bitmap is
                            // dropped.
                            if (bitmap != null && url.equals(iv.getTag())) {
                                iv.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The placeholder stays.
                    e.printStackTrace();
                }
            }
        });
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the view's space in the layout, unlike INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
