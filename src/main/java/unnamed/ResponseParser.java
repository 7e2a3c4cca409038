/*
 * Static entry points that turn server XML strings into app data. The SAX methods each build a new
 * parser and hand the whole string to a handler, passing PageData or the given map and list where
 * the handler takes them. They return nothing, so results exist only where the handler puts them.
 * The pull-parser methods scan start tags for a few names: deviceId, feedbacksuccess or the
 * version fields. parseAreas reads the document with DOM, builds a CategoryNode tree for each
 * top-level area through parseArea, and appends each tree to AppConfig.areaList.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseParser {
	/**
	 * Builds one CategoryNode from an area element, links it to its parent in both directions and
	 * recurses into the nested children element. Fields are mapped across: id goes to title
	 * (trimmed), title to imageUrl, level to description, and the optional type to link. id, title
	 * and level must each exist with a text child, or a NullPointerException is thrown.
	 */
	private static void parseArea(CategoryNode categorynode, Element element){
		CategoryNode categorynode1 = new CategoryNode();
		categorynode1.title=element.getElementsByTagName("id").item(0).getFirstChild().getNodeValue().toString().trim();
		categorynode1.imageUrl=element.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
		categorynode1.description = element.getElementsByTagName("level").item(0).getFirstChild().getNodeValue();
		if(element.getElementsByTagName("type").item(0)!=null)
			categorynode1.link = element.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
		categorynode1.parent=categorynode;
		Element element1 = (Element)element.getElementsByTagName("children").item(0);
		// The node joins its parent before its own children are parsed, so siblings keep document
		// order.
		categorynode.children.add(categorynode1);
		
		if(element1!=null){
			NodeList nodelist = element1.getElementsByTagName("area");
			for(int i=0; i<nodelist.getLength(); i++){
				Element element2 = (Element)nodelist.item(i);
				parseArea(categorynode1, element2);
			}
		}
	}
	
	/**
	 * Each SAX method makes a new factory and parser per call; parseItems passes no target, so
	 * whatever it gathers stays with PlaylistXmlHandler2.
	 */
	public static void parseItems(String s) throws IOException, ParserConfigurationException, SAXException {
        SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
        SAXParser saxparser = saxparserfactory.newSAXParser();
        PlaylistXmlHandler2 playlistxmlhandler2 = new PlaylistXmlHandler2();
        saxparser.parse(new InputSource(new StringReader(s)), playlistxmlhandler2);
    }
	
	public static void parseListing(String s, PageData pagedata)
			throws IOException, ParserConfigurationException, SAXException {

		SAXParser saxparser = SAXParserFactory.newInstance().newSAXParser();
		ContentXmlHandler contentxmlhandler = new ContentXmlHandler(pagedata);
		saxparser.parse(new InputSource(new StringReader(s)), contentxmlhandler);
	}
	
	/**
	 * The map and list are handed to PlaylistXmlHandler4 to fill; the method returns nothing.
	 */
	public static void parseMap(String s, HashMap hashmap, ArrayList arraylist) throws IOException,
			ParserConfigurationException, SAXException {
		SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
		SAXParser saxparser = saxparserfactory.newSAXParser();
		PlaylistXmlHandler4 playlistxmlhandler4 = new PlaylistXmlHandler4(hashmap, arraylist);
		saxparser.parse(new InputSource(new StringReader(s)), playlistxmlhandler4);
		return;
	}

	public static void parseFeatures(String s) throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
		SAXParser saxparser = saxparserfactory.newSAXParser();
		PlaylistXmlHandler playlistxmlhandler = new PlaylistXmlHandler();
		saxparser.parse(new InputSource(new StringReader(s)), playlistxmlhandler);
	}

	public static void parseDetails(String s, PageData pagedata) throws IOException, ParserConfigurationException,
			SAXException {
		SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
		SAXParser saxparser = saxparserfactory.newSAXParser();
		AdXmlHandler adxmlhandler = new AdXmlHandler(pagedata);
		saxparser.parse(new InputSource(new StringReader(s)), adxmlhandler);
	}
	
	/**
	 * Returns the text of the last deviceId element, or null if there is none. nextText moves to
	 * the matching end tag, so the next call to next() continues after it.
	 */
	public static String parseDeviceId(String text) throws IOException, XmlPullParserException{
		String parseId = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(text));
		int eventType = parser.next();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if("deviceId".equals(tagName)){
					parseId = parser.nextText();
				}
				break;
			}
			eventType = parser.next();
		}
		return parseId;
	}
	
	/**
	 * Only the first areas element is read, and only area elements whose parent is areas become
	 * top-level nodes. For id, title and level, only elements whose grandparent is areas are used,
	 * because the same tags also appear inside nested areas. For example, an areas element holding
	 * an area with id 1, whose children hold an area with id 2, gives one top node titled 1 with
	 * one child titled 2. Top-level nodes get no parent.
	 */
	public static void parseAreas(String s) throws IOException, ParserConfigurationException, SAXException{
		Element element = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(s))).getDocumentElement().getElementsByTagName("areas").item(0);
		if(element!=null){
			NodeList nodelist = element.getElementsByTagName("area");
			for(int i = 0; i<nodelist.getLength(); i++){
				CategoryNode categorynode = new CategoryNode();
				if(nodelist.item(i) instanceof Element&&"areas".equals(nodelist.item(i).getParentNode().getNodeName())){
					Element element1 = (Element)nodelist.item(i);
					NodeList nodelist2 = element1.getElementsByTagName("id");
					for(int j = 0; j<nodelist2.getLength(); j++){
						if(nodelist2.item(j) instanceof Element&&
								"areas".equals(nodelist2.item(j).getParentNode().getParentNode().getNodeName())){
							categorynode.title=nodelist2.item(j).getFirstChild().getNodeValue();
						}
					}
					 nodelist2 = element1.getElementsByTagName("title");
						for(int j = 0; j<nodelist2.getLength(); j++){
							if(nodelist2.item(j) instanceof Element&&
									"areas".equals(nodelist2.item(j).getParentNode().getParentNode().getNodeName())){
								categorynode.imageUrl=nodelist2.item(j).getFirstChild().getNodeValue();
							}
						}
					 nodelist2 = element1.getElementsByTagName("level");
						for(int j = 0; j<nodelist2.getLength(); j++){
							if(nodelist2.item(j) instanceof Element&&
									"areas".equals(nodelist2.item(j).getParentNode().getParentNode().getNodeName())){
								categorynode.description=nodelist2.item(j).getFirstChild().getNodeValue();
							}
						}
					// item(0) is the first children element in document order, which is the
					// top-level area's own children element.
					Element element2 = (Element)element1.getElementsByTagName("children").item(0);
					if(element2!=null){
						NodeList nodelist3 = element2.getElementsByTagName("area");
						for(int j = 0; j<nodelist3.getLength(); j++){
							if(nodelist3.item(j)instanceof Element)
								parseArea(categorynode, (Element)nodelist3.item(j));
						}
					}
					// The list is not cleared here, so each call adds to what earlier calls added.
					AppConfig.areaList.add(categorynode);
				}
			}
		}
	}
	
	/**
	 * Returns the integer in the first feedbacksuccess element and stops there, or 1 if the tag
	 * never appears. Text that is not a number throws NumberFormatException.
	 */
	public static int parseFeedbackResult(String text) throws IOException, XmlPullParserException{
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(text));
		int eventType = parser.next();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if("feedbacksuccess".equals(tagName)){
					return Integer.parseInt(parser.nextText());
				}
				}
				eventType = parser.next();
			}
		return 1;
	}
	
	/**
	 * The version tag creates the object, so type, path and description must come after it; a
	 * later version tag replaces the object, keeping only the last one. Returns null when there is
	 * no version tag. type is parsed as an integer, path and description are trimmed, and
	 * server_time is matched but ignored.
	 */
	public static VersionInfo parseVersionInfo(String text) throws IOException, XmlPullParserException{
		VersionInfo version = null;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(text));
		int eventType = parser.next();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if("type".equals(tagName)){
					version.setType(Integer.valueOf(parser.nextText()));
				} else if("path".equals(tagName)){
					version.setPath(parser.nextText().trim());
				} else if("description".equals(tagName)){
					version.setDescription(parser.nextText().trim());
				} else if("version".equals(tagName)){
					version = new VersionInfo();
				} else if("server_time".equals(tagName)){

				}
				
			}
			eventType = parser.next();
		}
		return version;
	}
}
