/*
 * Sends a chat message to one recipient via "dialog/messages/send", optionally as a reply and
 * optionally carrying a content item. The text and content are kept in fields so that
 * processResponse can hand back the parsed message id together with what was sent. The parser
 * wiring and the result read share one MessageIdXmlHandler.
 */
package com.m123.chat.android.library.request.dialog;

import android.os.Bundle;
import android.os.Handler;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.MessageIdXmlHandler;

import org.xml.sax.XMLReader;

public final class SendMessageRequest extends SessionRequest {

	/**
	 * Kept exactly as passed, possibly null or empty, so the success Bundle carries the caller's
	 * text rather than the blank padding sent to the server.
	 */
	private String messageText = null;
	private Content content = null;
	private MessageIdXmlHandler messageParser;

	public SendMessageRequest(String applicationId, Handler actor, String sessionId, long recipientVolatileId, String recipientPersistentId, String messageText, long originMessageId, Content content) {
		super(actor, "dialog/messages/send", sessionId, applicationId);
		messageParser = new MessageIdXmlHandler();
		this.messageText = messageText;
		this.content = content;
		addParameter("recipientVolatileId", Long.toString(recipientVolatileId));
		addParameter("recipientPersistentId", recipientPersistentId);
		// Only a null or zero-length text is replaced with eight spaces; any other text, including
		// one made only of spaces, is sent unchanged.
		addParameter("text", (messageText == null || messageText.length() == 0 ? "        " : messageText)); // empty text is sent as blanks
		// Zero or a negative id means there is no original message, so the parameter is left out
		// altogether.
		if (originMessageId > 0) {
			addParameter("originalMessageId", Long.toString(originMessageId));
		}
		if (content != null) {
			// The content is flattened into an XML fragment, so base "b", id 7 and type 2 give
			// "<base>b</base><id>7</id><type>2</type>".
			addParameter("contents", "<base>" + content.getBase() + "</base><id>" + content.getId() + "</id><type>" + content.getType() + "</type>");
		}
	}

	@Override
	protected final void processResponse() {
		// On success the parsed message id, the original text and the content, if any, are bundled
		// and reported with code 999008; otherwise only the status is reported.
		if (status == 0) {
			Bundle data = new Bundle();
			data.putLong("messageId", messageParser.getMessageId());
			data.putString("messageText", messageText);
			if (content != null) {
				data.putParcelable("messageContents", content);
			}
			notifyStatus(999008, data); // success
		} else {
			notifyStatus(status); // error
		}
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(messageParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return messageParser;
	}

}
