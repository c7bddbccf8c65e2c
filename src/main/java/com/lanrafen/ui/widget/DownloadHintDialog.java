package com.lanrafen.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.bean.Book;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.utils.BookUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Asks before downloading a book that is not on disk. On 下载 the book's zip (downUrl, relative to
 * the base URL) is downloaded and unpacked into BookUtils.getBookDir, then the callback gets the
 * book on the main thread. The zip holds the book directory's files (book.json at its root).
 */
public class DownloadHintDialog {

    Activity activity;
    IDownloadHintCallBack downloadHintCallBack;
    AlertDialog dialog;
    boolean downloading;

    public DownloadHintDialog(Activity activity, IDownloadHintCallBack downloadHintCallBack) {
        this.activity = activity;
        this.downloadHintCallBack = downloadHintCallBack;
    }

    public void showWithBook(Book book) {
        if (downloading) {
            ToastUtils.showShort("教材正在下载，请稍候");
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage("下载教材后即可点读，是否下载？")
                .setPositiveButton("下载", (d, which) -> download(book))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void download(Book book) {
        downloading = true;
        HttpServiceGenerator.createService(AppService.class).download(book.getDownUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    unpack(body, BookUtils.getBookDir(book.getObjectId()));
                    return book;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(downloaded -> {
                    downloading = false;
                    // A screen that went away gets no callback; the book stays on disk.
                    if (!activity.isFinishing()) {
                        downloadHintCallBack.onDownloadComplete(downloaded);
                    }
                }, throwable -> {
                    downloading = false;
                    throwable.printStackTrace();
                    ToastUtils.showShort("教材下载失败，请稍后重试");
                });
    }

    /**
     * Unpacks into a sibling temporary directory first, so a broken download never leaves a
     * half-written book where BookUtils.isHaveLocal looks; the old copy is replaced at the end.
     */
    static void unpack(ResponseBody body, File bookDir) throws IOException {
        File parent = bookDir.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File tmpDir = new File(parent, bookDir.getName() + ".download");
        deleteRecursively(tmpDir);
        if (!tmpDir.mkdirs()) {
            throw new IOException("cannot create " + tmpDir);
        }
        String tmpPath = tmpDir.getCanonicalPath() + File.separator;
        try (ResponseBody responseBody = body;
             ZipInputStream zip = new ZipInputStream(responseBody.byteStream())) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(tmpDir, entry.getName());
                // An entry must stay inside the book directory ("../x" or an absolute name is refused).
                if (!target.getCanonicalPath().startsWith(tmpPath)) {
                    throw new IOException("zip entry outside the book directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot create " + target);
                    }
                    continue;
                }
                File dir = target.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zip, out, buffer);
                }
            }
        } catch (IOException e) {
            deleteRecursively(tmpDir);
            throw e;
        }
        deleteRecursively(bookDir);
        if (!tmpDir.renameTo(bookDir)) {
            deleteRecursively(tmpDir);
            throw new IOException("cannot move the book to " + bookDir);
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public interface IDownloadHintCallBack {
        void onDownloadComplete(Book book);
    }
}
