/*
 * Parses an XML stream of rows into the static lists of PlaylistData. Each row becomes a
 * VideoColumn that is added to PlaylistData.columns when it closes. A playlist in a row holds a
 * count and content blocks; each content block becomes an AlbumInfo whose videos (ColumnInfo with
 * SimpleInfo formats) gather in items until it closes. Content blocks inside ads become AlbumInfo
 * entries of PlaylistData.ads. startElement records the parser's position in the tag fields,
 * characters routes text by them, and endElement attaches finished objects and clears the fields.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class PlaylistXmlHandler extends DefaultHandler {

	/**
	 * Videos of the content block being parsed; replaced by a fresh list whenever a block is
	 * attached, so each AlbumInfo keeps its own list as columns.
	 */
	public ArrayList items = new ArrayList();
	/**
	 * Name of the open leaf element whose text is collected; cleared by every end tag.
	 */
	private String elementName;
	private String videoTag;
	private ColumnInfo currentVideo;

	private String formatTag;
	private SimpleInfo currentFormat;

	private String posterTag;

	/**
	 * These three track the open row, its playlist or ads group, and a count or content child; the
	 * branches in characters and endElement depend on them.
	 */
	private String rowName;
	private String groupName;
	private String childName;

	/**
	 * Set only for leaf elements, so whitespace between structural tags never reaches textBuffer.
	 */
	private boolean collecting = false;

	/**
	 * Text of the open element so far; the parser may split one element's text over several
	 * characters calls.
	 */
	private StringBuilder textBuffer = new StringBuilder("");

	private AlbumInfo playlistItem;

	private AlbumInfo adItem;

	private VideoColumn currentRow;

	/**
	 * Appends the chunk, then writes the whole buffer into the field chosen by the open element,
	 * so after the last chunk the field holds the full text. Inside a video only video and format
	 * fields are filled; item fields are skipped.
	 */
	private void appendPlaylistText(AlbumInfo item, char[] ch, int start,
			int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}

		if (videoTag != null) {
			if ("image_url".equals(elementName)) {
				currentVideo.name = textBuffer.toString();
			} else if ("duration".equals(elementName)) {
				currentVideo.imageUrl = textBuffer.toString();
			} else if ("playtimes".equals(elementName)) {
				currentVideo.url = textBuffer.toString();
			} else if ("name".equals(elementName) && formatTag == null) {
				// Outside a format, name goes to the video's id; inside a format it becomes the
				// format's title.
				currentVideo.id = textBuffer.toString().trim();
			} else if (formatTag != null) {
				if ("name".equals(elementName)) {
					currentFormat.title = textBuffer.toString();
				} else if ("url".equals(elementName)) {
					currentFormat.subtitle = textBuffer.toString();
				} else if ("definitioncode".equals(elementName)) {
					currentFormat.description = textBuffer.toString();
				}
			}
		} else if ("id".equals(elementName)) {
			// Integer.valueOf and Float.valueOf parse the text collected so far; empty or
			// non-numeric text throws NumberFormatException out of the parser.
			item.setId(Integer.valueOf(textBuffer.toString().trim()));
		} else if ("title".equals(elementName)) {
			item.setTitle(textBuffer.toString().trim());
		} else if ("score".equals(elementName)) {
			item.score = Float.valueOf(textBuffer.toString());
		} else if ("image_url".equals(elementName)) {
			item.setImageUrl(textBuffer.toString().trim());
		} else if ("description".equals(elementName)) {
			item.setDescription(textBuffer.toString().trim());
		} else if ("albumid".equals(elementName)) {
			item.albumId = textBuffer.toString();
		} else if ("exttype".equals(elementName)) {
			item.extType = textBuffer.toString().trim();
		} else if ("votedown".equals(elementName)) {
			item.voteDown = Integer.valueOf(textBuffer.toString().trim());
		} else if ("voteup".equals(elementName)) {
			item.voteUp = Integer.valueOf(textBuffer.toString().trim());
		} else if ("click".equals(elementName)) {
			item.click = textBuffer.toString().trim();
		} else if ("fav".equals(elementName)) {
			item.fav = textBuffer.toString().trim();
		} else if ("playtimes".equals(elementName)) {
			item.playTimes = textBuffer.toString().trim();
		} else if ("actor".equals(elementName)) {
			item.actor = textBuffer.toString().trim();
		} else if ("filmtype".equals(elementName)) {
			item.filmType = textBuffer.toString().trim();
		} else if ("releasedate".equals(elementName)) {
			item.showTime = textBuffer.toString().trim();
		} else if ("duration".equals(elementName)) {
			item.duration = textBuffer.toString().trim();
		} else if ("poster".equals(elementName) && posterTag != null && !"".equals(posterTag)) {
			// A poster's first chunk is added as a new entry; a later chunk of the same poster
			// finds the buffer longer than the chunk and replaces the last entry. Example: a.jpg
			// split as a. and jpg adds a., then replaces it with a.jpg.
			if (textBuffer.length() > length && !item.posters.isEmpty()) {
				item.posters.set(item.posters.size() - 1, textBuffer.toString().trim());
			} else {
				item.posters.add(textBuffer.toString().trim());
			}
		} else if ("director".equals(elementName)) {
			item.director = textBuffer.toString().trim();
		} else if ("producer".equals(elementName)) {
			item.producer = textBuffer.toString().trim();
		} else if ("language".equals(elementName)) {
			item.language = textBuffer.toString().trim();
		} else if ("boxoffice".equals(elementName)) {
			item.boxOffice = textBuffer.toString().trim();
		} else if ("image_ad".equals(elementName)) {
			item.imageAd = textBuffer.toString().trim();
		}
	}
	
	/**
	 * Fills row fields only for text outside any group. columnid must come before the row's
	 * playlist closes, since the playlist is looked up by currentRow.id.
	 */
	private void appendRowText (VideoColumn item, char[] ch, int start, int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}
		
		if ("title".equals(elementName)) {
			item.name = textBuffer.toString();
		} else if ("poster".equals(elementName)) {
			item.imageUrl = textBuffer.toString();
		} else if ("columnid".equals(elementName)) {
			item.id = textBuffer.toString();
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Routes text by position: count or content of a row's playlist, row text outside any
		// group, or an open ads content block; any other text is dropped.
		if ("playlist".equals(groupName) && "row".equals(rowName)) {
			if ("count".equals(childName)) {
				// Count text piles up in textBuffer and is parsed when </count> closes; the
				// playlist must already exist for the current row id.
				textBuffer.append(new String(ch, start, length));
			} else if ("content".equals(childName)) {
				appendPlaylistText(playlistItem, ch, start, length);
			}
		} else if (groupName == null && "row".equals(rowName)) {
			appendRowText (currentRow, ch, start, length);
		} else if ("ads".equals(groupName) && adItem != null) {
			appendPlaylistText(adItem, ch, start, length);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only a closed leaf element resets collecting and the buffer; structural end tags keep
		// it, which the count text relies on.
		if (elementName != null) {
			collecting = false;
			textBuffer = new StringBuilder("");
		}
		
		// Formats, poster groups and videos are closed before the group checks, so a finished
		// format joins its video and a video joins items before a content block is attached.
		if (localName.equals(formatTag)) {
			currentVideo.children.add(currentFormat);
			formatTag = null;
			currentFormat = null;
		}
		
		if (localName.equals(posterTag)) {
			posterTag = null;
		}
		
		if (localName.equals(videoTag)) {
			items.add(currentVideo);
			videoTag = null;
			currentVideo = null;
		}
		
		elementName = null; 
		

		// Closing a playlist content block stores the gathered videos on it and adds it to the
		// playlist for the current row id.
		if ("content".equals(localName) && "playlist".equals(groupName)) {
			playlistItem.columns = items;
			PlaylistData.getPlaylist(currentRow.id, PlaylistData.playlists).items.add(playlistItem);
			items = new ArrayList();
			childName = null;
			playlistItem = null;
		} else if ("playlist".equals(localName) || "ads".equals(localName)
				|| "keywords".equals(localName)) {
			// Content is tested before this branch, so its end tag does not clear the group.
			groupName = null;
		} else if ("content".equals(localName) && "ads".equals(groupName)) {
			adItem.columns = items;
			PlaylistData.ads.add(adItem);
			items = new ArrayList();
			childName = null;
			adItem = null;
		} else if ("count".equals(localName)) {
			// The count is stored only inside a row's playlist and only when text was collected;
			// the buffer is cleared either way.
			if ("playlist".equals(groupName) && "row".equals(rowName) && "count".equals(childName) && textBuffer.toString().trim().length() > 0) {
				PlaylistData.getPlaylist(currentRow.id, PlaylistData.playlists).count = Integer.valueOf(textBuffer.toString().trim());
			}
			textBuffer = new StringBuilder("");
			childName = null;
		} else if ("row".equals(localName)) {
			// The row is added when it closes, after its playlist entries.
			PlaylistData.columns.add(currentRow);
			rowName = null;
			currentRow = null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Known structural tags set the position fields; content counts as a child only inside
		// playlist or ads, and otherwise, like any unknown tag, becomes a leaf whose text is
		// collected.
		if ("row".equals(localName)) {
			rowName = localName;
			currentRow = new VideoColumn ();
		} else if ("playlist".equals(localName)) {
			groupName = localName;
		} else if ("count".equals(localName)) {
			childName = localName;
		} else if ("content".equals(localName) && "playlist".equals(groupName)) {
			childName = localName;
			playlistItem = new AlbumInfo();
		} else if ("ads".equals(localName)) {
			groupName = localName;
		} else if ("content".equals(localName) && "ads".equals(groupName)) {
			childName = localName;
			adItem = new AlbumInfo();
		} else if ("video".equals(localName)) {
			videoTag = localName;
			currentVideo = new ColumnInfo();
		} else if ("format".equals(localName)) {
			formatTag = localName;
			currentFormat = new SimpleInfo();
		} else if ("rows".equals(localName)) {
			// container element, no text to collect
		} else if ("posters".equals(localName)) {
			// Only marks the poster group; each poster inside it is a leaf handled in
			// appendPlaylistText.
			posterTag = localName;
		} else {
			elementName = localName;
			collecting = true;
		}
	}
}
