/*
 * The request methods, of which only POST and PUT carry a body.
 */
package com.sysalix.android.commons.f.a;

public enum HttpMethod {
	GET, POST, PUT
}
