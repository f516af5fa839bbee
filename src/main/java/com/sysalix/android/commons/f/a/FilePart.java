package com.sysalix.android.commons.f.a;

/**
 * One file sent as a part of a multipart request, under a part name.
 */
public class FilePart {
	private String name;
	private String filePath;
	private String mimeType;

	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getMimeType() {
		return mimeType;
	}
}
