/*
 * Builds a list of Dialog beans, one per dialogs element, each holding its messages and the other
 * user. startElement creates beans for the container tags dialogs, messages, otheruser, contents
 * and datingInformations. endElement offers leaf tags to the open beans, then closes containers.
 * Content beans gather in the shared messages list. That list goes to the open message when
 * messages closes, or to the user when otheruser closes, and is then replaced. A contents element
 * therefore belongs to whichever of the two closes next.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class DialogsParser extends BaseXmlHandler {
    private Content content = null;
    private DatingInformations datingInformations = null;
    private List messages = new ArrayList();
    private ArrayList dialogs = new ArrayList();
    private Dialog dialog = null;
    private List dialogMessages = new ArrayList();
    private Message message = null;
    private User user = null;
    /**
     * True only between the otheruser start and end tags; this is narrower than the lifetime of
     * user.
     */
    private boolean inOtherUser = false;

    public final ArrayList getDialogs() {
        return this.dialogs;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        // Leaf tags inside a contents element go only to fillContent, never to the user or the
        // message.
        if ((this.user != null) && this.inOtherUser && (this.content == null))
            fillUser(this.user, localName);
        if (this.content != null)
            fillContent(this.content, localName);
        // The user stays set until its dialog closes, but leaf tags are offered to fillUser only
        // while the other user element is open.
        if ((this.message != null) && (this.content == null))
            fillMessage(this.message, localName);
        // Dating fields are offered to fillDatingInformations whether or not the other user is
        // open.
        if (datingInformations != null) {
            fillDatingInformations(datingInformations, localName);
        }

        if (localName.equalsIgnoreCase("dialogs")) {
            // Stores the collected messages and the user on the dialog, then starts a fresh
            // message list for the next dialog. The user is null when the dialog had no otheruser.
            this.dialog.setMessages(this.dialogMessages);
            this.dialog.setUser(this.user);
            this.dialogs.add(this.dialog);
            this.dialog = null;
            this.dialogMessages = new ArrayList();
            this.user = null;
        }
        if (localName.equalsIgnoreCase("messages")) {
            // The message takes every content collected since the last messages or otheruser end
            // tag.
            this.message.setContents(this.messages);
            this.dialogMessages.add(this.message);
            this.message = null;
            this.messages = new ArrayList();
        }else if (localName.equalsIgnoreCase("datingInformations")) {
            // Dating information is dropped when no user is open.
            if (this.user != null) {
                this.user.setDatingInformations(this.datingInformations);
            }
            this.datingInformations = null;
        } else if (localName.equalsIgnoreCase("contents")) {
            this.messages.add(this.content);
            this.content = null;
        }else if (localName.equalsIgnoreCase("otheruser")) {
            this.user.setContents(this.messages);
            this.messages = new ArrayList();
            this.inOtherUser = false;
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes atts) {
        if (localName.equalsIgnoreCase("dialogs"))
            this.dialog = new Dialog();
        else if (localName.equalsIgnoreCase("messages"))
            this.message = new Message();
        else if (localName.equalsIgnoreCase("otheruser")) {
            this.user = new User();
            this.inOtherUser = true;
        } else if (localName.equalsIgnoreCase("contents")) {
            this.content = new Content();
        } else if (localName.equalsIgnoreCase("datingInformations")) {
            this.datingInformations = new DatingInformations();
        } else {
            this.textBuffer = new StringBuffer();
        }
    }
}
