/*
 * Downloads an ad video from a URL into an ap_video folder on external storage and passes the
 * saved file's path to AdController.showContent on the controller's handler. downloadVideo resets
 * the folder on the calling thread, then copies the bytes on a background thread. Each path
 * through the download ends in a call to onVideoDownloaded, with null on failure, and a null or
 * empty path sets controller.loadFailed instead of showing content.
 */
package com.selvelia.ads;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

final class VideoDownloadTask implements AdCallback<String>
{	
	/**
	 * Set to the folder path only when the folder is reset or created; if mkdirs fails in the else
	 * branch, it keeps the empty string from the constructor.
	 */
	String videoPath;
	
	final String url;
	
	@Override
	public final void downloadVideo()
	{
		try {
			File videoDir = new File(Environment.getExternalStorageDirectory(), "ap_video");
			// An existing folder is renamed to its path plus the current millis, for example
			// ap_video12345, and that copy is deleted. A fresh empty folder is then made at the
			// original path.
			if (videoDir.exists() && videoDir.isDirectory()) {

				File newDir = new File(videoDir.getAbsolutePath() + System.currentTimeMillis());
				
				boolean isDirRenamed = videoDir.renameTo(newDir);
				new StringBuilder("File renamed: ").append(isDirRenamed);
				Logger.debug();

				AdUtils.deleteRecursively(newDir);
				videoDir.mkdirs();
				videoPath = videoDir.getAbsolutePath();
			} else {
				
				if (videoDir.mkdirs()) {
					videoPath = videoDir.getAbsolutePath();
				}

			}
			// The network copy runs on a separate thread named abs_dwn_video, so downloadVideo
			// returns as soon as the thread starts.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						URLConnection connection = new URL(VideoDownloadTask.this.url).openConnection();
						// 7000 ms for both connecting and each read; a read that stalls past this
						// throws SocketTimeoutException, which is handled below.
						connection.setConnectTimeout(7000);
						connection.setReadTimeout(7000);
						connection.connect();
						Logger.debug("Content-length: " + connection.getContentLength());
						InputStream inputStream = connection.getInputStream();

						File video = new File(videoPath, "ad_video.mp4");
						try {
							// A failure to delete the old file is only logged, because
							// FileOutputStream truncates an existing file anyway.
							if (video.exists()) {
								video.delete();
							}
						} catch (Exception e) {
							new StringBuilder("error in file deletion: ").append(e.getMessage());
							Logger.debug();
						}
						// Both streams are closed on every path, a failed copy included.
						try (FileOutputStream fileOutputStream = new FileOutputStream(video)) {
							byte[] buffer = new byte[1024];
							int bufferLength = 0;

							// The copy goes 1024 bytes at a time and ends when read returns -1 at
							// end of stream.
							while ((bufferLength = inputStream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, bufferLength);
							}
						} finally {
							inputStream.close();
						}
						onVideoDownloaded(video.getAbsolutePath());
						// The return skips the null callback below, so a successful download
						// reports only its path.
						return;
					} catch (SocketTimeoutException e) {
						Logger.error("SocketTimeoutException Thrown: " + e.getMessage());
					} catch (MalformedURLException e) {
						Logger.error("MalformedURLException Thrown: " + e.getMessage());
					} catch (IOException e) {
						Logger.error("IOException Thrown: " + e.getMessage());
					} catch (Exception e) {
						Logger.error("Exception Thrown: " + e.getMessage());
					}
					// Reached after any caught exception, so a failed download still reports, with
					// null.
					onVideoDownloaded(null);

				}
			}, "abs_dwn_video").start();
			// Once the thread has started, the thread alone reports the result; the outer null
			// call runs only if the setup above throws.
			return;
		} catch (Exception e) {
			Logger.error("Exception Thrown: " + e.getMessage());
		} catch (Throwable e) {
			Logger.error("Throwable: " + e.getMessage());
		}
		onVideoDownloaded(null);
	}

	/**
	 * May run on the download thread, so the showContent call is posted to controller.handler
	 * instead of being made directly. A null or empty path, or an exception while posting, sets
	 * loadFailed.
	 */
	@Override
	public final void onVideoDownloaded(final String path) {
		new StringBuilder("Video file: ").append(path);
		Logger.debug();
		try {
		if (path != null && !path.equals("")) {
			controller.handler.post(new Runnable() {
				@Override
				public void run() {
					AdController.showContent(controller, path);
				}
			});
		}else{
			Logger.warn("Not able to download video");
			controller.loadFailed =  true;
		}
		}catch (Exception exception) {
			Logger.error("Error occured while download video", exception);
			controller.loadFailed =  true;
		}
	}

	final AdController controller;
		/**
		 * videoPath starts as an empty string, not null, until downloadVideo sets it.
		 */
		VideoDownloadTask(AdController controller, String url)
		{
			this.controller = controller;
			this.url = url;
			videoPath = "";
		}

}
