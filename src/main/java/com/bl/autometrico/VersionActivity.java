/*
 * Lists the versions available for a marca, modelo and anio, and passes the chosen one on.
 * HttpAsyncTask requests the list, Gson parses the JSON reply into item objects, and their Value
 * strings are shown through ListAdapter. Tapping a row starts KilometrajesActivity with the three
 * received values plus the chosen version. The click listener is registered only when a network is
 * active; otherwise a toast appears and the list stays empty.
 */
package com.bl.autometrico;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class VersionActivity extends ActionBarActivity {

	/**
	 * As in ResultadoActivity, the guiadeprecios system property can replace the base; marca,
	 * modelo and anio are appended unescaped, in that order.
	 */
	String URL=System.getProperty("guiadeprecios", "http://www.autocosmos.com.mx/guiadeprecios")+"/loadversiones?marca=";
	String URLComplet="&modelo=";
	String URLComplet2="&anio=";
	String marca,modelo,anio,version;
	ListView lvVersion;
	ProgressDialog dialog;
	Gson gson;
	/**
	 * Gson target: the reply is expected to be a JSON array of objects whose Key and Value members
	 * fill the fields of the same name. Only Value reaches the list.
	 */
	public class item {
		private String Key;
		private String Value;
		public String getKey() {
			return Key;
        }
        public void setKey(String key) {
        	Key = key;
        }
        public String getValue() {
        	return Value;
        }
        public void setValue(String value) {
        	Value = value;
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		init();
	}
	void init(){
		lvVersion=(ListView)findViewById(R.id.lvVersion);
		Bundle b = getIntent().getExtras();
		marca=b.getString("marca");
		modelo=b.getString("modelo");
		anio=b.getString("anio");
		if(isConnected()){
			new HttpAsyncTask().execute(URL+marca+URLComplet+modelo+URLComplet2+anio);
			lvVersion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        	// Only spaces are escaped, to %20, so the name can sit in a query string;
		        	// other characters pass unchanged, and the other three extras are forwarded as
		        	// received.
		        	version=lvVersion.getItemAtPosition(position).toString();
		        	version=version.replace(" ", "%20");
		        	Intent i = new Intent(getApplicationContext(),KilometrajesActivity.class);
		        	i.putExtra("marca", marca);
		        	i.putExtra("modelo", modelo);
		        	i.putExtra("anio", anio);
		        	i.putExtra("version", version);
		        	startActivity(i);
		        }
		    });
		}
		else
			Toast.makeText(getApplicationContext(),"Verifica tu conexion a internet", Toast.LENGTH_SHORT).show();
	}
	
	public static String GET(String url){
        String result = "0";

        try {
        	HttpClient httpclient = new DefaultHttpClient();
        	HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
            result=EntityUtils.toString(httpResponse.getEntity());
        } 
        catch (Exception e) {
            Log.i("InputStream", e.toString());
        }
        return result;
    }
	private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        	dialog = new ProgressDialog(VersionActivity.this);
        	dialog.setMessage("Cargando Versiones Disponibles...");
        	dialog.setIndeterminate(true);
        	dialog.show();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... urls) {
        	return GET(urls[0]);         
        }
        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
        	gson= new Gson();
        	// Starts empty so that a reply Gson cannot parse leaves the list empty instead of
        	// breaking the loop.
        	item[] listaItems = new item[0];
        	try {
        		listaItems = gson.fromJson(result, item[].class);
        	} catch (JsonSyntaxException e) {
        		// not a JSON list (GET gives "0" when the request fails): no versions
        	}
        	List<String> versiones = new ArrayList<String>();
        	for (item items : listaItems) {
        		versiones.add(items.getValue());
        	}
        	// The dialog is dismissed before the adapter is set, so even an empty reply closes it.
        	if (dialog.isShowing()) {
        		dialog.dismiss();
        	}
    		// The strings keep the JSON array's order, so row n shows the n-th object's Value.
    		final String[] miLista=versiones.toArray(new String[versiones.size()]);
    		ListAdapter adaptador=new ListAdapter(VersionActivity.this, miLista);
    		lvVersion.setAdapter(adaptador);
        }
    }
    
	public boolean isConnected(){
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_version, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
