/*
 * Reads a single message id from a response: each element start opens a fresh buffer, and each end
 * records error fields, stores messageId through readLong and clears the buffer.
 */
package com.m123.chat.android.library.parser;

import org.xml.sax.Attributes;

public final class MessageIdXmlHandler extends BaseXmlHandler {

	private long messageId = 0;

	public final long getMessageId() {
		
		return messageId;
	}
	
	@Override
	public final void endElement(String uri, String localName, String name) {
		
		super.endElement(uri, localName, name);
		
		if (localName.equalsIgnoreCase("messageId")) {
			
			messageId = readLong(textBuffer);
		}
		
		textBuffer = null;
	}

	@Override
	public final void startElement(String uri, String localName,
			String name, Attributes attributes) {
		
		textBuffer = new StringBuffer();
	}
}
