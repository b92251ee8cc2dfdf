/*
 * Robolectric tests that walk the screens in order: brand grid to VersionActivity, then versions
 * fetched over HTTP to KilometrajesActivity, then a mileage to ResultadoActivity. They also check
 * ResultadoActivity's page and menu, and the toast shown with no network. A local price-guide HTTP
 * server is started once for the class, and its URL goes into the guiadeprecios system property
 * before any test runs. Most tests build an activity from a fixed search intent and check the
 * intent it starts next.
 */
package com.bl.autometrico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import guiadeprecios.GuiaDePrecios;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutometricoTest {

	/**
	 * Shared by every test in the class; it is created in iniciaGuia and stopped in detieneGuia.
	 */
	static HttpServer guia;

	@BeforeClass
	public static void iniciaGuia() throws Exception {
		// Port 0 lets the system pick a free port, so the URL below must read the actual port back
		// from the server's address.
		guia = GuiaDePrecios.inicia(0);
		System.setProperty("guiadeprecios", "http://127.0.0.1:" + guia.getAddress().getPort() + "/guiadeprecios");
	}

	@AfterClass
	public static void detieneGuia() {
		guia.stop(0);
	}

	/**
	 * Always searches nissan, tsuru, 2015; a null version or kmts is stored as a null string
	 * extra.
	 */
	static Intent busqueda(Class<?> pantalla, String version, String kmts) {
		return new Intent(RuntimeEnvironment.getApplication(), pantalla).putExtra("marca", "nissan").putExtra("modelo", "tsuru")
			.putExtra("anio", "2015").putExtra("version", version).putExtra("kmts", kmts);
	}

	static Intent siguiente(Activity actividad, Class<?> pantalla) {
		// Takes the next activity start recorded for this activity. If nothing was started, i is
		// null and the next line throws, failing the test.
		Intent i = shadowOf(actividad).getNextStartedActivity();
		assertEquals(pantalla.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * kmts is not checked here; tests that need it assert it separately.
	 */
	static void esBusqueda(Intent i, String version) {
		assertEquals("nissan", i.getStringExtra("marca"));
		assertEquals("tsuru", i.getStringExtra("modelo"));
		assertEquals("2015", i.getStringExtra("anio"));
		assertEquals(version, i.getStringExtra("version"));
	}

	// Idles the main looper until the AsyncTask's onPostExecute has run.
	static void espera(BooleanSupplier listo) throws InterruptedException {
		// Polls at most 200 times, 50 ms apart, so roughly ten seconds. Each idle runs whatever
		// background work has posted to the main thread.
		for (int n = 0; n < 200 && !listo.getAsBoolean(); n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserting once more makes a timeout fail the test instead of returning quietly.
		assertTrue(listo.getAsBoolean());
	}

	@Test
	public void marcaAbreVersiones() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView gv = (GridView) main.findViewById(R.id.gvMarcas);
		// One cell per entry of the marcas array; index 59 below is the last of the 60.
		assertEquals(60, gv.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh cell for position 8.
		View celda = gv.getAdapter().getView(8, null, gv);
		ImageView logo = (ImageView) celda.findViewById(R.id.iconoMarca);
		assertEquals(R.drawable.chirslerr, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertEquals("chrysler", ((TextView) celda.findViewById(R.id.nombreMarca)).getText().toString());
		logo = (ImageView) gv.getAdapter().getView(59, null, gv).findViewById(R.id.iconoMarca);
		assertEquals(R.drawable.vw, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// The fields are set before the click because MainActivity reads them only when a brand is
		// tapped.
		main.etModelo.setText("tsuru");
		main.etAnio.setText("2015");
		// Position 28 must be nissan in the marcas array, since esBusqueda checks marca "nissan".
		gv.performItemClick(null, 28, 28);
		Intent i = siguiente(main, VersionActivity.class);
		// MainActivity never sets a version, so the extra reads null.
		esBusqueda(i, null);
	}

	@Test
	public void versionesDeLaGuia() throws Exception {
		VersionActivity va = Robolectric.buildActivity(VersionActivity.class, busqueda(VersionActivity.class, null, null)).setup().get();
		ListView lv = (ListView) va.findViewById(R.id.lvVersion);
		espera(() -> lv.getAdapter() != null);
		// The server's table holds two versions for nissan, tsuru, 2015, and "GS I" comes first.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("GS I", lv.getAdapter().getItem(0));
		lv.performItemClick(null, 1, 1);
		Intent i = siguiente(va, KilometrajesActivity.class);
		// The version chosen at index 1 arrives with its spaces written as %20.
		esBusqueda(i, "GS%20II%20Aa");
		// A model with a space makes the request fail: GET gives "0", not a JSON list.
		VersionActivity fallida = Robolectric.buildActivity(VersionActivity.class, busqueda(VersionActivity.class, null, null).putExtra("modelo", "grand cherokee")).setup().get();
		ListView vacia = (ListView) fallida.findViewById(R.id.lvVersion);
		espera(() -> vacia.getAdapter() != null);
		assertEquals(0, vacia.getAdapter().getCount());
		// After a failed request the list is empty, and the activity's dialog must no longer be
		// showing.
		assertFalse(fallida.dialog.isShowing());
	}

	@Test
	public void kilometrajeAbreResultado() {
		KilometrajesActivity ka = Robolectric.buildActivity(KilometrajesActivity.class, busqueda(KilometrajesActivity.class, "GS%20II%20Aa", null)).setup().get();
		ListView lv = (ListView) ka.findViewById(R.id.lvKilometrajes);
		// Position 2 of the kilometrajes array is "60000", checked below.
		lv.performItemClick(null, 2, 2);
		Intent i = siguiente(ka, ResultadoActivity.class);
		esBusqueda(i, "GS%20II%20Aa");
		assertEquals("60000", i.getStringExtra("kmts"));
	}

	@Test
	public void precioDeLaGuia() throws Exception {
		WebView wv = (WebView) Robolectric.buildActivity(ResultadoActivity.class, busqueda(ResultadoActivity.class, "GS%20II%20Aa", "60000")).setup().get().findViewById(R.id.wvResultado);
		// loadData would cut the page at the CSS's first '#'; the whole page must reach the WebView.
		espera(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
		String pagina = shadowOf(wv).getLastLoadDataWithBaseURL().data;
		assertTrue(pagina.contains("#precio{") && pagina.contains("$98700"));
		// The server's answer includes the historical-price button, but the page given to the
		// WebView must not contain its text.
		assertFalse(pagina.contains("Ver hist"));
		// "GS III" has no row in the table, so the server answers "Sin resultados", and the page
		// must say "No se encontraron datos".
		WebView sinDatos = (WebView) Robolectric.buildActivity(ResultadoActivity.class, busqueda(ResultadoActivity.class, "GS%20III", "60000")).setup().get().findViewById(R.id.wvResultado);
		espera(() -> shadowOf(sinDatos).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(sinDatos).getLastLoadDataWithBaseURL().data.contains("No se encontraron datos"));
	}

	@Test
	public void menuAbreAcercade() {
		ResultadoActivity ra = Robolectric.buildActivity(ResultadoActivity.class, busqueda(ResultadoActivity.class, "GS%20I", "10000")).setup().get();
		// clickMenuItem returns true only if the activity handled the item.
		assertTrue(shadowOf(ra).clickMenuItem(R.id.action_settings));
		Acercade acercade = Robolectric.buildActivity(Acercade.class, siguiente(ra, Acercade.class)).setup().get();
		assertFalse(acercade.isFinishing());
	}

	@Test
	public void sinConexionAvisa() {
		// A null active network makes the device look offline to both activities.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(VersionActivity.class, busqueda(VersionActivity.class, null, null)).setup();
		assertEquals("Verifica tu conexion a internet", ShadowToast.getTextOfLatestToast());
		// Clearing the recorded toasts ensures the next assertion sees ResultadoActivity's toast,
		// not the one left by VersionActivity.
		ShadowToast.reset();
		Robolectric.buildActivity(ResultadoActivity.class, busqueda(ResultadoActivity.class, "GS%20I", "10000")).setup();
		assertEquals("Verifica tu conexion a internet", ShadowToast.getTextOfLatestToast());
	}
}
