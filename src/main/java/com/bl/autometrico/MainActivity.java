/*
 * Entry screen. The user types a model and a year, then taps a brand in a grid built from the
 * marcas array. The tap opens VersionActivity carrying marca, modelo and anio, all as strings.
 */
package com.bl.autometrico;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

public class MainActivity extends ActionBarActivity {

	EditText etModelo,etAnio;
	GridView gvMarcas;
	/**
	 * Kept as a field because the click listener looks up the brand by the tapped position in this
	 * same array.
	 */
	String[] marcas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
	}

	void init(){
		etModelo=(EditText)findViewById(R.id.etModelo);
		etAnio=(EditText)findViewById(R.id.etAnio);
		gvMarcas=(GridView)findViewById(R.id.gvMarcas);
		marcas=getResources().getStringArray(R.array.marcas);
		gvMarcas.setAdapter(new MyAdaptador(this, marcas));
		gvMarcas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getApplicationContext(),VersionActivity.class);
				i.putExtra("marca", marcas[position]);
				// The text fields are read at tap time, not in init, so the latest typed values
				// are sent. An untouched field sends an empty string.
				i.putExtra("modelo", etModelo.getText().toString());
				i.putExtra("anio", etAnio.getText().toString());
				startActivity(i);
			}
		});
	}
}
