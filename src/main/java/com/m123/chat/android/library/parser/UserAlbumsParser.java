/*
 * Builds one User bean with its albums, keywords and dating information, plus a showPrivateAlbums
 * flag. startElement creates beans for user, contentsAlbums (one album), contents and
 * datingInformations, and opens a text buffer for any other tag. endElement offers each closing
 * tag to the fill method of the open beans. It then closes containers: contents go into the open
 * album, albums gather in a list, and the user end tag attaches albums and interests. Read getUser
 * and isShowPrivateAlbums after parsing.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Album;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class UserAlbumsParser extends BaseXmlHandler {
    private User user;
    private Content content;
    private DatingInformations datingInformations;
    private boolean showPrivateAlbums = false;
    private ArrayList albumContents = new ArrayList();
    private List albums = new ArrayList();
    private Album album = null;

    private ArrayList interests = new ArrayList();

    public final User getUser() {
        return this.user;
    }

    public final boolean isShowPrivateAlbums() {
        return showPrivateAlbums;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);

        // Each interests element adds one keyword string in document order; the list reaches the
        // user when the user tag closes.
        if (this.interests != null) {
            if (localName.equalsIgnoreCase("interests")) {
                this.interests.add(readString(this.textBuffer));
            }
        }

        if (this.datingInformations != null) {
            fillDatingInformations(this.datingInformations, localName);
        }
        // Gated by the nested beans, so leaf tags inside an album, content or dating
        // information do not reach fillUser.
        if (this.user != null && this.album == null && this.content == null
            && this.datingInformations == null) {
            fillUser(this.user, localName);
        }
        if (this.album != null) {
            fillAlbum(this.album, localName);
        }
        if (this.content != null) {
            fillContent(this.content, localName);
        }
        if (localName.equalsIgnoreCase("showPrivateAlbums")) {
            this.showPrivateAlbums = readBoolean(this.textBuffer);
        }
        else if (localName.equalsIgnoreCase("contents")) {
            // A contents element outside any album is parsed but not kept.
            if (this.album != null) {
                this.albumContents.add(this.content);
            }
            this.content = null;
        }
        else if (localName.equalsIgnoreCase("contentsAlbums")) {

            // The album takes the contents gathered since the previous album, and a new list is
            // started for the next one.
            this.album.setContents(this.albumContents);
            this.albumContents = new ArrayList();

            this.albums.add(this.album);
            this.album = null;
        }
        else if (localName.equalsIgnoreCase("datingInformations")) {

           this.user.setDatingInformations(this.datingInformations);
           this.datingInformations = null;

        }
        else if (localName.equalsIgnoreCase("user")) {
            // Albums and keywords are only attached at the user end tag, so a user read before
            // that tag lacks them.
            this.user.setAlbums(this.albums);
            this.user.setKeywords(this.interests);
        }

        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("user"))
            this.user = new User();
        else if (localName.equalsIgnoreCase("contentsAlbums"))
            this.album = new Album();
        else if (localName.equalsIgnoreCase("contents"))
            this.content = new Content();
        else if (localName.equalsIgnoreCase("datingInformations"))
            this.datingInformations = new DatingInformations();
        else
            this.textBuffer = new StringBuffer();
    }
}
