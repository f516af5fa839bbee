/*
 * A Runnable whose run does nothing, for places that need one.
 */
package com.sysalix.android.commons.c;

public class EmptyRunnable implements Runnable {
	@Override public void run() {}
}
