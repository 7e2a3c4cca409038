/*
 * SAX handler that builds playlist, ad, keyword and column objects from an XML feed and adds them
 * to VideoHub's shared lists. startElement creates an object for each entry tag and records which
 * section, entry and leaf tag is open. characters routes leaf text to a read method, which copies
 * the text gathered so far into the field chosen by the leaf tag. endElement clears the text
 * buffer and attaches finished objects to their parent or to a VideoHub list. Parse state lives in
 * fields across callbacks, so one instance serves one parse at a time.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class PlaylistXmlHandler3 extends DefaultHandler {
	/**
	 * Video entries gathered for the entry now open; it is handed over as that entry's extras and
	 * replaced with a new list.
	 */
	public ArrayList items;
	private VideoAlbum content;
	private SpecialAlbum album;
	private SpecialAlbum contentLite;
	private VideoAlbum contentAd;
	private SpecialAlbum albumAd;
	private NamedItem chargeAd;
	private NamedItem chargeContent;
	private ChannelItem column;
	private ShareItem video;

	/**
	 * Leaf element whose text is being read; null between leaves and for container tags.
	 */
	private String currentTag;
	/**
	 * Set to "keywords", "playlist" or "ads" while inside one of them, otherwise null.
	 */
	private String sectionTag;
	private String columnTag;
	private String entryTag;
	private String contentLiteTag;
	private String videoTag;

	/**
	 * True from a leaf's start to its end; the read methods append characters only while it is
	 * set.
	 */
	private boolean collecting = false;
	/**
	 * A parser may deliver one text node in several chunks, so text accumulates here. Each read
	 * method reassigns its field from the whole buffer, which leaves the complete value after the
	 * last chunk.
	 */
	private StringBuilder textBuffer;

	public PlaylistXmlHandler3() {
		textBuffer = new StringBuilder("");
		items = new ArrayList();
	}

	/**
	 * The order of checks decides the target. Playlist entries are read only while a column is
	 * open. Inside an album, an open content_lite goes to readAlbum(contentLite), because the
	 * album branch requires contentLite to be null.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if ("keywords".equals(sectionTag)) {
			if ("keyword".equals(currentTag)) {
				textBuffer.append(new String(ch, start, length));
			}
		}
		else if ("playlist".equals(sectionTag) && "column".equals(columnTag)) {
			if ("count".equals(entryTag)) {
				// The count tag never sets currentTag, so its text is appended here directly and
				// stored, parsed as an int, on every chunk; the count end tag clears the buffer.
				String countText = textBuffer.append(ch, start, length).toString().trim();
				if (countText.length() > 0) {
					VideoHub.getCustomChannel(VideoHub.homeTree.title).count = Integer.valueOf(countText);
				}
			}
			else if ("content".equals(entryTag)) {
				readContent(content, ch, start, length);
			}
			else if ("album".equals(entryTag) && contentLite == null) {
				readAlbum(album, ch, start, length);
			}
			else if ("content_lite".equals(contentLiteTag)) {
				readAlbum(contentLite, ch, start, length);
			}
			else if ("charge_content".equals(entryTag)) {
				readChargeItem(chargeContent, ch, start, length);
			}
		}
		else if (null == sectionTag && "column".equals(columnTag)) {
			// A column outside any section goes to readColumn.
			readColumn(column, ch, start, length);
		}
		else if ("ads".equals(sectionTag)) {
			// Inside ads, an open content_ad takes every chunk before the album_ad checks are
			// tried.
			if (contentAd != null) {
				readContent(contentAd, ch, start, length);
			}
			else if ("album_ad".equals(entryTag) && contentLite == null) {
				readAlbum(albumAd, ch, start, length);
			}
			else if ("content_lite".equals(contentLiteTag)) {
				readAlbum(contentLite, ch, start, length);
			}
			else if ("charge_ad".equals(entryTag)) {
				readChargeItem(chargeAd, ch, start, length);
			}
		}
	}

	/**
	 * Copies each leaf into a ChannelItem field as listed: title text goes to imageUrl, poster to
	 * description and columnid to title. newcontent is parsed as an int, so non-numeric text
	 * throws.
	 */
	private void readColumn(ChannelItem album2, char[] ch, int start, int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}
		if ("title".equals(currentTag)) {
			album2.imageUrl = textBuffer.toString();
		}
		else if ("poster".equals(currentTag)) {
			album2.description = textBuffer.toString();
		}
		else if ("columnid".equals(currentTag)) {
			album2.title = textBuffer.toString();
		}
		else if ("newcontent".equals(currentTag)) {
			album2.level = Integer.parseInt(textBuffer.toString());
		}
	}

	/**
	 * Same chunked copy for charge entries; id is trimmed and parsed, so non-numeric text throws.
	 */
	private void readChargeItem(NamedItem album, char[] ch, int start, int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}
		if ("id".equals(currentTag)) {
			album.setId(Integer.parseInt(textBuffer.toString().trim()));
		}
		else if ("title".equals(currentTag)) {
			album.setName(textBuffer.toString());
		}
		else if ("button".equals(currentTag)) {
			album.setDetailImageUrl(textBuffer.toString());
		}
		else if ("description".equals(currentTag)) {
			album.setDescription(textBuffer.toString());
		}
		else if ("image".equals(currentTag)) {
			album.setImageUrl(textBuffer.toString());
		}
		else if ("href".equals(currentTag)) {
			album.setName2(textBuffer.toString());
		}
		else if ("columntype".equals(currentTag)) {
			album.setSubtitle(textBuffer.toString());
		}
		else if ("columnid".equals(currentTag)) {
			album.setShareUrl(textBuffer.toString());
		}
	}

	/**
	 * While a video is open, name, url and definitioncode go to the ShareItem instead of target.
	 * Numeric leaves are parsed on every chunk, so a value split across chunks is parsed in part
	 * first and then overwritten with the full text.
	 */
	private void readContent(VideoAlbum target, char[] ch, int start, int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}

		if (videoTag != null) {
			if ("name".equals(currentTag)) {
				video.id = textBuffer.toString();
			}
			else if ("url".equals(currentTag)) {
				video.title = textBuffer.toString();
			}
			else if ("definitioncode".equals(currentTag)) {
				video.imageUrl = textBuffer.toString();
			}
		}
		else if ("play_url".equals(currentTag)) {
			((VideoAlbum) target).setPlayUrl(textBuffer.toString());
		}
		else if ("definition".equals(currentTag)) {
			((VideoAlbum) target).setDefinition(Integer.valueOf(textBuffer.toString()));
		}
		else if ("score".equals(currentTag)) {
			((VideoAlbum) target).setScore(Float.valueOf(textBuffer.toString()));
		}
		else if ("detail_image_url".equals(currentTag)) {
			((VideoAlbum) target).setDetailImageUrl(textBuffer.toString());
		}
		else if ("id".equals(currentTag)) {
			((VideoAlbum) target).setId(Integer.valueOf(textBuffer.toString().trim()));
		}
		else if ("duration".equals(currentTag)) {
			((VideoAlbum) target).setDuration(textBuffer.toString());
		}
		else if ("image_url".equals(currentTag)) {
			((VideoAlbum) target).setImageUrl(textBuffer.toString());
		}
		else if ("description".equals(currentTag)) {
			((VideoAlbum) target).setDescription(textBuffer.toString());
		}
		else if ("title".equals(currentTag)) {
			((VideoAlbum) target).setName(textBuffer.toString());
		}
		else if ("votedown".equals(currentTag)) {
			((VideoAlbum) target).setVoteDown(Integer.valueOf(textBuffer.toString()));
		}
		else if ("voteup".equals(currentTag)) {
			((VideoAlbum) target).setVoteUp(Integer.valueOf(textBuffer.toString()));
		}
		else if ("playtimes".equals(currentTag)) {
			((VideoAlbum) target).setTag(textBuffer.toString());
		}
		else if ("virtualid".equals(currentTag)) {
			((VideoAlbum) target).setCategory(textBuffer.toString());
		}
		else if ("columnid".equals(currentTag)) {
			((VideoAlbum) target).setShareUrl(textBuffer.toString());
		}
		else if ("columntype".equals(currentTag)) {
			((VideoAlbum) target).setSubtitle(textBuffer.toString());
		}
	}

	/**
	 * Fills a SpecialAlbum in the same way. The video check here is a separate if, so the album
	 * mapping below runs whether or not a video is open.
	 */
	private void readAlbum(SpecialAlbum target, char[] ch, int start, int length) {
		if (collecting) {
			textBuffer.append(new String(ch, start, length));
		}

		if (videoTag != null) {
			if ("name".equals(currentTag)) {
				video.id = textBuffer.toString();
			}
			else if ("url".equals(currentTag)) {
				video.title = textBuffer.toString();
			}
			else if ("definitioncode".equals(currentTag)) {
				video.imageUrl = textBuffer.toString();
			}
		}
		// id and the vote counts use parseInt and score uses parseFloat, so malformed text throws
		// out of the parse.
		if ("id".equals(currentTag)) {
			((SpecialAlbum) target).setId(Integer.parseInt(textBuffer.toString().trim()));
		}
		else if ("image_url".equals(currentTag)) {
			((SpecialAlbum) target).setImageUrl(textBuffer.toString());
		}
		else if ("title".equals(currentTag)) {
			((SpecialAlbum) target).setName(textBuffer.toString());
		}
		else if ("alias".equals(currentTag)) {
			((SpecialAlbum) target).setTitle(textBuffer.toString());
		}
		else if ("amount".equals(currentTag)) {
			((SpecialAlbum) target).setDirector(textBuffer.toString());
		}
		else if ("type".equals(currentTag)) {
			((SpecialAlbum) target).setName3(textBuffer.toString());
		}
		else if ("year".equals(currentTag)) {
			((SpecialAlbum) target).setActors(textBuffer.toString());
		}
		else if ("duration".equals(currentTag)) {
			((SpecialAlbum) target).setDuration(textBuffer.toString());
		}
		else if ("score".equals(currentTag)) {
			((SpecialAlbum) target).setScore(Float.parseFloat(textBuffer.toString()));
		}
		else if ("description".equals(currentTag)) {
			((SpecialAlbum) target).setDescription(textBuffer.toString());
		}
		else if ("voteup".equals(currentTag)) {
			((SpecialAlbum) target).setVoteUp(Integer.parseInt(textBuffer.toString()));
		}
		else if ("votedown".equals(currentTag)) {
			((SpecialAlbum) target).setVoteDown(Integer.parseInt(textBuffer.toString()));
		}
		else if ("playtimes".equals(currentTag)) {
			((SpecialAlbum) target).setTag(textBuffer.toString());
		}
		else if ("virtualid".equals(currentTag)) {
			((SpecialAlbum) target).setCategory(textBuffer.toString());
		}
		else if ("detail_image_url".equals(currentTag)) {
			((SpecialAlbum) target).setDetailImageUrl(textBuffer.toString());
		}
		else if ("columntype".equals(currentTag)) {
			((SpecialAlbum) target).setSubtitle(textBuffer.toString());
		}
		else if ("columnid".equals(currentTag)) {
			((SpecialAlbum) target).setShareUrl(textBuffer.toString());
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Closing a leaf stores a keyword when needed, ends collecting and starts a fresh buffer. It
	 * then hands a finished object to its parent or to a VideoHub list; only the first matching
	 * branch runs.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// Runs before the buffer reset below, so the full keyword text is still available.
		if ("keywords".equals(sectionTag) && "keyword".equals(currentTag) && textBuffer.length() > 0) {
			VideoHub.recentList.add(textBuffer.toString());
		}
		if (currentTag != null) {
			collecting = false;
			textBuffer = new StringBuilder("");
		}

		// A closed video joins items, which its enclosing entry later takes as extras.
		if (localName.equals(videoTag)) {
			items.add(video);
			videoTag = null;
			video = null;// 释放
		}

		currentTag = null;

		// content entries go to the channel named by VideoHub.homeTree.title, together with their
		// videos.
		if ("content".equals(localName)) {
			content.extras = items;
			VideoHub.getCustomChannel(VideoHub.homeTree.title).items.add(content);

			items = new ArrayList();
			entryTag = null;
			content = null;// 释放
		}
		else if (album != null && "album".equals(entryTag) && contentLite == null && "videos".equals(localName)) {
			// A videos block directly under an album gives the album its extras; a content_lite
			// inside the album gets its own list instead.
			album.extras = items;
			items = new ArrayList();
		}
		else if ("content_lite".equals(localName) && album != null) {
			// A content_lite belongs to the open album; this check comes before the albumAd one.
			contentLite.extras = items;
			album.items.add(contentLite);

			items = new ArrayList();
			contentLiteTag = null;
			contentLite = null;
		}
		else if ("album".equals(localName) && album != null) {
			VideoHub.getCustomChannel(VideoHub.homeTree.title).items.add(album);
			entryTag = null;
			album = null;// 释放
		}
		else if (albumAd != null && "album_ad".equals(entryTag) && contentLite == null && "videos".equals(localName)) {
			albumAd.extras = items;
			items = new ArrayList();
		}
		else if ("content_lite".equals(localName) && albumAd != null) {
			contentLite.extras = items;
			albumAd.items.add(contentLite);

			items = new ArrayList();
			contentLiteTag = null;
			contentLite = null;
		}
		else if ("album_ad".equals(localName) && albumAd != null) {
			VideoHub.historyList.add(albumAd);
			entryTag = null;
			albumAd = null;// 释放
		}
		else if ("playlist".equals(localName) || "ads".equals(localName) || "keywords".equals(localName)) {
			// Leaving a section clears sectionTag, so characters stops routing for it.
			sectionTag = null;
		}
		else if ("content_ad".equals(localName)) {
			contentAd.extras = items;
			VideoHub.historyList.add(contentAd);

			items = new ArrayList();
			entryTag = null;
			contentAd = null;// 释放
		}
		else if ("count".equals(localName)) {
			// The count buffer was filled outside the leaf mechanism, so it is cleared here.
			entryTag = null;
			textBuffer = new StringBuilder("");
		}
		else if ("charge_ad".equals(localName)) {
			VideoHub.historyList.add(chargeAd);
			entryTag = null;
			chargeAd = null;
		}
		else if ("column".equals(localName)) {
			// Clearing columnTag stops characters from routing text to readColumn.
			VideoHub.albumList.add(column);
			columnTag = null;
		}
		else if ("charge_content".equals(localName)) {
			VideoHub.getCustomChannel(VideoHub.homeTree.title).items.add(chargeContent);
			entryTag = null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * Tags that start a section or entry set state and create its object; any other tag except
	 * catalog and videos becomes the leaf in currentTag and starts collecting. Because the checks
	 * form an else-if chain, names such as column or count never become leaf tags.
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if ("keywords".equals(localName)) {
			sectionTag = localName;
		}
		else if ("column".equals(localName)) {
			columnTag = localName;
			column = new ChannelItem();
		}
		else if ("playlist".equals(localName)) {
			sectionTag = localName;
		}
		else if ("count".equals(localName)) {
			entryTag = localName;
		}
		else if ("content".equals(localName)) {
			entryTag = localName;
			content = new VideoAlbum();
		}
		else if ("album".equals(localName)) {
			entryTag = localName;
			album = new SpecialAlbum();
		}
		else if ("content_lite".equals(localName)) {
			contentLite = new SpecialAlbum();
			contentLiteTag = localName;
		}
		else if ("ads".equals(localName)) {
			sectionTag = localName;
		}
		else if ("content_ad".equals(localName)) {
			entryTag = localName;
			contentAd = new VideoAlbum();
		}
		else if ("album_ad".equals(localName)) {
			entryTag = localName;
			albumAd = new SpecialAlbum();
		}
		else if ("video".equals(localName)) {
			videoTag = localName;
			video = new ShareItem();
		}
		else if ("charge_ad".equals(localName)) {
			entryTag = localName;
			chargeAd = new NamedItem();
		}
		else if ("charge_content".equals(localName)) {
			entryTag = localName;
			chargeContent = new NamedItem();
		}
		else if (!"catalog".equals(localName) && !"videos".equals(localName)) {
			currentTag = localName;
			collecting = true;
		}
	}
}
