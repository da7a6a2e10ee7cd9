/*
 * Dialog, shown at the bottom by default, that lets the user pick a picture from the gallery or
 * take one with the camera, launching either through the host activity's startActivityForResult.
 * The constructor builds the content view, wires the three buttons, then sizes and places the
 * window, with -1 for animation or gravity meaning the default. Results come back to the host
 * activity's onActivityResult under CHOOSE_PICTURE or TAKE_PHOTO; for the camera, the output Uri
 * is kept in the static tempUri for the host to read. Dismissing the dialog in any way also
 * finishes the host activity.
 */
package com.belderix.ap25.openaui.widget.head_upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belderix.ap25.openaui.R;

public class UploadDialog extends Dialog {
    /**
     * Host activity that launches both intents, receives their results and is finished on dismiss.
     */
    private Activity activity;
    /**
     * 自定义布局view
     */
    private View mContentView;
    /**
     * 显示dialog的动画
     */
    @StyleRes
    private int mDialogAnimationRes = -1;
    /**
     * 设置dialog显示的位置
     */
    private int mDialogGravity = -1;
    private boolean showDialogAnimation = false;
    /**
     * Request codes handed to startActivityForResult so the host's onActivityResult can tell the
     * picker result from the camera result.
     */
    public static final int CHOOSE_PICTURE = 0;   //选择照片的flag
    public static final int TAKE_PHOTO = 1;   //选择拍照的flag
    public static final int CROP_SMALL_PICTURE = 2;  //裁剪图片

    /**
     * Static, so all instances share it and the host can read it after the camera returns; the
     * camera writes the photo to this Uri.
     */
    public static Uri tempUri;   //拍照返回的凭证

    /**
     * 构造函数
     *
     * @param activity         上下文
     * @param contentView     自定义布局view
     * @param dialogAnimation 显示dialog的动画
     * @param dialogGravity    设置dialog显示的位置
     */
    public UploadDialog(Activity activity, View contentView,
                        @StyleRes int dialogAnimation, int dialogGravity) {
        super(activity, R.style.common_dialog_style);
        mContentView = contentView;
        mDialogAnimationRes = dialogAnimation;
        mDialogGravity = dialogGravity;
        this.activity = activity;
        this.setCancelable(true);
        // A custom contentView must contain the three ids looked up below, since listeners are set
        // on each of them.
        View dialogView = getDialogView();
        setContentView(dialogView);
        dialogView.findViewById(R.id.accountSetting_headupload_click_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePicture();
            }
        });
        dialogView.findViewById(R.id.accountSetting_headupload_click_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        dialogView.findViewById(R.id.accountSetting_headupload_click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and with it the whole host activity.
                dismiss();
            }
        });

        // getDialogView() has just set this flag to true, so the animation is applied whenever the
        // constructor runs.
        if (showDialogAnimation) {
            getWindow().setWindowAnimations(getDialogAnimationRes());
        }
        // The window is stretched to full width and placed by getDialogGravity(); with the default
        // gravity this gives a full-width sheet pinned to the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = getDialogGravity();
        getWindow().setAttributes(layoutParams);
    }

    public UploadDialog(Activity activity){
        // Passing null and -1 selects the default layout, animation and gravity.
        this(activity, null, -1, -1);
    }

    /**
     * 获取dialog显示内容view
     * 如果用户没有设置预定义的view，就用dialog默认的view
     *
     * @return dialog布局view
     */
    public View getDialogView() {
        // Set on each call, whether or not a custom view was given.
        showDialogAnimation = true;
        if (null == mContentView) {
            return getLayoutInflater().inflate(R.layout.dialog_pop_bottom, null);
        }else {
            return mContentView;
        }
    }

    /**
     * 获取dialog弹出动画ID
     *默认弹出动画为R.style.dialog_popup
     * @return 用户定义弹出动画或默认弹出动画
     */
    @StyleRes
    public int getDialogAnimationRes() {
        // -1 is the unset marker; any other value is used as a style resource.
        if (-1 == mDialogAnimationRes) {
            return R.style.dialog_popup;
        } else {
            return mDialogAnimationRes;
        }
    }

    /**
     * 获取dialog显示的位置
     * 默认显示位置为底部
     *
     * @return 用户定义的显示位置或默认显示位置
     */
    public int getDialogGravity() {
        if (-1 == mDialogGravity) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            return mDialogGravity;
        }
    }

    /**
     * The dialog is cancelable and cancel() ends in dismiss(), so the back key also finishes the
     * host activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        activity.finish();
    }

    /**
     * 拍照获取
     */
    public void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Before API 24 the Uri is created once and reused for later shots; from API 24 the block
        // below replaces it with a new MediaStore entry on every call.
        if (tempUri == null) {
            tempUri = Utils.getURL("photo");
        }
        // From API 24 a file Uri in an intent throws FileUriExposedException, so the photo is
        // registered in MediaStore by its name and type (a caller-set path is refused from API 29)
        // and its content Uri is sent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, Utils.getURL("photo").getLastPathSegment());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            tempUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }

        // The camera saves the image to this Uri, so the host finds the photo through tempUri
        // rather than through the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    // 选择照片
    private void choosePicture() {
        // The chosen picture's Uri comes back as the result intent's data under request code
        // CHOOSE_PICTURE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CHOOSE_PICTURE);

    }

}
