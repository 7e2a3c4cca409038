// Stand-in for the app's own servers: the film module's interface, api.service.example:9696/ts/api/... (unsigned).
package com.zalsalin.stub;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FilmService {

	static final String BASE = "/ts/api/";

	/** Films (or news) that a home page lists per column before the client pages on. */
	private static final int FIRST_PAGE = 8;

	private FilmService() {
	}

	static boolean handles(String path) {
		return path.startsWith(BASE);
	}

	static void handle(Call call) throws IOException {
		String name = call.path.substring(BASE.length());
		if ("ua.jsp".equals(name)) {
			ua(call);
		} else if ("news/home.jsp".equals(name)) {
			newsHome(call);
		} else if ("news/playlist.jsp".equals(name)) {
			newsList(call, newsOf(call.text("columnid"), call.text("areaid")));
		} else if ("news/search.jsp".equals(name)) {
			newsList(call, searchNews(call.text("keyword")));
		} else if ("ranking/home.jsp".equals(name)) {
			columnsHome(call, "ranking", null);
		} else if ("trailer/home.jsp".equals(name)) {
			columnsHome(call, "trailer", null);
		} else if ("ranking/playlist.jsp".equals(name) || "trailer/playlist.jsp".equals(name)
				|| "cinema/playlist.jsp".equals(name)) {
			filmList(call, filmsOf(call.text("columnid"), call.text("areaid")));
		} else if ("trailer/related.jsp".equals(name)) {
			filmList(call, relatedFilms(call.text("trailerid")));
		} else if ("cinema/search.jsp".equals(name)) {
			filmList(call, searchFilms(call.text("keyword")));
		} else if ("cinema/home.jsp".equals(name)) {
			cinemaHome(call);
		} else if ("cinema/listnosale".equals(name)) {
			listNoSale(call);
		} else if ("cinema/ticketlist".equals(name)) {
			ticketList(call);
		} else if ("feedback.jsp".equals(name)) {
			feedback(call);
		} else if ("version.jsp".equals(name)) {
			version(call);
		} else {
			call.status(404, "no such interface: " + name);
		}
	}

	// ---- A1 ua.jsp: film device id and the area tree ----

	private static void ua(Call call) throws IOException {
		String given = call.text("deviceid");
		String issued = null;
		synchronized (Store.lock()) {
			Map<String, Map<String, String>> devices = Store.get("filmDevices");
			Map<String, String> device = given.isEmpty() ? null : devices.get(given);
			if (device == null) {
				issued = Store.newDeviceId("F");
				device = new LinkedHashMap<String, String>();
				device.put("id", issued);
				device.put("firstSeen", Store.now());
				devices.put(issued, device);
			}
			for (String field : new String[] { "IMEI", "IMSI", "mac", "devicetype", "systemversionid", "resolution",
					"channel_number", "clientversion", "internetway", "ip", "basestationInfo", "siteid" }) {
				if (call.params.containsKey(field)) {
					device.put(field, Store.value(call.opt(field)));
				}
			}
			device.put("remoteIp", call.ip);
			device.put("lastSeen", Store.now());
		}
		Xml x = new Xml().open("response");
		x.leaf("deviceId", issued == null ? "" : issued);
		writeAreas(x);
		call.xml(x.close("response"));
	}

	private static void writeAreas(Xml x) {
		x.open("areas");
		for (Catalogue.Area area : Catalogue.get().areas) {
			writeArea(x, area);
		}
		x.close("areas");
	}

	private static void writeArea(Xml x, Catalogue.Area area) {
		x.open("area");
		x.leaf("id", area.id);
		x.leaf("title", area.title);
		x.leaf("level", area.level);
		if (!area.children.isEmpty()) {
			x.open("children");
			for (Catalogue.Area child : area.children) {
				writeArea(x, child);
			}
			x.close("children");
		}
		x.close("area");
	}

	/** The area and the areas under it (every area when id is empty or unknown). */
	static Set<String> areaAndBelow(String id) {
		Catalogue c = Catalogue.get();
		Set<String> result = new LinkedHashSet<String>();
		Catalogue.Area area = c.areaById.get(id);
		if (area == null) {
			result.addAll(c.areaById.keySet());
			return result;
		}
		List<Catalogue.Area> todo = new ArrayList<Catalogue.Area>();
		todo.add(area);
		while (!todo.isEmpty()) {
			Catalogue.Area a = todo.remove(0);
			result.add(a.id);
			todo.addAll(a.children);
		}
		return result;
	}

	// ---- A2, A3, A9: news ----

	private static void writeNews(Xml x, Catalogue.News news) {
		x.open("ad");
		x.leaf("id", news.id);
		x.leaf("title", news.title);
		x.leaf("adpicture", Catalogue.API + "/img/n" + news.id + "_big.png");
		x.leaf("description", news.description);
		x.leaf("image", Catalogue.API + "/img/n" + news.id + ".png");
		x.leaf("href", Catalogue.API + "/media/n" + news.id + ".mp4");
		if (news.pictures > 0) {
			x.open("newspictures");
			for (int i = 1; i <= news.pictures; i++) {
				x.leaf("newspicture", Catalogue.API + "/img/n" + news.id + "_p" + i + ".png");
			}
			x.close("newspictures");
		}
		x.close("ad");
	}

	/** News of one column (of every column when columnId is empty), for the area when one is given. */
	static List<Catalogue.News> newsOf(String columnId, String areaId) {
		Set<String> areas = areaId.isEmpty() ? null : areaAndBelow(areaId);
		List<Catalogue.News> result = new ArrayList<Catalogue.News>();
		for (Catalogue.News news : Catalogue.get().news) {
			if ((columnId.isEmpty() || news.column.equals(columnId))
					&& (areas == null || news.area.isEmpty() || areas.contains(news.area))) {
				result.add(news);
			}
		}
		return result;
	}

	static List<Catalogue.News> searchNews(String keyword) {
		List<Catalogue.News> result = new ArrayList<Catalogue.News>();
		String k = keyword.toLowerCase();
		for (Catalogue.News news : Catalogue.get().news) {
			if (!k.isEmpty() && (news.title.toLowerCase().contains(k) || news.description.toLowerCase().contains(k))) {
				result.add(news);
			}
		}
		return result;
	}

	private static void newsHome(Call call) throws IOException {
		Catalogue c = Catalogue.get();
		String areaId = call.text("areaid");
		Xml x = new Xml().open("response");
		x.open("ads");
		for (Catalogue.News news : newsOf("", areaId)) {
			if (news.top) {
				writeNews(x, news);
			}
		}
		x.close("ads");
		x.open("rows");
		for (Catalogue.NewsColumn column : c.newsColumns) {
			List<Catalogue.News> all = newsOf(column.id, areaId);
			x.open("row");
			x.leaf("columnid", column.id);
			x.leaf("title", column.title);
			x.leaf("poster", Catalogue.API + "/img/c" + column.id + ".png");
			x.open("playlist");
			x.leaf("count", all.size());
			for (Catalogue.News news : Call.page(all, new int[] { 0, FIRST_PAGE })) {
				writeNews(x, news);
			}
			x.close("playlist");
			x.close("row");
		}
		x.close("rows");
		call.xml(x.close("response"));
	}

	private static void newsList(Call call, List<Catalogue.News> all) throws IOException {
		Xml x = new Xml().open("response");
		x.leaf("count", all.size());
		for (Catalogue.News news : Call.page(all, call.limit(20))) {
			writeNews(x, news);
		}
		call.xml(x.close("response"));
	}

	// ---- A4-A6, A10, A12, A13: films ----

	private static void writeFilm(Xml x, Catalogue.Film film) {
		String img = Catalogue.API + "/img/f" + film.id;
		x.open("content");
		x.leaf("id", film.id);
		x.leaf("title", film.title);
		x.leaf("score", film.score);
		x.leaf("image_url", img + ".png");
		x.leaf("description", film.description);
		x.leaf("albumid", film.id);
		x.leaf("exttype", 1);
		x.leaf("click", film.click);
		x.leaf("fav", film.fav);
		x.leaf("voteup", film.voteup);
		x.leaf("votedown", film.votedown);
		x.leaf("playtimes", film.playtimes);
		x.leaf("actor", film.actor);
		x.leaf("filmtype", film.type);
		x.leaf("releasedate", film.released);
		x.leaf("duration", film.duration);
		x.open("posters");
		for (int i = 1; i <= film.posters; i++) {
			x.leaf("poster", img + "_p" + i + ".png");
		}
		x.close("posters");
		x.leaf("director", film.director);
		x.leaf("producer", film.producer);
		x.leaf("language", film.language);
		x.leaf("boxoffice", film.boxoffice);
		x.leaf("image_ad", img + "_ad.png");
		x.open("videos");
		for (Catalogue.Trailer trailer : film.trailers) {
			x.open("video");
			x.leaf("name", trailer.name);
			x.leaf("image_url", trailer.imageUrl());
			x.leaf("duration", trailer.duration);
			x.leaf("playtimes", trailer.playtimes);
			for (String definition : trailer.definitions) {
				x.open("format");
				x.leaf("name", Catalogue.definitionName(definition));
				x.leaf("url", trailer.videoUrl(definition));
				x.leaf("definitioncode", definition);
				x.close("format");
			}
			x.close("video");
		}
		x.close("videos");
		x.close("content");
	}

	/** The films of a film column in its order; a cinema column keeps only films shown in the area. */
	static List<Catalogue.Film> filmsOf(String columnId, String areaId) {
		Catalogue c = Catalogue.get();
		Catalogue.FilmColumn column = c.filmColumnById.get(columnId);
		List<Catalogue.Film> result = new ArrayList<Catalogue.Film>();
		if (column == null) {
			return result;
		}
		if (!column.films.isEmpty()) {
			Set<Integer> shown = "cinema".equals(column.kind) && !areaId.isEmpty() ? filmsShownIn(areaId) : null;
			for (Integer id : column.films) {
				Catalogue.Film film = c.filmById.get(id);
				if (film != null && (shown == null || shown.contains(id))) {
					result.add(film);
				}
			}
			return result;
		}
		result.addAll(c.films);
		final String order = column.order;
		Collections.sort(result, (a, b) -> {
			if ("boxoffice".equals(order)) {
				return Long.compare(b.boxoffice, a.boxoffice);
			} else if ("score".equals(order)) {
				return Float.compare(b.score, a.score);
			} else if ("released".equals(order)) {
				return b.released.compareTo(a.released);
			} else if ("playtimes".equals(order)) {
				return Integer.compare(b.playtimes, a.playtimes);
			}
			return 0;
		});
		return result;
	}

	static Set<Integer> filmsShownIn(String areaId) {
		Set<String> areas = areaAndBelow(areaId);
		Set<Integer> result = new LinkedHashSet<Integer>();
		for (Catalogue.Cinema cinema : Catalogue.get().cinemas) {
			if (areas.contains(cinema.area)) {
				for (Catalogue.Show show : cinema.shows) {
					result.add(show.film);
				}
			}
		}
		return result;
	}

	/** Films of the same type or director, not the film itself. */
	static List<Catalogue.Film> relatedFilms(String id) {
		Catalogue c = Catalogue.get();
		List<Catalogue.Film> result = new ArrayList<Catalogue.Film>();
		Catalogue.Film film;
		try {
			film = c.filmById.get(Integer.valueOf(id));
		} catch (NumberFormatException e) {
			film = null;
		}
		if (film != null) {
			for (Catalogue.Film other : c.films) {
				if (other != film && (other.type.equalsIgnoreCase(film.type) || other.director.equalsIgnoreCase(film.director))) {
					result.add(other);
				}
			}
		}
		return result;
	}

	/** Films whose title or actors hold the keyword (any case). */
	static List<Catalogue.Film> searchFilms(String keyword) {
		List<Catalogue.Film> result = new ArrayList<Catalogue.Film>();
		String k = keyword.toLowerCase();
		for (Catalogue.Film film : Catalogue.get().films) {
			if (!k.isEmpty() && (film.title.toLowerCase().contains(k) || film.actor.toLowerCase().contains(k))) {
				result.add(film);
			}
		}
		return result;
	}

	private static void filmList(Call call, List<Catalogue.Film> all) throws IOException {
		Xml x = new Xml().open("response");
		x.leaf("count", all.size());
		for (Catalogue.Film film : Call.page(all, call.limit(20))) {
			writeFilm(x, film);
		}
		call.xml(x.close("response"));
	}

	private static void writeRows(Xml x, String kind, String areaId) {
		x.open("rows");
		for (Catalogue.FilmColumn column : Catalogue.get().filmColumns) {
			if (!column.kind.equals(kind)) {
				continue;
			}
			List<Catalogue.Film> all = filmsOf(column.id, areaId == null ? "" : areaId);
			x.open("row");
			x.leaf("columnid", column.id);
			x.leaf("title", column.title);
			x.leaf("poster", Catalogue.API + "/img/c" + column.id + ".png");
			x.open("playlist");
			x.leaf("count", all.size());
			for (Catalogue.Film film : Call.page(all, new int[] { 0, FIRST_PAGE })) {
				writeFilm(x, film);
			}
			x.close("playlist");
			x.close("row");
		}
		x.close("rows");
	}

	private static void columnsHome(Call call, String kind, String areaId) throws IOException {
		Xml x = new Xml().open("response");
		writeRows(x, kind, areaId);
		call.xml(x.close("response"));
	}

	private static void cinemaHome(Call call) throws IOException {
		String areaId = call.text("areaid");
		Set<Integer> shown = areaId.isEmpty() ? null : filmsShownIn(areaId);
		Xml x = new Xml().open("response");
		writeAreas(x);
		x.open("ads");
		for (Catalogue.Film film : Catalogue.get().films) {
			if (film.featured && (shown == null || shown.contains(film.id))) {
				writeFilm(x, film);
			}
		}
		x.close("ads");
		writeRows(x, "cinema", areaId);
		call.xml(x.close("response"));
	}

	// ---- A7 listnosale, A8 ticketlist: cinemas and showtimes ----

	private static int day(Call call) {
		try {
			return Math.max(0, Integer.parseInt(call.text("nextday")));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int filmId(Call call) {
		try {
			return Integer.parseInt(call.text("movieid"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static void listNoSale(Call call) throws IOException {
		Catalogue c = Catalogue.get();
		int film = filmId(call);
		int day = day(call);
		Catalogue.Area asked = c.areaById.get(call.text("areaid"));
		List<Catalogue.Area> groups = new ArrayList<Catalogue.Area>();
		if (asked == null) {
			for (Catalogue.Area top : c.areas) {
				groups.addAll(top.children.isEmpty() ? Collections.singletonList(top) : top.children);
			}
		} else {
			groups.addAll(asked.children.isEmpty() ? Collections.singletonList(asked) : asked.children);
		}
		Xml x = new Xml().open("response");
		x.leaf("id", asked == null ? "0" : asked.id);
		x.leaf("title", asked == null ? "All areas" : asked.title);
		x.open("children");
		for (Catalogue.Area area : groups) {
			Set<String> within = areaAndBelow(area.id);
			Map<Catalogue.Cinema, Integer> left = new LinkedHashMap<Catalogue.Cinema, Integer>();
			for (Catalogue.Cinema cinema : c.cinemas) {
				if (!within.contains(cinema.area)) {
					continue;
				}
				int shows = 0;
				int open = 0;
				for (Catalogue.Show show : cinema.shows) {
					if (show.film == film && show.days.contains(day)) {
						shows += show.times.size();
						open += show.seats > 0 ? show.times.size() : 0;
					}
				}
				if (shows > 0) {
					left.put(cinema, open);
				}
			}
			if (left.isEmpty()) {
				continue;
			}
			x.open("area");
			x.leaf("id", area.id);
			x.leaf("title", area.title);
			x.open("cinemas");
			for (Map.Entry<Catalogue.Cinema, Integer> e : left.entrySet()) {
				x.open("cinema");
				x.leaf("id", e.getKey().id);
				x.leaf("name", e.getKey().name);
				x.leaf("remainstreak", e.getValue());
				x.close("cinema");
			}
			x.close("cinemas");
			x.close("area");
		}
		x.close("children");
		call.xml(x.close("response"));
	}

	private static void ticketList(Call call) throws IOException {
		Catalogue.Cinema cinema;
		try {
			cinema = Catalogue.get().cinemaById.get(Integer.valueOf(call.text("cinemaid")));
		} catch (NumberFormatException e) {
			cinema = null;
		}
		Xml x = new Xml().open("response");
		if (cinema != null) {
			int film = filmId(call);
			int day = day(call);
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DAY_OF_MONTH, day);
			String when = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
			x.leaf("address", cinema.address);
			x.leaf("picture", Catalogue.API + "/img/cinema" + cinema.id + ".png");
			x.leaf("longitude", cinema.lon);
			x.leaf("latitude", cinema.lat);
			x.open("filmtickets");
			for (Catalogue.Show show : cinema.shows) {
				if (show.film != film || !show.days.contains(day)) {
					continue;
				}
				for (String time : show.times) {
					x.open("filmticket");
					x.leaf("showdatetime", when + " " + time);
					x.leaf("mode", show.mode);
					x.leaf("hallname", show.hall);
					x.leaf("price", show.price);
					x.close("filmticket");
				}
			}
			x.close("filmtickets");
		}
		call.xml(x.close("response"));
	}

	// ---- A11 feedback.jsp, A14 version.jsp ----

	private static void feedback(Call call) throws IOException {
		String text = call.text("message");
		int code = 1;
		if (!text.isEmpty()) {
			Store.add("feedbacks", Store.record("source", "api", "contact", call.text("contact"), "text", text,
					"device", call.text("deviceid")));
			code = 0;
		}
		call.xml(new Xml().open("response").leaf("success", code).leaf("feedbacksuccess", code).close("response"));
	}

	private static void version(Call call) throws IOException {
		Map<String, String> release = CdsService.release();
		int type = CdsService.upgradeType(call.opt("version_number"), call.text("mobile_system"), release);
		Xml x = new Xml().open("response");
		x.leaf("server_time", Signing.issue(call.ip));
		x.open("version");
		x.leaf("type", type);
		x.leaf("path", Catalogue.CDS + CdsService.apkPath(release.get("version")));
		x.leaf("description", release.get("notes"));
		x.close("version");
		call.xml(x.close("response"));
	}
}
