/*
 * Shows each string as one row of the platform's built-in single-text list item layout.
 */
package com.bl.autometrico;

import android.content.Context;
import android.widget.ArrayAdapter;

public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, String[] values) {
		super(context, android.R.layout.simple_list_item_1, values);
	}
}
