/*
 * Unlike the real site, the data here comes from a local file read again at each request, so edits
 * to it show up at once, and only the three listed kinds of path answer. The forecast page holds
 * only the city name and, for each day, the date, the range, the icon text and the icon.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's weather site, http://www.hewa.co, which can't be reached here. It serves,
 * from the cities in stubs/data/weather.json: /api_v1/all.php, the JSON array of the cities;
 * each city's shar_url, its three-day forecast page; /images/icons/set1/CODE32.png (or 64, 100),
 * a PNG of that size in a colour of the code's own. Anything else answers 404. The app reaches it
 * by name, on port 80 of this machine, through the hosts file stubs/hosts.
 */
public class WeatherSite implements HttpHandler {
	static final Pattern ICON = Pattern.compile("/images/icons/set1/([a-z]+)(32|64|100)\\.png");

	/** Starts the site on port 80 unless it is already up; the data is read at each request. */
	public static void start() throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(80), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", new WeatherSite());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JsonArray cities = JsonParser.parseReader(new FileReader("stubs/data/weather.json", StandardCharsets.UTF_8)).getAsJsonArray();
		Matcher icon = ICON.matcher(path);
		if (path.equals("/api_v1/all.php")) {
			JsonArray answer = new JsonArray();
			for (JsonElement city : cities) {
				JsonObject entry = city.getAsJsonObject().deepCopy();
				entry.remove("days");
				answer.add(entry);
			}
			send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} else if (icon.matches()) {
			int size = Integer.parseInt(icon.group(2));
			BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.setColor(new Color(icon.group(1).hashCode() & 0xffffff));
			graphics.fillOval(0, 0, size, size);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		} else {
			for (JsonElement city : cities) {
				if (URI.create(city.getAsJsonObject().get("shar_url").getAsString()).getPath().equals(path)) {
					send(exchange, 200, "text/html; charset=utf-8", forecastPage(city.getAsJsonObject()).getBytes(StandardCharsets.UTF_8));
					return;
				}
			}
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	// Each day holds the date, the minimum and maximum with their labels, the icon text and the icon
	static String forecastPage(JsonObject city) {
		StringBuilder page = new StringBuilder("<html><body><h1>" + city.get("shar").getAsString() + "</h1><div class=\"3-days\">");
		for (JsonElement element : city.getAsJsonArray("days")) {
			JsonObject day = element.getAsJsonObject();
			page.append("<div class=\"day\"><div>").append(day.get("date").getAsString())
					.append("</div><div>نزمترین پلە ").append(day.get("min").getAsString())
					.append(" بەرزترین پلە ").append(day.get("max").getAsString())
					.append("</div><div>").append(day.get("icon_text").getAsString())
					.append("</div><img src=\"http://www.hewa.co/images/icons/").append(day.get("icon").getAsString())
					.append(".png\"></div>");
		}
		return page.append("</div></body></html>").toString();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
