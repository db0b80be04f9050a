/*
 * Unlike the real store, whose pages differ by app, this stub answers every path with the same
 * page holding only the version, read anew at each request so the file or property can change
 * between calls.
 */
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the store page at https://play.google.com, which can't be reached here: every path
 * answers a page whose div with itemprop softwareVersion holds the version in
 * stubs/data/store-version.txt, or the one that the system property store.version sets. It
 * listens on port 443 of this machine, reached by name through stubs/hosts, with the certificate
 * that the build makes into the keystore named by the system property stubs.keystore.
 */
public class StorePage {
	static final char[] PASSWORD = "stubpass".toCharArray();

	/** Starts the page on port 443 unless it is already up. */
	public static void start() throws IOException, GeneralSecurityException {
		HttpsServer server;
		try {
			server = HttpsServer.create(new InetSocketAddress(443), 0);
		} catch (BindException e) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			String version = System.getProperty("store.version",
					new String(Files.readAllBytes(Paths.get("stubs/data/store-version.txt")), StandardCharsets.UTF_8).trim());
			WeatherSite.send(exchange, 200, "text/html; charset=utf-8", ("<html><body><div itemprop=\"softwareVersion\">" + version
					+ "</div></body></html>").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}
}
