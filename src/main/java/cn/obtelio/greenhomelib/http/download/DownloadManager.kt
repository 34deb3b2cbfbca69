/*
 * Downloads a URL into a file and reports progress as an RxJava Observable of fractions.
 * downloadFile works out the file names and prepares a temp file. loadDownloadCache builds the
 * request and, for resumable downloads, adds a range taken from a stored DB record. doHttpDownload
 * runs the call through OkHttp, writes the bytes into the temp file and emits progress. When the
 * stream ends, it renames the temp file to the real file. The context set by initContext is used
 * only to look up error messages.
 */
package cn.obtelio.greenhomelib.http.download

import android.content.Context
import cn.obtelio.greenhomelib.R
import cn.obtelio.greenhomelib.constant.GHError
import cn.obtelio.greenhomelib.db.fetchModel
import cn.obtelio.greenhomelib.db.removeFromDB
import cn.obtelio.greenhomelib.db.saveToDB
import cn.obtelio.greenhomelib.db.entry.DBDownloadCache
import cn.obtelio.greenhomelib.db.model.DBDownloadCacheDao
import cn.obtelio.greenhomelib.utils.toMD5
import cn.obtelio.greenhomelib.utils.Logger
import io.reactivex.Emitter
import io.reactivex.Observable
import java.io.File
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

object DownloadManager {

    /**
     * This is read only to fetch the download-failure string; while it is null, every GHError is
     * built with a null message.
     */
    private var context: Context? = null

    /**
     * Call this before any download so that failure messages can be found; the context is stored
     * exactly as given.
     */
    fun initContext(ctx: Context?) {
        context = ctx
    }

    fun downloadFile(
        httpClient: OkHttpClient?,
        fileUrl: String,
        destFileDir: String,
        fileName: String?,
        continueEnable: Boolean = false
    ): Observable<Float> {
        // Nothing runs until something subscribes. Each subscription works out the names again,
        // prepares the temp file and starts its own request.
        return Observable.create {
            //获取真实的文件名
            val realFileName = fileName ?: fileUrl.toMD5()
            //真实文件名的MD5值作为缓存文件名
            val fileNameMD5 = realFileName.toMD5()
            //真实文件
            val realFile = File(destFileDir, realFileName)
            //缓存文件
            val tempFile = File(destFileDir, "${fileNameMD5}_temp")
            Logger.d(LOG_TAG, "Will Download-File: url=$fileUrl; realFile=${realFile.path}; TempFile=${tempFile.path}")
            // A non-resumable run deletes an existing temp file. Opening it later in "rwd" mode
            // creates it again, so the file exists once writing starts.
            if (!tempFile.exists()) {
                Logger.d(LOG_TAG, "$fileNameMD5 isn't exists, Create it")
                tempFile.createNewFile()
            } else if (!continueEnable) {
                Logger.d(LOG_TAG, "$fileNameMD5 is exists, unable continue, delete it")
                tempFile.delete()
            }
            loadDownloadCache(it, httpClient, fileUrl, tempFile, realFile, continueEnable)
        }
    }

    /**
     * Builds the request for the URL. Only when resuming, it looks up a DB record that matches
     * both the URL and the temp file path. If no record matches, a new record starting at position
     * 0 is used.
     */
    private fun loadDownloadCache(
        emitter: Emitter<in Float>,
        httpClient: OkHttpClient?,
        fileUrl: String,
        tempFile: File,
        realFile: File,
        continueEnable: Boolean = false
    ) {
        var fileCache = DBDownloadCache()
        val requestBuilder = Request.Builder()
        requestBuilder.url(fileUrl)
        //断点续传的起始位置
        var position = 0L
        if (continueEnable) {
            fileCache = DBDownloadCache::class.java.fetchModel(
                DBDownloadCacheDao.Properties.Url.eq(fileUrl),
                DBDownloadCacheDao.Properties.FilePath.eq(tempFile.path)
            ) ?: DBDownloadCache()
            Logger.d(LOG_TAG, "File-Cache: position = ${fileCache.position}, total= ${fileCache.total}")
            position = fileCache.position
            // Asks the server for everything from the stored offset onward; for example, position
            // 1000 sends "bytes=1000-".
            requestBuilder.header("RANGE", "bytes=$position-")
        }
        // With a null client there is no call, so doHttpDownload does nothing and the Observable
        // never emits.
        val call = httpClient?.newCall(requestBuilder.build())
        doHttpDownload(emitter, call, tempFile, realFile, fileCache, position, continueEnable)
    }

    private fun doHttpDownload(
        emitter: Emitter<in Float>,
        call: Call?,
        tempFile: File,
        realFile: File,
        fileCache: DBDownloadCache,
        startPosition: Long,
        continueEnable: Boolean = false
    ) {
        // The callbacks run on an OkHttp dispatcher thread, so every progress, error and
        // completion signal comes from there.
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                emitter.onError(GHError(context?.getString(R.string.error_msg_http_download_fail)))
            }

            override fun onResponse(call: Call, response: Response) {
                // 200 and 206 both count as success; a 206 is the partial reply to a RANGE
                // request.
                if (response.code != 200 && response.code != 206) {
                    emitter.onError(GHError(context?.getString(R.string.error_msg_http_download_fail)))
                    return
                }
                // Length is -1 when the body size is unknown; the file is then written directly
                // instead of through a mapping.
                val totalLength = response.body?.contentLength() ?: -1
                // A 200 reply carries the whole file, so writing starts over at the beginning.
                val writeStart = if (response.code == 206) startPosition else 0L
                // A 206 reply with startPosition 1000 and contentLength 500 gives progressTotal
                // 1500. After a first 400-byte chunk, current is 1400 and the progress is about
                // 0.93.
                val progressTotal = if (totalLength >= 0) writeStart + totalLength else -1L
                val file = RandomAccessFile(tempFile, "rwd")
                val channel = file.channel
                response.body?.byteStream()?.let {
                    try {
                        // Maps the region from the write offset, so bytes already on disk are kept
                        // and new bytes follow them.
                        val map = if (totalLength >= 0) channel.map(FileChannel.MapMode.READ_WRITE, writeStart, totalLength) else null
                        // With no mapping, the file pointer moves to the write offset so that
                        // plain writes land where mapped writes would.
                        if (map == null) file.seek(writeStart)
                        val bytes = ByteArray(4 * 1024)
                        var len: Int
                        var current = writeStart
                        Logger.d(LOG_TAG, "Download${realFile.name}: total:$totalLength; current:$current")
                        while (it.read(bytes).also { len = it } != -1) {
                            if (map != null) map.put(bytes, 0, len) else file.write(bytes, 0, len)
                            current += len

                            // Saving after each chunk of up to 4 KB keeps the stored resume
                            // position equal to the last byte written.
                            if (continueEnable) {
                                fileCache.position = current
                                fileCache.total = totalLength
                                fileCache.saveToDB()
                            }

                            // When the length is unknown, progressTotal is -1, so the ratio is
                            // negative and is clamped to 0 for the whole download.
                            var progress = current.toFloat() / progressTotal.toFloat()
                            if (progress < 0) {
                                progress = 0.toFloat()
                            }
                            emitter.onNext(progress)
                        }
                        // This is reached only after the stream ends. Removing the record makes a
                        // later resumable run of the same URL and path start at 0.
                        tempFile.renameTo(realFile)
                        fileCache.removeFromDB()
                        emitter.onComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        emitter.onError(GHError(context?.getString(R.string.error_msg_http_download_fail)))
                    } finally {
                        // Errors while closing are only printed. They never replace the completion
                        // or error that has already been emitted.
                        try {
                            it.close()
                            channel.close()
                            file.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                } ?: emitter.onError(GHError(context?.getString(R.string.error_msg_http_download_fail)))
            }
        })
    }
}
