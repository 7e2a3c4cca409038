/*
 * Parses keyword XML through SAX callbacks: the text of a "count" element is parsed as an int into
 * result.index, and the text of each "keyword" element is added to VideoHub.recentList. The parser
 * may deliver one element's text in several chunks, so startElement records the element name,
 * characters appends to a shared buffer, and endElement uses the buffer and then resets it.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class KeywordXmlHandler extends DefaultHandler {
    private ChannelInfo result;
    /**
     * 标记当前节点名称
     */
    private String currentElement;
    private StringBuilder textBuffer = new StringBuilder("");

    public KeywordXmlHandler(ChannelInfo result) {
        this.result = result;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
       String data = null;
       // Text outside count or keyword is dropped, including whitespace after an end tag, because
       // currentElement is null at that point.
       if("count".equals(currentElement)){
    	   data = new String(ch, start, length);
           textBuffer.append(data);
       }
       else if("keyword".equals(currentElement)){
    	   data = new  String(ch, start, length);
    	   textBuffer.append(data);
       }
       
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
    	// Count text that is not a number makes parseInt throw NumberFormatException.
    	if("count".equals(currentElement) && textBuffer.toString().trim().length() > 0){
    		result.index = Integer.parseInt(textBuffer.toString().trim());
    	}
    	else if("keyword".equals(currentElement) && textBuffer.length() > 0){
    		VideoHub.recentList.add(textBuffer.toString());
    	}
    	textBuffer = new StringBuilder("");
    	currentElement =null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
    	currentElement = localName;
    }
}
