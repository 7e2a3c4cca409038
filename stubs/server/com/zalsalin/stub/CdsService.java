// Stand-in for the app's own servers: the content interface, cds.videoserver.example:10080/RIASrv/interface/...
package com.zalsalin.stub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CdsService {

	static final String BASE = "/RIASrv/interface/";

	private static final List<String> SIGNED = Arrays.asList("ua.jsp", "home.jsp", "playlist.jsp", "keyword.jsp",
			"user/login.jsp", "user/signup.jsp", "user/logout.jsp", "user/edit.jsp", "feedback.jsp", "voteup.jsp",
			"votedown.jsp", "voteup_album.jsp", "votedown_album.jsp", "fav.jsp", "fav_album.jsp", "countplay.jsp");

	/** Rows of home.jsp and hot keywords it lists. */
	private static final int HOME_ROW_ITEMS = 8;
	private static final int HOME_KEYWORDS = 10;

	private CdsService() {
	}

	static boolean handles(String path) {
		return path.startsWith(BASE);
	}

	static void handle(Call call) throws IOException {
		String name = call.path.substring(BASE.length());
		if ("version.jsp".equals(name)) {
			version(call);
			return;
		}
		if (!SIGNED.contains(name)) {
			call.status(404, "no such interface: " + name);
			return;
		}
		if (!call.openSigned()) {
			call.xml(new Xml().open("response").leaf("success", 1).close("response"));
			return;
		}
		if ("ua.jsp".equals(name)) {
			ua(call);
		} else if ("home.jsp".equals(name)) {
			home(call);
		} else if ("playlist.jsp".equals(name)) {
			playlist(call);
		} else if ("keyword.jsp".equals(name)) {
			keywords(call);
		} else if ("user/login.jsp".equals(name)) {
			login(call);
		} else if ("user/signup.jsp".equals(name)) {
			signup(call);
		} else if ("user/logout.jsp".equals(name)) {
			logout(call);
		} else if ("user/edit.jsp".equals(name)) {
			edit(call);
		} else if ("feedback.jsp".equals(name)) {
			feedback(call);
		} else if (name.startsWith("vote")) {
			vote(call, name.startsWith("voteup") ? "voteup" : "votedown", name.contains("_album"));
		} else if (name.startsWith("fav")) {
			fav(call, name.contains("_album"));
		} else {
			countPlay(call);
		}
	}

	// ---- C1 version.jsp: offered release and the server time that keys the signing ----

	static Map<String, String> release() {
		synchronized (Store.lock()) {
			return new LinkedHashMap<String, String>(Store.<Map<String, String>> get("release"));
		}
	}

	static String apkPath(String version) {
		return "/apk/zalsalin-" + version + ".apk";
	}

	/** 0 no upgrade, 1 forced (below the lowest supported version), 2 optional (below the newest). */
	static int upgradeType(String clientVersion, String mobileSystem, Map<String, String> release) {
		if (clientVersion == null || clientVersion.trim().isEmpty() || !"1".equals(mobileSystem)) {
			return 0;
		}
		if (compareVersions(clientVersion, release.get("min")) < 0) {
			return 1;
		}
		if (compareVersions(clientVersion, release.get("version")) < 0) {
			return 2;
		}
		return 0;
	}

	private static void version(Call call) throws IOException {
		Map<String, String> release = release();
		int type = upgradeType(call.opt("version_number"), call.text("mobile_system"), release);
		String time = Signing.issue(call.ip);
		Catalogue c = Catalogue.get();
		Xml x = new Xml().open("response");
		x.leaf("server_time", time);
		x.leaf("currentstyle", c.style);
		x.leaf("currentstylepath", Catalogue.CDS + "/img/" + c.style + ".png");
		x.open("version");
		x.leaf("type", type);
		x.leaf("path", Catalogue.CDS + apkPath(release.get("version")));
		x.leaf("description", release.get("notes"));
		x.close("version");
		call.xml(x.close("response"));
	}

	/** Compares the digit groups of two version names ("1.0", "1_0_1"); missing groups count as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = (a == null ? "" : a).replaceAll("^[^0-9]+", "").split("[^0-9]+");
		String[] pb = (b == null ? "" : b).replaceAll("^[^0-9]+", "").split("[^0-9]+");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long na = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
			long nb = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}

	// ---- C2 ua.jsp: device, uploaded logs, reminder message, catalogue ----

	private static void ua(Call call) throws IOException {
		Catalogue c = Catalogue.get();
		String given = call.text("deviceId");
		String issued = null;
		String id;
		synchronized (Store.lock()) {
			Map<String, Map<String, String>> devices = Store.get("devices");
			Map<String, String> device = given.isEmpty() ? null : devices.get(given);
			if (device == null) {
				issued = Store.newDeviceId("D");
				device = new LinkedHashMap<String, String>();
				device.put("id", issued);
				device.put("firstSeen", Store.now());
				devices.put(issued, device);
			}
			id = device.get("id");
			for (String field : new String[] { "IMEI", "IMSI", "mac", "devicetype", "systemversionid", "resolution",
					"channel_number", "clientversion", "internetway", "ip", "basestationInfo" }) {
				if (call.params.containsKey(field)) {
					device.put(field, Store.value(call.opt(field)));
				}
			}
			device.put("remoteIp", call.ip);
			device.put("lastSeen", Store.now());
			device.put("catalogVersion", c.version);
		}
		keepLogs(id, "cdr", call.opt("cdr"));
		keepLogs(id, "cdr_movie", call.opt("cdr_movie"));
		keepLogs(id, "cdr_ad", call.opt("cdr_ad"));

		Map<String, String> message;
		synchronized (Store.lock()) {
			message = new LinkedHashMap<String, String>(Store.<Map<String, String>> get("message"));
		}
		Xml x = new Xml().open("response");
		x.leaf("deviceId", issued == null ? "" : issued);
		x.open("message");
		x.leaf("content", message.get("content"));
		x.leaf("interval", message.get("interval"));
		x.leaf("start_time", message.get("start"));
		x.leaf("end_time", message.get("end"));
		x.close("message");
		if (!c.version.equals(call.text("columnsversion"))) {
			x.leaf("columnsversion", c.version);
			x.open("catalog");
			for (Catalogue.Column column : c.columns) {
				writeColumn(x, column);
			}
			x.close("catalog");
		}
		call.xml(x.close("response"));
	}

	private static void writeColumn(Xml x, Catalogue.Column column) {
		x.open("column");
		if (column.code != null) {
			x.leaf("businesscode", column.code);
		}
		x.leaf("id", column.id);
		x.leaf("title", column.title);
		x.leaf("poster", column.poster());
		x.leaf("type", column.type);
		if (!column.children.isEmpty()) {
			x.open("children");
			for (Catalogue.Column child : column.children) {
				writeColumn(x, child);
			}
			x.close("children");
		}
		x.close("column");
	}

	/**
	 * Keeps the rows of one uploaded log text (a device header line, rows of comma-separated
	 * fields, then "Over"); a row the device sent before is not kept twice.
	 */
	static void keepLogs(String device, String source, String text) {
		if (text == null) {
			return;
		}
		String[] lines = text.split("\r\n|\n");
		for (int i = 1; i < lines.length; i++) {
			String row = lines[i];
			if (row.endsWith("Over")) {
				row = row.substring(0, row.length() - "Over".length());
			}
			if (row.isEmpty()) {
				continue;
			}
			String[] fields = row.split(",", -1);
			Map<String, String> record = Store.record("device", device, "source", source, "kind",
					logKind(source, fields.length), "eventtype", fields.length > 1 ? fields[1] : "", "eventts",
					fields.length > 2 ? fields[2] : "", "row", row);
			Store.addUnique("logs", device + "|" + source + "|" + row, record);
		}
	}

	private static String logKind(String source, int fields) {
		if ("cdr_ad".equals(source)) {
			return fields == 11 ? "ad" : "unknown";
		}
		String prefix = "cdr_movie".equals(source) ? "fm_" : "";
		if (fields == 9) {
			return prefix + "common";
		} else if (fields == 10) {
			return prefix + "video";
		} else if (fields == 6 && prefix.isEmpty()) {
			return "app";
		}
		return "unknown";
	}

	// ---- C3 home.jsp: hot keywords, gallery, one row per home column with its newest items ----

	private static void home(Call call) throws IOException {
		Catalogue c = Catalogue.get();
		long lastQuit = -1;
		try {
			if (call.opt("lastquittime") != null) {
				lastQuit = Long.parseLong(call.text("lastquittime"));
			}
		} catch (NumberFormatException e) {
			lastQuit = -1;
		}
		synchronized (Store.lock()) {
			Map<String, String> device = Store.<Map<String, Map<String, String>>> get("devices").get(call.text("deviceId"));
			if (device != null && lastQuit >= 0) {
				device.put("lastQuitTime", String.valueOf(lastQuit));
			}
		}
		Xml x = new Xml().open("home");
		x.open("keywords");
		for (String keyword : Call.page(keywordsByHits(), new int[] { 0, HOME_KEYWORDS })) {
			x.leaf("keyword", keyword);
		}
		x.close("keywords");
		x.open("ads");
		for (Catalogue.Item item : c.ads) {
			writeItem(x, item, true, item.column);
		}
		x.close("ads");
		x.open("catalog");
		for (Catalogue.Column column : c.columnById.values()) {
			if (!column.home) {
				continue;
			}
			List<Catalogue.Item> items = c.itemsOf(column.id);
			int fresh = 0;
			for (Catalogue.Item item : items) {
				if (lastQuit >= 0 && item.created > lastQuit) {
					fresh = 1;
				}
			}
			x.open("column");
			x.leaf("columnid", column.id);
			x.leaf("title", column.title);
			x.leaf("poster", column.poster());
			x.leaf("newcontent", fresh);
			x.open("playlist");
			x.leaf("count", items.size());
			for (Catalogue.Item item : Call.page(items, new int[] { 0, HOME_ROW_ITEMS })) {
				writeItem(x, item, false, column.id);
			}
			x.close("playlist");
			x.close("column");
		}
		x.close("catalog");
		call.xml(x.close("home"));
	}

	/** One item as the app's playlist parsers read it; columnId goes in &lt;columnid&gt;. */
	static void writeItem(Xml x, Catalogue.Item item, boolean ad, String columnId) {
		if ("album".equals(item.kind)) {
			writeAlbum(x, item, ad ? "album_ad" : "album", columnId);
		} else if ("charge".equals(item.kind)) {
			writeCharge(x, item, ad ? "charge_ad" : "charge_content", columnId);
		} else {
			writeContent(x, item, ad ? "content_ad" : "content", columnId);
		}
	}

	private static void writeContent(Xml x, Catalogue.Item item, String tag, String columnId) {
		x.open(tag);
		x.leaf("id", item.id);
		x.leaf("title", item.title);
		x.leaf("description", item.description);
		x.leaf("image_url", item.imageUrl());
		x.leaf("detail_image_url", item.detailImageUrl());
		x.leaf("score", item.score);
		x.leaf("duration", item.duration);
		x.leaf("definition", item.definitions.get(0));
		x.leaf("play_url", item.videoUrl(item.definitions.get(0)));
		writeCounters(x, item);
		x.leaf("virtualid", item.virtualId());
		x.leaf("columnid", columnId);
		x.leaf("columntype", columnTitle(columnId));
		writeVideos(x, item);
		x.close(tag);
	}

	private static void writeAlbum(Xml x, Catalogue.Item album, String tag, String columnId) {
		x.open(tag);
		x.leaf("id", album.id);
		x.leaf("title", album.title);
		x.leaf("alias", album.alias);
		x.leaf("image_url", album.imageUrl());
		x.leaf("detail_image_url", album.detailImageUrl());
		x.leaf("amount", album.episodes.size());
		x.leaf("type", album.genre);
		x.leaf("year", album.year);
		x.leaf("duration", album.duration);
		x.leaf("score", album.score);
		x.leaf("description", album.description);
		writeCounters(x, album);
		x.leaf("virtualid", album.virtualId());
		x.leaf("columnid", columnId);
		x.leaf("columntype", columnTitle(columnId));
		if (!album.episodes.isEmpty()) {
			writeVideos(x, album.episodes.get(0));
		}
		for (Catalogue.Item episode : album.episodes) {
			x.open("content_lite");
			x.leaf("id", episode.id);
			x.leaf("title", episode.title);
			x.leaf("image_url", episode.imageUrl());
			x.leaf("detail_image_url", episode.detailImageUrl());
			x.leaf("duration", episode.duration);
			x.leaf("score", episode.score);
			x.leaf("description", episode.description);
			writeCounters(x, episode);
			x.leaf("virtualid", episode.virtualId());
			x.leaf("columnid", columnId);
			x.leaf("columntype", columnTitle(columnId));
			writeVideos(x, episode);
			x.close("content_lite");
		}
		x.close(tag);
	}

	private static void writeCharge(Xml x, Catalogue.Item item, String tag, String columnId) {
		x.open(tag);
		x.leaf("id", item.id);
		x.leaf("title", item.title);
		x.leaf("button", Catalogue.CDS + "/img/buy.png");
		x.leaf("description", item.description);
		x.leaf("image", item.imageUrl());
		x.leaf("href", Catalogue.SHARE + "/ts/charge/" + item.id + ".htm");
		x.leaf("columntype", columnTitle(columnId));
		x.leaf("columnid", columnId);
		x.close(tag);
	}

	private static void writeCounters(Xml x, Catalogue.Item item) {
		x.leaf("voteup", Store.counter("voteup", item.id));
		x.leaf("votedown", Store.counter("votedown", item.id));
		x.leaf("playtimes", Store.counter("playtimes", item.id));
	}

	private static void writeVideos(Xml x, Catalogue.Item item) {
		x.open("videos");
		for (String definition : item.definitions) {
			x.open("video");
			x.leaf("name", Catalogue.definitionName(definition));
			x.leaf("url", item.videoUrl(definition));
			x.leaf("definitioncode", definition);
			x.close("video");
		}
		x.close("videos");
	}

	private static String columnTitle(String columnId) {
		Catalogue.Column column = Catalogue.get().columnById.get(columnId);
		return column == null ? "" : column.title;
	}

	// ---- C4 playlist.jsp: related items, search, column and ranked lists ----

	private static void playlist(Call call) throws IOException {
		int[] limit = call.limit(20);
		List<Catalogue.Item> all;
		String message = null;
		if (call.opt("relationid") != null) {
			all = related(call.text("relationid"));
		} else if (call.opt("keyword") != null) {
			String keyword = call.text("keyword");
			all = search(keyword);
			if (!all.isEmpty()) {
				hitKeyword(keyword);
			} else {
				message = "No video matches \"" + keyword + "\"";
			}
		} else if (call.opt("operation") != null) {
			all = operation(call.text("operation"));
		} else {
			all = new ArrayList<Catalogue.Item>();
		}
		// The app pages and counts the album rows alone; charge items come once, beside the first page.
		List<Catalogue.Item> albums = new ArrayList<Catalogue.Item>();
		List<Catalogue.Item> charges = new ArrayList<Catalogue.Item>();
		for (Catalogue.Item item : all) {
			("charge".equals(item.kind) ? charges : albums).add(item);
		}
		Xml x = new Xml().open("playlist");
		x.leaf("count", albums.size());
		if (message != null) {
			x.leaf("message", message);
		}
		List<Catalogue.Item> page = new ArrayList<Catalogue.Item>(Call.page(albums, limit));
		if (limit[0] == 0) {
			page.addAll(charges);
		}
		for (Catalogue.Item item : page) {
			writeItem(x, item, false, item.column);
		}
		call.xml(x.close("playlist"));
	}

	/** Albums for an album (or episode); otherwise contents sharing the column or the genre. */
	static List<Catalogue.Item> related(String id) {
		Catalogue c = Catalogue.get();
		List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
		Catalogue.Item item;
		try {
			item = c.itemById.get(Integer.valueOf(id));
		} catch (NumberFormatException e) {
			item = null;
		}
		if (item == null) {
			return result;
		}
		if (item.parent != null) {
			item = item.parent;
		}
		for (Catalogue.Item other : c.items) {
			if (other == item) {
				continue;
			}
			if ("album".equals(item.kind)) {
				if ("album".equals(other.kind)) {
					result.add(other);
				}
			} else if ("content".equals(other.kind) && (other.column.equals(item.column)
					|| (!item.genre.isEmpty() && other.genre.equalsIgnoreCase(item.genre)))) {
				result.add(other);
			}
		}
		return result;
	}

	/** Contents, albums and charges whose title, alias or description holds the keyword (any case). */
	static List<Catalogue.Item> search(String keyword) {
		List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
		if (keyword.isEmpty()) {
			return result;
		}
		String k = keyword.toLowerCase();
		for (Catalogue.Item item : Catalogue.get().items) {
			if (item.title.toLowerCase().contains(k) || item.alias.toLowerCase().contains(k)
					|| item.description.toLowerCase().contains(k)) {
				result.add(item);
			}
		}
		return result;
	}

	/** A column id, or one of the app's channel names (or numbers). */
	static List<Catalogue.Item> operation(String operation) {
		Catalogue c = Catalogue.get();
		Catalogue.Column column = c.columnById.get(operation);
		if (column != null) {
			if (column.order != null) {
				return ranked(column.order);
			}
			if (!column.children.isEmpty()) {
				List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
				for (Catalogue.Column child : column.children) {
					if (child.order == null) {
						result.addAll(c.itemsOf(child.id));
					}
				}
				return result;
			}
			return c.itemsOf(column.id);
		}
		String op = operation.toLowerCase();
		if ("recommend".equals(op) || "-1".equals(op)) {
			List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
			for (Catalogue.Item item : c.items) {
				if (!"charge".equals(item.kind)) {
					result.add(item);
				}
			}
			return result;
		} else if ("hot".equals(op) || "2".equals(op)) {
			return ranked("hot");
		} else if ("most_play".equals(op) || "7".equals(op)) {
			return ranked("playtimes");
		} else if ("hot_topic".equals(op) || "8".equals(op)) {
			return ranked("votes");
		} else if ("most_collection".equals(op) || "9".equals(op)) {
			return ranked("fav");
		}
		String genre = null;
		if ("originality".equals(op) || "3".equals(op)) {
			genre = "Originality";
		} else if ("joke".equals(op) || "4".equals(op)) {
			genre = "Joke";
		} else if ("sports".equals(op) || "5".equals(op)) {
			genre = "Sports";
		} else if ("fun".equals(op) || "6".equals(op)) {
			genre = "Fun";
		}
		List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
		if (genre != null) {
			for (Catalogue.Item item : c.items) {
				if (genre.equalsIgnoreCase(item.genre) && !"charge".equals(item.kind)) {
					result.add(item);
				}
			}
			Collections.sort(result, (a, b) -> Long.compare(b.created, a.created));
		}
		return result;
	}

	/** Contents and albums, highest first by: voteup, score, playtimes, fav, votes (up + down) or hot (plays of the last week). */
	static List<Catalogue.Item> ranked(final String rule) {
		List<Catalogue.Item> result = new ArrayList<Catalogue.Item>();
		for (Catalogue.Item item : Catalogue.get().items) {
			if (!"charge".equals(item.kind)) {
				result.add(item);
			}
		}
		final Map<Integer, Double> weight = new HashMap<Integer, Double>();
		final Map<Integer, Integer> recent = new HashMap<Integer, Integer>();
		if ("hot".equals(rule)) {
			long since = System.currentTimeMillis() - 7 * Catalogue.DAY;
			for (Map<String, String> play : Store.snapshot("plays")) {
				if (Long.parseLong(play.get("ts")) >= since) {
					Integer id = Integer.valueOf(play.get("item"));
					recent.put(id, (recent.containsKey(id) ? recent.get(id) : 0) + 1);
				}
			}
		}
		for (Catalogue.Item item : result) {
			double w;
			if ("score".equals(rule)) {
				w = item.score;
			} else if ("votes".equals(rule)) {
				w = Store.counter("voteup", item.id) + Store.counter("votedown", item.id);
			} else if ("hot".equals(rule)) {
				w = (recent.containsKey(item.id) ? recent.get(item.id) : 0) * 1e9 + Store.counter("playtimes", item.id);
			} else {
				w = Store.counter(rule, item.id);
			}
			weight.put(item.id, w);
		}
		Collections.sort(result, (a, b) -> Double.compare(weight.get(b.id), weight.get(a.id)));
		return result;
	}

	// ---- C5 keyword.jsp ----

	static List<String> keywordsByHits() {
		final Map<String, Integer> hits;
		synchronized (Store.lock()) {
			hits = new LinkedHashMap<String, Integer>(Store.<Map<String, Integer>> get("keywords"));
		}
		List<String> result = new ArrayList<String>(hits.keySet());
		Collections.sort(result, (a, b) -> hits.get(b) - hits.get(a));
		return result;
	}

	static void hitKeyword(String keyword) {
		synchronized (Store.lock()) {
			Map<String, Integer> hits = Store.get("keywords");
			String key = keyword;
			for (String known : hits.keySet()) {
				if (known.equalsIgnoreCase(keyword)) {
					key = known;
				}
			}
			hits.put(key, (hits.containsKey(key) ? hits.get(key) : 0) + 1);
		}
	}

	private static void keywords(Call call) throws IOException {
		List<String> all = keywordsByHits();
		Xml x = new Xml().open("keywords");
		x.leaf("count", all.size());
		for (String keyword : Call.page(all, call.limit(20))) {
			x.leaf("keyword", keyword);
		}
		call.xml(x.close("keywords"));
	}

	// ---- C6-C9 user calls ----

	private static String either(Call call, String a, String b) {
		return call.opt(a) != null ? call.opt(a) : call.opt(b);
	}

	private static void success(Call call, int code) throws IOException {
		call.xml(new Xml().open("response").leaf("success", code).close("response"));
	}

	private static void login(Call call) throws IOException {
		String account = either(call, "Username", "user_info_account");
		String password = either(call, "Password", "password");
		Map<String, String> user;
		synchronized (Store.lock()) {
			user = account == null ? null : Store.<Map<String, Map<String, String>>> get("users").get(account.trim());
			if (user == null || !Store.hash(password).equals(user.get("passwordHash"))) {
				user = null;
			} else {
				user.put("lastLoginDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				Store.<Map<String, String>> get("sessions").put(user.get("account"), call.text("deviceId"));
				user = new LinkedHashMap<String, String>(user);
			}
		}
		if (user == null) {
			success(call, 1);
			return;
		}
		Xml x = new Xml().open("response");
		x.leaf("success", 0);
		x.leaf("user_id", user.get("id"));
		x.leaf("user_info_account", user.get("account"));
		x.leaf("user_info_nickname", user.get("nickname"));
		x.leaf("user_info_sex", user.get("sex"));
		x.leaf("user_info_real_name", user.get("realName"));
		x.leaf("user_info_age", user.get("age"));
		x.leaf("user_info_country", user.get("country"));
		x.leaf("user_info_city", user.get("city"));
		x.leaf("user_info_person_introduce", user.get("introduce"));
		x.leaf("user_info_register_date", user.get("registerDate"));
		x.leaf("user_info_last_login_date", user.get("lastLoginDate"));
		call.xml(x.close("response"));
	}

	private static void signup(Call call) throws IOException {
		String account = either(call, "user_info_account", "Username");
		String password = either(call, "password", "Password");
		int code = 1;
		if (account != null && !account.trim().isEmpty() && password != null && !password.isEmpty()) {
			synchronized (Store.lock()) {
				Map<String, Map<String, String>> users = Store.get("users");
				if (!users.containsKey(account.trim())) {
					int id = 0;
					for (Map<String, String> u : users.values()) {
						id = Math.max(id, Integer.parseInt(u.get("id")));
					}
					Map<String, String> user = new LinkedHashMap<String, String>();
					user.put("id", String.valueOf(id + 1));
					user.put("account", account.trim());
					user.put("passwordHash", Store.hash(password));
					user.put("nickname", call.text("user_info_nickname"));
					for (String field : new String[] { "sex", "realName", "age", "country", "city", "introduce" }) {
						user.put(field, "");
					}
					user.put("registerDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
					user.put("lastLoginDate", "");
					user.put("signupDevice", call.text("deviceId"));
					users.put(account.trim(), user);
					code = 0;
				}
			}
		}
		success(call, code);
	}

	private static void logout(Call call) throws IOException {
		String account = either(call, "user_info_account", "Username");
		int code = 1;
		synchronized (Store.lock()) {
			if (account != null && Store.<Map<String, Map<String, String>>> get("users").containsKey(account.trim())) {
				Store.<Map<String, String>> get("sessions").remove(account.trim());
				code = 0;
			}
		}
		call.xml(new Xml().open("response").leaf("logout", code).close("response"));
	}

	private static void edit(Call call) throws IOException {
		String id = call.text("userid");
		String password = either(call, "password", "Password");
		int code = 1;
		synchronized (Store.lock()) {
			for (Map<String, String> user : Store.<Map<String, Map<String, String>>> get("users").values()) {
				if (user.get("id").equals(id) && Store.hash(password).equals(user.get("passwordHash"))) {
					String[][] fields = { { "user_info_nickname", "nickname" }, { "user_info_sex", "sex" },
							{ "user_info_real_name", "realName" }, { "user_info_age", "age" },
							{ "user_info_country", "country" }, { "user_info_city", "city" },
							{ "user_info_person_introduce", "introduce" } };
					for (String[] f : fields) {
						if (call.params.containsKey(f[0])) {
							user.put(f[1], call.text(f[0]));
						}
					}
					code = 0;
				}
			}
		}
		success(call, code);
	}

	// ---- C10 feedback.jsp ----

	private static void feedback(Call call) throws IOException {
		String text = call.text("option_feedback_question");
		if (text.isEmpty()) {
			success(call, 1);
			return;
		}
		Store.add("feedbacks", Store.record("source", "cds", "contact", call.text("option_feedback_relation_way"),
				"text", text, "device", call.text("deviceId")));
		success(call, 0);
	}

	// ---- C11-C13 votes, favourites, play counts (kept per device and per item) ----

	private static Catalogue.Item item(Call call) {
		try {
			return Catalogue.get().itemById.get(Integer.valueOf(call.text("albumid")));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static void vote(Call call, String direction, boolean album) throws IOException {
		Catalogue.Item item = item(call);
		// The _album calls take albums and, from the player, an episode of one.
		if (item == null || ("album".equals(item.kind) || "episode".equals(item.kind)) != album) {
			success(call, 1);
			return;
		}
		String device = call.text("deviceId");
		int total;
		synchronized (Store.lock()) {
			if (Store.addUnique("votes", device + "|" + item.id,
					Store.record("device", device, "item", String.valueOf(item.id), "direction", direction))) {
				total = Store.bump(direction, item.id);
			} else {
				total = Store.counter(direction, item.id);
			}
		}
		call.xml(new Xml().open("response").leaf("success", 0).leaf(direction, total).close("response"));
	}

	private static void fav(Call call, boolean album) throws IOException {
		Catalogue.Item item = item(call);
		if (item == null || ("album".equals(item.kind) || "episode".equals(item.kind)) != album) {
			success(call, 1);
			return;
		}
		String device = call.text("deviceId");
		synchronized (Store.lock()) {
			if (Store.addUnique("favourites", device + "|" + item.id,
					Store.record("device", device, "item", String.valueOf(item.id)))) {
				Store.bump("fav", item.id);
			}
		}
		success(call, 0);
	}

	private static void countPlay(Call call) throws IOException {
		Catalogue.Item item = item(call);
		if (item == null) {
			success(call, 1);
			return;
		}
		Map<String, String> play = Store.record("device", call.text("deviceId"), "item", String.valueOf(item.id));
		play.put("ts", String.valueOf(System.currentTimeMillis()));
		int total;
		synchronized (Store.lock()) {
			Store.add("plays", play);
			total = Store.bump("playtimes", item.id);
		}
		call.xml(new Xml().open("response").leaf("success", 0).leaf("playtimes", total).close("response"));
	}
}
