// Stand-in for the app's own servers: reads catalogue.xml (beside this class) into plain records.
package com.zalsalin.stub;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Catalogue {

	static final String CDS = "http://cds.videoserver.example:10080";
	static final String API = "http://api.service.example:9696";
	static final String SHARE = "http://share-api.example:10080";

	static final long DAY = 24L * 3600 * 1000;

	/** A column of the cds catalogue tree (ua.jsp), also a list that playlist.jsp serves. */
	static final class Column {
		String code, id, title, type, order, genre, itemTitle;
		int generate, firstId;
		boolean home;
		final List<Column> children = new ArrayList<Column>();

		String poster() {
			return CDS + "/img/c" + id + ".png";
		}
	}

	/** A cds item: kind is content, album, episode or charge. */
	static final class Item {
		String kind, column, genre, title, alias, description, duration, year;
		int id, voteup, votedown, playtimes, fav;
		float score;
		long created;
		Item parent;
		final List<String> definitions = new ArrayList<String>();
		final List<Item> episodes = new ArrayList<Item>();

		String imageUrl() {
			return CDS + "/img/" + id + ".png";
		}

		String detailImageUrl() {
			return CDS + "/img/" + id + "_big.png";
		}

		String virtualId() {
			return SHARE + "/ts/v/" + id + "/";
		}

		String videoUrl(String definition) {
			return CDS + "/media/" + id + "_" + definitionName(definition).toLowerCase() + ".mp4";
		}
	}

	static final class Area {
		String id, title;
		int level;
		final List<Area> children = new ArrayList<Area>();
	}

	static final class NewsColumn {
		String id, title;
	}

	static final class News {
		int id, pictures;
		String column, area, title, description;
		boolean top;
	}

	static final class Trailer {
		int index, playtimes;
		String name, duration;
		Film film;
		final List<String> definitions = new ArrayList<String>();

		String imageUrl() {
			return API + "/img/f" + film.id + "_t" + index + ".png";
		}

		String videoUrl(String definition) {
			return API + "/media/f" + film.id + "_t" + index + "_" + definitionName(definition).toLowerCase() + ".mp4";
		}
	}

	static final class Film {
		int id, click, fav, voteup, votedown, playtimes, posters;
		long boxoffice;
		float score;
		String title, type, actor, director, producer, language, released, duration, description;
		boolean featured;
		final List<Trailer> trailers = new ArrayList<Trailer>();
	}

	static final class FilmColumn {
		String id, kind, title, order;
		final List<Integer> films = new ArrayList<Integer>();
	}

	static final class Show {
		int film, price, seats;
		String mode, hall;
		final List<Integer> days = new ArrayList<Integer>();
		final List<String> times = new ArrayList<String>();
	}

	static final class Cinema {
		int id;
		String area, name, address, lon, lat;
		final List<Show> shows = new ArrayList<Show>();
	}

	private static Catalogue instance;

	final long loadedAt = System.currentTimeMillis();
	String version, style;
	final Map<String, String> release = new LinkedHashMap<String, String>();
	final Map<String, String> message = new LinkedHashMap<String, String>();
	final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
	final Map<String, Integer> keywords = new LinkedHashMap<String, Integer>();
	final List<Column> columns = new ArrayList<Column>();
	final Map<String, Column> columnById = new LinkedHashMap<String, Column>();
	/** Contents, albums and charges in the editor's order (episodes only under their album). */
	final List<Item> items = new ArrayList<Item>();
	final Map<Integer, Item> itemById = new LinkedHashMap<Integer, Item>();
	final List<Item> ads = new ArrayList<Item>();
	final List<Area> areas = new ArrayList<Area>();
	final Map<String, Area> areaById = new LinkedHashMap<String, Area>();
	final List<NewsColumn> newsColumns = new ArrayList<NewsColumn>();
	final List<News> news = new ArrayList<News>();
	final List<Film> films = new ArrayList<Film>();
	final Map<Integer, Film> filmById = new LinkedHashMap<Integer, Film>();
	final List<FilmColumn> filmColumns = new ArrayList<FilmColumn>();
	final Map<String, FilmColumn> filmColumnById = new LinkedHashMap<String, FilmColumn>();
	final List<Cinema> cinemas = new ArrayList<Cinema>();
	final Map<Integer, Cinema> cinemaById = new LinkedHashMap<Integer, Cinema>();
	/** Paths (under /media/) of every video the data names. */
	final Set<String> mediaPaths = new LinkedHashSet<String>();

	static synchronized Catalogue get() {
		if (instance == null) {
			instance = new Catalogue();
			instance.load();
		}
		return instance;
	}

	static String definitionName(String code) {
		if ("1001".equals(code)) {
			return "HD";
		} else if ("1002".equals(code)) {
			return "SHD";
		}
		return "SD";
	}

	private void load() {
		Element root;
		try {
			InputStream in = Catalogue.class.getResourceAsStream("catalogue.xml");
			if (in == null) {
				throw new IllegalStateException("catalogue.xml is not on the class path beside " + Catalogue.class.getName());
			}
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("catalogue.xml can't be read", e);
		}
		version = attr(root, "version", "1");
		style = attr(root, "style", "default");
		copyAttributes(child(root, "release"), release);
		copyAttributes(child(root, "message"), message);
		for (Element e : children(child(root, "users"), "user")) {
			Map<String, String> user = new LinkedHashMap<String, String>();
			copyAttributes(e, user);
			users.add(user);
		}
		for (Element e : children(child(root, "keywords"), "keyword")) {
			keywords.put(e.getTextContent().trim(), Integer.valueOf(attr(e, "hits", "0")));
		}
		for (Element e : children(child(root, "columns"), "column")) {
			columns.add(readColumn(e));
		}
		for (Element e : children(child(root, "items"), null)) {
			items.add(readItem(e, null));
		}
		for (Column column : columnById.values()) {
			generate(column);
		}
		for (Element e : children(child(root, "ads"), "ad")) {
			Item item = itemById.get(Integer.valueOf(attr(e, "ref", "0")));
			if (item != null) {
				ads.add(item);
			}
		}
		Element film = child(root, "film");
		for (Element e : children(child(film, "areas"), "area")) {
			areas.add(readArea(e, 1));
		}
		for (Element e : children(child(film, "newscolumns"), "newscolumn")) {
			NewsColumn column = new NewsColumn();
			column.id = attr(e, "id", "");
			column.title = attr(e, "title", "");
			for (Element n : children(e, "news")) {
				News item = new News();
				item.id = Integer.parseInt(attr(n, "id", "0"));
				item.column = column.id;
				item.area = attr(n, "area", "");
				item.title = attr(n, "title", "");
				item.description = attr(n, "description", "");
				item.pictures = Integer.parseInt(attr(n, "pictures", "0"));
				item.top = "1".equals(attr(n, "top", "0"));
				news.add(item);
				mediaPaths.add("/media/n" + item.id + ".mp4");
			}
			// A news column marked generate="n" gets n plain news items after the listed ones.
			int generate = Integer.parseInt(attr(e, "generate", "0"));
			for (int i = 1; i <= generate; i++) {
				News item = new News();
				item.id = Integer.parseInt(attr(e, "firstId", "0")) + i - 1;
				item.column = column.id;
				item.area = "";
				item.title = attr(e, "itemTitle", column.title) + " " + i;
				item.description = "Short news number " + i + " of " + column.title;
				news.add(item);
				mediaPaths.add("/media/n" + item.id + ".mp4");
			}
			newsColumns.add(column);
		}
		for (Element e : children(child(film, "films"), "film")) {
			Film f = new Film();
			f.id = Integer.parseInt(attr(e, "id", "0"));
			f.title = attr(e, "title", "");
			f.score = Float.parseFloat(attr(e, "score", "0"));
			f.type = attr(e, "type", "");
			f.actor = attr(e, "actor", "");
			f.director = attr(e, "director", "");
			f.producer = attr(e, "producer", "");
			f.language = attr(e, "language", "");
			f.released = attr(e, "released", "");
			f.duration = attr(e, "duration", "");
			f.boxoffice = Long.parseLong(attr(e, "boxoffice", "0"));
			f.click = Integer.parseInt(attr(e, "click", "0"));
			f.fav = Integer.parseInt(attr(e, "fav", "0"));
			f.voteup = Integer.parseInt(attr(e, "voteup", "0"));
			f.votedown = Integer.parseInt(attr(e, "votedown", "0"));
			f.playtimes = Integer.parseInt(attr(e, "playtimes", "0"));
			f.posters = Integer.parseInt(attr(e, "posters", "0"));
			f.featured = "1".equals(attr(e, "featured", "0"));
			f.description = attr(e, "description", "");
			int index = 1;
			for (Element t : children(e, "trailer")) {
				Trailer trailer = new Trailer();
				trailer.film = f;
				trailer.index = index++;
				trailer.name = attr(t, "name", "Trailer");
				trailer.duration = attr(t, "duration", "00:01:00");
				trailer.playtimes = Integer.parseInt(attr(t, "playtimes", "0"));
				trailer.definitions.addAll(words(attr(t, "definitions", "1000")));
				for (String d : trailer.definitions) {
					mediaPaths.add(pathOf(trailer.videoUrl(d)));
				}
				f.trailers.add(trailer);
			}
			films.add(f);
			filmById.put(f.id, f);
		}
		for (Element e : children(child(film, "filmcolumns"), "filmcolumn")) {
			FilmColumn column = new FilmColumn();
			column.id = attr(e, "id", "");
			column.kind = attr(e, "kind", "");
			column.title = attr(e, "title", "");
			column.order = attr(e, "order", "");
			for (String id : words(attr(e, "films", ""))) {
				column.films.add(Integer.valueOf(id));
			}
			filmColumns.add(column);
			filmColumnById.put(column.id, column);
		}
		for (Element e : children(child(film, "cinemas"), "cinema")) {
			Cinema cinema = new Cinema();
			cinema.id = Integer.parseInt(attr(e, "id", "0"));
			cinema.area = attr(e, "area", "");
			cinema.name = attr(e, "name", "");
			cinema.address = attr(e, "address", "");
			cinema.lon = attr(e, "lon", "0");
			cinema.lat = attr(e, "lat", "0");
			for (Element s : children(e, "show")) {
				Show show = new Show();
				show.film = Integer.parseInt(attr(s, "film", "0"));
				for (String day : words(attr(s, "days", "0"))) {
					show.days.add(Integer.valueOf(day));
				}
				show.times.addAll(words(attr(s, "times", "")));
				show.mode = attr(s, "mode", "2D");
				show.hall = attr(s, "hall", "Hall 1");
				show.price = Integer.parseInt(attr(s, "price", "0"));
				show.seats = Integer.parseInt(attr(s, "seats", "0"));
				cinema.shows.add(show);
			}
			cinemas.add(cinema);
			cinemaById.put(cinema.id, cinema);
		}
	}

	private Column readColumn(Element e) {
		Column column = new Column();
		column.code = attr(e, "code", null);
		column.id = attr(e, "id", "");
		column.title = attr(e, "title", "");
		column.type = attr(e, "type", "0");
		column.order = attr(e, "order", null);
		column.genre = attr(e, "genre", null);
		column.home = "1".equals(attr(e, "home", "0"));
		column.generate = Integer.parseInt(attr(e, "generate", "0"));
		column.firstId = Integer.parseInt(attr(e, "firstId", "0"));
		column.itemTitle = attr(e, "itemTitle", column.title);
		columnById.put(column.id, column);
		for (Element c : children(e, "column")) {
			column.children.add(readColumn(c));
		}
		return column;
	}

	private Item readItem(Element e, Item parent) {
		Item item = new Item();
		item.kind = parent != null ? "episode" : e.getTagName();
		item.id = Integer.parseInt(attr(e, "id", "0"));
		item.parent = parent;
		item.column = attr(e, "column", parent != null ? parent.column : "");
		item.genre = attr(e, "genre", parent != null ? parent.genre : "");
		item.title = attr(e, "title", "");
		item.alias = attr(e, "alias", item.title);
		item.description = attr(e, "description", parent != null ? parent.title + " - " + item.title : "");
		item.duration = attr(e, "duration", "00:00:00");
		item.year = attr(e, "year", parent != null ? parent.year : "");
		item.score = Float.parseFloat(attr(e, "score", parent != null ? String.valueOf(parent.score) : "0"));
		item.created = loadedAt - Long.parseLong(attr(e, "days", parent != null ? "0" : "30")) * DAY;
		if (parent != null) {
			item.created = parent.created;
		}
		item.voteup = Integer.parseInt(attr(e, "voteup", "0"));
		item.votedown = Integer.parseInt(attr(e, "votedown", "0"));
		item.playtimes = Integer.parseInt(attr(e, "playtimes", "0"));
		item.fav = Integer.parseInt(attr(e, "fav", "0"));
		item.definitions.addAll(words(attr(e, "definitions", "charge".equals(item.kind) ? "" : "1000")));
		itemById.put(item.id, item);
		for (Element c : children(e, "episode")) {
			item.episodes.add(readItem(c, item));
		}
		if ("album".equals(item.kind) && !item.episodes.isEmpty()) {
			// An album plays its first episode's sources when no episode is chosen.
			item.definitions.clear();
			item.definitions.addAll(item.episodes.get(0).definitions);
		}
		if (!"album".equals(item.kind)) {
			for (String d : item.definitions) {
				mediaPaths.add(pathOf(item.videoUrl(d)));
			}
		}
		return item;
	}

	/** A column marked generate="n" gets n plain contents, made from its attributes, older than the listed ones. */
	private void generate(Column column) {
		for (int i = 0; i < column.generate; i++) {
			Item item = new Item();
			item.kind = "content";
			item.id = column.firstId + i;
			item.column = column.id;
			item.genre = column.genre != null ? column.genre : "";
			item.title = column.itemTitle + " " + (i + 1);
			item.alias = item.title;
			item.description = "Short clip number " + (i + 1) + " of " + column.title;
			item.duration = String.format("00:%02d:%02d", 1 + i % 5, (i * 7) % 60);
			item.year = "";
			item.score = 5f + (i % 5) / 2f;
			item.created = loadedAt - (10 + i) * DAY;
			item.voteup = i % 7;
			item.votedown = i % 3;
			item.playtimes = 3 * i;
			item.fav = i % 4;
			item.definitions.add("1000");
			items.add(item);
			itemById.put(item.id, item);
			mediaPaths.add(pathOf(item.videoUrl("1000")));
		}
	}

	private Area readArea(Element e, int level) {
		Area area = new Area();
		area.id = attr(e, "id", "");
		area.title = attr(e, "title", "");
		area.level = level;
		areaById.put(area.id, area);
		for (Element c : children(e, "area")) {
			area.children.add(readArea(c, level + 1));
		}
		return area;
	}

	/** The items of a cds column, newest first (ids break ties). */
	List<Item> itemsOf(String columnId) {
		List<Item> result = new ArrayList<Item>();
		for (Item item : items) {
			if (item.column.equals(columnId)) {
				result.add(item);
			}
		}
		Collections.sort(result, (a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Integer.compare(a.id, b.id));
		return result;
	}

	static String pathOf(String url) {
		int slash = url.indexOf('/', url.indexOf("//") + 2);
		return url.substring(slash);
	}

	static List<String> words(String text) {
		List<String> result = new ArrayList<String>();
		if (text != null) {
			for (String word : text.trim().split("\\s+")) {
				if (word.length() > 0) {
					result.add(word);
				}
			}
		}
		return result;
	}

	private static String attr(Element e, String name, String def) {
		if (e != null && e.hasAttribute(name)) {
			return e.getAttribute(name);
		}
		return def;
	}

	private static void copyAttributes(Element e, Map<String, String> into) {
		if (e != null) {
			for (int i = 0; i < e.getAttributes().getLength(); i++) {
				Node a = e.getAttributes().item(i);
				into.put(a.getNodeName(), a.getNodeValue());
			}
		}
	}

	private static Element child(Element parent, String tag) {
		List<Element> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Direct child elements, of one tag name or of any when tag is null. */
	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<Element>();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) {
					result.add((Element) n);
				}
			}
		}
		return result;
	}
}
