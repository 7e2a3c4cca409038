package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills AppConfig.columnList, newsList and per-column info from the playlist XML.
 * It tracks nesting with single tag fields rather than a stack.
 */
final class PlaylistXmlHandler2 extends DefaultHandler {
	
	private StringBuilder xmlText = new StringBuilder("");
	private String currentElement;
	private boolean fillFlag = false;  // temp value	
	
	private String parentTag;  // FIXME: It's better to have a stack
	private String childTag;
	private String rowTag;
	
	private VideoColumn currentRow;
	private NewsItem adItem;
	
	/**
	 * Indicates that we are reading items in <newspictures>
	 */
	private String newsPicturesTag;
	private ArrayList newsPictures;  // ArrayList<String>

	private NewsItem playlistAd;  // ad in <playlist>
	
	/**
	 * characters() may arrive in several chunks, so the text piles up in xmlText and each chunk
	 * sets the field again with the longer text.
	 */
	private void readAdField(NewsItem item, char[] ch, int start, int length) {
		if (fillFlag)
			xmlText.append(new String(ch, start, length));
		
		if ("id".equals(currentElement))
			item.setId(Integer.parseInt(xmlText.toString().trim()));
		else if ("title".equals(currentElement))
			item.setTitle(xmlText.toString());
		else if ("adpicture".equals(currentElement))
			item.setAdPicture(xmlText.toString());
		else if ("description".equals(currentElement)) 
			item.setDescription(xmlText.toString());
		else if ("image".equals(currentElement))
			item.setImageUrl(xmlText.toString());
		else if ("href".equals(currentElement)) 
			item.setHref(xmlText.toString());
		else if (newsPicturesTag != null) {   // we are reading items in <newspictures>
			if ("newspicture".equals(currentElement)) {
				// The first chunk adds the URL; later chunks replace it with the longer text.
				if (xmlText.length() == length)
					newsPictures.add(xmlText.toString());
				else
					newsPictures.set(newsPictures.size() - 1, xmlText.toString());
			}
		}
	}
	
	private void readRowField(VideoColumn column, char[] ch, int start, int length) {
		if (fillFlag)
			xmlText.append(new String(ch, start, length));
		
		if("title".equals(currentElement)) {
			column.name = xmlText.toString();
		}
		else if("poster".equals(currentElement)) {
			column.imageUrl = xmlText.toString();
		}
		else if("columnid".equals(currentElement)) {
			column.id = xmlText.toString();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void characters(char[] ch, int start, int length) {
		if ("keywords".equals(parentTag)) {
			"keyword".equals(currentElement);
		}
		else if ("playlist".equals(parentTag) && "row".equals(rowTag)) {
			if ("count".equals(childTag)) {
				// The text piles up here and is read when </count> closes. It needs currentRow
				// set, so count must sit inside a row.
				xmlText.append(new String(ch, start, length));
			}
			else if ("ad".equals(childTag)) {
				readAdField(playlistAd, ch, start, length);
			}
		}
		else if (parentTag == null && "row".equals(rowTag)) {  // <rows><row>
			readRowField(currentRow, ch, start, length);
		}
		else if ("ads".equals(parentTag) && "ad".equals(childTag)) {
			readAdField(adItem, ch, start, length);
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	/** {@inheritDoc} */
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Clears the collected text so the next leaf element starts empty.
		if(currentElement != null){
			fillFlag = false;
			xmlText = new StringBuilder("");
		}
		currentElement = null;
	
		// Attach the collected <newspictures> to the ad being read
		if (adItem != null && localName.equals(newsPicturesTag)) {
			adItem.setNewsPictures(newsPictures);
			// Remember the difference between clear() and new 
			newsPictures = new ArrayList();
			newsPicturesTag = null;
		}
		else if (playlistAd != null && localName.equals(newsPicturesTag)) {
			playlistAd.setNewsPictures(newsPictures);
			// Remember the difference between clear() and new 
			newsPictures = new ArrayList();
			newsPicturesTag = null;
		}
		
		if ("playlist".equals(localName) || "ads".equals(localName) || "keywords".equals(localName)) {
			parentTag = null;
		}
		else if ("count".equals(localName)) {
			if ("playlist".equals(parentTag) && "row".equals(rowTag) && xmlText.toString().trim().length() > 0)
				AppConfig.getOrCreateInfo(currentRow.id).count = Integer.valueOf(xmlText.toString().trim());
			xmlText = new StringBuilder("");
			childTag = null;
		}
		else if ("ad".equals(localName) && "ads".equals(parentTag)) {
			AppConfig.newsList.add(adItem);  
			childTag = null;
			adItem = null;
		}
		else if ("row".equals(localName)) {
			// The row is added when it closes, after count and its playlist ads have already used
			// currentRow.id.
			AppConfig.columnList.add(currentRow);
			rowTag = null;
			currentRow = null;
		}
		else if ("ad".equals(localName) && "playlist".equals(parentTag)) {
			// Needs currentRow not null, so a playlist ad must be nested inside a row.
			AppConfig.getOrCreateInfo(currentRow.id).items.add(playlistAd);
			childTag = null;
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}
	
	/** {@inheritDoc} */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("keywords".equals(localName)) {
			parentTag = "keywords";
		}
		else if ("row".equals(localName)) {  // <rows><row>
			rowTag = localName;  
			currentRow = new VideoColumn();
		}	
		else if ("playlist".equals(localName)) {
			parentTag = localName;
		}
		else if ("count".equals(localName)) {
			childTag = localName;
		}
		else if ("ads".equals(localName)) {
			parentTag = localName;
		}
		else if ("ad".equals(localName) && "ads".equals(parentTag)) {
			childTag = localName;
			adItem = new NewsItem();
		}
		else if ("ad".equals(localName) && "playlist".equals(parentTag)) {
			childTag = localName;
			playlistAd = new NewsItem();
		}
		else if ("rows".equals(localName)) {
			// <rows> needs no handling
		}
		else if ("newspictures".equals(localName)) {
			newsPicturesTag = localName;
			newsPictures = new ArrayList();  // ArrayList<String>
		}
		else {
			// Any tag not named above counts as a leaf whose text is collected.
			currentElement = localName;
			fillFlag = true;
		}
	}
	
}
