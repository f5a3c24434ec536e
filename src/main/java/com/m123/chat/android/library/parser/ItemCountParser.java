/*
 * Reads one integer from the counter element with readInt. Every start tag opens a fresh text
 * buffer, so only the counter tag's own text is parsed, and the value is 0 when the tag is absent.
 */
package com.m123.chat.android.library.parser;

import org.xml.sax.Attributes;

public final class ItemCountParser extends BaseXmlHandler {
    private int counter = 0;

    public final int getCounter() {
        return this.counter;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (localName.equalsIgnoreCase("counter"))
            this.counter = readInt(this.textBuffer);
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        this.textBuffer = new StringBuffer();
    }
}
