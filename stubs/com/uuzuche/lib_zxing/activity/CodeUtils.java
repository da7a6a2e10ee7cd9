// Stand-in for lib_zxing's CodeUtils (com.uuzuche.lib_zxing.activity), which no registry serves: sets up a
// CaptureFragment and names the callback that receives what it scans.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {

        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Gives the fragment the layout it shows as the scan screen. */
    public static void setFragmentArgs(CaptureFragment captureFragment, @LayoutRes int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }
}
