/*
 * Makes every SAX parser namespace-aware on the host JVM, whatever the caller asked for. Features
 * set on this factory are only recorded in the map. Each newSAXParser call copies them, with the
 * validating flag, onto a new default JDK factory, so a feature set later affects only parsers
 * made after it.
 */
package com.zalsalin.host;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Host help: Android's default SAX parser fills localName, the JDK's only when namespace-aware.
 * Named by -Djavax.xml.parsers.SAXParserFactory, it gives the JVM Android's behaviour.
 */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {

	private final Map<String, Boolean> features = new HashMap<String, Boolean>();

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// newDefaultInstance returns the platform's own factory without reading the system
		// property, so it cannot return this class and loop back here.
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(isValidating());
		for (Map.Entry<String, Boolean> feature : features.entrySet()) {
			factory.setFeature(feature.getKey(), feature.getValue());
		}
		return factory.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		features.put(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		Boolean value = features.get(name);
		// A feature that was never set reads as false instead of throwing
		// SAXNotRecognizedException.
		return value != null && value;
	}
}
