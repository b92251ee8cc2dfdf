/*
 * Fetches a price page for one vehicle and shows it in a WebView. init reads five strings from the
 * launching intent, joins them into a query URL and, when a network is active, runs HttpAsyncTask.
 * Its background step calls GET, and its UI-thread step passes the body through ConvierteHTML,
 * wraps it in a styled page and loads it. onPreExecute creates the dialog field and onPostExecute
 * dismisses it. Without a network, only a toast appears and the WebView stays empty.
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
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ResultadoActivity extends ActionBarActivity {

	String marca,modelo,version,anio,kilometros;
	WebView wvResultado;
	ProgressDialog dialog;
	/**
	 * Setting the JVM system property guiadeprecios replaces the built-in base address.
	 */
	String URL=System.getProperty("guiadeprecios", "http://www.autocosmos.com.mx/guiadeprecios")+"/GetPreciosMx?marca=";
	String URLComplet="&modelo=";
	String URLComplet2="&version=";
	String URLComplet3="&anio=";
	String URLComplet4="&kilometros=";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resultado);
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		init();
	}
	
	void init(){
		wvResultado=(WebView)findViewById(R.id.wvResultado);
		wvResultado.getSettings().setJavaScriptEnabled(true);
		// Values are appended with no escaping, so callers must pass them ready for a URL;
		// VersionActivity, for instance, turns spaces in version into %20. The kilometres value
		// comes from the extra kmts. Example: marca a, modelo b, version c, anio 2010, kmts 50000
		// gives base + /GetPreciosMx?marca=a&modelo=b&version=c&anio=2010&kilometros=50000.
		Bundle b = getIntent().getExtras();
		marca=b.getString("marca");
		modelo=b.getString("modelo");
		version=b.getString("version");
		anio=b.getString("anio");
		kilometros=b.getString("kmts");
		
		if(isConnected())
			new HttpAsyncTask().execute(URL+marca+URLComplet+modelo+URLComplet2+version+URLComplet3+anio+URLComplet4+kilometros);
		else
			Toast.makeText(getApplicationContext(),"Verifica tu conexion a internet", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Called from the AsyncTask worker thread because network I/O is not allowed on the main
	 * thread. Any exception is logged under the tag InputStream and the method returns "0", which
	 * ConvierteHTML treats as a page with no price.
	 */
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
	
	/**
	 * A page without the id="precio" marker, including the "0" from a failed GET, is replaced by a
	 * fixed message. With both the marker and btnHistorico present, the label text is removed,
	 * every '?' becomes a space and every occurrence of "button" becomes "text", so <button> tags
	 * turn into <text> elements. Otherwise the page is returned unchanged.
	 */
	public String ConvierteHTML(String htmlResult){
		if(!htmlResult.contains("id=\"precio\"")){
			return "No se encontraron datos Realice otra Busqueda!!. Pruebe cambiando el kilometraje.";
		}
		else{
			if(htmlResult.contains("btnHistorico"))
				return htmlResult.replace("Ver histórico de precio", "").replace('?', ' ').replace("button", "text");
			else
				return htmlResult;
		}
	}
	
	
	private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        	dialog = new ProgressDialog(ResultadoActivity.this);
        	dialog.setMessage("Cargando Resultado...");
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
        	// The CSS hides the title, options and option list with display none. The description
        	// and confirmed blocks use visibility hidden, so they still take up space. The element
        	// with id precio is drawn large, bold, red and underlined.
        	String summary = "<html>\n" +
							  "<head>\n" +
							  "	<meta charset=\"utf-8\"></meta>\n"+
							  "	<style type=\"text/css\">\n" +
							  "		.result{\n" +
							  "			background-color: #E6E6E6;\n"+
							  "			padding: 11px;\n"+
							  "		}\n" +
							  "		.title{\n" +
							  "			display: none;\n" +
							  "		}\n" +
							  "		h2{\n" +
							  "			font-style: bold;\n" +
							  "		}\n" +
							  "		.descripcion{\n" +
							  "			visibility: hidden;\n" +
							  "		}\n" +
							  "		.opcionales{\n" +
							  "			display: none;\n" +
							  "		}\n" +
							  "		.listaOpcionales{\n" +
							  "			display: none;\n" +
							  "		}\n" +
							  "		.anio{\n" +
							  "\n" +
							  "		}\n" +
							  "		.km{\n" +
							  "			font-weight: bold;\n" +
							  "			margin-left: 5px;\n" +
							  "			margin-right: 5px;\n" +
							  "			font-size: 18px;	\n" +
							  "		}\n" +
							  "		.js-descripcionList{\n" +
							  "\n" +
							  "		}\n" +
							  "		.resultPrice{\n" +
							  "			\n" +
							  "		}\n" +
							  "		.legend{\n" +
							  "			font-style: bold;\n" +
							  "			margin-left: 5px;\n" +
							  "			margin-right: 5px;\n" +
							  "			font-size: 10px;\n" +
							  "		}\n" +
							  "		#precio{\n" +
							  "			font-weight: bold;\n" +
							  "			color: red;\n" +
							  "			text-decoration: underline;\n" +
							  "			font-size: 22px;\n" +
							  "			margin-right: 5px;\n" +
							  "			margin-left: 5px;\n" +
							  "		}\n" +
							  "		.confirmed{\n" +
							  "			visibility: hidden;\n" +
							  "		}\n" +
							  "	</style>\n" +
							  "</head>\n" +
							  "<body>"+ConvierteHTML(result)+"</body></html>";
        	wvResultado.loadDataWithBaseURL(null, summary, "text/html", null, null);    
        	// The dialog closes only after the load is requested, so it covers both the download
        	// and the page building.
        	if (dialog.isShowing()) {
        		dialog.dismiss();
        	}
        }
    }
	
	public boolean isConnected(){
		// getActiveNetworkInfo returns null when no network is active, and the null check turns
		// that into false.
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_resultado, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item opens the Acercade screen; any other item goes to the superclass.
			Intent intent = new Intent(this,Acercade.class);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
