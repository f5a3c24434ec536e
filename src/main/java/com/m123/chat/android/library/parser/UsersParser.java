/*
 * Builds a list of User beans, one per users element, each with its contents and dating
 * information. startElement creates beans for users, contents and datingInformations, and opens a
 * text buffer for other tags. endElement sends leaf tags to fillUser, fillContent or
 * fillDatingInformations depending on which bean is open, then attaches closed beans. Content
 * beans gather in userContents until the users end tag gives them to the user and starts a new
 * list.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class UsersParser extends BaseXmlHandler {
    private DatingInformations datingInformations = null;
    private Content content = null;
    private ArrayList users = new ArrayList();
    private User user = null;
    private List userContents = new ArrayList();

    public final ArrayList getUsers() {
        return this.users;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        // Leaf tags inside contents or datingInformations are applied only to that nested bean,
        // not to the user.
        if ((this.user != null) && (this.content == null) && (this.datingInformations == null)) {
            fillUser(this.user, localName);
        }

        if (this.content != null) {
            fillContent(this.content, localName);
        }
        if (this.datingInformations != null) {
            fillDatingInformations(this.datingInformations, localName);
        }
        // A closed content is added to userContents even when no user is open; it goes to
        // whichever user closes next.
        if (localName.equalsIgnoreCase("contents")) {
            this.userContents.add(this.content);
            this.content = null;
        }
        if (localName.equalsIgnoreCase("datingInformations"))
        {
            // Dating information read outside a users element is discarded.
            if (this.user != null) {
                this.user.setDatingInformations(this.datingInformations);
            }

            this.datingInformations = null;
        }else if (localName.equalsIgnoreCase("users")) {
            this.user.setContents(this.userContents);
            this.users.add(this.user);
            this.user = null;
            this.userContents = new ArrayList();
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("users")) {
            this.user = new User();
        }else if (localName.equalsIgnoreCase("contents")) {
            this.content = new Content();
        }else if (localName.equalsIgnoreCase("datingInformations")) {
            this.datingInformations = new DatingInformations();
        }else {
            this.textBuffer = new StringBuffer();
        }
    }
}
