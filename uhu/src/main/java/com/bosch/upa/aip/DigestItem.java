/*
 * Holder of a title, link and image string, each null until set; it does not extend Event, so it
 * has no topic of its own.
 */
package com.bosch.upa.aip;

public class DigestItem {
	private String title;
	private String link;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
