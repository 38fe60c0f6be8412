package com.melnotra.contacts.net;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LocalityNameHandler extends DefaultHandler {

	 private StringBuilder textBuffer;
	 private boolean inLocality = false;
	 private boolean done = false;
	 private String  localityName;
	
	final ResultListener owner;

	public LocalityNameHandler(ResultListener resultlistener) {
		super();
		owner = resultlistener;
	}

	public String getLocalityName() {
		return localityName;
	}

	/**
     * Called when tag characters are hit.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    	super.characters(ch, start, length);
    	if (inLocality && !done) {
            // We can have qualifying tag content (like the string " ")
            // between the valid tag and closing brace.  This code
            // discards these extraneous blank strings.
            if (textBuffer.length() == 0 && new String(ch, start, length).trim().length() == 0) {
                return;
            }
            textBuffer.append(ch, start,length);
        }
    }
    
    /**
     * Called upon closing tags.
     */
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        if (!done){
            if (localName.equalsIgnoreCase("LocalityName")) {
                String text=textBuffer.toString().trim();
                localityName = text;
                done = true;
            } 
            // Clear the buffer so we can collect new text
            if (textBuffer != null) {
                textBuffer.setLength(0);
            }            
                
        }
    }

    /**
     * Called at SAX parse time when the document is first hit.
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Create a buffer for storing our tag text.
        textBuffer = new StringBuilder();
    }
    
    /**
     * Called at SAX parse time when any tag is hit.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
    		Attributes attributes) throws SAXException {
    	super.startElement(uri, localName, qName, attributes);
        if (localName.equalsIgnoreCase("LocalityName")) {
            inLocality = true;
        }
    }

}
