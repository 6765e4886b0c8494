/*
 * Stand-in for the outside library interface com.eAlim.utils.DownloadCallback, implemented by
 * the screens that start a SyncedDownloader.
 */
package com.eAlim.utils;

public interface DownloadCallback {

	/** 2: all files saved, 3: cancelled, 4: network error. */
	void downloadResponse(int response);
}
