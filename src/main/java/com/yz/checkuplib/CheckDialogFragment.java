/*
 * Shows an update dialog. Its positive button first downloads the apk with OkHttp and then starts
 * the system installer, and each outcome is reported to a CheckCallback. download enqueues the
 * call, and writeBody streams the body to disk on OkHttp's thread. Every result reaches the views
 * through onMain, which posts to the main looper and drops anything whose call is no longer
 * downloadCall. downloadCall is set when a download starts and cleared on finish, error or
 * cancelDownload. Once apkFile is set, the next click installs instead of downloading again.
 */
package com.yz.checkuplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import appupdate.AppUpdaterConstants;
import download.DownloadListener;
import download.DownloadListenerAdapter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Update dialog: shows what the new version brings, downloads the apk from downloadUrl into
 * AppUpdaterConstants.DIR with progress, then hands the file to the system installer. A forced
 * update (isForce 1) can be neither cancelled nor dismissed.
 */
public class CheckDialogFragment extends DialogFragment {

    /**
     * The installer intent's data type, so the system resolves the uri as a package to install.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * What happens to the update: cancelled before installing, downloaded, or not installed.
     */
    public interface CheckCallback {
        void onCancel();

        void onDownloadFinish(File file);

        void onInstallCancel();
    }

    /**
     * Taken from the activity in the constructor, and used for the error toast, the fallback
     * directory and the FileProvider uri.
     */
    private final Context appContext;
    private final String updateContent;
    private final String downloadUrl;
    /**
     * True only when the constructor got 1; any other value, such as 0 or 2, makes the update
     * optional.
     */
    private final boolean isForce;
    private final String downloadFailMsg;
    private final CheckCallback callback;
    /**
     * OkHttp calls back on its own thread, so results are moved here to the main thread before any
     * view is touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView tvContent;
    private ProgressBar progressBar;
    /**
     * The running call, or null when none runs; onMain compares against it to drop results of a
     * cancelled download.
     */
    private Call downloadCall;
    /**
     * Set by onFinish; while it is non-null, the positive button reinstalls this file instead of
     * downloading again.
     */
    private File apkFile;

    /**
     * @param theme    the dialog's theme, 0 for the default one
     * @param isForce  1 for a forced update
     */
    public CheckDialogFragment(FragmentActivity activity, String updateContent, int theme, String downloadUrl,
                               int isForce, String downloadFailMsg, CheckCallback callback) {
        this.appContext = activity.getApplicationContext();
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;
        this.isForce = isForce == 1;
        this.downloadFailMsg = downloadFailMsg;
        this.callback = callback;
        // With theme 0 the default dialog theme stays; getTheme later hands the theme to the
        // AlertDialog.Builder.
        setStyle(STYLE_NORMAL, theme);
        // When forced, the back key and an outside touch cannot dismiss the dialog, and
        // onCreateDialog adds no negative button.
        setCancelable(!this.isForce);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 20 dp in pixels; at density 3 this gives 60 px on the sides and 30 px on top.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);
        tvContent = new TextView(context);
        tvContent.setText(updateContent);
        content.addView(tvContent);
        // Horizontal style so setMax and setProgress draw a bar; it stays hidden until a download
        // starts.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);

        // The null positive listener is replaced in onShow, because the button exists only once
        // the dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, getTheme())
                .setTitle("发现新版本")
                .setView(content)
                .setPositiveButton("立即更新", null);
        if (!isForce) {
            // A button click dismisses rather than cancels the dialog, so
            // onCancel(DialogInterface) does not also run and callback.onCancel fires once.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelDownload();
                    callback.onCancel();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set here so that a click does not close the dialog: it shows the download.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A finished download only restarts the installer, for example after the
                        // user left it without installing.
                        if (apkFile != null) {
                            install(apkFile);
                        } else {
                            download();
                        }
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Back key or a touch outside (only possible when the update is not forced).
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A running download is stopped before the caller hears of the cancel.
        cancelDownload();
        callback.onCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only install uses REQUEST_CODE; a cancelled result for it becomes onInstallCancel, and
        // other results are ignored.
        if (requestCode == AppUpdaterConstants.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            callback.onInstallCancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing downloadCall here makes onMain drop any result still queued, so none touches a
        // destroyed dialog's views.
        cancelDownload();
    }

    private Button positiveButton() {
        // getDialog is the AlertDialog built in onCreateDialog, so the cast holds while the dialog
        // exists.
        return ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Every method runs on the main thread: onStart is called directly by download, the others
     * through onMain.
     */
    private final DownloadListener downloadListener = new DownloadListenerAdapter() {
        @Override
        public void onStart(String path) {
            // Disabled so a second click cannot start a parallel download.
            positiveButton().setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            tvContent.setText("正在下载…");
        }

        @Override
        public void onProgress(int progress, int max, boolean format) {
            // max is -1 when the length is unknown, so the bar stays indeterminate and the text
            // keeps the plain label.
            if (max > 0) {
                progressBar.setIndeterminate(false);
                progressBar.setMax(max);
                progressBar.setProgress(progress);
                // The long product avoids int overflow: 30000000 of 60000000 bytes gives
                // 3000000000 / 60000000 = 50%.
                tvContent.setText("正在下载… " + (int) (progress * 100L / max) + "%");
            }
        }

        @Override
        public void onError(Exception e) {
            // Restores the first state so the same button can retry.
            progressBar.setVisibility(View.GONE);
            tvContent.setText(updateContent);
            positiveButton().setEnabled(true);
            Toast.makeText(appContext, downloadFailMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file) {
            apkFile = file;
            tvContent.setText("下载完成");
            positiveButton().setText("立即安装");
            positiveButton().setEnabled(true);
            callback.onDownloadFinish(file);
            // The installer starts at once; the button, now labelled for installing, can start it
            // again.
            install(file);
        }
    };

    /**
     * Downloads the apk on OkHttp's thread; the listener hears of it on the main thread, unless
     * the download has been cancelled meanwhile.
     */
    private void download() {
        // Always the same file name, and FileOutputStream truncates it, so each download
        // overwrites the last apk.
        final File file = new File(downloadDir(), AppUpdaterConstants.NAME + ".apk");
        // Runs before enqueueing, so the button is disabled before any callback can arrive.
        downloadListener.onStart(file.getAbsolutePath());
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build());
        // Recorded before enqueue so that onMain's identity check matches this call's results.
        downloadCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                // call.cancel from cancelDownload also ends here; downloadCall is already null by
                // then, so no error toast shows.
                onMain(call, new Runnable() {
                    @Override
                    public void run() {
                        downloadCall = null;
                        downloadListener.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-2xx status becomes an IOException and takes the same error path as a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    writeBody(call, response.body(), file);
                    onMain(call, new Runnable() {
                        @Override
                        public void run() {
                            downloadCall = null;
                            downloadListener.onFinish(file);
                        }
                    });
                } catch (IOException e) {
                    // Status and write errors go to onFailure, which posts onError on the main
                    // thread.
                    onFailure(c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void onMain(final Call call, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs only while this call is still current; after cancelDownload or onDestroy,
                // downloadCall is null and late results are dropped.
                if (downloadCall == call) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Writes the body to the file, reporting each whole percent (or each chunk when the length is
     * unknown).
     */
    private void writeBody(Call call, ResponseBody body, File file) throws IOException {
        // contentLength returns -1 when the server sends no length, which makes max -1.
        final int max = (int) body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            int total = 0;
            // Starting at -1 makes the first chunk always reported.
            long lastPercent = -1;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
                // With a length, a report is sent once per whole percent: for max 1000000, 8192
                // bytes give 0 and 16384 give 1. Without a length, percent is the byte count, so
                // every chunk is reported.
                long percent = max > 0 ? total * 100L / max : total;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // Copied to a final local because total keeps growing before the runnable
                    // runs.
                    final int progress = total;
                    onMain(call, new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onProgress(progress, max, false);
                        }
                    });
                }
            }
        } finally {
            // Both streams close even when reading or writing throws.
            out.close();
            in.close();
        }
    }

    private void cancelDownload() {
        // A null call means nothing runs, so a second call, such as the cancel button followed by
        // onDestroy, does nothing.
        if (downloadCall != null) {
            downloadCall.cancel();
            // Cleared before the cancelled call's onFailure arrives, so onMain drops that failure.
            downloadCall = null;
            downloadListener.onCancel();
        }
    }

    /**
     * AppUpdaterConstants.DIR, or the app's own files directory when that cannot be made.
     */
    private File downloadDir() {
        File dir = new File(AppUpdaterConstants.DIR);
        // The shared directory is used if it exists or can be made; otherwise NAME under the app's
        // files directory.
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        dir = new File(appContext.getFilesDir(), AppUpdaterConstants.NAME);
        dir.mkdirs();
        return dir;
    }

    /**
     * Asks the system to install the apk; a cancelled install comes back in onActivityResult.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7, file uris cannot be handed to another app, so FileProvider builds a
        // content uri under packageName + ".fileprovider". That needs a matching provider in the
        // manifest, and the read grant lets the installer open the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, AppUpdaterConstants.REQUEST_CODE);
    }
}
