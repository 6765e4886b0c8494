/*
 * Stand-in for the outside library class com.eAlim.utils.SyncedDownloader, written from what its
 * callers use. It downloads each URL over HTTP, off the main thread, into the destination folder
 * under the URL's own file name, while a progress dialog with the title and a Cancel button shows.
 * When it ends it calls the context's DownloadCallback.downloadResponse on the main thread with
 * 2 (all saved), 3 (cancelled) or 4 (a network error); a file it did not finish is deleted.
 */
package com.eAlim.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SyncedDownloader {
	private Context context;
	private final String destinationFolder;
	private final String title;
	private volatile int status = -1;
	private volatile boolean cancelled = false;
	private ProgressDialog dialog;

	public SyncedDownloader(Context context, String destinationFolder, String title) {
		this.context = context;
		this.destinationFolder = destinationFolder;
		this.title = title;
	}

	/** 0 while the download runs; afterwards the response it ended with. */
	public int getStatus() {
		return status;
	}

	public void setNewContext(Context context) {
		this.context = context;
	}

	/** Shows the progress dialog on the current context while the download runs. */
	public void showDialog() {
		if (status != 0)
			return;
		dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				cancelled = true;
			}
		});
		dialog.show();
	}

	public void downloadfiles(final String[] urls) {
		status = 0;
		showDialog();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final int result = download(urls);
				main.post(new Runnable() {
					public void run() {
						finish(cancelled ? 3 : result);
					}
				});
			}
		}).start();
	}

	private int download(String[] urls) {
		new File(destinationFolder).mkdirs();
		for (String link : urls) {
			if (cancelled)
				return 3;
			File target = null;
			try {
				URL url = new URL(link);
				String path = url.getPath();
				target = new File(destinationFolder, path.substring(path.lastIndexOf('/') + 1));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				try {
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
						return 4;
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8192];
						int n;
						long saved = 0;
						while ((n = in.read(buffer)) != -1) {
							if (cancelled) {
								out.close();
								target.delete();
								return 3;
							}
							out.write(buffer, 0, n);
							saved += n;
						}
						// A connection closed before the stated length is a network error, not a whole file.
						if (saved < connection.getContentLengthLong())
							throw new IOException("cut short at " + saved + " bytes");
					} finally {
						out.close();
						in.close();
					}
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				if (target != null)
					target.delete();
				return 4;
			}
		}
		return 2;
	}

	private void finish(int result) {
		status = result;
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		((DownloadCallback) context).downloadResponse(result);
	}
}
