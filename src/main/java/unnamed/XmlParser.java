/*
 * Turns server XML replies into model objects using DOM parsing. parseAreaList reads the root's id
 * and title, then each area under the first children element, then each cinema under that area's
 * first cinemas element. It builds a ContentGroup tree whose rows are areas and whose children are
 * TextItems, with title set to the cinema id, subtitle to the name and caption to remainstreak.
 * parseFilmDetail reads a cinema's address, picture, coordinates and ticket rows into a
 * CinemaEntity. FilmMessageHandler consumes the area list.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlParser {

	/**
	 * A parse failure is only logged and returns an empty ContentGroup on which setRows was never
	 * called.
	 */
	public static ContentGroup parseAreaList(String response) {
		ContentGroup contentGroup = new ContentGroup();
		ArrayList<ContentGroup> areas = new ArrayList<ContentGroup>();

		Document result = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 将响应字符串转化为输入源
			InputSource is = new InputSource(new StringReader(response));
			result = builder.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ParseXml", "exception is" + e.getMessage());
		}
		Element root = null;
		if (result != null) {
			root = result.getDocumentElement();
		} else {
			Log.d("ParseXml", "document is null");
			return contentGroup;
		}
		// get the response xml
		int childCount = root.getChildNodes().getLength();
		// Only direct children of the root are scanned, so ids nested inside areas do not replace
		// the root id; if several id children exist, the last one wins.
		for (int i = 0; i < childCount; i++) {

			if ("id".equalsIgnoreCase(root.getChildNodes().item(i).getNodeName())) {
				// The value is the first child node's value, which is the text for an element like
				// <id>12</id>.
				String idContent = root.getChildNodes().item(i).getFirstChild().getNodeValue();
				Log.d("ParseXml", "id" + idContent);
				contentGroup.setTitle(idContent);
			}
		}

		for (int i = 0; i < childCount; i++) {

			if ("title".equalsIgnoreCase(root.getChildNodes().item(i).getNodeName())) {
				String titleContent = root.getChildNodes().item(i).getFirstChild().getNodeValue();
				Log.d("ParseXml", "title" + titleContent);
				contentGroup.setSubtitle(titleContent);
			}
		}
		// Only the first children element is used, and getElementsByTagName then collects area
		// elements at any depth below it, in document order.
		Element childrenproductionlist = (Element) root.getElementsByTagName("children").item(0);
		NodeList areaList = childrenproductionlist.getElementsByTagName("area");
		ContentGroup area = null;
		// getElementsByTagName yields only elements, so this test always passes and each area gets
		// a fresh ContentGroup.
		for (int m = 0; m < areaList.getLength(); m++) {
			if (areaList.item(m) instanceof Element) {
				area = new ContentGroup();
				Element eOne = (Element) areaList.item(m);
				int subChildCount = eOne.getChildNodes().getLength();
				String areaid = null;
				String areaTitle = null;
				// The area id goes to title and the area title to subtitle; FilmMessageHandler
				// reads getTitle as the area key and getSubtitle as the shown name.
				for (int k = 0; k < subChildCount; k++) {
					if ("id".equalsIgnoreCase(eOne.getChildNodes().item(k).getNodeName())) {
						String idContent = eOne.getChildNodes().item(k).getFirstChild().getNodeValue();
						areaid = idContent;
						area.setTitle(idContent);
						Log.d("ParseXml", "areaidTwo" + areaid);
					}
					if ("title".equalsIgnoreCase(eOne.getChildNodes().item(k).getNodeName())) {
						String titleContent = eOne.getChildNodes().item(k).getFirstChild().getNodeValue();
						areaTitle = titleContent;
						area.setSubtitle(titleContent);
						Log.d("ParseXml", "title2" + areaTitle);
					}
				}
				Element cinemasproductionlist = (Element) eOne.getElementsByTagName("cinemas").item(0);
				NodeList cinemasList = cinemasproductionlist.getElementsByTagName("cinema");
				// These holders are declared per area, not per cinema. A cinema lacking a field
				// keeps the previous cinema's value, so cinema A with remainstreak 4 followed by B
				// without one gives B the caption 4.
				String cinemaId = null;
				String cinemaName = null;
				String cinemaRemainstreak = null;
				Log.d("ParseXml", "cinemasList.getLength()" + cinemasList.getLength());
				ArrayList<TextItem> cinemas = new ArrayList<TextItem>();
				for (int j = 0; j < cinemasList.getLength(); j++) {
					TextItem cinema = new TextItem();

					Element eTwo = (Element) cinemasList.item(j);
					int subSubChildCount = eTwo.getChildNodes().getLength();
					for (int i2 = 0; i2 < subSubChildCount; i2++) {
						if ("id".equalsIgnoreCase(eTwo.getChildNodes().item(i2).getNodeName())) {
							String attr2Value = eTwo.getChildNodes().item(i2).getFirstChild().getNodeValue();
							cinemaId = attr2Value;
							Log.d("ParseXml", "cinemaId" + cinemaId);
						}
						if ("name".equalsIgnoreCase(eTwo.getChildNodes().item(i2).getNodeName())) {
							String titleContent = eTwo.getChildNodes().item(i2).getFirstChild().getNodeValue();
							cinemaName = titleContent;
							Log.d("ParseXml", "cinemaName" + cinemaName);
						}
						if ("remainstreak".equalsIgnoreCase(eTwo.getChildNodes().item(i2).getNodeName())) {
							String remainstreakContent = eTwo.getChildNodes().item(i2).getFirstChild()
									.getNodeValue();
							cinemaRemainstreak = remainstreakContent;
							Log.d("ParseXml", "cinemaRemainstreak" + cinemaRemainstreak);
						}
						// The setters run after every child node, so the item ends with the values
						// held after its last child is read.
						cinema.setTitle(cinemaId);
						cinema.setSubtitle(cinemaName);
						cinema.setCaption(cinemaRemainstreak);
					}
					cinemas.add(cinema);
				}
				Log.d("ParseXml", "cinemaEntities" + cinemas.size());
				area.setChildren(cinemas);
			}
			areas.add(area);
		}
		// Rows hold one entry per area element, in document order.
		contentGroup.setRows(areas);
		contentGroup.setChecked(true);
		return contentGroup;
	}

	/**
	 * Unlike parseAreaList, parse errors are thrown to the caller here.
	 */
	public static CinemaEntity parseFilmDetail(String response) throws IOException,
			ParserConfigurationException, SAXException {
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		CinemaEntity cinemaInfo = new CinemaEntity();

		Document result = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new InputSource(new StringReader(response));
		result = builder.parse(is);
		Element documentElement = result.getDocumentElement();

		// Each optional field comes from the first matching element at any depth; a missing
		// element leaves that field unset.
		Element addressElement = (Element) documentElement.getElementsByTagName("address").item(0);
		if (addressElement != null) {
			cinemaInfo.setAddress(addressElement.getFirstChild().getNodeValue());
		}

		Element pictureElement = (Element) documentElement.getElementsByTagName("picture").item(0);
		if (pictureElement != null) {
			cinemaInfo.setPicture(pictureElement.getFirstChild().getNodeValue());
		}

		Element longitudeElement = (Element) documentElement.getElementsByTagName("longitude").item(0);
		if (longitudeElement != null) {
			cinemaInfo.setLongitude(longitudeElement.getFirstChild().getNodeValue());
		}

		Element latitudeElement = (Element) documentElement.getElementsByTagName("latitude").item(0);
		if (latitudeElement != null) {
			cinemaInfo.setLatitude(latitudeElement.getFirstChild().getNodeValue());
		}

		Element filmticketsElement = (Element) documentElement.getElementsByTagName("filmtickets").item(0);
		NodeList filmTickets = null;
		if (filmticketsElement != null) {
			filmTickets = filmticketsElement.getElementsByTagName("filmticket");
		}
		// Without a filmtickets element, the list stays empty and is still set on the entity.
		if (filmTickets != null) {

			for (int i = 0; i < filmTickets.getLength(); i++) {

				Map<String, String> rowMap = new HashMap<String, String>();

				Node item = filmTickets.item(i);
				// Each ticket must contain showdatetime, mode, hallname and price, stored under
				// film_time, film_type, film_position and film_price.
				Node dateNode = ((Element) item).getElementsByTagName("showdatetime").item(0);
				String dateTime = dateNode.getFirstChild().getNodeValue();
				rowMap.put("film_time", dateTime);

				Node modeNode = ((Element) item).getElementsByTagName("mode").item(0);
				String mode = modeNode.getFirstChild().getNodeValue();
				rowMap.put("film_type", mode);

				Node nameNode = ((Element) item).getElementsByTagName("hallname").item(0);
				String hallName = nameNode.getFirstChild().getNodeValue();
				rowMap.put("film_position", hallName);

				Node priceNode = ((Element) item).getElementsByTagName("price").item(0);
				String price = priceNode.getFirstChild().getNodeValue();
				rowMap.put("film_price", price);

				// Adds one map per ticket, in document order.
				resultList.add(rowMap);
			}
		}
		cinemaInfo.setFilmTickets(resultList);
		return cinemaInfo;
	}
}
