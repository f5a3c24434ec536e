/*
 * Reads one User. The user start tag creates the bean and every other tag opens a text buffer.
 * Every end tag after that goes to fillUser, including the user end tag. getUser returns null when
 * no user tag appears.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.User;

import org.xml.sax.Attributes;

public final class UserParser extends BaseXmlHandler {
    private User user = null;

    public final User getUser() {
        return this.user;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (this.user != null) {
            fillUser(this.user, localName);
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("user")) {
            this.user = new User();
        }else {
            this.textBuffer = new StringBuffer();
        }
    }
}
