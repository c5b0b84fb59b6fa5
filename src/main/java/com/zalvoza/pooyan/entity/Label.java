/*
 * Text item placed at 266.5, 160 with the large size 23 when constructed.
 */
package com.zalvoza.pooyan.entity;

public final class Label {
	public int size = 0;
	public String text;

	public Label(String text) {
		this.x = 266.5f;
		this.y = 160f;
		this.text = text;
		this.size = Label.LABEL_LARGE;
	}

	public float x;
	public float y;

	public static final int LABEL_LARGE = 23;

}
