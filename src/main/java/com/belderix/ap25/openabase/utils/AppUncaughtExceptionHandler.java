/*
 * Installs itself as the process-wide handler for uncaught exceptions and logs each crash's stack
 * trace. On a crash it shows a toast on a helper thread and appends the trace to a text file under
 * external storage. The main thread then waits three seconds and exits the process. init must run
 * before a crash for the context, the previous handler and the file path to be set.
 */
package com.belderix.ap25.openabase.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belderix.ap25.openabase.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理器
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static AppUncaughtExceptionHandler INSTANCE;
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    // 异常文件存放目录
    private String path = "";
    // 项目名称，默认为包名中最后一个.后面的部分
    private String projectName;

    private AppUncaughtExceptionHandler() {
    }

    public static AppUncaughtExceptionHandler getInstance() {
        if (INSTANCE == null)
            INSTANCE = new AppUncaughtExceptionHandler();
        return INSTANCE;
    }

    /**
     * 初始化
     *
     */
    public void init(Context context) {
        this.context = context;
        // The previous default handler is read before this object replaces it; in the other order
        // the saved handler would be this object.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        getDefaultPath();
    }

    /**
     * 设置外部存储目录下用来存放异常信息的文件夹路径
     *
     */
    private void getDefaultPath() {
        String pkName = context.getApplicationInfo().packageName;
        // Takes the text after the last dot of the package name, so a package "a.b.demo" gives
        // "demo" and the folder becomes <external storage>/demo/exception.
        projectName = pkName.substring(pkName.lastIndexOf(".") + 1);
        path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + projectName + File.separator + "exception";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("SystemError", Log.getStackTraceString(ex));
        // The saved handler is used only when handleException returns false.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就由我们自己结束自己
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the helper thread time to show the toast and write the file
                // before System.exit ends the process.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            System.exit(0);
        }
    }

    /**
     * 处理异常信息，可自定义异常处理
     *
     * 返回true则该异常已被处理，系统不再接管；否则交给系统处理
     *
     */
    private boolean handleException(Throwable ex) {
        // A null throwable returns true at once, with no toast and no file write.
        if (ex == null)
            return true;
        final String msg = Log.getStackTraceString(ex);
        // Toast needs a Looper on its thread, so the helper prepares one; Looper.loop then blocks
        // and keeps that thread alive until the process exits.
        new Thread() {
            @Override
            public void run() {
                // 悬浮提示框
                Looper.prepare();
                Toast.makeText(context, context.getString(R.string.unkown_error), Toast.LENGTH_LONG).show();

                // The pattern has no minutes, so crashes within the same hour append to the same
                // file, for example demo plus ten digits plus ".txt".
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
                String date = format.format(new Date());

                // 将错误信息写入文件
                writeFile(path + File.separator + projectName + date + ".txt", msg, true);
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * 将文本内容写入文件
     *
     */
    private boolean writeFile(String filePath, String content, boolean isAppend) {
        // Empty or null content writes nothing and returns false.
        if (isEmpty(content)) {
            return false;
        }

        FileWriter fileWriter = null;
        try {
            makeDirs(filePath);
            // With isAppend true, new traces go after the existing contents instead of replacing
            // them.
            fileWriter = new FileWriter(filePath, isAppend);
            fileWriter.write(content);
        } catch (IOException e) {
            // IO failures are rethrown unchecked, which ends the helper thread rather than the
            // caller.
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
            }
        }
        return true;
    }

    /**
     * 从文件路径中获取文件夹名
     *
     * @return 文件夹名
     */
    private String getFolderName(String filePath) {
        if (isEmpty(filePath)) {
            return filePath;
        }

        // Returns everything before the last separator: "/x/y/f.txt" gives "/x/y", and a path with
        // no separator gives "".
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }

    /**
     * 创建目录
     *
     * @return 是否创建成功，如果此文件夹已存在，返回true
     */
    private boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);
        if (isEmpty(folderName))
            return false;

        File folder = new File(folderName);
        // An existing directory counts as success; otherwise mkdirs also creates any missing
        // parent folders.
        return (folder.exists() && folder.isDirectory()) ? true : folder
                .mkdirs();
    }

    /**
     * 判断字符串是否为null或长度为0
     *
     * @param checkStr
     *            待校验字符串
     *
     * @return true: 空 false: 非空
     */
    private boolean isEmpty(String checkStr) {
        return null == checkStr || checkStr.length() == 0;
    }

    public String getPath() {
        return path;
    }

    /**
     * Changing the path after init replaces the default folder that crash files go to.
     */
    public void setPath(String path) {
        this.path = path;
    }

}
