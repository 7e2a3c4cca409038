// Stand-in for the app's own servers: the live records (users, devices, logs, votes...), one set per JVM.
package com.zalsalin.stub;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

/**
 * Every record is held in JDK types only, in one map that a platform MBean hands out, so that the
 * server and the tests share it even when Robolectric loads this class once per sandbox.
 * Changes are made while holding the lock of that map ({@link #lock()}).
 */
final class Store {

	/** The MBean that holds the state; the interface is public so that JMX can read it. */
	public interface Holder {
		Map<String, Object> getState();
	}

	private static final String NAME = "com.zalsalin.stub:type=StubServerState";

	private static Map<String, Object> state;

	private Store() {
	}

	@SuppressWarnings("unchecked")
	static synchronized Map<String, Object> state() {
		if (state == null) {
			try {
				MBeanServer server = ManagementFactory.getPlatformMBeanServer();
				ObjectName name = new ObjectName(NAME);
				synchronized (server) {
					if (!server.isRegistered(name)) {
						final Map<String, Object> fresh = new HashMap<String, Object>();
						seed(fresh);
						server.registerMBean(new StandardMBean(new Holder() {
							public Map<String, Object> getState() {
								return fresh;
							}
						}, Holder.class), name);
					}
					state = (Map<String, Object>) server.getAttribute(name, "State");
				}
			} catch (Exception e) {
				throw new IllegalStateException("the stand-in server's state can't be registered", e);
			}
		}
		return state;
	}

	static Object lock() {
		return state();
	}

	/** Puts the records back as the catalogue gives them; the issued signing keys stay, and no device id is issued twice. */
	static void reset() {
		Map<String, Object> s = state();
		synchronized (s) {
			Object keys = s.get("signKeys");
			Object bound = s.get("boundKeys");
			Object running = s.get("running");
			Object nextDevice = s.get("nextDevice");
			s.clear();
			seed(s);
			s.put("signKeys", keys);
			s.put("boundKeys", bound);
			s.put("nextDevice", nextDevice);
			if (running != null) {
				s.put("running", running);
			}
		}
	}

	private static void seed(Map<String, Object> s) {
		Catalogue c = Catalogue.get();
		Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> u : c.users) {
			Map<String, String> user = new LinkedHashMap<String, String>();
			user.put("id", u.get("id"));
			user.put("account", u.get("account"));
			user.put("passwordHash", hash(u.get("password")));
			user.put("nickname", value(u.get("nickname")));
			user.put("sex", value(u.get("sex")));
			user.put("realName", value(u.get("realName")));
			user.put("age", value(u.get("age")));
			user.put("country", value(u.get("country")));
			user.put("city", value(u.get("city")));
			user.put("introduce", value(u.get("introduce")));
			user.put("registerDate", value(u.get("registered")));
			user.put("lastLoginDate", "");
			users.put(u.get("account"), user);
		}
		s.put("users", users);
		s.put("sessions", new LinkedHashMap<String, String>());
		s.put("devices", new LinkedHashMap<String, Map<String, String>>());
		s.put("filmDevices", new LinkedHashMap<String, Map<String, String>>());
		s.put("keywords", new LinkedHashMap<String, Integer>(c.keywords));
		Map<String, Map<Integer, Integer>> counters = new HashMap<String, Map<Integer, Integer>>();
		for (String name : new String[] { "voteup", "votedown", "playtimes", "fav" }) {
			counters.put(name, new HashMap<Integer, Integer>());
		}
		for (Catalogue.Item item : c.itemById.values()) {
			counters.get("voteup").put(item.id, item.voteup);
			counters.get("votedown").put(item.id, item.votedown);
			counters.get("playtimes").put(item.id, item.playtimes);
			counters.get("fav").put(item.id, item.fav);
		}
		s.put("counters", counters);
		for (String list : new String[] { "feedbacks", "favourites", "votes", "plays", "logs", "shares" }) {
			s.put(list, new ArrayList<Map<String, String>>());
		}
		s.put("uniqueKeys", new HashSet<String>());
		s.put("release", new LinkedHashMap<String, String>(c.release));
		s.put("message", new LinkedHashMap<String, String>(c.message));
		s.put("signKeys", new ArrayList<Map<String, String>>());
		s.put("boundKeys", new HashMap<String, String>());
		s.put("nextDevice", new HashMap<String, Integer>());
	}

	// ---- plain access, all under the lock ----

	@SuppressWarnings("unchecked")
	static <T> T get(String name) {
		Map<String, Object> s = state();
		synchronized (s) {
			return (T) s.get(name);
		}
	}

	static void put(String name, Object value) {
		Map<String, Object> s = state();
		synchronized (s) {
			s.put(name, value);
		}
	}

	static void add(String list, Map<String, String> record) {
		synchronized (lock()) {
			Store.<List<Map<String, String>>> get(list).add(record);
		}
	}

	/** Adds the record unless one with the same key is in that list already; true when added. */
	static boolean addUnique(String list, String key, Map<String, String> record) {
		synchronized (lock()) {
			Set<String> keys = get("uniqueKeys");
			if (!keys.add(list + "\u0000" + key)) {
				return false;
			}
			add(list, record);
			return true;
		}
	}

	static List<Map<String, String>> snapshot(String list) {
		synchronized (lock()) {
			List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : Store.<List<Map<String, String>>> get(list)) {
				copy.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(r)));
			}
			return Collections.unmodifiableList(copy);
		}
	}

	static int counter(String name, int id) {
		synchronized (lock()) {
			Integer v = Store.<Map<String, Map<Integer, Integer>>> get("counters").get(name).get(id);
			return v == null ? 0 : v.intValue();
		}
	}

	static int bump(String name, int id) {
		synchronized (lock()) {
			Map<Integer, Integer> map = Store.<Map<String, Map<Integer, Integer>>> get("counters").get(name);
			Integer v = map.get(id);
			int next = (v == null ? 0 : v.intValue()) + 1;
			map.put(id, next);
			return next;
		}
	}

	static String newDeviceId(String prefix) {
		synchronized (lock()) {
			Map<String, Integer> next = get("nextDevice");
			Integer n = next.containsKey(prefix) ? next.get(prefix) : Integer.valueOf(1000001);
			next.put(prefix, Integer.valueOf(n.intValue() + 1));
			return prefix + n;
		}
	}

	static Map<String, String> record(String... pairs) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			r.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		r.put("time", now());
		return r;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(value(password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String value(String s) {
		return s == null ? "" : s;
	}
}
