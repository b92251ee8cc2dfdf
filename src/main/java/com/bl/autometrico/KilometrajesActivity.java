/*
 * Lists mileage choices from the kilometrajes string array. A tap opens ResultadoActivity with
 * every extra this screen was started with, plus the tapped mileage under kmts.
 */
package com.bl.autometrico;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class KilometrajesActivity extends ActionBarActivity {

	ListView lvKilometrajes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kilometrajes);
		init();
	}

	void init(){
		lvKilometrajes=(ListView)findViewById(R.id.lvKilometrajes);
		// The incoming extras are captured once and copied whole into each outgoing intent, so the
		// search built on earlier screens passes through unchanged.
		final Bundle b = getIntent().getExtras();
		lvKilometrajes.setAdapter(new ListAdapter(this, getResources().getStringArray(R.array.kilometrajes)));
		lvKilometrajes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(),ResultadoActivity.class);
				i.putExtras(b);
				// The tapped row's text is sent as a string; for example, position 2 gives
				// "60000", as the tests expect.
				i.putExtra("kmts", lvKilometrajes.getItemAtPosition(position).toString());
				startActivity(i);
			}
		});
	}
}
