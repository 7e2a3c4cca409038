// Stand-in for the app's own servers: images, media and the APK (GET, byte ranges), the share call and its landing pages.
package com.zalsalin.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StaticContent {

	private static final Pattern DPI = Pattern.compile("(?i)(?:^|&)dpi=(\\d+)x(\\d+)");
	private static final Pattern LANDING = Pattern.compile("^/ts/v/(\\d+)(/.*)?$");
	private static final Pattern CHARGE = Pattern.compile("^/ts/charge/(\\d+)\\.htm$");
	private static final long STAMP = 1300000000000L;

	private StaticContent() {
	}

	/** Answers the paths both ports share; false when the path is none of them. */
	static boolean handle(Call call) throws IOException {
		String path = call.path;
		if (path.startsWith("/img/")) {
			image(call);
		} else if (path.startsWith("/media/")) {
			if (Catalogue.get().mediaPaths.contains(path)) {
				call.sendRange("video/mp4", media(path));
			} else {
				call.status(404, "no such media: " + path);
			}
		} else {
			return false;
		}
		return true;
	}

	/** The share-api.example paths, served on the cds port. */
	static boolean handleShare(Call call) throws IOException {
		String path = call.path;
		if ("/ts/Share.htm".equals(path)) {
			Store.add("shares", Store.record("device", call.text("deviceId"), "content", call.text("contentID"), "targets",
					call.text("shareId"), "url", call.text("CONTENT_URL"), "text", call.text("shareContents"), "userAgent",
					call.text("userAgent"), "version", call.text("version")));
			call.xml(new Xml().open("response").leaf("success", 0).close("response"));
			return true;
		}
		Matcher landing = LANDING.matcher(path);
		Matcher charge = CHARGE.matcher(path);
		if (landing.matches() || charge.matches()) {
			Catalogue.Item item = Catalogue.get().itemById.get(Integer.valueOf(landing.matches() ? landing.group(1) : charge.group(1)));
			if (item == null) {
				call.status(404, "no such item");
				return true;
			}
			String title = Xml.escape(item.title);
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>").append(title)
					.append("</title></head><body><h1>").append(title).append("</h1><img src=\"").append(item.detailImageUrl())
					.append("\" alt=\"\"><p>").append(Xml.escape(item.description)).append("</p>");
			if (landing.matches()) {
				Catalogue.Item source = "album".equals(item.kind) && !item.episodes.isEmpty() ? item.episodes.get(0) : item;
				if (!source.definitions.isEmpty()) {
					html.append("<p><a href=\"").append(source.videoUrl(source.definitions.get(0))).append("\">Play</a></p>");
				}
			}
			call.html(html.append("</body></html>").toString());
			return true;
		}
		if (path.startsWith("/apk/")) {
			Map<String, String> release = CdsService.release();
			if (path.equals(CdsService.apkPath(release.get("version")))) {
				call.sendRange("application/vnd.android.package-archive", apk(release.get("version")));
			} else {
				call.status(404, "no such release: " + path);
			}
			return true;
		}
		return false;
	}

	// ---- images: solid-colour PNGs of the size the ?dpi=WxH suffix asks for ----

	private static void image(Call call) throws IOException {
		int width = 64;
		int height = 64;
		if (call.query != null) {
			Matcher m = DPI.matcher(call.query);
			if (m.find()) {
				width = Math.max(1, Math.min(800, Integer.parseInt(m.group(1))));
				height = Math.max(1, Math.min(800, Integer.parseInt(m.group(2))));
			}
		}
		int rgb = call.path.hashCode() & 0x7f7f7f | 0x404040;
		call.send(200, "image/png", png(width, height, rgb));
	}

	static byte[] png(int width, int height, int rgb) throws IOException {
		byte[] raw = new byte[height * (1 + width * 3)];
		for (int y = 0, p = 0; y < height; y++) {
			raw[p++] = 0;
			for (int x = 0; x < width; x++) {
				raw[p++] = (byte) (rgb >> 16);
				raw[p++] = (byte) (rgb >> 8);
				raw[p++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished()) {
			packed.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] header = new byte[13];
		putInt(header, 0, width);
		putInt(header, 4, height);
		header[8] = 8;
		header[9] = 2;
		chunk(out, "IHDR", header);
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] head = new byte[8];
		putInt(head, 0, data.length);
		System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, head, 4, 4);
		CRC32 crc = new CRC32();
		crc.update(head, 4, 4);
		crc.update(data, 0, data.length);
		byte[] tail = new byte[4];
		putInt(tail, 0, (int) crc.getValue());
		out.write(head, 0, 8);
		out.write(data, 0, data.length);
		out.write(tail, 0, 4);
	}

	private static void putInt(byte[] b, int at, int v) {
		b[at] = (byte) (v >>> 24);
		b[at + 1] = (byte) (v >>> 16);
		b[at + 2] = (byte) (v >>> 8);
		b[at + 3] = (byte) v;
	}

	// ---- media: a few KB of placeholder bytes behind an MP4 file-type box; the APK: a small zip ----

	static byte[] media(String path) {
		byte[] data = new byte[4096];
		byte[] ftyp = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };
		System.arraycopy(ftyp, 0, data, 0, ftyp.length);
		int seed = path.hashCode();
		for (int i = ftyp.length; i < data.length; i++) {
			seed = seed * 1103515245 + 12345;
			data[i] = (byte) (seed >>> 16);
		}
		return data;
	}

	static byte[] apk(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// A fixed entry time keeps the bytes the same on every request, as ranged downloads need.
		ZipEntry readme = new ZipEntry("README.txt");
		readme.setTime(STAMP);
		zip.putNextEntry(readme);
		zip.write(("Placeholder package of version " + version + " from the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		ZipEntry filler = new ZipEntry("assets/filler.bin");
		byte[] fill = media("/apk/" + version);
		filler.setMethod(ZipEntry.STORED);
		filler.setTime(STAMP);
		byte[] big = new byte[fill.length * 16];
		for (int i = 0; i < 16; i++) {
			System.arraycopy(fill, 0, big, i * fill.length, fill.length);
		}
		CRC32 crc = new CRC32();
		crc.update(big);
		filler.setSize(big.length);
		filler.setCompressedSize(big.length);
		filler.setCrc(crc.getValue());
		zip.putNextEntry(filler);
		zip.write(big);
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
