/*
 * Shows how much space the photo cache under Constants.PARENT_PATH + "BriraDor/TakePhoto/" takes
 * and lets the user empty it after confirming. A worker thread sums file sizes recursively with
 * getFolderSize and sends the byte total to the handler as a PIC message, which displays it in
 * megabytes. Clearing runs on another worker thread that deletes the folder contents and sends
 * DELPIC. isSearchOver holds back the clear action until the size has been reported.
 */
package com.brirador.wygljava.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirador.core.utils.LogUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.File;

public class CacheManageActivity extends BaseActivity {

    @BindView(R.id.my_cache_title)
    HomeTitleBar my_cache_title;
    @BindView(R.id.lylt_pic)
    LinearLayout lylt_pic;

    @BindView(R.id.tv_all)
    TextView tv_all;

    private final int PIC = 1;

    private final int DELPIC = 2;

    /**
     * Set by the sizing thread only after the PIC message is sent; if getFolderSize throws, it
     * stays false and tapping the photo row keeps showing the please-wait toast.
     */
    private boolean isSearchOver = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PIC:
                    // Adds the byte total to all and shows it in megabytes, e.g. 3,145,728 bytes
                    // gives 3145728 / 1048576 = 3.00, displayed as "3.00M".
                    all = all + (Long) msg.obj;
                    Log.d("OMG", all + "");
                    tv_all.setText(String.format("%.2fM", all / (1024.0 * 1024)));
                    break;

                case DELPIC:
                    dialogDismiss();
                    showInfoMessage("已成功清除缓存..");
                    tv_all.setText("0M");
                    break;

                default:
                    break;
            }
        }
    };

    private float all = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_my_cachemanage);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        my_cache_title.setCenterTitle("缓存管理");
        my_cache_title.setLeftBtnVisibleFH(View.VISIBLE);
        final File fileDir = new File(Constants.PARENT_PATH + "BriraDor/TakePhoto/");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = PIC;
                    message.obj = getFolderSize(fileDir);
                    handler.sendMessage(message);
                    isSearchOver = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Walks the tree depth-first, adding each file's length and recursing into subdirectories; a
     * folder holding a 2,000-byte file and a subfolder with a 500-byte file returns 2,500.
     */
    private long getFolderSize(File file) throws Exception {
        LogUtil.d("---====---->" + file.getAbsolutePath());
        long size = 0;
        File[] fileList = file.listFiles();
        // 目录不存在或不可读时大小为0
        if (fileList == null) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume, so the listener is reattached on every resume; the confirmation dialog
        // opens only once sizing has finished.
        lylt_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearchOver) {
                    toastShow("正在计算照片所占空间大小，请稍后再试..", Toast.LENGTH_SHORT);
                } else {
                    showConfirmDialog("提示", "你将清空缓存中的照片？", "确认", "取消", false, new OnDialogListener() {
                        @Override
                        public void confirm() {
                            clearCache();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    private void clearCache() {
        showLoadingMessage();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Deletes under the same path initData measured; on success DELPIC dismisses
                    // the loading dialog and shows 0M, while an exception dismisses the dialog
                    // with no message.
                    PublicFunction.deleteFolderFile(Constants.PARENT_PATH + "BriraDor/TakePhoto/", false);
                    Message message = new Message();
                    message.what = DELPIC;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogDismiss();
                }

            }
        }).start();
    }
}
