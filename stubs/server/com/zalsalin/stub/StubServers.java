// Stand-in for the app's own servers: starts them on 127.0.0.1 (cds and share on 10080, film api on 9696) and lets tests read and steer them.
package com.zalsalin.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The app's servers, which can't be had, stood in for by one JVM-local server. Host names reach
 * it through stubs/hosts (-Djdk.net.hosts.file). The records it keeps are shared by every class
 * loader of the JVM (see {@link Store}), so tests in any Robolectric sandbox read the same ones.
 */
public final class StubServers {

	public static final int CDS_PORT = 10080;
	public static final int API_PORT = 9696;

	private StubServers() {
	}

	/** Starts both servers once per JVM (later calls return at once); all their threads are daemons. */
	public static synchronized void start() {
		final Map<String, Object> state = Store.state();
		synchronized (state) {
			if (state.get("running") != null) {
				return;
			}
			final IOException[] failure = new IOException[1];
			// Threads take the daemon flag of the thread that makes them, the servers' dispatchers included.
			Thread starter = new Thread(new Runnable() {
				public void run() {
					try {
						ExecutorService pool = Executors.newCachedThreadPool(r -> {
							Thread t = new Thread(r, "stub-server");
							t.setDaemon(true);
							return t;
						});
						// The address that stubs/hosts gives the servers' names (127.0.0.1).
						HttpServer cds = HttpServer.create(new InetSocketAddress(InetAddress.getByName("cds.videoserver.example"), CDS_PORT), 50);
						HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.service.example"), API_PORT), 50);
						cds.createContext("/", exchange -> serve(exchange, true));
						api.createContext("/", exchange -> serve(exchange, false));
						cds.setExecutor(pool);
						api.setExecutor(pool);
						cds.start();
						api.start();
						state.put("running", new Object[] { cds, api });
					} catch (IOException e) {
						failure[0] = e;
					}
				}
			}, "stub-servers-start");
			starter.setDaemon(true);
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (failure[0] != null) {
				throw new IllegalStateException("the stand-in servers can't listen on their hosts' address:" + CDS_PORT + " and :" + API_PORT, failure[0]);
			}
		}
	}

	private static void serve(HttpExchange exchange, boolean cdsPort) {
		try {
			Call call = new Call(exchange);
			boolean done = StaticContent.handle(call);
			if (!done && cdsPort) {
				if (CdsService.handles(call.path)) {
					CdsService.handle(call);
					done = true;
				} else {
					done = StaticContent.handleShare(call);
				}
			} else if (!done && FilmService.handles(call.path)) {
				if (Boolean.TRUE.equals(Store.get("filmApiDown"))) {
					return; // down: the connection closes unanswered
				}
				FilmService.handle(call);
				done = true;
			}
			if (!done) {
				call.status(404, "no such path: " + call.path);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
				// the headers went out already
			}
		} finally {
			exchange.close();
		}
	}

	// ---- steering, for tests ----

	/**
	 * Makes version.jsp offer this version (and serve its APK): forced means clients below it
	 * must upgrade, otherwise the upgrade is optional.
	 */
	public static void setOfferedVersion(String version, boolean forced, String notes) {
		synchronized (Store.lock()) {
			Map<String, String> release = Store.get("release");
			release.put("version", version);
			if (forced) {
				release.put("min", version);
			} else if (CdsService.compareVersions(release.get("min"), version) > 0) {
				release.put("min", version);
			}
			release.put("notes", notes);
		}
	}

	public static void setOfferedVersion(String version, boolean forced) {
		setOfferedVersion(version, forced, "Version " + version + (forced ? " is required" : " is ready"));
	}

	/** Back to the release of the catalogue (no newer version). */
	public static void resetOfferedVersion() {
		synchronized (Store.lock()) {
			Store.put("release", new LinkedHashMap<String, String>(Catalogue.get().release));
		}
	}

	/** The offered release: version, min (lowest version that needs no forced upgrade), notes, and path of its APK. */
	public static Map<String, String> offeredVersion() {
		Map<String, String> release = CdsService.release();
		release.put("path", Catalogue.CDS + CdsService.apkPath(release.get("version")));
		return Collections.unmodifiableMap(release);
	}

	/**
	 * Makes ua.jsp send this reminder message: its text, the hours between reminders and the hours
	 * of the day (0-23, both included) in which it may show. Reset puts the catalogue's back.
	 */
	public static void setMessage(String content, int intervalHours, int startHour, int endHour) {
		Map<String, String> message = new LinkedHashMap<String, String>();
		message.put("content", content);
		message.put("interval", String.valueOf(intervalHours));
		message.put("start", String.valueOf(startHour));
		message.put("end", String.valueOf(endHour));
		Store.put("message", message);
	}

	/** Makes the film interface (/ts/api/...) close every request unanswered, as a server that is down does; reset brings it back. */
	public static void setFilmApiDown(boolean down) {
		Store.put("filmApiDown", down);
	}

	/** Puts every record back as the catalogue gives it (users, counters, keywords, release...); issued signing keys stay. */
	public static void reset() {
		Store.reset();
	}

	// ---- reading, for tests (copies; each record is a map of texts with its "time") ----

	/** Share records: device, content, targets, url, text, userAgent, version. */
	public static List<Map<String, String>> shares() {
		return Store.snapshot("shares");
	}

	/** Feedbacks of both servers: source (cds or api), contact, text, device. */
	public static List<Map<String, String>> feedbacks() {
		return Store.snapshot("feedbacks");
	}

	/** Uploaded log rows, without duplicates: device, source (cdr, cdr_movie, cdr_ad), kind, eventtype, eventts, row. */
	public static List<Map<String, String>> logs() {
		return Store.snapshot("logs");
	}

	/** Users by account: id, account, passwordHash, nickname, sex, realName, age, country, city, introduce, registerDate, lastLoginDate. */
	public static Map<String, Map<String, String>> users() {
		return copyOf(Store.<Map<String, Map<String, String>>> get("users"));
	}

	/** Accounts logged in, with the device they logged in from. */
	public static Map<String, String> sessions() {
		synchronized (Store.lock()) {
			return Collections.unmodifiableMap(new LinkedHashMap<String, String>(Store.<Map<String, String>> get("sessions")));
		}
	}

	/** Devices of the cds ua.jsp by the id issued to them (with the lastQuitTime that home.jsp was last sent). */
	public static Map<String, Map<String, String>> devices() {
		return copyOf(Store.<Map<String, Map<String, String>>> get("devices"));
	}

	/** Hot keywords with their hits. */
	public static Map<String, Integer> keywordHits() {
		synchronized (Store.lock()) {
			return Collections.unmodifiableMap(new LinkedHashMap<String, Integer>(Store.<Map<String, Integer>> get("keywords")));
		}
	}

	public static int playCount(int itemId) {
		return Store.counter("playtimes", itemId);
	}

	public static int voteUpCount(int itemId) {
		return Store.counter("voteup", itemId);
	}

	public static int voteDownCount(int itemId) {
		return Store.counter("votedown", itemId);
	}

	public static int favouriteCount(int itemId) {
		return Store.counter("fav", itemId);
	}

	/** Every media URL the catalogue names (album and trailer sources, news videos), for MediaPlayer set-ups. */
	public static List<String> mediaUrls() {
		List<String> urls = new ArrayList<String>();
		for (String path : Catalogue.get().mediaPaths) {
			urls.add((path.startsWith("/media/f") || path.startsWith("/media/n") ? Catalogue.API : Catalogue.CDS) + path);
		}
		return Collections.unmodifiableList(urls);
	}

	private static Map<String, Map<String, String>> copyOf(Map<String, Map<String, String>> live) {
		synchronized (Store.lock()) {
			Map<String, Map<String, String>> copy = new LinkedHashMap<String, Map<String, String>>();
			for (Map.Entry<String, Map<String, String>> e : live.entrySet()) {
				copy.put(e.getKey(), Collections.unmodifiableMap(new LinkedHashMap<String, String>(e.getValue())));
			}
			return Collections.unmodifiableMap(copy);
		}
	}
}
