/*
 * Downloads files over HTTP to local storage. A server file group is fetched and then recorded as
 * a photo through B_Photo_Sql, while a single URL is fetched and then opened in another app. Each
 * public download starts a worker thread for network and disk work, and posts progress, error and
 * result updates through mHandler to the thread that built the object. That thread must have a
 * Looper, normally the UI thread. The shared ProgressDialog is shown before the thread starts,
 * gets its message updated during transfer and is hidden at the end. Group downloads finish in
 * OnErrListener or OnSuccListener; the open-by-URL path calls only the error listener, and only on
 * failure.
 */
package com.brirador.wygljava.agent.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.application.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileTask {

    /**
     * Performs the blocking file-list request in getFileList.
     */
    private HttpTask mHttpTask;
    private Context mContext;

    private Handler mHandler;
    private ProgressDialog mProgressDialog;

    private OnSuccListener mOnSuccListener;

    public void setOnSuccListener(OnSuccListener listener) {
        mOnSuccListener = listener;
    }

    private OnErrListener mOnErrListener;

    public void setOnErrListener(OnErrListener listener) {
        mOnErrListener = listener;
    }

    public FileTask(Context context, HttpTask httpTask) {
        this(context, httpTask, null, null);
    }

    public FileTask(Context context, HttpTask httpTask, OnSuccListener onSuccListener, OnErrListener onErrListener) {
        mContext = context;
        mHttpTask = httpTask;
        mOnSuccListener = onSuccListener;
        mOnErrListener = onErrListener;

        // Handler() binds to the constructing thread's Looper, and all dialog and toast work is
        // posted here, so the object must be built on the UI thread.
        mHandler = new Handler();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setIndeterminate(true);
        // Not cancelable by the user; it goes away only when the error, success or open-file path
        // hides it.
        mProgressDialog.setCancelable(false);
    }

    // show 为 false 时不显示进度对话框
    public void downloadByFileID(final long businessID, final long serverFileID, final short fileKind,boolean show) {
        // With show false the dialog is never shown, but progress messages are still set on it and
        // hide is still called.
        mProgressDialog.setMessage("正在下载");
        if(show)
            mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread because getFileList blocks on the network; an empty
                // list skips the loop and saves with no paths.
                List<SystemFileE> fileList = getFileList(serverFileID);
                showProgressMessage("共" + fileList.size() + "张，已下载" + 0 + "%");

                ReturnCodeE rc = new ReturnCodeE();
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    // download writes its result into rc; the first failed file aborts the batch
                    // and nothing is saved, while files already written stay on disk.
                    String path = download(fileList.get(i), fileKind, rc);
                    if (rc.Code < 0) {
                        showErrorMessage("下载失败。原因：" + rc.Summary);
                        return;
                    }
                    // Integer percent after each file: with 3 files, finishing the second gives
                    // 2*100/3 = 66.
                    showProgressMessage("共" + fileList.size() + "张，已下载" + ((i + 1) * 100 / fileList.size()) + "%");
                    filePaths.add(path);
                }

                // The save runs only after every file succeeded, so the database gets all paths
                // from this run or none.
                rc = save(businessID, fileKind, filePaths);
                if (rc.Code < 0) {
                    showErrorMessage("下载失败。原因：" + rc.Summary);
                } else {
                    showSuccessMessage(filePaths);
                }
            }
        }).start();
    }
    /**
     * Same flow as the overload above, with the dialog always shown.
     */
    public void downloadByFileID(final long businessID, final long serverFileID, final short fileKind) {
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SystemFileE> fileList = getFileList(serverFileID);
                showProgressMessage("共" + fileList.size() + "张，已下载" + 0 + "%");

                ReturnCodeE rc = new ReturnCodeE();
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    String path = download(fileList.get(i), fileKind, rc);
                    if (rc.Code < 0) {
                        showErrorMessage("下载失败。原因：" + rc.Summary);
                        return;
                    }
                    showProgressMessage("共" + fileList.size() + "张，已下载" + ((i + 1) * 100 / fileList.size()) + "%");
                    filePaths.add(path);
                }

                rc = save(businessID, fileKind, filePaths);
                if (rc.Code < 0) {
                    showErrorMessage("下载失败。原因：" + rc.Summary);
                } else {
                    showSuccessMessage(filePaths);
                }
            }
        }).start();
    }

    // 保存时同时记录 photo 的 guid
    public void downloadByFileID(final long businessID, final String guid, final long serverFileID, final short fileKind) {
        // Same flow, but the saved photo record also carries guid.
        mProgressDialog.setMessage("正在下载");
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SystemFileE> fileList = getFileList(serverFileID);
                showProgressMessage("共" + fileList.size() + "张，已下载" + 0 + "%");

                ReturnCodeE rc = new ReturnCodeE();
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    String path = download(fileList.get(i), fileKind, rc);
                    if (rc.Code < 0) {
                        showErrorMessage("下载失败。原因：" + rc.Summary);
                        return;
                    }
                    showProgressMessage("共" + fileList.size() + "张，已下载" + ((i + 1) * 100 / fileList.size()) + "%");
                    filePaths.add(path);
                }

                rc = save(businessID, guid, fileKind, filePaths);
                if (rc.Code < 0) {
                    showErrorMessage("下载失败。原因：" + rc.Summary);
                } else {
                    showSuccessMessage(filePaths);
                }
            }
        }).start();
    }

    // 下载文件并用外部应用打开
    public void downloadAndOpenByFileUrl(final Activity activity, final String url, final String name) {
        // show can throw BadTokenException when the activity's window is gone; it is caught so the
        // download still runs.
        try {
            mProgressDialog.setMessage("正在请求");
            mProgressDialog.show();
        } catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fixed folder where the file keeps the given name, so a later download with the
                // same name overwrites it.
                final String dirPath = Constants.PARENT_PATH + "/BriraDor/Download/File";

                final ReturnCodeE rc = download(name, url, dirPath);
                // Result handling is posted because starting an activity and touching the dialog
                // belong on the handler thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rc.Code < 0) {
                            showErrorMessage("下载失败。原因：" + rc.Summary);
                        } else
                            openFile(activity, new File(dirPath + "/" + name));
                        // Hides the dialog on both paths; showErrorMessage has already hidden it
                        // on failure.
                        try {
                            mProgressDialog.hide();
                        } catch (WindowManager.BadTokenException ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Posted so worker threads never touch the dialog directly.
     */
    private void showProgressMessage(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.setMessage(msg);
            }
        });
    }

    /**
     * Hides the dialog, shows a long toast, then notifies the error listener if one is set.
     */
    private void showErrorMessage(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.hide();
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                if (mOnErrListener != null)
                    mOnErrListener.onErr();
            }
        });
    }

    /**
     * Hides the dialog, then passes the local paths to the success listener if one is set.
     */
    private void showSuccessMessage(final List<String> fileNames) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.hide();
                if (mOnSuccListener != null)
                    mOnSuccListener.onSucc(fileNames);
            }
        });
    }

    /**
     * Collects the server IDs of the files in a group; it blocks on the network, so call it off
     * the UI thread.
     */
    public List<Long> getPhotoIDStr(long serverFileID) {
        List<Long> files = new ArrayList<>();
        for (SystemFileE file : getFileList(serverFileID)) {
            files.add(file.ID);
        }
        return files;
    }


    public List<SystemFileE> getFileList(long serverFileID) {
        List<SystemFileE> files = new ArrayList<>();
        // Synchronous request; only response code "0000" with a non-empty Record is parsed, and
        // any other reply yields an empty list.
        BaseResponseData response = mHttpTask.doSyncRequest(new B_Photo().getFiles(serverFileID));
        if (response.NWRespCode.equals("0000") && response.Record != null && response.Record.size() > 0) {
            // Record's string form is parsed as a JSON array of SystemFileE.
            files = JSON.parseArray(
                    response.Record.toString(),
                    SystemFileE.class);
        }
        return files;
    }

    private String download(SystemFileE file, short fileKind, ReturnCodeE rc) {
        String sourceUrl = new B_Photo().getDownloadUrl(file.ID);
        // Files are grouped in folders by kind, e.g. kind 2 goes under Download/File_2.
        String dirPath = Constants.PARENT_PATH + "/BriraDor/Download/File_" + fileKind;

        File tempFile = new File(dirPath);
        if (!tempFile.exists())
            tempFile.mkdirs();

        // A random UUID name keeps files from colliding, and the extension comes from the server
        // record. The path is returned even on failure, so callers check rc first.
        String fileName = dirPath + "/" + UUID.randomUUID() + "." + file.getExtensionName();
        ReturnCodeE returnCode = downLoad(sourceUrl, fileName);
        // Copied field by field into the caller's rc, because that object is what the caller
        // inspects.
        rc.Code = returnCode.Code;
        rc.Summary = returnCode.Summary;
        return fileName;
    }

    /**
     * 下载文件
     *
     * @param fileName  下载后文件名(fileName.ext)
     * @param sourceUrl 文件网络Url
     * @param destDir   文件保存本地路径
     */
    public ReturnCodeE download(String fileName, String sourceUrl, String destDir) {
        // Creates destDir and any missing parents before writing destDir/fileName.
        File tempFile = new File(destDir);
        if (!tempFile.exists())
            tempFile.mkdirs();

        String fullPath = destDir + "/" + fileName;

        return downLoad(sourceUrl, fullPath);
    }

    //#region 下载文件

    private ReturnCodeE save(long id, short fileKind, List<String> fileNames) {
        // ClientTableID and ServerTableID both take the business ID; B_Photo_Sql.Save stores this
        // record together with the downloaded paths.
        PhotoE photo = new PhotoE();
        photo.ClientTableID = id;
        photo.ServerTableID = id;
        photo.IsUpLoad = 1;
        photo.FileKind = fileKind;
        return new B_Photo_Sql(mContext).Save(photo, fileNames);
    }

    private ReturnCodeE save(long id, String guid, short fileKind, List<String> fileNames) {
        PhotoE photo = new PhotoE();
        photo.Guid = guid;
        photo.ClientTableID = id;
        photo.ServerTableID = id;
        photo.IsUpLoad = 1;
        photo.FileKind = fileKind;
        return new B_Photo_Sql(mContext).Save(photo, fileNames);
    }

    /**
     * HttpGet 获取Http请求返回的流，写入本地文件
     *
     * @param downLoad_url     文件网络Url
     * @param fileName         文件保存的本地完整路径
     * @return 下载结果
     */
    private ReturnCodeE downLoad(String downLoad_url, String fileName) {
        ReturnCodeE rc = new ReturnCodeE();
        // A fresh client is made per call, and its connection manager is shut down in finally
        // whatever the outcome.
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(downLoad_url);
        HttpResponse response;
        InputStream is;
        try {
            response = client.execute(get);
            // Only HTTP 200 is written to disk; any other status sets -9010 with a summary such as
            // "HTTP 404".
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                // getContentLength is -1 when the server sends no length; readAsFile picks its
                // progress message from that.
                long total = entity.getContentLength();
                File file = new File(fileName);
                rc = readAsFile(is, file, total);
            } else {
                rc.Code = -9010;
                rc.Summary = "HTTP " + response.getStatusLine().getStatusCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            rc.Code = -9010;
            rc.Summary = e.getMessage() + e.getStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        return rc;
    }

    /**
     * 将输入流写入文件，并更新下载进度
     */
    private ReturnCodeE readAsFile(InputStream inputStream, File file, long contentLength) {
        FileOutputStream fileOutputStream = null;
        // "%%" gives a literal percent sign; the unknown-size text has no placeholder, so
        // String.format ignores the progress value there.
        final String msg = (contentLength == -1) ? "正在下载，大小未知..." : "正在下载，已完成%d%%";

        ReturnCodeE rc = new ReturnCodeE();
        try {
            fileOutputStream = new FileOutputStream(file);
            // Copies in 1 KB chunks.
            byte[] buf = new byte[1024];
            long total = 0;    //已下载长度

            int count = 0;
            while ((count = inputStream.read(buf)) != -1) {
                total += count;
                // Percent of bytes read so far, e.g. 51200 of 204800 gives 25; one message is
                // posted per chunk.
                final int progress = (int) (total * 100 / contentLength);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.setMessage(String.format(msg, progress));
                            }
                        }
                );
                fileOutputStream.write(buf, 0, count);
            }
            fileOutputStream.close();
            inputStream.close();

        } catch (FileNotFoundException e) {
            // Either kind of I/O failure sets -9010 with the exception text, and a partly written
            // file may remain.
            e.printStackTrace();
            rc.Code = -9010;
            rc.Summary = e.getMessage() + e.getStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            rc.Code = -9010;
            rc.Summary = e.getMessage() + e.getStackTrace();
        }

        return rc;
    }

    //#endregion

    //#region 打开本地文件
    private void openFile(Activity activity, File file) {
        // FLAG_ACTIVITY_NEW_TASK with ACTION_VIEW hands the file to whichever installed app
        // handles its MIME type.
        Intent intent = new Intent();
        // 设置intent的Flag和Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 获取文件file的MIME类型
        String type = getMIMEType(file);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), type);

        // If no app can take the intent, startActivity throws and the user gets a toast through
        // the error path.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            showErrorMessage("没有合适的应用打开此类型文件！");
        }
    }

    private String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        // 获取后缀名前的分隔符"."在 fName 中的位置。
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0)
            return type;

        // 获取文件后缀名并将它转换为小写。
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();

        if (end.isEmpty())
            return type;

        // 在 MIME 和文件类型的映射表中找出该后缀名对应的类型。
        if (Constants.MIME_MapTable.containsKey(end))
            return Constants.MIME_MapTable.get(end);

        return type;
    }
    //#endregion

    public interface OnSuccListener {
        /**
         * Receives the local paths of the downloaded files, in the order the server listed them.
         */
        void onSucc(List<String> fileNames);
    }

    public interface OnErrListener {
        /**
         * Called on the handler thread after the error toast is shown.
         */
        void onErr();
    }
}
