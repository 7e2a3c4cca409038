/*
 * Turns a channel XML feed, through SAX callbacks, into objects added to the given ChannelInfo:
 * each content becomes a VideoAlbum, each album a SpecialAlbum holding its content_lite children,
 * each charge_content a NamedItem, and count sets result.index. startElement opens a container and
 * marks it in section or liteSection, or records any other tag as the current leaf; characters
 * routes leaf text to the apply method of the open container; endElement attaches finished objects
 * to their parents and resets state. Each video becomes a ShareItem gathered in items until a
 * content, content_lite or album videos list closes and takes them as extras.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XmlContentParser extends DefaultHandler {
	/**
	 * ShareItems from closed video tags, waiting for a container; a fresh list replaces it each
	 * time one is attached, so two containers never share a list.
	 */
	public ArrayList items = new ArrayList();
	private ChannelInfo result;
	/**
	 * Text of the current leaf; SAX may deliver one text node in several characters calls, so
	 * pieces are appended here and cleared when the leaf closes.
	 */
	private StringBuilder textBuffer = new StringBuilder("");
	/**
	 * Name of the open leaf tag, or null between leaves; the apply methods pick the setter to call
	 * by it.
	 */
	private String element;

	/**
	 * Open container among count, content, album and charge_content; content_lite is tracked
	 * separately in liteSection so it can sit inside an album.
	 */
	private String section;
	private String liteSection;
	private VideoAlbum content;
	private SpecialAlbum album;
	private SpecialAlbum contentLite;
	private NamedItem charge;
	private String videoTag;
	private ShareItem video;
	/**
	 * True only between a leaf's start and end tag, so whitespace between container tags is not
	 * appended.
	 */
	private boolean collecting = false;

	public XmlContentParser(ChannelInfo channelInfoResult) {
		this.result = channelInfoResult;
	}

	/**
	 * Fills a NamedItem for charge_content. Like the other apply methods it appends the new
	 * characters while collecting and then writes the whole buffer so far to the field, so a value
	 * split across calls is rewritten with longer text until the last call leaves it complete.
	 * Here href goes to setName2, columntype to setSubtitle and columnid to setShareUrl.
	 */
	private void applyEntryText(NamedItem item, char[] paramArrayOfChar,
			int paramInt1, int paramInt2) {
		if (this.collecting)
			this.textBuffer.append(new String(paramArrayOfChar, paramInt1,
					paramInt2));
		if ("id".equals(this.element))
			item.setId(Integer.parseInt(this.textBuffer.toString().trim()));
		else if ("title".equals(this.element))
			item.setName(this.textBuffer.toString());
		else if ("button".equals(this.element))
			item.setDetailImageUrl(this.textBuffer.toString());
		else if ("description".equals(this.element))
			item.setDescription(this.textBuffer.toString());
		else if ("image".equals(this.element))
			item.setImageUrl(this.textBuffer.toString());
		else if ("href".equals(this.element))
			item.setName2(this.textBuffer.toString());
		else if ("columntype".equals(this.element))
			item.setSubtitle(this.textBuffer.toString());
		else if ("columnid".equals(this.element))
			item.setShareUrl(this.textBuffer.toString());
	}

	/**
	 * Fills the open content's VideoAlbum; text inside an open video also sets the ShareItem, name
	 * going to id, url to title and definitioncode to imageUrl.
	 */
	private void applyContentText(VideoAlbum paramContent,
			char[] paramArrayOfChar, int paramInt1, int paramInt2) {
		if (this.collecting)
			this.textBuffer.append(new String(paramArrayOfChar, paramInt1,
					paramInt2));
		if (this.videoTag != null)
			if ("name".equals(this.element))
				this.video.id = this.textBuffer.toString();
			else if ("url".equals(this.element))
				this.video.title = this.textBuffer.toString();
			else if ("definitioncode".equals(this.element))
				this.video.imageUrl = this.textBuffer.toString();
		// Numeric fields are parsed on each call, so a non-numeric definition, score, id, votedown
		// or voteup value throws NumberFormatException; playtimes is kept as the tag and virtualid
		// as the category.
		if ("play_url".equals(this.element))
			paramContent.setPlayUrl(this.textBuffer.toString());
		else if ("definition".equals(this.element))
			paramContent.setDefinition(Integer.valueOf(this.textBuffer
					.toString()).intValue());
		else if ("score".equals(this.element))
			paramContent.setScore(Float.valueOf(this.textBuffer.toString())
					.floatValue());
		else if ("detail_image_url".equals(this.element))
			paramContent.setDetailImageUrl(this.textBuffer.toString());
		else if ("id".equals(this.element))
			paramContent.setId(Integer.valueOf(this.textBuffer.toString()
					.trim()).intValue());
		else if ("duration".equals(this.element))
			paramContent.setDuration(this.textBuffer.toString());
		else if ("image_url".equals(this.element))
			paramContent.setImageUrl(this.textBuffer.toString());
		else if ("description".equals(this.element))
			paramContent.setDescription(this.textBuffer.toString());
		else if ("title".equals(this.element))
			paramContent.setName(this.textBuffer.toString());
		else if ("votedown".equals(this.element))
			paramContent.setVoteDown(Integer.valueOf(this.textBuffer.toString())
					.intValue());
		else if ("voteup".equals(this.element))
			paramContent.setVoteUp(Integer
					.valueOf(this.textBuffer.toString()).intValue());
		else if ("playtimes".equals(this.element))
			paramContent.setTag(this.textBuffer.toString());
		else if ("virtualid".equals(this.element))
			paramContent.setCategory(this.textBuffer.toString());
		else if ("columntype".equals(this.element))
			paramContent.setSubtitle(this.textBuffer.toString());
		else if ("columnid".equals(this.element))
			paramContent.setShareUrl(this.textBuffer.toString());
	}

	/**
	 * Used for the content_lite entries inside an album, with the same buffer handling as
	 * applyContentText; amount feeds setDirector, type setName3, year setActors and alias
	 * setTitle.
	 */
	private void applyAlbumText(SpecialAlbum paramSpecialAlbum,
			char[] paramArrayOfChar, int paramInt1, int paramInt2) {
		if (this.collecting)
			this.textBuffer.append(new String(paramArrayOfChar, paramInt1,
					paramInt2));
		if (this.videoTag != null)
			if ("name".equals(this.element))
				this.video.id = this.textBuffer.toString();
			else if ("url".equals(this.element))
				this.video.title = this.textBuffer.toString();
			else if ("definitioncode".equals(this.element))
				this.video.imageUrl = this.textBuffer.toString();
		if ("id".equals(this.element))
			paramSpecialAlbum.setId(Integer.parseInt(this.textBuffer.toString()
					.trim()));
		else if ("image_url".equals(this.element))
			paramSpecialAlbum.setImageUrl(this.textBuffer.toString());
		else if ("title".equals(this.element))
			paramSpecialAlbum.setName(this.textBuffer.toString());
		else if ("amount".equals(this.element))
			paramSpecialAlbum.setDirector(this.textBuffer.toString());
		else if ("type".equals(this.element))
			paramSpecialAlbum.setName3(this.textBuffer.toString());
		else if ("year".equals(this.element))
			paramSpecialAlbum.setActors(this.textBuffer.toString());
		else if ("duration".equals(this.element))
			paramSpecialAlbum.setDuration(this.textBuffer.toString());
		else if ("score".equals(this.element))
			paramSpecialAlbum.setScore(Float.parseFloat(this.textBuffer.toString()));
		else if ("description".equals(this.element))
			paramSpecialAlbum.setDescription(this.textBuffer.toString());
		else if ("voteup".equals(this.element))
			paramSpecialAlbum.setVoteUp(Integer.parseInt(this.textBuffer.toString()));
		else if ("votedown".equals(this.element))
			paramSpecialAlbum.setVoteDown(Integer.parseInt(this.textBuffer.toString()));
		else if ("playtimes".equals(this.element))
			paramSpecialAlbum.setTag(this.textBuffer.toString());
		else if ("virtualid".equals(this.element))
			paramSpecialAlbum.setCategory(this.textBuffer.toString());
		else if ("detail_image_url".equals(this.element))
			paramSpecialAlbum.setDetailImageUrl(this.textBuffer.toString());
		else if ("columntype".equals(this.element))
			paramSpecialAlbum.setSubtitle(this.textBuffer.toString());
		else if ("columnid".equals(this.element))
			paramSpecialAlbum.setShareUrl(this.textBuffer.toString());
		else if ("alias".equals(this.element))
			paramSpecialAlbum.setTitle(this.textBuffer.toString());
	}

	/**
	 * Used for the album's own fields while no content_lite is open; the body matches
	 * applyAlbumText field for field.
	 */
	private void applyLiteAlbumText(SpecialAlbum paramSpecialAlbum,
			char[] paramArrayOfChar, int paramInt1, int paramInt2) {
		if (this.collecting)
			this.textBuffer.append(new String(paramArrayOfChar, paramInt1,
					paramInt2));
		if (this.videoTag != null)
			if ("name".equals(this.element))
				this.video.id = this.textBuffer.toString();
			else if ("url".equals(this.element))
				this.video.title = this.textBuffer.toString();
			else if ("definitioncode".equals(this.element))
				this.video.imageUrl = this.textBuffer.toString();
		if ("id".equals(this.element))
			paramSpecialAlbum.setId(Integer.parseInt(this.textBuffer.toString()
					.trim()));
		else if ("image_url".equals(this.element))
			paramSpecialAlbum.setImageUrl(this.textBuffer.toString());
		else if ("title".equals(this.element))
			paramSpecialAlbum.setName(this.textBuffer.toString());
		else if ("amount".equals(this.element))
			paramSpecialAlbum.setDirector(this.textBuffer.toString());
		else if ("type".equals(this.element))
			paramSpecialAlbum.setName3(this.textBuffer.toString());
		else if ("year".equals(this.element))
			paramSpecialAlbum.setActors(this.textBuffer.toString());
		else if ("duration".equals(this.element))
			paramSpecialAlbum.setDuration(this.textBuffer.toString());
		else if ("score".equals(this.element))
			paramSpecialAlbum.setScore(Float.parseFloat(this.textBuffer.toString()));
		else if ("description".equals(this.element))
			paramSpecialAlbum.setDescription(this.textBuffer.toString());
		else if ("voteup".equals(this.element))
			paramSpecialAlbum.setVoteUp(Integer.parseInt(this.textBuffer.toString()));
		else if ("votedown".equals(this.element))
			paramSpecialAlbum.setVoteDown(Integer.parseInt(this.textBuffer.toString()));
		else if ("playtimes".equals(this.element))
			paramSpecialAlbum.setTag(this.textBuffer.toString());
		else if ("virtualid".equals(this.element))
			paramSpecialAlbum.setCategory(this.textBuffer.toString());
		else if ("detail_image_url".equals(this.element))
			paramSpecialAlbum.setDetailImageUrl(this.textBuffer.toString());
		else if ("columntype".equals(this.element))
			paramSpecialAlbum.setSubtitle(this.textBuffer.toString());
		else if ("columnid".equals(this.element))
			paramSpecialAlbum.setShareUrl(this.textBuffer.toString());
		else if ("alias".equals(this.element))
			paramSpecialAlbum.setTitle(this.textBuffer.toString());
	}

	/**
	 * Order matters here: inside an album, opening content_lite makes contentLite non-null, so the
	 * album branch is skipped and the text goes to the content_lite entry until it closes.
	 */
	public void characters(char[] paramArrayOfChar, int paramInt1, int paramInt2) {
		// The count text piles up in textBuffer and is parsed when </count> closes.
		if ("count".equals(this.section))
			this.textBuffer.append(new String(paramArrayOfChar,
					paramInt1, paramInt2));
		else if ("content".equals(this.section))
			applyContentText(this.content, paramArrayOfChar, paramInt1,
					paramInt2);
		else if ("album".equals(this.section) && this.contentLite == null)
			applyLiteAlbumText(this.album, paramArrayOfChar, paramInt1,
					paramInt2);
		else if ("content_lite".equals(this.liteSection))
			applyAlbumText(contentLite, paramArrayOfChar, paramInt1, paramInt2);
		else if ("charge_content".equals(this.section))
			applyEntryText(charge, paramArrayOfChar, paramInt1, paramInt2);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String paramString1, String paramString2,
			String paramString3) {
		// videoTag holds "video" only while a video is open, so this matches just its closing tag,
		// and the finished ShareItem joins items.
		if (paramString2.equals(videoTag)) {
			items.add(video);
			videoTag = null;
			video = null;
		}
		// A closing content takes the pending ShareItems as extras and goes into result.items;
		// content and section are cleared so following text is not routed to it.
		if ("content".equals(paramString2) && content != null) {
			content.extras = items;
			result.items.add(content);
			items = new ArrayList();
			section = null;
			content = null;
		} else if (album != null && "album".equals(section)
				&& contentLite == null && "videos".equals(paramString2)) {
			// Inside an album, before any content_lite opens, the closing videos tag gives the
			// album the ShareItems gathered so far.
			album.extras = items;
			items = new ArrayList();
		} else if ("content_lite".equals(paramString2) && album != null) {
			// A content_lite is attached to its album, not to result, and takes the ShareItems
			// gathered since the album's videos list or the previous content_lite closed.
			contentLite.extras = items;
			album.items.add(contentLite);
			items = new ArrayList();
			liteSection = null;
			contentLite = null;
		} else if ("album".equals(paramString2) && album != null) {
			// The album reaches result.items only when it closes, after all its content_lite
			// children.
			result.items.add(album);
			section = null;
			album = null;
		} else if ("charge_content".equals(paramString2)) {
			// charge_content takes no ShareItems; any gathered inside it stay in items for the
			// next container.
			result.items.add(charge);
			section = null;
			charge = null;
		} else if ("count".equals(paramString2)) {
			// Empty or whitespace-only count text leaves result.index unchanged, while " 42 "
			// becomes 42; non-numeric text throws.
			if (textBuffer.toString().trim().length() > 0) {
				result.index = Integer.valueOf(textBuffer.toString().trim());
			}
			textBuffer = new StringBuilder("");
			section = null;
		}
		// element is set only when a leaf starts, so the buffer is cleared after each leaf and the
		// next one starts empty; container end tags skip this.
		if (element != null) {
			collecting = false;
			textBuffer = new StringBuilder("");
		}
		element = null;
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * 对应xml数据中的标签开始处理
	 */
	public void startElement(String nsUri, String localName,
			String qName, final Attributes atts) {
		// Tags not named here, such as the fields inside a video, are leaves: they set element and
		// turn collecting on. A new content, album, content_lite or charge_content replaces any
		// object of that kind still open.
		if ("count".equals(localName)) {
			this.section = localName;
		} else if ("content".equals(localName)) {
			this.content = new VideoAlbum();
			this.section = localName;
		} else if ("video".equals(localName)) {
			this.videoTag = localName;
			this.video = new ShareItem();
		} else if ("album".equals(localName)) {
			this.album = new SpecialAlbum();
			this.section = localName;
		} else if ("content_lite".equals(localName)) {
			this.contentLite = new SpecialAlbum();
			this.liteSection = localName;
		} else if ("charge_content".equals(localName)) {
			this.charge = new NamedItem();
			this.section = localName;
		} else {
			this.element = localName;
			this.collecting = true;
		}
	}
}
