/*
 * Runs the Python server at stubs/server/server.py once per JVM and learns its port from the first
 * line it prints. Tests get its root URL for app calls, plus two admin calls: set changes one
 * stored value and state reads what is stored. start caches the root in a static field and assigns
 * AldaLorConstants.SERVER_ROOT on each call. post and read carry JSON text over HttpURLConnection.
 */
package com.jalvorio.solution.activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.aldalor.constants.AldaLorConstants;

/**
 * Starts the clinic server's stand-in (stubs/server) once per JVM on a free port and points the
 * app's server setting at it.
 */
public class ClinicServer {

	private static String root;

	/**
	 * Synchronized so two callers can't both see a null root and spawn two processes.
	 */
	public static synchronized String start() throws Exception {
		if (root == null) {
			// Port argument 0 leaves the port choice to the server; stderr is merged into stdout
			// so one reader sees both.
			final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "0")
					.redirectErrorStream(true).start();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String first = reader.readLine();
			if (first == null || !first.startsWith("PORT ")) {
				throw new IllegalStateException("stand-in server did not start: " + first);
			}
			root = "http://127.0.0.1:" + first.substring(5).trim() + "/apps/";
			// Keeps reading the process output so the pipe never fills and blocks the server; the
			// thread is a daemon so it doesn't keep the JVM alive.
			Thread drain = new Thread(new Runnable() {
				public void run() {
					try {
						while (reader.readLine() != null) {
						}
					} catch (Exception e) {
					}
				}
			});
			drain.setDaemon(true);
			drain.start();
			Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
				public void run() {
					process.destroy();
				}
			}));
		}
		// Set on every call, not only the first, so each test starts with the app pointed at this
		// server.
		AldaLorConstants.SERVER_ROOT = root;
		return root;
	}

	/** Changes one value of the stand-in's data, e.g. set("sections.10.form", "\"url\""). */
	public static String set(String key, String jsonValue) throws Exception {
		// The key goes in unescaped and jsonValue goes in raw, so a string value must arrive
		// already quoted as JSON.
		return post(root.replace("/apps/", "/admin/set"), "{\"key\":\"" + key + "\",\"value\":" + jsonValue + "}");
	}

	/** What the stand-in has stored: users, weigh-ins, RSVPs, appointments. */
	public static String state() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(root.replace("/apps/", "/admin/state")).openConnection();
		return read(conn.getInputStream());
	}

	public static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json");
		OutputStream os = conn.getOutputStream();
		os.write(body.getBytes("UTF-8"));
		os.close();
		// A 4xx or 5xx reply returns the error body instead of throwing.
		return read(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
	}

	private static String read(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Every line, the last one included, ends with a newline.
			sb.append(line).append('\n');
		}
		reader.close();
		return sb.toString();
	}
}
