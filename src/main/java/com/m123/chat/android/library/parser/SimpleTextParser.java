/*
 * Parses a response without keeping any value here: every start tag opens a text buffer, and every
 * end tag runs the base handling before clearing it.
 */
package com.m123.chat.android.library.parser;

import org.xml.sax.Attributes;

public final class SimpleTextParser extends BaseXmlHandler {
    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {
        super.endElement(namespaceURI, localName, qName);
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String qName,
        Attributes attributes) {
        this.textBuffer = new StringBuffer();
    }
}
