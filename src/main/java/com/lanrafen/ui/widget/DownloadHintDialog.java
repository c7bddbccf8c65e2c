/*
 * Confirm-then-download helper. showWithBook asks through an AlertDialog, and its positive button
 * starts download. On the io scheduler, download streams the zip into the app cache, unpacks it
 * into the book's directory and deletes the zip. Success reaches IDownloadHintCallBack on the main
 * thread. A failure in the request, the write or the unpack ends in a printed stack trace and a
 * toast.
 */
package com.lanrafen.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lanrafen.bean.Book;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.utils.BookUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks before downloading a book that is not on disk. On 下载 the book's zip (downUrl, relative to
 * the base URL) is downloaded and unpacked into BookUtils.getBookDir, then the callback gets the
 * book on the main thread.
 */
public class DownloadHintDialog {

    Activity activity;
    IDownloadHintCallBack downloadHintCallBack;

    public DownloadHintDialog(Activity activity, IDownloadHintCallBack downloadHintCallBack) {
        this.activity = activity;
        this.downloadHintCallBack = downloadHintCallBack;
    }

    public void showWithBook(Book book) {
        // The cancel button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("下载教材后即可点读，是否下载？")
                .setPositiveButton("下载", (d, which) -> download(book))
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(Book book) {
        HttpServiceGenerator.createService(AppService.class).download(book.getDownUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    // The temporary zip goes in the cache directory and is named after objectId,
                    // outside the book directory it is unpacked into.
                    File zip = new File(activity.getCacheDir(), book.getObjectId() + ".zip");
                    // This runs inside map on the io scheduler, so the response body is read off
                    // the main thread.
                    FileIOUtils.writeFileFromIS(zip, body.byteStream());
                    ZipUtils.unzipFile(zip, BookUtils.getBookDir(book.getObjectId()));
                    zip.delete();
                    // The same book is returned, so onDownloadComplete receives the object that
                    // was passed to showWithBook.
                    return book;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloadHintCallBack::onDownloadComplete, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showShort("教材下载失败，请稍后重试");
                });
    }

    public interface IDownloadHintCallBack {
        void onDownloadComplete(Book book);
    }
}
