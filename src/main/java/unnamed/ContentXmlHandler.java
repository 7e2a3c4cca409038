/*
 * SAX handler that turns a content listing into AlbumInfo items added to the PageData passed in.
 * It also reads a count and a newcontent number into that same object. startElement records which
 * container is open, characters routes text by that container, and endElement files finished
 * objects and clears the state. Video elements become ColumnInfo objects collected in albums, and
 * their format children become SimpleInfo objects; when a content element closes, the collected
 * videos become its columns and a fresh list is started.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ContentXmlHandler extends DefaultHandler {

    /**
     * The AlbumInfo being built between a content start and end. It is null outside one, and a
     * null value makes endElement skip the hand-over.
     */
    private AlbumInfo currentContent;
    /**
     * Videos collected for the current content. The list is handed over as that content's columns
     * and replaced with a new list when the content ends.
     */
    public ArrayList albums = new ArrayList();
    /**
     * Holds "count", "content" or "newcontent" while one of those is open, which decides where
     * characters sends text; it is reset to null when that element closes.
     */
    private String currentCountTag;
    /**
     * Non-null while a video element is open. It switches handleText from content fields to the
     * current video.
     */
    private String currentVideoTag;
    /**
     * Non-null while a format inside a video is open; text then goes to currentFormat instead of
     * the video.
     */
    private String currentFormatTag;
    /**
     * Set while a posters element is open; poster text is kept only then.
     */
    private String currentPostersTag;
    private SimpleInfo currentFormat;
    private ColumnInfo currentVideo;
	/**
	 * Shared text accumulator. A parser may deliver one element's text in several characters
	 * calls, so each call sees all the text so far for the current leaf.
	 */
	private StringBuilder textBuffer = new StringBuilder("");
    /**
     * True from a leaf element's start until its end. handleText appends characters only while it
     * is true.
     */
    private boolean recordingText = false;

    /**
     * Receives finished items, the parsed count as position and the parsed newcontent as count.
     */
    private PageData listener;
    /**
     * Name of the innermost open leaf, meaning any element other than the container tags; it is
     * null after every element end.
     */
    private String currentTag;
    public ContentXmlHandler(PageData listener) {
    	this.listener = listener;
    }

    // Routes the buffered text to the current format, video or content item depending on the open tags
    private void handleText(AlbumInfo item, char[] chars, int start, int length) {
        // Appends first, then reassigns the whole buffer to the matching field. A value split over
        // several characters calls is therefore complete after the last chunk.
        if (recordingText == true) {
            String str = new String(chars, start, length);
            textBuffer.append(str);
        }
        if(currentVideoTag != null){
    		if(currentFormatTag != null){
    			// Inside a format, url goes to subtitle, name to title and definitioncode to
    			// description.
    			if("url".equals(this.currentTag)){
        			this.currentFormat.subtitle = this.textBuffer.toString();
        		}else if("name".equals(this.currentTag)){
        			this.currentFormat.title = this.textBuffer.toString();
        		}else if("definitioncode".equals(this.currentTag)){
        			this.currentFormat.description = this.textBuffer.toString();
        		}
    		}else{
    			// Inside a video but outside a format, image_url is stored in name, playtimes in
    			// url, duration in imageUrl, and the trimmed name in id.
    			if("image_url".equals(this.currentTag)){
        			this.currentVideo.name = this.textBuffer.toString();
        		}else if("playtimes".equals(this.currentTag)){
        			this.currentVideo.url = this.textBuffer.toString();
        		}else if("duration".equals(this.currentTag)){
        			this.currentVideo.imageUrl = this.textBuffer.toString();
        		}else if(this.currentFormatTag == null && "name".equals(this.currentTag)){
        			this.currentVideo.id = this.textBuffer.toString().trim();
        		}
    		}
    	}else if ("id".equals(this.currentTag)) {
    		// Integer.valueOf throws NumberFormatException on non-numeric text, and nothing here
    		// catches it. The same holds for score, votedown and voteup.
    		item.setId(Integer.valueOf(this.textBuffer.toString().trim()));
        } else if ("title".equals(this.currentTag)) {
        	item.setTitle(this.textBuffer.toString().trim());
        } else if ("score".equals(this.currentTag)) {
        	item.score = Float.valueOf(this.textBuffer.toString());
        } else if ("image_url".equals(this.currentTag)) {
        	item.setImageUrl(this.textBuffer.toString());
        } else if ("description".equals(this.currentTag)) {
        	item.setDescription(this.textBuffer.toString().trim());
        } else if ("albumid".equals(this.currentTag)) {
        	item.albumId = this.textBuffer.toString().trim();
        } else if ("exttype".equals(this.currentTag)) {
        	item.extType = this.textBuffer.toString().trim();
        } else if ("click".equals(this.currentTag)) {
        	item.click = this.textBuffer.toString().trim();
        } else if ("fav".equals(this.currentTag)) {
        	item.fav = this.textBuffer.toString();
        } else if ("votedown".equals(this.currentTag)) {
        	item.voteDown = Integer.valueOf(this.textBuffer.toString().trim());
        } else if ("voteup".equals(this.currentTag)) {
        	item.voteUp = Integer.valueOf(this.textBuffer.toString().trim());
        } else if ("playtimes".equals(this.currentTag)) {
        	item.playTimes = this.textBuffer.toString().trim();
        } else if ("actor".equals(this.currentTag)) {
        	item.actor = this.textBuffer.toString().trim();
        } else if ("filmtype".equals(this.currentTag)) {
        	item.filmType = this.textBuffer.toString().trim();
        } else if ("releasedate".equals(this.currentTag)) {
        	item.showTime = this.textBuffer.toString().trim();
        } else if ("duration".equals(this.currentTag)) {
        	item.duration = this.textBuffer.toString().trim();
        } else if ("poster".equals(this.currentTag)) {
        	// Poster text counts only inside a posters element.
        	if(this.currentPostersTag != null && !"".equals(this.currentPostersTag)){
        		// Later chunks of the same poster replace the entry added by the first chunk.
        		if (this.textBuffer.length() > length && !item.posters.isEmpty()) {
        			// For example, if a poster arrives in chunks of 10 and then 5 characters, the
        			// first call adds a 10-character entry. The second call sees a 15-character
        			// buffer, longer than its length of 5, and overwrites that entry.
        			item.posters.set(item.posters.size() - 1, this.textBuffer.toString().trim());
        		} else {
        			item.posters.add(this.textBuffer.toString().trim());
        		}
        	}
        } else if ("director".equals(this.currentTag)) {
        	item.director = this.textBuffer.toString().trim();
        } else if ("producer".equals(this.currentTag)) {
        	item.producer = this.textBuffer.toString().trim();
        } else if ("language".equals(this.currentTag)) {
        	item.language = this.textBuffer.toString().trim();
        } else if ("boxoffice".equals(this.currentTag)) {
        	item.boxOffice = this.textBuffer.toString().trim();
        } else if ("image_ad".equals(this.currentTag)) {
        	item.imageAd = this.textBuffer.toString().trim();
        }
    }

    @Override
    public void characters(char[] chars, int start, int length) {
        // The count and newcontent text piles up in textBuffer and is parsed when the element
        // closes.
        if ("count".equals(this.currentCountTag)) {
            this.textBuffer.append(new String(chars, start, length));
        } else if ("content".equals(this.currentCountTag)) {
            handleText(this.currentContent, chars, start, length);
        } else if ("newcontent".equals(this.currentCountTag)) {
            this.textBuffer.append(new String(chars, start, length));
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    	// A format must be nested in a video, since closing it adds currentFormat to
    	// currentVideo's children.
    	if(localName.equals(this.currentFormatTag)){
    		this.currentVideo.children.add(this.currentFormat);
    		this.currentFormatTag = null;
    		this.currentFormat = null;
    	}
    	// Closing a video adds it to albums. currentVideo itself is not cleared; it is replaced at
    	// the next video start.
    	if(localName.equals(this.currentVideoTag)){
    		this.albums.add(this.currentVideo);
    		this.currentVideoTag = null;
    	}
    	if(this.currentPostersTag != null && localName.equals(this.currentPostersTag)){
    		this.currentPostersTag = null;
    	}
        // Starting a fresh albums list keeps the next content from sharing this one's columns.
        if ("content".equals(localName) && this.currentContent != null) {
        	this.currentContent.columns = this.albums;
            this.listener.items.add(this.currentContent);
            this.albums = new ArrayList();
            this.currentCountTag = null;
            this.currentContent = null;
        } else if ("count".equals(localName)) {
            // Blank count text leaves listener.position unchanged, and non-numeric text throws
            // from Integer.valueOf.
            if (this.textBuffer.toString().trim().length() > 0) {
                this.listener.position = Integer.valueOf(this.textBuffer.toString().trim());
            }
            this.currentCountTag = null;
        } else if ("newcontent".equals(localName)) {
            if (this.textBuffer.toString().trim().length() > 0) {
                this.listener.count = Integer.parseInt(this.textBuffer.toString().trim());
            }
            this.textBuffer = new StringBuilder("");
            this.currentCountTag = null;
        }
        // Only a leaf end normally has a currentTag, since container starts never set it. This
        // step empties the buffer and stops recording so the next leaf starts fresh.
        if (currentTag != null) {
            recordingText = false;
            textBuffer = new StringBuilder("");
        }
        this.currentTag = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // count is not in the else-if chain below, so it also reaches the final else and becomes
        // currentTag. endElement then clears the buffer for count through the currentTag check,
        // while newcontent has to clear its own buffer.
        if ("count".equals(localName)) {
            this.currentCountTag = localName;
        }

        if ("newcontent".equals(localName)) {
            this.currentCountTag = localName;
        } else if ("content".equals(localName)) {
            this.currentContent = new AlbumInfo();
            this.currentCountTag = localName;
        }else if("video".equals(localName)){
        	this.currentVideoTag = localName;
        	this.currentVideo = new ColumnInfo();
        }else if("format".equals(localName)){
        	this.currentFormatTag = localName;
        	this.currentFormat = new SimpleInfo();
        }else if("posters".equals(localName)){
        	this.currentPostersTag = localName;
        } else {
            // Any other element is a leaf, including poster and count, and turns recording on.
            this.currentTag = localName;
            this.recordingText = true;
        }
    }

}
