/*
 * Turns server XML replies into status codes, strings, model objects and shared VideoHub state.
 * Short replies are walked with an XmlPullParser that stops at the first matching tag. Message and
 * catalog replies are loaded as DOM trees and searched with getElementsByTagName, which matches
 * descendants at any depth. Playlist and keyword replies are streamed through SAX handlers. Most
 * status readers return 1 when the expected tag is absent, and a non-numeric status throws
 * NumberFormatException. Methods that don't declare checked exceptions rethrow them unchanged
 * through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ServerXmlParser {

	/**
	 * Returns the text of the first element named tag, scanning in document order. If a success
	 * element comes first and its text isn't "0", the scan stops with null; a success element that
	 * comes after the tag is never reached. Example: <r><success>0</success><name>x</name></r>
	 * with tag "name" gives "x", while a leading <success>2</success> gives null. The result is
	 * also null when the tag never appears.
	 */
	public static String getTagValue(String xml, String tag)
			throws IOException, XmlPullParserException {
		boolean sucess = true;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("success".equals(name)) {
					// nextText returns the element's text and leaves the parser on its end tag, so
					// the following next() resumes after the element.
					sucess = "0".equals(parser
							.nextText());
					if (!sucess) {
						return null;
					}
				} else if (tag.equals(name)) {
					return parser.nextText();
				}

				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			eventType = parser.next();

		}
		return null;
	}

	
	// success--->playTimes
	public static ArrayList getSuccessAndPlaytimes(String xml) throws IOException, ParserConfigurationException, SAXException {
		// The result holds the trimmed text of the first success element, then that of the first
		// playtimes element, each only when present with a child node. Positions shift when one is
		// missing: a reply with only playtimes gives a one-element list whose index 0 is the play
		// count, and a reply with neither gives an empty list.
		ArrayList result = new ArrayList();
		Document document = DocumentBuilderFactory.newInstance()
		.newDocumentBuilder().parse(
				new InputSource(new StringReader(xml)));
		Element root = document.getDocumentElement();
		Element success = (Element)root.getElementsByTagName("success").item(0);
		if (success != null && success.getFirstChild() != null)
		{
			result.add(success.getFirstChild().getNodeValue().trim());
		}
		Element playTimes = (Element)root.getElementsByTagName("playtimes").item(0);
		if (playTimes != null && playTimes.getFirstChild() != null)
		{
			result.add(playTimes.getFirstChild().getNodeValue().trim());
		}
		return result;
	}

	/**
	 * Returns the first success element's text as an int, or 1 when there is no success tag.
	 * Nothing is trimmed, so text like " 0" or an empty element throws NumberFormatException.
	 */
	public static int parseStatusCode(String xml) throws IOException,
			XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("success")) {
					String value = parser.nextText();
					return Integer.parseInt(value);
				}
				break;
			}
			eventType = parser.next();
		}
		return 1;

	}

	/**
	 * Same scan as parseStatusCode: the first success text as an int, or 1 when the tag is
	 * missing.
	 */
	public static int parseResultCode(String xml) throws IOException,
		XmlPullParserException {
	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	XmlPullParser parser = factory.newPullParser();
	parser.setInput(new StringReader(xml));
	int eventType = parser.next();
	while (eventType != XmlPullParser.END_DOCUMENT) {
		switch (eventType) {
		case XmlPullParser.START_DOCUMENT:
			break;
		case XmlPullParser.START_TAG:
			String name = parser.getName();
			if ("success".equals(name)) {
				String value = parser.nextText();
				return Integer.parseInt(value);
			}
			break;
		}
		eventType = parser.next();
	}
	return 1;
	}

	/**
	 * 解析用户信息，success 不为 0 时返回 null
	 */
	public static LoginInfo parseUserInfo(String xml) throws IOException,
			XmlPullParserException {
		// Fields are filled in document order as tags are met. A nonzero success that comes after
		// some user fields still returns null, dropping the partly filled info. Tags not listed
		// here are ignored and leave their fields untouched. user_id must be an integer or
		// parseInt throws.
		LoginInfo info = new LoginInfo();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("success".equals(name)) {
					int value = Integer.parseInt(parser.nextText());
					if (value != 0) {
						return null;
					}
				} else if ("user_id".equals(name)) {
					info.userId = Integer.parseInt(parser.nextText());
				} else if ("user_info_account".equals(name)) {
					info.account = parser.nextText();
				} else if ("user_info_nickname".equals(name)) {
					info.nickname = parser.nextText();
				} else if ("user_info_sex".equals(name)) {
					info.sex = parser.nextText();
				} else if ("user_info_real_name".equals(name)) {
					info.realName = parser.nextText();
				} else if ("user_info_age".equals(name)) {
					info.age = parser.nextText();
				} else if ("user_info_country".equals(name)) {
					info.country = parser.nextText();
				} else if ("user_info_city".equals(name)) {
					info.city = parser.nextText();
				} else if ("user_info_person_introduce".equals(name)) {
					info.personIntroduce = parser.nextText();
				} else if ("user_info_register_date".equals(name)) {
					info.registerDate = parser.nextText();
				} else if ("user_info_last_login_date".equals(name)) {
					info.lastLoginDate = parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return info;
	}

	/**
	 * Returns the first success text as an int, or 1 when it is absent; the scan stops at the
	 * first success element even if more follow.
	 */
	public static int parseSuccessStatus(String xml) throws IOException,
			XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("success".equals(name)) {
					int value = Integer.parseInt(parser.nextText());
					return value;
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return 1;

	}

	/**
	 * Same first-success lookup; only START_TAG events are examined, and all other events fall
	 * through to next().
	 */
	public static int parseSuccessCode(String xml) throws IOException,
			XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("success".equals(name)) {
					int value = Integer.parseInt(parser.nextText());
					return value;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return 1;
	}

	/**
	 * 注销
	 */
	public static int getLogoutCode(String xml) throws IOException,
			XmlPullParserException {
		// Reads the logout element, not success; LogoutThread treats 0 as a completed logout.
		// Returns 1 when there is no logout tag, which LogoutThread reports like any nonzero code.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("logout".equals(name)) {
					int value = Integer.parseInt(parser.nextText());
					return value;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return 1;
	}

	/**
	 * 解析版本信息；version 标签创建条目，其后的 type/path/description 写入该条目
	 */
	public static ConfigItem parseVersionInfo(String xml) throws IOException,
			XmlPullParserException {
		// Each version tag starts a new ConfigItem and drops the previous one, so only the last
		// version block is returned, and null comes back when none appears. Within a block, type
		// sets the id, path goes to the description and description goes to the title, both
		// trimmed. server_time, currentstyle and currentstylepath are written straight into
		// VideoHub statics wherever they appear, as a side effect of parsing.
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.next();
		ConfigItem item = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("type".equals(name)) {
					item.setId(Integer.valueOf(parser.nextText()));
				} else if ("path".equals(name)) {
					item.setDescription(parser.nextText().trim());
				} else if ("description".equals(name)) {
					item.setTitle(parser.nextText().trim());
				} else if ("version".equals(name)) {
					item = new ConfigItem();
				} else if ("server_time".equals(name)) {
					// The server_time text is stored in VideoHub.currentUserId and then passed to
					// syncServerTime, so both hold the same value after this step.
					VideoHub.currentUserId = parser.nextText();
					VideoHub.syncServerTime(VideoHub.currentUserId);
				}
				else if ("currentstyle".equals(name))
				{
					VideoHub.keyword = parser.nextText();
				}
				else if ("currentstylepath".equals(name))
				{
					VideoHub.defaultImageUrl = parser.nextText();
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return item;
	}

	/**
	 * 获取消息内容
	 */
	public static String getMessageText(String xml) {
		try {
			// Returns the trimmed text of the first message element anywhere in the tree, or null
			// when that element is missing or empty. Parse failures, checked ones included, leave
			// through sneakyThrow without being declared.
			Document document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(
							new InputSource(new StringReader(xml)));
			Element root = document.getDocumentElement();
			Element element = (Element) root.getElementsByTagName("message")
					.item(0);
			if(element!=null && element.getFirstChild()!=null) {
				String nodeValue = element.getFirstChild().getNodeValue();
				return nodeValue.trim();
			}
			return null;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	
	public static ArrayList parseMessageFields(String xml) throws IOException,
	ParserConfigurationException, SAXException {
		// Always returns four slots in fixed order (content, interval, start_time, end_time), with
		// null for any missing or empty field, so indexes can be relied on. Only a reply with no
		// message element gives an empty list. Each lookup searches all descendants of the first
		// message element.
		ArrayList result = new ArrayList();
		Document document = DocumentBuilderFactory.newInstance()
		.newDocumentBuilder().parse(
				new InputSource(new StringReader(xml)));
		Element root = document.getDocumentElement();
		Element element = (Element) root.getElementsByTagName("message").item(0);
		if (element == null) return result;
		if(element.getElementsByTagName("content").item(0)!=null && 
				element.getElementsByTagName("content").item(0).getFirstChild()!=null)
		{
			result.add(element.getElementsByTagName("content").item(0).getFirstChild().getNodeValue().trim());
		}
		else result.add(null);
		if (element.getElementsByTagName("interval").item(0) != null &&
				element.getElementsByTagName("interval").item(0).getFirstChild() != null)
		{
			result.add(element.getElementsByTagName("interval").item(0).getFirstChild().getNodeValue().trim());
		}
		else result.add(null);
		if (element.getElementsByTagName("start_time").item(0) != null &&
				element.getElementsByTagName("start_time").item(0).getFirstChild() != null)
		{
			result.add(element.getElementsByTagName("start_time").item(0).getFirstChild().getNodeValue().trim());
		}
		else result.add(null);
		if (element.getElementsByTagName("end_time").item(0) != null &&
				element.getElementsByTagName("end_time").item(0).getFirstChild() != null)
		{
			result.add(element.getElementsByTagName("end_time").item(0).getFirstChild().getNodeValue().trim());
		}
		else result.add(null);
		return result;
	}
	/**
	 * 获取栏目信息
	 */
	public static void parseColumnCatalog(String xml) throws IOException,
			ParserConfigurationException, SAXException {

		// Reads the catalog reply into VideoHub state. The untrimmed columnsversion text goes into
		// currentUserName, then every column under the first catalog is routed by its trimmed
		// businesscode. The NodeList from getElementsByTagName also holds nested columns, so a
		// nested column with a matching code is routed too. Columns with any other code, or none,
		// are skipped.
		Document document = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(
						new InputSource(new StringReader(xml)));
		Element root = document.getDocumentElement();
		
		Element columnsversion = (Element)root.getElementsByTagName("columnsversion").item(0);
		if (columnsversion!=null && columnsversion.getFirstChild()!=null)
		{
			VideoHub.currentUserName = (columnsversion.getFirstChild().getNodeValue());
		}
		
		Element catalog = (Element) root.getElementsByTagName("catalog")
				.item(0);
		if (catalog != null) {
			NodeList columns = catalog.getElementsByTagName("column");
			for (int i = 0; i < columns.getLength(); i++) {
				if (columns.item(i) instanceof Element) {
					Element column = (Element) columns.item(i);
					String businessCode = null;
					if (column.getElementsByTagName("businesscode").item(0) != null
							&& column.getElementsByTagName("businesscode").item(0).getFirstChild() != null)
					{
						businessCode = column.getElementsByTagName("businesscode").item(0).getFirstChild().getNodeValue().trim();
					}
					
					// A routed column must have id, title, poster and type elements with text;
					// otherwise item(0) is null and a NullPointerException escapes. The home tree
					// takes only these fields, gets no children and is left unselected.
					if ("200".equals(businessCode)) {
						VideoHub.homeTree.picture = businessCode;
						// Every tree here uses the same mapping: title takes the id text, imageUrl
						// the title text, description the poster text and link the type text,
						// while picture keeps the business code.
						VideoHub.homeTree.title = column.getElementsByTagName("id")
								.item(0).getFirstChild().getNodeValue();
						VideoHub.homeTree.imageUrl = column.getElementsByTagName(
								"title").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.homeTree.description = column.getElementsByTagName(
								"poster").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.homeTree.link = column.getElementsByTagName(
								"type").item(0).getFirstChild().getNodeValue();
						VideoHub.homeTree.selected = false;
					} else if ("211".equals(businessCode)){
						// Codes 211 through 218 each become one ChannelItem in
						// VideoHub.collectionMap, keyed by the code; a later column with the same
						// code replaces the earlier one.
						parseFavoriteColumn(businessCode,column);
					} else if ("212".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("213".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("214".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("215".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("216".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("217".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					}else if ("218".equals(businessCode)){
						parseFavoriteColumn(businessCode,column);
					} else if ("203".equals(businessCode)) {
						VideoHub.albumTree.picture = businessCode;
						VideoHub.albumTree.title = column.getElementsByTagName("id")
								.item(0).getFirstChild().getNodeValue();
						VideoHub.albumTree.imageUrl = column.getElementsByTagName(
								"title").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.albumTree.description = column.getElementsByTagName(
								"poster").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.albumTree.link = column.getElementsByTagName(
								"type").item(0).getFirstChild().getNodeValue();
						// Only the first children element is used. Its column list also holds
						// grandchildren, which parseColumn filters so that only direct children
						// attach to this tree.
						Element children = (Element) column.getElementsByTagName(
								"children").item(0);
						if (children != null) {
							NodeList childColumns = children
									.getElementsByTagName("column");
							for (int j = 0; j < childColumns.getLength(); j++) {
								if (childColumns.item(j) instanceof Element) {
									Element column2 = (Element) childColumns.item(j);
									parseColumn(VideoHub.albumTree, column2);
								}
							}
						}
						// A tree that reaches this point is marked selected even when it has no
						// children element.
						VideoHub.albumTree.selected = true;
					} else if ("207".equals(businessCode)) {
						VideoHub.searchTree.picture = businessCode;
						VideoHub.searchTree.title = column.getElementsByTagName("id")
								.item(0).getFirstChild().getNodeValue();
						VideoHub.searchTree.imageUrl = column.getElementsByTagName(
								"title").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.searchTree.description = column.getElementsByTagName(
								"poster").item(0).getFirstChild()
								.getNodeValue();
						VideoHub.searchTree.link = column.getElementsByTagName(
								"type").item(0).getFirstChild().getNodeValue();
						Element children = (Element) column.getElementsByTagName(
								"children").item(0);
						if (children != null) {
							NodeList childColumns = children
									.getElementsByTagName("column");
							for (int j = 0; j < childColumns.getLength(); j++) {
								if (childColumns.item(j) instanceof Element) {
									Element column2 = (Element) childColumns.item(j);
									parseColumn(VideoHub.searchTree, column2);
								}
							}
						}
						VideoHub.searchTree.selected = true;
					} else if ("201".equals(businessCode)) {
						VideoHub.recordTree.picture = businessCode;
						VideoHub.recordTree.title = column.getElementsByTagName("id").item(0).getFirstChild().getNodeValue();
						VideoHub.recordTree.imageUrl = column.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
						VideoHub.recordTree.description = column.getElementsByTagName("poster").item(0).getFirstChild().getNodeValue();
						VideoHub.recordTree.link = column.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
						Element children = (Element) column.getElementsByTagName("children").item(0);
						if (children != null) {
							NodeList childColumns = children.getElementsByTagName("column");
							for (int j = 0; j < childColumns.getLength(); j++) {
								if (childColumns.item(j) instanceof Element) {
									Element column2 = (Element) childColumns.item(j);
									parseColumn(VideoHub.recordTree, column2);
								}
							}
						}
						VideoHub.recordTree.selected = true;
					} else if ("202".equals(businessCode)) {
						VideoHub.relationTree.picture = businessCode;
						VideoHub.relationTree.title = column.getElementsByTagName("id").item(0).getFirstChild().getNodeValue();
						VideoHub.relationTree.imageUrl = column.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
						VideoHub.relationTree.description = column.getElementsByTagName("poster").item(0).getFirstChild().getNodeValue();
						VideoHub.relationTree.link = column.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
						Element children = (Element) column.getElementsByTagName("children").item(0);
						if (children != null) {
							NodeList childColumns = children.getElementsByTagName("column");
							for (int j = 0; j < childColumns.getLength(); j++) {
								if (childColumns.item(j) instanceof Element) {
									Element column2 = (Element) childColumns.item(j);
									parseColumn(VideoHub.relationTree, column2);
								}
							}
						}
						VideoHub.relationTree.selected = true;
					}
				}
			}
		}
	}
	
	/**
	 * Builds one ChannelItem from a column and recurses into its children. The item is attached to
	 * parent only when the first id element under the enclosing column (two levels up, past the
	 * children element) has text equal to parent.title. Because childColumns lists descendants at
	 * every depth, this check stops grandchildren from being attached twice. Nothing here clears
	 * parent.children, so parsing again into the same tree appends again.
	 */
	private static void parseColumn(ChannelItem parent, Element column) {
		ChannelItem item = new ChannelItem();
		
		if (column.getElementsByTagName("businesscode").item(0) != null && 
				column.getElementsByTagName("businesscode").item(0).getFirstChild() != null)
		
			item.picture = column.getElementsByTagName("businesscode").item(0).getFirstChild().getNodeValue();
		item.title = column.getElementsByTagName("id").item(0).getFirstChild()
		.getNodeValue();
		item.imageUrl = column.getElementsByTagName("title").item(0).getFirstChild()
		.getNodeValue();
		item.description = column.getElementsByTagName("poster").item(0).getFirstChild()
		.getNodeValue();
		item.link = column.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
		item.parent = parent;
		
		Element children = (Element) column.getElementsByTagName("children").item(0);
		// An item counts as selected exactly when its column has a children element, even an empty
		// one.
		item.selected = (children==null) ? false : true;
		
		// 只把直接子栏目加入父栏目
		Element mparent = (Element) column.getParentNode().getParentNode();
		// Example: tree A holds B, which holds C. The loop over A's children calls this for B
		// (enclosing id A, so B is added to A) and for C (enclosing id B, so C is not added to A),
		// while the recursion from B adds C under B.
		if (parent.title.equals(mparent.getElementsByTagName("id").item(0).getFirstChild()
				.getNodeValue()))
			parent.children.add(item);
		
		if( children!=null )
		{
			NodeList childColumns = children.getElementsByTagName("column");
			for (int i1 = 0; i1 < childColumns.getLength(); i1++) {
				Element column1 = (Element) childColumns.item(i1);
				parseColumn(item, column1);
			}
		}
	}
	
	/**
	 * Builds a detached ChannelItem for a favorites code: no parent or children are set, selected
	 * is false, and the same id/title/poster/type field mapping applies.
	 */
	private static void parseFavoriteColumn(String businessCode, Element column) {
		ChannelItem item = new ChannelItem();
		
		item.picture = businessCode;
		item.title = column.getElementsByTagName("id").item(0).getFirstChild()
		.getNodeValue();
		item.imageUrl = column.getElementsByTagName("title").item(0).getFirstChild()
		.getNodeValue();
		item.description = column.getElementsByTagName("poster").item(0).getFirstChild()
		.getNodeValue();
		item.link = column.getElementsByTagName("type").item(0).getFirstChild().getNodeValue();
		item.selected = false;
		
		VideoHub.collectionMap.put(businessCode, item);
	}

	/**
	 * 用 PlaylistXmlHandler3 以 SAX 方式解析 xml
	 */
	public static void parseXml(String xml) throws IOException,
			ParserConfigurationException, SAXException {
		// 创建一个解析xml的工厂对象
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// 解析xml
		SAXParser parser = spf.newSAXParser();
		// The handler is a local that is neither kept nor returned, so whatever it collects
		// reaches callers only through its own side effects. Checked exceptions are declared here,
		// not wrapped.
		PlaylistXmlHandler3 columnSAXXmlParser = new PlaylistXmlHandler3();
		// 第一个参数--->xml文档 // 第二个参数--->要把解析到的内容放入到contentHandler对象中
		parser.parse(new InputSource(new StringReader(xml)),
				columnSAXXmlParser);
	}

	/**
	 * 用 XmlContentParser 以 SAX 方式解析 xml，解析异常原样抛出
	 */
	public static void parseXmlWithCallback(String xml,
			ChannelInfo paramparserInterface) {
		try {// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();

			// The caller's ChannelInfo goes to the handler; the method itself returns nothing, and
			// any failure comes back unwrapped through sneakyThrow.
			XmlContentParser localsaxparser = new XmlContentParser(
					paramparserInterface);

			parser.parse(new InputSource(new StringReader(xml)), localsaxparser);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}

	}

	/* 检索关键字xml文档解析 */
	public static void parseXmlWithDelegate(String xml, ChannelInfo paramparserInterface) {
		try {
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser;
			parser = spf.newSAXParser();

			// Same SAX flow as parseXmlWithCallback but with KeywordXmlHandler; errors from
			// creating the parser or from parsing are rethrown unchecked.
			KeywordXmlHandler localsaxparser = new KeywordXmlHandler(paramparserInterface);

			parser.parse(new InputSource(new StringReader(xml)), localsaxparser);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}

	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked at runtime, so the original throwable is thrown as is,
		// without wrapping. At call sites the compiler infers T as RuntimeException, so callers
		// need no throws clause. The method never returns; its RuntimeException return type lets
		// callers write throw sneakyThrow(e), so the compiler sees that branch end.
		throw (T) thrown;
	}
}
