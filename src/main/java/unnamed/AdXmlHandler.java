/*
 * Parses an ad XML feed with SAX into a PageData: the text of a count element becomes the page
 * position, and each ad element becomes a NewsItem added to the page's items. Three fields track
 * where the parser is: parentTag says whether text belongs to count or to an ad, currentTag names
 * the ad field being read, and picturesTag marks a newspictures block whose newspicture texts are
 * gathered into a list. Text goes into one shared StringBuilder that endElement resets, so a value
 * split over several characters calls is rebuilt before use.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills the PageData's total (position) and ad items from the ad XML.
 */
class AdXmlHandler extends DefaultHandler {
	private PageData target;
	private String parentTag;
	private NewsItem currentAd;
	private ArrayList newsPictures;
	private String picturesTag;
	private String currentTag;
	private StringBuilder sb = new StringBuilder("");
	/**
	 * True only between the start and end of a field element, so whitespace between an ad's child
	 * elements is not added to the buffer.
	 */
	private boolean acceptingChar = false;
	public AdXmlHandler(PageData target) {
		this.target = target;
	}
	/**
	 * Called for each text chunk inside an ad. Each call sets the field again from the whole
	 * buffer so far, so the last chunk leaves the full text. For id, text such as " 42 " is
	 * trimmed to 42, and text that is not a number throws NumberFormatException.
	 */
	private void setContents(NewsItem item, char[] ch, int start, int length) {

		if (acceptingChar) {
			sb.append(new String(ch, start, length));
		}
		if ("id".equals(currentTag)) {
			item.setId(Integer.parseInt(sb.toString().trim()));
		} else if ("title".equals(currentTag)) {
			item.setTitle(sb.toString());
		} else if ("adpicture".equals(currentTag)) {
			item.setAdPicture(sb.toString());
		} else if ("description".equals(currentTag)) {
			item.setDescription(sb.toString());
		} else if ("image".equals(currentTag)) {
			item.setImageUrl(sb.toString());
		} else if ("href".equals(currentTag)) {
			item.setHref(sb.toString());
		} else if (picturesTag != null && "newspicture".equals(currentTag)) {
			// The picture URL is added once its element ends, after all chunks have arrived.
		} 
	}

	/**
	 * 接收文档的字符数据的通知。 xml解析的内容
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if ("count".equals(parentTag)) {
			// Count text piles up in sb and is parsed when </count> closes.
			sb.append(new String(ch, start, length));
		} else if ("ad".equals(parentTag)) {
			setContents(currentAd, ch, start, length);
		}
	}

	/**
	 * 接收文档的结尾的通知。
	 */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * 接收元素的结尾的通知。
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if (picturesTag != null && localName.equals(picturesTag)) {
			currentAd.setNewsPictures(newsPictures);
			newsPictures = new ArrayList();
			picturesTag = null;
		} else
		if ("ad".equals(localName)) {
			target.items.add(currentAd);
			parentTag = null;
			currentAd = null;
		}  else if ("count".equals(localName)) {
			// An empty or all-blank count leaves the position unchanged, while " 12 " sets it to
			// 12.
			if (sb.toString().trim().length() > 0) {
				target.position = Integer.valueOf(sb.toString().trim());
			}
			sb = new StringBuilder("");
			parentTag = null;
		} 
		if (currentTag != null) {
			// A newspicture's text is added only here, when that element ends, and only if some
			// text arrived.
			if (picturesTag != null && "newspicture".equals(currentTag) && sb.length() > 0) {
				newsPictures.add(sb.toString());
			}
			acceptingChar = false;
			sb = new StringBuilder("");
		}
		currentTag = null;
	}

	/**
	 * 接收文档的开始的通知。
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * 接收元素开始的通知。
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("count".equals(localName)) {
			parentTag = localName;
		}else if ("ad".equals(localName)) {
			currentAd = new NewsItem();
			parentTag = localName;
		} else if ("newspictures".equals(localName)) {
			picturesTag = localName;
			newsPictures = new ArrayList();
		} else {
			currentTag = localName;
			acceptingChar = true;
		}

	}
}
