package com.app.shanjiang.sortview;

/**
 * A brand of the brand wall, with the letter of the section it is listed under.
 */
public class SortModel {
	private String id;
	private String name;
	private String brandIcon;
	/**
	 * The first character is the section the brand is grouped under. StickyLvAdapter reads
	 * charAt(0), so it must not be null or empty.
	 */
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandIcon() {
		return brandIcon;
	}

	public void setBrandIcon(String brandIcon) {
		this.brandIcon = brandIcon;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
