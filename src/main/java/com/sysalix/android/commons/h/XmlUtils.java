/*
 * Rebuilds the current element's content as a string of bare tags and text, dropping attributes.
 */
package com.sysalix.android.commons.h;

import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {

	private static final String TAG = XmlUtils.class.getSimpleName();

	private XmlUtils() {
		// Prevent instantiation
	}

	public static String readAsString(XmlPullParser xmlPullParser)
	    throws XmlPullParserException, IOException {

		StringBuilder sb = new StringBuilder();

		// The depth counts tags opened inside the current element. The end tag that brings it to
		// -1 belongs to the element itself and is not appended. Example: with the parser on <a> in
		// <a><b>x</b></a>, the result is "<b>x</b>".
		int depth = 0;

		while (true) {
			int eventType = xmlPullParser.next();

			if (eventType == XmlPullParser.START_TAG) {
				sb.append("<").append(xmlPullParser.getName()).append(">");
				depth++;
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if (--depth == -1) {
					Log.d(TAG, sb.toString());
					return sb.toString();
				}

				sb.append("</").append(xmlPullParser.getName()).append(">");
			}
			else if (eventType == XmlPullParser.TEXT) {
				sb.append(xmlPullParser.getText());
			}
		}
	}
}
