/*
 * Reads one long from the volatileId element with readLong. Every start tag opens a fresh text
 * buffer, so only that tag's own text is parsed, and the value stays 0 when the tag is missing.
 */
package com.m123.chat.android.library.parser;

import org.xml.sax.Attributes;

public final class VolatileIdParser extends BaseXmlHandler {
    private long volatileId;

    public VolatileIdParser() {
        this.volatileId = 0L;
    }

    public final long getVolatileId() {
        return this.volatileId;
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (localName.equalsIgnoreCase("volatileId"))
            this.volatileId = readLong(this.textBuffer);
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName, Attributes attributes) {
        this.textBuffer = new StringBuffer();
    }
}
