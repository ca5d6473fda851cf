package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Stand-in for the map library's overlay of marked points: populate() takes the items from the
 * subclass, and getItem() hands them back.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * The marker is ignored, unlike the real overlay, which draws it.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}
}
