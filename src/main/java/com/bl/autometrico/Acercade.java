/*
 * Shows the about screen; its only work is to inflate the activity_acercade layout.
 */
package com.bl.autometrico;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Acercade extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acercade);
	}
}
