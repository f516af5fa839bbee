package com.sysalix.android.commons.f.a;

/**
 * One file sent as a part of a multipart request, under a part name.
 */
public class FilePart {
	private final String name;
	private final String filePath;
	private final String mimeType;

	public FilePart(String name, String filePath, String mimeType) {
		this.name = name;
		this.filePath = filePath;
		this.mimeType = mimeType;
	}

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
