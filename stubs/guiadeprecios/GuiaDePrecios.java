// Stand-in for the autocosmos.com.mx price guide (guiadeprecios), which these machines can't reach:
// answers loadversiones and GetPreciosMx from the table stubs/guiadeprecios/precios.csv.
// Start from the project root: java stubs/guiadeprecios/GuiaDePrecios.java 8080
package guiadeprecios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuiaDePrecios {

	public static void main(String[] args) throws IOException {
		inicia(Integer.parseInt(args[0]));
	}

	// Starts the server on 127.0.0.1 and the given port (0 takes a free one).
	public static HttpServer inicia(int puerto) throws IOException {
		final List<String> tabla = Files.readAllLines(Paths.get("stubs/guiadeprecios/precios.csv"));
		tabla.remove(0);
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		servidor.createContext("/guiadeprecios/loadversiones", ex -> {
			StringBuilder json = new StringBuilder();
			for (String[] fila : filas(tabla, parametros(ex)))
				json.append(json.length() == 0 ? "" : ",").append("{\"Key\":\"" + fila[3] + "\",\"Value\":\"" + fila[3] + "\"}");
			responde(ex, "application/json", "[" + json + "]");
		});
		servidor.createContext("/guiadeprecios/GetPreciosMx", ex -> {
			Map<String, String> q = parametros(ex);
			String html = "<div class=\"result\"><h2>Sin resultados</h2></div>";
			for (String[] fila : filas(tabla, q))
				if (fila[3].equals(q.get("version"))) {
					long km = Long.parseLong(q.get("kilometros"));
					long precio = Long.parseLong(fila[4]) * (1000000 - km) / 1000000;
					html = "<div class=\"result\"><span class=\"km\">" + km + " km</span><span id=\"precio\">$" + precio
						+ "</span><button class=\"btnHistorico\">Ver hist\u00f3rico de precio</button></div>";
				}
			responde(ex, "text/html; charset=utf-8", html);
		});
		servidor.start();
		return servidor;
	}

	// The rows of the table for the query's marca, modelo and anio.
	static List<String[]> filas(List<String> tabla, Map<String, String> q) {
		return tabla.stream().map(linea -> linea.split(","))
			.filter(f -> f[0].equals(q.get("marca")) && f[1].equals(q.get("modelo")) && f[2].equals(q.get("anio")))
			.toList();
	}

	static Map<String, String> parametros(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			for (String par : query.split("&")) {
				String[] kv = par.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return q;
	}

	static void responde(HttpExchange ex, String tipo, String cuerpo) throws IOException {
		byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
