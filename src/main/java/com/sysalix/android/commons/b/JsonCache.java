/*
 * Loads a JSON file from app-private storage and parses it with Gson into the requested type,
 * downloading a new copy from a URL in the background when the cached one is missing or too old. A
 * 200 response is written to a ".tmp" file and renamed over the cache file. Afterwards the
 * optional callback gets the value re-read from the cache. Files older than the expiry period are
 * deleted before the read.
 */
package com.sysalix.android.commons.b;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sysalix.android.commons.d.a.ResponseConsumer;
import com.sysalix.android.commons.f.a.HttpClientRequest;
import com.sysalix.android.commons.f.a.HttpMethod;
import com.sysalix.android.commons.f.a.HttpRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class JsonCache {

	private static final String TAG = JsonCache.class.getSimpleName();

	public static <T> T loadJson(final Context context,
	    final String baseName, final String url, final Class<T> type,
	    final long expireMinutes, final long refreshMinutes,
	    boolean waitForRefresh, final RefreshCallback<T> refreshCallback) {

		final String name = baseName + ".json";

		final File cacheFile = context.getFileStreamPath(name);
		final boolean cacheExists = cacheFile.exists();
		final long now = System.currentTimeMillis();
		final long cacheAge = cacheExists ? now - cacheFile.lastModified()
		    : 0;

		// A refreshMinutes of -1 disables refresh. A value of 0 refreshes only a missing file or
		// one whose age is not positive. Example: refreshMinutes 10 and an age of 12 minutes gives
		// 720000 >= 600000, so a download starts.
		final boolean noRefresh = refreshMinutes == -1
		    || cacheExists && cacheAge > 0
		    && (refreshMinutes == 0 || cacheAge < 1000 * 60 * refreshMinutes);

		// An expireMinutes of 0 disables expiry.
		final boolean expired = cacheExists && expireMinutes != 0
		    && cacheAge > 1000 * 60 * expireMinutes;

		if (expired) {
			Log.d(TAG, "Delete expired cache " + name);
			// The file is deleted even when a refresh starts, so the read below returns null.
			cacheFile.delete();
		}

		if (!noRefresh) {
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {

					final HttpRequest request = new HttpClientRequest();
					request.setMethod(HttpMethod.GET);
					request.setUrl(url);
					request.setResponseConsumer(new ResponseConsumer() {

						@Override
						public boolean onResponse(int status,
						    InputStream inputStream) throws Exception {

							if (status == 200) {
								Log.d(TAG, "Consume response, replace cache "
								    + name);
								final File tempFile = context
								    .getFileStreamPath(name + ".tmp");
								final FileOutputStream outputStream = context
								    .openFileOutput(name + ".tmp",
								        Context.MODE_PRIVATE);
								try {
									IOUtils.copy(inputStream, outputStream);
								} finally {
									outputStream.close();
								}
								if (!tempFile.renameTo(cacheFile)) {
									Log.d(TAG, "Could not replace cache " + name);
								}
							}

							// Returning true for every status marks the body as handled, so a
							// non-200 response leaves the cache untouched.
							return true;
						}

					});

					request.execute();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					if (refreshCallback != null) {
						final long endTime = System.currentTimeMillis();
						// Expiry 0 and refresh -1 make this re-read neither delete the file nor
						// start another download. It runs on the UI thread, and also after a
						// failed download, giving the old cache or null.
						final T freshValue = loadJson(context, baseName,
						    url, type, 0, -1, false, null);
						// The elapsed time is counted from the start of the loadJson call that
						// began the refresh.
						refreshCallback.onRefreshDone(freshValue, endTime
						    - now);
					}
				}

			}.execute();
		}

		// When a refresh has started and the caller waits for it, the value arrives only through
		// the callback.
		if (!noRefresh && waitForRefresh) {
			return null;
		}

		if (!cacheFile.exists()) {
			return null;
		}

		final Gson gson = new Gson();

		FileReader reader = null;
		try {
			reader = new FileReader(cacheFile);
			return gson.fromJson(
			    reader, type);
		} catch (RuntimeException ex) {
			Log.d(TAG, "RuntimeExeption", ex);
			// An unparsable file is removed, so a later call with refresh enabled downloads it
			// again.
			cacheFile.delete();
			return null;
		} catch (FileNotFoundException ex) {
			Log.d(TAG, "FileNotFoundException", ex);
			return null;
		} finally {
			IOUtils.closeQuietly(reader);
		}
	}

	/**
	 * Receives the reloaded value, or null when no usable cache exists, and the milliseconds since
	 * the load began.
	 */
	public static interface RefreshCallback<T> {
		void onRefreshDone(T result, long elapsedTime);
	}
}
