package com.valdaren.android.cards.common.model;

import java.util.List;

/**
 * A help document read by ReadmeParser: a title and its sections, one page each.
 */
public class Readme {

	public final String title;
	public final List<Section> sections;

	public Readme(String title, List<Section> sections) {
		this.title = title;
		this.sections = sections;
	}

	public static class Section {

		public final int iconResId;
		public final String title;
		/**
		 * Null when the section has no short title; the section title is shown instead.
		 */
		public final String shortTitle;
		/**
		 * HTML text of the section.
		 */
		public final String content;

		public Section(int iconResId, String title, String shortTitle, String content) {
			this.iconResId = iconResId;
			this.title = title;
			this.shortTitle = shortTitle;
			this.content = content;
		}
	}
}
