/*
 * Reads one integer from a counter element. Every start tag opens a fresh text buffer, and the
 * counter end tag parses that buffer with readInt. The value stays 0 when no counter tag appears,
 * and the last counter tag wins if there are several.
 */
package com.m123.chat.android.library.parser;

import org.xml.sax.Attributes;

public final class CounterParser extends BaseXmlHandler {
    private int counter;

    public CounterParser() {
        this.counter = 0;
    }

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
