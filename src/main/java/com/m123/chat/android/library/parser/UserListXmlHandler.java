/*
 * Builds the current user, a list of buddies and a blacklist from a user-list response.
 * startElement opens a bean for each container element (user, buddies, blacklist, contents,
 * datingInformations) and a fresh text buffer for any other element. endElement first offers the
 * ended element to every open bean's fill method, then closes a container by attaching it to its
 * owner and clearing its slot. The getters return the beans built so far.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class UserListXmlHandler extends BaseXmlHandler {

	private String sessionIdentifier = null;
	
	private User currentUser = null;
	/**
	 * Non-null only between the start and end of user; currentUser keeps the same object
	 * afterwards for the getter and for any later datingInformations.
	 */
	private User openUser = null;
	private List<Content> users = new ArrayList<Content>();
	
	private ArrayList<User> buddies = new ArrayList<User>();
	private User currentBuddy = null;
	private List<Content> buddyContents = new ArrayList<Content>();
	
	private ArrayList<User> blacklistUsers = new ArrayList<User>();
	private User currentBlacklisted = null;
	private List<Content> blacklistContents = new ArrayList<Content>();
	
	private Content currentContent = null;
	private DatingInformations currentDatingInfo = null;
	
	public final String getSessionIdentifier(){
		
		return sessionIdentifier;
	}
	
	public final User getCurrentUser(){
		
		return currentUser;
	}
	
	public final ArrayList<User> getBuddies(){
		
		return buddies;
	}
	
	@Override
	public final void endElement(String uri, String localName, String name) {
		
		super.endElement(uri, localName, name);
		
		// A leaf element is offered to every open bean, so a name that several fill methods know
		// sets all of them, such as sex inside a datingInformations nested in user.
		if (openUser != null)
			fillUser(openUser, localName);
		if (currentBuddy != null)
			fillUser(currentBuddy, localName);
		if (currentBlacklisted != null)
			fillUser(currentBlacklisted, localName);
		if (currentContent != null)
			fillContent(currentContent, localName);
		if (currentDatingInfo != null)
			fillDatingInformations(currentDatingInfo, localName);
		
		if (localName.equalsIgnoreCase("sessionIdentifier")) {
			
			sessionIdentifier = readString(textBuffer);
		}
		else if (localName.equalsIgnoreCase("contents")) {
			
			if (openUser != null)
				users.add(currentContent);
			if (currentBuddy != null)
				buddyContents.add(currentContent);
			if (currentBlacklisted != null)
				blacklistContents.add(currentContent);
			currentContent = null;
		}
		else if (localName.equalsIgnoreCase("user")) {
			
			currentUser.setContents(users);
			openUser = null;
		}
		else if (localName.equalsIgnoreCase("datingInformations")) {
			
			// The dating information goes to the buddy first, then the blacklisted user, then the
			// current user, which stays set after its own element has closed.
			if (currentBuddy != null)
				currentBuddy.setDatingInformations(currentDatingInfo);
			else if (currentBlacklisted != null)
				currentBlacklisted.setDatingInformations(currentDatingInfo);
			else if (currentUser != null)
				currentUser.setDatingInformations(currentDatingInfo);
			currentDatingInfo = null;
		}
		else if (localName.equalsIgnoreCase("buddies")) {
			
			currentBuddy.setContents(buddyContents);
			// A new list per buddy keeps each buddy's contents separate; users, by contrast, is
			// never replaced.
			buddyContents = new ArrayList<Content>();
			buddies.add(currentBuddy);
			currentBuddy = null;
		}
		else if (localName.equalsIgnoreCase("blacklist")) {
			
			currentBlacklisted.setContents(blacklistContents);
			blacklistContents = new ArrayList<Content>();
			blacklistUsers.add(currentBlacklisted);
			currentBlacklisted = null;
		}
		
		// Cleared so that text between elements, and inside containers, which get no buffer, is
		// not collected.
		textBuffer = null;
	}

	public final ArrayList<User> getBlacklist() {
		
		return blacklistUsers;
	}

	@Override
	public final void startElement(String uri, String localName,
			String name, Attributes attributes) {
		
		if (localName.equalsIgnoreCase("user")) {
			
			currentUser = new User();
			openUser = currentUser;
		}
		else if (localName.equalsIgnoreCase("contents")) {
			
			currentContent = new Content();
		}
		else if (localName.equalsIgnoreCase("buddies")) {
			
			currentBuddy = new User();
		}
		else if (localName.equalsIgnoreCase("blacklist")) {
				
			currentBlacklisted = new User();
		}
		else if (localName.equalsIgnoreCase("datingInformations")) {
			
			currentDatingInfo = new DatingInformations();
		}
		else{
			
			textBuffer = new StringBuffer();
		}
	}
}
