package com.sysalix.android.commons.d.a;

import java.io.InputStream;

/**
 * Pour déléguer la consomation de la réponse HTTP à une classe tierce.
 */
public interface ResponseConsumer {
	/**
	 * Return true if consumed. HttpClientRequest then returns the status, otherwise -1.
	 */
	boolean onResponse(int statusCode, InputStream inputStream) throws Exception;
}
