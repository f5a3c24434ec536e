package com.m123.chat.android.library.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.helpers.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Image Cache
 */
public class ImageCache {
	/**
	 * moderationCache and standardCache stay null until getInstance has created the first
	 * instance. The static methods here need that to have happened.
	 */
	protected static LruCache moderationCache;
	protected static LruCache standardCache;
	private File cacheDir = null;
	private String cacheDirName = "tchatche";
	private File albumDir = null;
	private String albumDirName = "tchatcheAlbum";
	private ImageDownloader downloader = null;
	protected ImageRequestQueue requestQueue = new ImageRequestQueue(this);

	/**
	 * volatile so that the unsynchronized first null check in getInstance sees a fully built
	 * instance.
	 */
	private static volatile ImageCache instance = null;

	/**
	 * Returns null when the file does not exist. reqWidth bounds both sides: halving stops once
	 * either halved side would drop below it. Example: 1600x1200 with reqWidth 300 becomes
	 * 800x600, then 400x300, then stops, giving scaleFactor 4.
	 */
	private static Bitmap decodeSampledBitmap(File pathName, int reqWidth) {

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;

		// This is a bounds-only pass, so it reads the size without allocating pixels. decodeFile
		// opens and closes the file itself, and gives no bitmap when it is missing.
		BitmapFactory.decodeFile(pathName.getPath(), bmOptions);

		int photoWidth = bmOptions.outWidth;
		int photoHeight = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		while (true) {
			if ((photoWidth / 2 < reqWidth) || (photoHeight / 2 < reqWidth))
				break;
			photoWidth /= 2;
			photoHeight /= 2;
			scaleFactor *= 2;
		}

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions = new BitmapFactory.Options();
		bmOptions.inSampleSize = scaleFactor;

		return BitmapFactory.decodeFile(pathName.getPath(), bmOptions);

	}

	/**
	 * Downloads url into file, with 15 s connect and read timeouts. The download is written to
	 * disk before decoding, so a later call finds the file instead of fetching again. Both streams
	 * are closed, also when the copy fails.
	 */
	private static void downloadToFile(String url, File file) throws IOException {
		URLConnection conn = new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream inputStream = conn.getInputStream();
		try {
			OutputStream outputStream = new FileOutputStream(file);
			try {
				StreamUtils.copyStream(inputStream, outputStream);
			} finally {
				outputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}

	/*
	 * This block of code essentially comprises the constructor for
	 * this singleton class. The end result is a single instance of
	 * ImageCache, although there may be several threads trying to access it
	 * simultaneously.
	 */

	public static ImageCache getInstance(Context context) {

		if (instance == null) {
			synchronized (ImageCache.class) {

				if (instance == null) {

					instance = new ImageCache(context);

					// Get max available VM memory, exceeding this amount will
					// throw an
					// OutOfMemory exception. Stored in kilobytes as the cache
					// takes an
					// int in its constructor.
					final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

					// Use 1/8th of the available memory for this memory cache.
					final int cacheModerationSize = maxMemory / 8;
					// Sizes are in kilobytes. With a 256 MB VM limit, maxMemory is 262144, giving
					// 32768 here.
					moderationCache = new ModerationBitmapCache(cacheModerationSize);

					// Standard pictures get one tenth, for example 26214 KB of a 256 MB limit.
					final int cacheStandardSize = maxMemory / 10;
					standardCache = new StandardBitmapCache(cacheStandardSize);
				}
			}
		}

		return instance;
	}

	/**
	 * Only the cache chosen by isModerationUrl is touched. The file on disk is kept.
	 */
	public static void removeFromCache(String url) {

		Bitmap image = null;

		if (isModerationUrl(url)) {
			image = (Bitmap) moderationCache.get(url);
			if (image != null) {
				moderationCache.remove(url);
				System.gc();
			}
		} else {

			image = (Bitmap) standardCache.get(url);
			if (image != null) {
				standardCache.remove(url);
				System.gc();
			}
		}

	}

	private static Bitmap getCachedBitmap(String url) {

		Bitmap bitmap;

		// We make a specific cache for moderation pictures
		if (isModerationUrl(url)) {
			bitmap = (Bitmap) moderationCache.get(url);
		} else {
			bitmap = (Bitmap) standardCache.get(url);
		}

		if (bitmap == null) {
			return null;
		}

		return bitmap;

	}

	/**
	 * This is a case-insensitive substring test. It picks both the memory cache and the directory
	 * for a url, so url must not be null.
	 */
	private static boolean isModerationUrl(String url) {
		return url.toUpperCase().contains("MASTERSTORE=CONTENTMODERATION");
	}

	/*
	 * Singletons are usually constructed with a private constructor and a
	 * factory method. The factory method will not call the constructor unless
	 * there is no instance of the object already.
	 */

	private ImageCache(Context context) {

		// If we have external storage to use
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.cacheDir = new File(Environment.getExternalStorageDirectory(), this.cacheDirName);
			this.albumDir = new File(Environment.getExternalStorageDirectory(), this.albumDirName);
		} else {
			// Both directories fall back to the same app cache dir, so clearing either kind then
			// deletes the files of both.
			this.cacheDir = context.getCacheDir();
			this.albumDir = context.getCacheDir();
		}

		if (!this.cacheDir.exists())
			this.cacheDir.mkdirs();

		if (!this.albumDir.exists())
			this.albumDir.mkdirs();

	}

	/**
	 * Empties both caches and directories before stopping the worker. downloader is reset to null
	 * so the next displayImage starts a new thread.
	 */
	public final void release() {

		// Clear cache
		clearModerationFiles();
		clearStandardFiles();

		// Clear downloader Thread
		if (downloader != null) {
			downloader.shutdown();
		}
		downloader = null;
	}

	/**
	 * This will load a bitmap (synchronously)
	 * 
	 * @param url a representation of the path to the bitmap
	 * @param reqWidth minimum size used to choose the sample size
	 */
	public final void preloadImage(String url, int reqWidth) {

		// Runs on the calling thread, network included. Any failure is only printed and leaves the
		// cache unchanged.
		Bitmap bitmap = getCachedBitmap(url);

		try {

			// Don't load if already in cache
			if (bitmap == null) {

				Log.i("Pre-load picture", "Pre-load picture : " + url);

				// The file name is the url's hashCode in decimal, which can be negative.
				// downloadBitmap uses the same rule, so both find the same file.
				String fileName = String.valueOf(url.hashCode());
				File file;

				if (isModerationUrl(url)) {
					file = new File(this.cacheDir, fileName);
				} else {
					file = new File(this.albumDir, fileName);
				}

				// Bitmap from file memory
				if (file.exists()) {

					Log.i("Load picture from file memory", "Load picture from file memory : " + fileName);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					bitmap = BitmapFactory.decodeFile(file.getPath(), options);

					// Bitmap from WebService
				} else {

					Log.i("Load picture from webservice", "Load picture from webservice : " + fileName);
					downloadToFile(url, file);

					bitmap = decodeSampledBitmap(file, reqWidth);

				}

				if (bitmap != null) {
					if (isModerationUrl(url)) {
						moderationCache.put(url, bitmap);
					} else {
						standardCache.put(url, bitmap);
					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * This will display a bitmap asynchronously.
	 * 
	 * @param url this is the path to the bitmap
	 * @param imageView the imageView where to insert the bitmap
	 * @param reqWidth minimum size used to choose the sample size
	 */
	public final void displayImage(String url, ImageView imageView, int reqWidth) {

		Log.i("Image in cache", "Image in cache display : " + url);

		// Callers must set the view's tag to this url. The downloader only delivers a result while
		// getTag() equals the url, and the view's context must be an Activity.
		Bitmap bitmap = getCachedBitmap(url);

		// Image in cache
		if (bitmap != null) {

			imageView.setImageBitmap(bitmap);

			// Queue an image request
		} else {

			// Cancelling first keeps at most one pending request per view, so a reused view does
			// not receive an older picture.
			this.requestQueue.cancelRequests(imageView);
			ImageRequest imageRequest = new ImageRequest(this, url, imageView, reqWidth);
			synchronized (this.requestQueue.pendingRequests) {
				// Being a stack, the latest request is served first. notifyAll wakes the
				// downloader if it waits on an empty stack.
				this.requestQueue.pendingRequests.push(imageRequest);
				this.requestQueue.pendingRequests.notifyAll();
			}

			// The worker is started once, on demand, one step below normal priority so it does not
			// compete with the UI thread.
			if (this.downloader == null) {
				this.downloader = new ImageDownloader(this);
				this.downloader.setPriority(Thread.NORM_PRIORITY - 1);
				this.downloader.start();
			}

			// Display placeholder while loading
			imageView.setImageResource(DrawableRes.loadingPlaceholder);

		}

	}

	/**
	 * This will load a bitmap from the file system, or download it if missing
	 * 
	 * @param url the URL of the bitmap to download
	 * @param reqWidth size of bitmap
	 */
	public final Bitmap downloadBitmap(String url, int reqWidth) {

		// Called on the downloader thread. A missing file makes decodeSampledBitmap return null,
		// which leads to the network branch.
		String fileName = String.valueOf(url.hashCode());
		File file;

		if (isModerationUrl(url)) {
			file = new File(this.cacheDir, fileName);
		} else {
			file = new File(this.albumDir, fileName);
		}

		// Load from file system
		Bitmap bitmap = decodeSampledBitmap(file, reqWidth);

		if (bitmap != null) {

			Log.i("Load picture from file memory", "Load picture from file memory : " + fileName);

			// If not in cache
			if (getCachedBitmap(url) == null) {

				// Add to cache
				if (isModerationUrl(url)) {
					moderationCache.put(url, bitmap);
				} else {
					standardCache.put(url, bitmap);
				}

			}

		} else {

			try {

				downloadToFile(url, file);

				// Clean
				System.gc();

				bitmap = decodeSampledBitmap(file, reqWidth);

				if (bitmap != null) {

					if (isModerationUrl(url)) {
						moderationCache.put(url, bitmap);
					} else {
						standardCache.put(url, bitmap);
					}

				}

			} catch (Exception ex) {
				ex.printStackTrace();
				// On any failure null is returned, and the view then gets the image chosen by the
				// request's placeholderType.
				bitmap = null;
			}

		}

		return bitmap;

	}

	/**
	 * This method will wipe out the directory storing all cached images
	 */
	public final void clearModerationFiles() {

		moderationCache.evictAll();

		if (this.cacheDir != null) {

			// Delete all cached images
			File[] files = this.cacheDir.listFiles();

			if ((files != null) && (files.length > 0)) {
				for (File file : files)
					file.delete();
			}

		}

		System.gc();

	}

	public final void clearStandardFiles() {

		standardCache.evictAll();

		if (this.albumDir != null) {

			// Delete all cached images
			File[] files = this.albumDir.listFiles();

			if ((files != null) && (files.length > 0)) {
				for (File file : files)
					file.delete();
			}

		}

		System.gc();

	}
}
