/*
 * Reads one Content bean from a SAX stream. The content start tag creates the bean, every other
 * tag opens a text buffer, and once the bean exists each end tag is handed to fillContent.
 * getContent returns null when no content tag appears, and a later content tag replaces the
 * earlier bean.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Content;

import org.xml.sax.Attributes;

public final class ContentParser extends BaseXmlHandler {
    private Content content = null;

    public final Content getContent() {
        return this.content;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (this.content != null)
            fillContent(this.content, localName);
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("content"))
            this.content = new Content();
        else
            this.textBuffer = new StringBuffer();
    }
}
