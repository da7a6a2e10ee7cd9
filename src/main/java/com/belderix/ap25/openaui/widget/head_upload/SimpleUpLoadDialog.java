package com.belderix.ap25.openaui.widget.head_upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;

/**
 * Invisible screen that hosts an UploadDialog (gallery or camera) and hands the picked image's
 * Uri to a CallBack. UploadDialog finishes its host when it closes, which is why it gets a host of
 * its own here. Declare it in the manifest with a translucent theme.
 */
public class SimpleUpLoadDialog extends Activity {
    private static boolean sCancelable;
    private static View sContentView;
    @StyleRes
    private static int sDialogAnimation = -1;
    private static int sDialogGravity = -1;
    private static CallBack sCallBack;

    private UploadDialog mUploadDialog;
    private boolean mDelivered;

    /**
     * Opens the picker dialog. The CallBack gets onGet with the image's Uri, or onCancel when the
     * dialog closes without one. A null view or -1 values select UploadDialog's defaults.
     */
    public static void getPicUrlFromDialog(Activity activity, boolean cancelable, View contentView,
                                           @StyleRes int dialogAnimation, int dialogGravity, CallBack callBack) {
        sCancelable = cancelable;
        sContentView = contentView;
        sDialogAnimation = dialogAnimation;
        sDialogGravity = dialogGravity;
        sCallBack = callBack;
        activity.startActivity(new Intent(activity, SimpleUpLoadDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = sContentView;
        sContentView = null;
        mUploadDialog = new UploadDialog(this, contentView, sDialogAnimation, sDialogGravity);
        mUploadDialog.setCancelable(sCancelable);
        mUploadDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == UploadDialog.CHOOSE_PICTURE && data != null) {
                uri = data.getData();
            } else if (requestCode == UploadDialog.TAKE_PHOTO) {
                // The camera wrote the photo to the Uri handed to it in takePhoto.
                uri = UploadDialog.tempUri;
            }
        }
        if (uri != null && sCallBack != null) {
            mDelivered = true;
            sCallBack.onGet(uri);
        }
        // Closing the dialog finishes this screen as well.
        mUploadDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
        if (isFinishing()) {
            CallBack callBack = sCallBack;
            sCallBack = null;
            if (!mDelivered && callBack != null) {
                callBack.onCancel();
            }
        }
        super.onDestroy();
    }
}
