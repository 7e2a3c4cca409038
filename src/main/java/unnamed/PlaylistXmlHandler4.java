/*
 * SAX handler that turns a rows/playlist feed into objects. Each row becomes a VideoColumn
 * appended to the caller's rows list. Each playlist content becomes an AlbumInfo holding its
 * parsed videos and is filed under the row's column id in the shared cache through AppConfig, and
 * a playlist count is stored there too. startElement sets tag markers and creates the current
 * object, characters routes text to fillRow or fillFilm by those markers, and endElement attaches
 * finished objects and clears the markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class PlaylistXmlHandler4 extends DefaultHandler {

    /**
     * Objects under construction. Each is created by its start tag and handed on and nulled by its
     * end tag.
     */
    private VideoColumn currentRow;
    private AlbumInfo currentContent;
    private ColumnInfo currentVideo;
    private SimpleInfo currentFormat;

    /**
     * Tag markers that are non-null while inside a row, video, format, posters, or a count or
     * content field. characters and fillFilm test them to choose where text goes.
     */
    private String rowTag;
    private String videoTag;
    private String formatTag;
    private String posterTag;
    private String fieldTag;

    /**
     * Set to "playlist" or "keywords" while inside that section. Text in a row outside any section
     * belongs to the row itself.
     */
    private String section;
    /**
     * Name of the innermost leaf element whose text is being collected; it is null between leaves.
     */
    private String elementName;

    /**
     * Videos of the content element now being parsed. It is replaced by a fresh list each time a
     * content ends, so each AlbumInfo keeps its own list.
     */
    public ArrayList videos = new ArrayList();

    /**
     * Text of the current leaf or count. SAX may deliver one element's text in several characters
     * calls, so the pieces are appended here and cleared at the element's end.
     */
    private StringBuilder sb = new StringBuilder("");
    private boolean collecting = false;

    private ArrayList rows;
    private HashMap cache;

    public PlaylistXmlHandler4(HashMap cache, ArrayList rows) {
        this.cache = cache;
        this.rows = rows;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text inside keywords, or inside a playlist but outside count and content, matches no
        // branch and is dropped.
        if ("playlist".equals(section) && "row".equals(rowTag)) {
            if ("count".equals(fieldTag)) {
                sb.append(new String(ch, start, length));
            } else if ("content".equals(fieldTag)) {
                fillFilm(currentContent, ch, start, length);
            }
        } else if (section == null && "row".equals(rowTag)) {
            fillRow(currentRow, ch, start, length);
        }
    }

    /**
     * Runs on every text chunk and reassigns the field from the whole buffer, so after the last
     * chunk the field holds the full text. The title is trimmed; poster and columnid are kept as
     * given.
     */
    private void fillRow(VideoColumn row, char[] ch, int start, int length) {
        if (collecting) {
            sb.append(new String(ch, start, length));
        }

        if ("title".equals(elementName)) {
            row.name = sb.toString().trim();
        } else if ("poster".equals(elementName)) {
            row.imageUrl = sb.toString();
        } else if ("columnid".equals(elementName)) {
            row.id = sb.toString();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // Only the end of a leaf clears the buffer here, so a count end reaches its own branch
        // below with its text intact.
        if (elementName != null) {
            collecting = false;
            sb = new StringBuilder("");
        }

        // Nested ends are handled before the content and row checks below. A format therefore
        // joins its video, and a video joins the video list, before the content end takes that
        // list.
        if (localName.equals(formatTag)) {
            currentVideo.children.add(currentFormat);
            formatTag = null;
            currentFormat = null;
        }

        if (localName.equals(videoTag)) {
            videos.add(currentVideo);
            videoTag = null;
            currentVideo = null;
        }

        if (posterTag != null && localName.equals(posterTag)) {
            posterTag = null;
        }

        elementName = null;

        // The content is filed under the id of the enclosing row, so that row's columnid must come
        // before its playlist. The entry is reached through AppConfig.getOrCreateInfoIn with that
        // id and the cache.
        if ("content".equals(localName) && "playlist".equals(section)) {
            currentContent.columns = videos;
            AppConfig.getOrCreateInfoIn(currentRow.id, cache).items.add(currentContent);
            videos = new ArrayList();
            fieldTag = null;
            currentContent = null;
        } else if ("playlist".equals(localName) || "ads".equals(localName) || "keywords".equals(localName)) {
            section = null;
        } else if ("count".equals(localName)) {
            // Empty count text is skipped. Non-numeric count text makes Integer.valueOf throw
            // NumberFormatException out of the parser.
            String countText = sb.toString().trim();
            if ("playlist".equals(section) && "row".equals(rowTag) && "count".equals(fieldTag) && countText.length() > 0) {
                AppConfig.getOrCreateInfoIn(currentRow.id, cache).count = Integer.valueOf(countText);
            }
            sb = new StringBuilder("");
            fieldTag = null;
        } else if ("row".equals(localName)) {
            // Rows are appended in document order, whether or not they had a playlist.
            rows.add(currentRow);
            rowTag = null;
            currentRow = null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        // The order of the tests matters. content starts an AlbumInfo only inside a playlist, and
        // any tag not listed becomes a leaf whose text is collected.
        if ("keywords".equals(localName)) {
            section = "keywords";
        } else if ("row".equals(localName)) {
            rowTag = localName;
            currentRow = new VideoColumn();
        } else if ("playlist".equals(localName)) {
            section = localName;
        } else if ("count".equals(localName)) {
            fieldTag = localName;
            sb = new StringBuilder("");
        } else if ("content".equals(localName) && "playlist".equals(section)) {
            fieldTag = localName;
            currentContent = new AlbumInfo();
        } else if ("video".equals(localName)) {
            videoTag = localName;
            currentVideo = new ColumnInfo();
        } else if ("format".equals(localName)) {
            formatTag = localName;
            currentFormat = new SimpleInfo();
        } else if ("rows".equals(localName)) {
            // 容器元素，不记录
        } else if ("posters".equals(localName)) {
            posterTag = localName;
        } else {
            elementName = localName;
            collecting = true;
        }
    }

    /**
     * Like fillRow, this runs per text chunk and overwrites fields from the whole buffer. Inside a
     * video, text goes to the video or, under a format, to that format; formatTag tells a video
     * name from a format name. Outside a video, text fills the album's fields.
     */
    private void fillFilm(AlbumInfo currentFilm, char[] ch, int start, int length) {
        if (collecting) {
            sb.append(new String(ch, start, length));
        }
        if (videoTag != null) {
            if ("image_url".equals(elementName)) {
                currentVideo.name = sb.toString();
            } else if ("duration".equals(elementName)) {
                currentVideo.imageUrl = sb.toString();
            } else if ("playtimes".equals(elementName)) {
                currentVideo.url = sb.toString();
            } else if ("name".equals(elementName) && formatTag == null) {
                currentVideo.id = sb.toString().trim();
            } else if (formatTag != null) {
                if ("name".equals(elementName)) {
                    currentFormat.title = sb.toString();
                } else if ("url".equals(elementName)) {
                    currentFormat.subtitle = sb.toString();
                } else if ("definitioncode".equals(elementName)) {
                    currentFormat.description = sb.toString();
                }
            }
        } else {
            // id, votedown and voteup go through Integer.valueOf, and score through Float.valueOf,
            // so non-numeric text throws NumberFormatException.
            if ("id".equals(elementName)) {
                currentFilm.setId(Integer.valueOf(sb.toString().trim()));
            } else if ("title".equals(elementName)) {
                currentFilm.setTitle(sb.toString().trim());
            } else if ("score".equals(elementName)) {
                currentFilm.score = Float.valueOf(sb.toString());
            } else if ("image_url".equals(elementName)) {
                currentFilm.setImageUrl(sb.toString().trim());
            } else if ("description".equals(elementName)) {
                currentFilm.setDescription(sb.toString().trim());
            } else if ("albumid".equals(elementName)) {
                currentFilm.albumId = sb.toString();
            } else if ("exttype".equals(elementName)) {
                currentFilm.extType = sb.toString().trim();
            } else if ("votedown".equals(elementName)) {
                currentFilm.voteDown = Integer.valueOf(sb.toString().trim());
            } else if ("voteup".equals(elementName)) {
                currentFilm.voteUp = Integer.valueOf(sb.toString().trim());
            } else if ("click".equals(elementName)) {
                currentFilm.click = sb.toString().trim();
            } else if ("fav".equals(elementName)) {
                currentFilm.fav = sb.toString().trim();
            } else if ("playtimes".equals(elementName)) {
                currentFilm.playTimes = sb.toString().trim();
            } else if ("actor".equals(elementName)) {
                currentFilm.actor = sb.toString().trim();
            } else if ("filmtype".equals(elementName)) {
                currentFilm.filmType = sb.toString().trim();
            } else if ("releasedate".equals(elementName)) {
                currentFilm.showTime = sb.toString().trim();
            } else if ("duration".equals(elementName)) {
                currentFilm.duration = sb.toString().trim();
            } else if ("poster".equals(elementName) && posterTag != null && !"".equals(posterTag)) {
                // Keeps one list entry per poster even when its text comes in pieces. For "abcdef"
                // sent as "abc" then "def", the first call sees buffer length 3, equal to chunk
                // length 3, and adds "abc". The second sees 6 > 3 and replaces the last entry with
                // "abcdef".
                if (sb.length() > length && !currentFilm.posters.isEmpty()) {
                    currentFilm.posters.set(currentFilm.posters.size() - 1, sb.toString().trim());
                } else {
                    currentFilm.posters.add(sb.toString().trim());
                }
            } else if ("director".equals(elementName)) {
                currentFilm.director = sb.toString().trim();
            } else if ("producer".equals(elementName)) {
                currentFilm.producer = sb.toString().trim();
            } else if ("language".equals(elementName)) {
                currentFilm.language = sb.toString().trim();
            } else if ("boxoffice".equals(elementName)) {
                currentFilm.boxOffice = sb.toString().trim();
            } else if ("image_ad".equals(elementName)) {
                currentFilm.imageAd = sb.toString().trim();
            }
        }
    }

}
