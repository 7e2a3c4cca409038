// Stand-in for the app's own servers: writes answers as compact XML (no whitespace between tags, as the app's SAX handlers need).
package com.zalsalin.stub;

final class Xml {

	private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

	Xml open(String tag) {
		sb.append('<').append(tag).append('>');
		return this;
	}

	Xml close(String tag) {
		sb.append("</").append(tag).append('>');
		return this;
	}

	/** An element with text; null is written as an empty element. */
	Xml leaf(String tag, Object value) {
		open(tag);
		if (value != null) {
			sb.append(escape(String.valueOf(value)));
		}
		return close(tag);
	}

	static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&') {
				out.append("&amp;");
			} else if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
