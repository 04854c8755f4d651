/*
 * Set once in the constructor, with no setters: HalfCircleOuterActivity builds one per item,
 * passing the decoded icon bitmap as imageId and 1 or 0 from the item's done key.
 */
package com.vellanex.windowsprogram;

import android.graphics.Bitmap;

/**
 * A tile of CustomGridAdapter: image, title and green flag (1 when done).
 */
public class GridBean {
	private Bitmap imageId;
	private String imageText;
	private int greenflag;

	public GridBean(Bitmap imageId, String imageText, int greenflag) {
		this.imageId = imageId;
		this.imageText = imageText;
		this.greenflag = greenflag;
	}

	public Bitmap getImageId() {
		return imageId;
	}

	public String getImageText() {
		return imageText;
	}

	public int getGreenflag() {
		return greenflag;
	}
}
