/*
 * Sends one GET, POST or PUT through a new AndroidHttpClient per attempt, and handles redirects
 * and retries by calling execute recursively. POST and PUT send either a multipart body of file
 * parts plus an optional "body" text part, or a plain UTF-8 string. The response stream goes to
 * the ResponseConsumer, and the status is returned only when it reports consumption, otherwise -1.
 * The url, attemptCount, redirectCount and lastStatus fields are never reset, so a second execute
 * continues from the first one's counts.
 */
package com.sysalix.android.commons.f.a;

import android.net.http.AndroidHttpClient;

import com.sysalix.android.commons.d.a.ResponseConsumer;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class HttpClientRequest implements HttpRequest {
	private HttpMethod method;
	private String url;
	private String body;
	private List<FilePart> parts;
	private String contentType;
	private ResponseConsumer responseConsumer;
	private int maxRetries = 0;

	private int[] retryStatusCodes = null;
	private int attemptCount = 0;
	int redirectCount = 0;
	private int lastStatus = -1;

	@Override public void setMethod(HttpMethod method) {
		this.method = method;
	}

	@Override public void setUrl(String url) {
		this.url = url;
	}

	@Override public void setResponseConsumer(ResponseConsumer responseConsumer) {
		this.responseConsumer = responseConsumer;
	}

	@Override
	public int execute() {

		// With maxRetries 0, the first retry raises attemptCount to 1, and this returns the last
		// status.
		if (attemptCount > maxRetries) {
			return lastStatus;
		}

		// The one-second pause happens only between attempts, and an interruption just ends it
		// early.
		if (attemptCount > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}

		AndroidHttpClient androidHttpClient = AndroidHttpClient
		    .newInstance("Android");

		if (androidHttpClient == null) {
			return -1;
		}

		HttpRequestBase httpRequest = null;

		if (HttpMethod.POST.equals(method)
		    || HttpMethod.PUT.equals(method)) {

			HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase;

			if (HttpMethod.POST.equals(method)) {

				httpEntityEnclosingRequestBase = new HttpPost(url);
			}
			else {

				httpEntityEnclosingRequestBase = new HttpPut(url);
			}

			if (parts != null && !parts.isEmpty()) {
				final MultipartEntity multipartEntity = new MultipartEntity(
				    HttpMultipartMode.BROWSER_COMPATIBLE);

				for (FilePart part : parts) {
					// Parts without a file path are skipped.
					if (part.getFilePath() != null) {
						multipartEntity
						    .addPart(
						        part.getName(),
						        new FileBody(new File(part.getFilePath()),
						            part.getMimeType()));
					}
				}

				if (body != null) {
					StringBody jsonBody;
					try {
						if (contentType != null) {
							jsonBody = new StringBody(body,
							    contentType, Charset.forName("UTF-8"));
						}
						else {
							jsonBody = new StringBody(body,
							    Charset.forName("UTF-8"));
						}

					} catch (UnsupportedEncodingException e) {
						return -1;

					}
					multipartEntity.addPart(new FormBodyPart("body",
					    jsonBody));
				}

				httpEntityEnclosingRequestBase.setEntity(multipartEntity);
			}
			else {

				if (contentType != null) {
					httpEntityEnclosingRequestBase.setHeader(
					    "content-type", contentType);
				}

				if (body != null) {
					StringEntity entity;
					try {
						entity = new StringEntity(body, "UTF-8");
					} catch (java.nio.charset.UnsupportedCharsetException e) {
						return -1;
					}

					httpEntityEnclosingRequestBase.setEntity(entity);
				}
			}

			httpRequest = httpEntityEnclosingRequestBase;
		}

		else {
			// Any method other than POST or PUT, including null, sends a GET.
			httpRequest = new HttpGet(url);
		}

		try {

			HttpResponse httpResponse = androidHttpClient.execute(httpRequest);

			// A null response counts as a failed attempt with status -1.
			if (httpResponse == null) {
				lastStatus = -1;
				attemptCount++;
				return execute();
			}

			final int statusCode = httpResponse.getStatusLine().getStatusCode();

			if (statusCode == 302) {
				final Header[] locationHeaders = httpResponse.getHeaders("Location");
				if (locationHeaders == null || locationHeaders.length == 0) {
					return -1;
				}

				// The check comes before the increment, so five redirects are followed and a sixth
				// 302 returns -1.
				if (redirectCount > 4) {
					return -1;
				}

				redirectCount++;

				// The url field is replaced with the last Location value, and the method and body
				// are reused.
				url = locationHeaders[locationHeaders.length - 1].getValue();
				return execute();
			}

			if (retryStatusCodes != null) {
				for (int retryStatusCode : retryStatusCodes) {
					if (statusCode == retryStatusCode) {
						lastStatus = statusCode;
						attemptCount++;
						return execute();
					}
				}
			}

			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {

				InputStream is = null;
				try {

					if (responseConsumer != null) {

						is = entity.getContent();

						// The consumer must read the stream here, because it is closed in the
						// finally block.
						boolean consumed = responseConsumer.onResponse(statusCode,
							is);

						if (consumed) {
							return statusCode;
						}
					}

					entity.consumeContent();

				} finally {
					if (is != null)
						is.close();

					entity.consumeContent();
				}
			}

			return -1;

		} catch (Exception e) {
			// Any exception, including one thrown by the consumer, aborts the request and gives
			// -1.
			httpRequest.abort();
			return -1;

		} finally {
			// Recursive calls run inside this try, so each nested attempt opens its own client
			// before this one closes.
			androidHttpClient.close();
		}
	}
}
