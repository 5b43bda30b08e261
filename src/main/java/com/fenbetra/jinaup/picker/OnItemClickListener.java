/*
 * Callback interface for a tap or a long press on a list item, identified by its position.
 */
package com.fenbetra.jinaup.picker;

public interface OnItemClickListener {
	void onItemClick(int postion);

	void onItemLongClick(int position);
}
