package com.belderix.ap25.openaui.widget.head_upload;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 头像上传的工具类
 */
public class Utils {

    /**
     * File Uri under the shared pictures folder where the camera writes the photo, e.g.
     * "photo" gives .../Pictures/photo.jpg.
     */
    public static Uri getURL(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return Uri.fromFile(new File(dir, name + ".jpg"));
    }
}
