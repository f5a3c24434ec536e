/*
 * Builds a "live/list/online" search with paging and filter parameters. After parsing, it replaces
 * onlineUsers with the UsersParser's list, which getUsers returns. Most filters are added only
 * when set (non-negative, positive, non-empty or true, depending on the field). The offline flag
 * and the service, dating and distance values are always added. Before processResponse, getUsers
 * returns an empty list.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.UsersParser;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public final class LiveOnlineListRequest extends SessionRequest {

	private ArrayList onlineUsers = new ArrayList();
	private UsersParser parser = new UsersParser();

	public LiveOnlineListRequest(String applicationId, String sessionId,
			int limit, int page, String nickname, int minAge, int maxAge,
			int gender, boolean onlyWithPicture, String countryCode,
			String departmentCode, boolean onlyWithAlbums, int sortType,
			boolean onlineOnly, int service, int sdix, int criteriaType, String keyword, int minDistance, int maxDistance) {
		super("live/list/online", sessionId, applicationId);

		// Page 0 is sent, but limit must be above 0, so a limit of 0 means no "max".
		if (page >= 0) {
			addParameter("page", Integer.toString(page));
		}

		if (limit > 0) {
			addParameter("max", Integer.toString(limit));
		}

		if (gender >= 0)
			addParameter("sex", Integer.toString(gender));

		// Null and empty strings are treated alike and omitted.
		if (nickname != null && nickname.length() > 0)
			addParameter("nickname", nickname);

		if (keyword != null && keyword.length() > 0)
			addParameter("keyword", keyword);

		// Only true is sent; false omits the parameter rather than sending "false".
		if (onlyWithPicture)
			addParameter("onlyUsersWithPicture", Boolean.toString(onlyWithPicture));

		if (onlyWithAlbums)
			addParameter("onlyUsersWithImagesAlbums",
					Boolean.toString(onlyWithAlbums));

		if (countryCode != null && countryCode.length() > 0)
			addParameter("country", countryCode);

		if (departmentCode != null && departmentCode.length() > 0) {
			// 44 is ',': several departments are sent as a list
			if (departmentCode.indexOf(44) >= 0)
				addParameter("department", departmentCode.split(","));
			else
				addParameter("department", departmentCode);
		}

		// Zero or less means no bound on that side.
		if (minAge > 0)
			addParameter("ageMin", Integer.toString(minAge));

		if (maxAge > 0)
			addParameter("ageMax", Integer.toString(maxAge));

		if (sortType >= 0)
			addParameter("sortType", Integer.toString(sortType));

		// Inverted: onlineOnly true sends "false", so offline users are excluded.
		addParameter("withOfflineUsers", Boolean.toString(!onlineOnly));

		// These five are added unconditionally, including zero or negative values.
		addParameter("serviceType", Integer.toString(service));
		addParameter("datingSex", Integer.toString(sdix));
		addParameter("datingType", Integer.toString(criteriaType));
		addParameter("distanceMin", Integer.toString(minDistance));
		addParameter("distanceMax", Integer.toString(maxDistance));
	}

	@Override
	protected final void processResponse() {
		// Replaces the initial empty list with the one the parser built.
		this.onlineUsers = this.parser.getUsers();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final ArrayList getUsers() {
		return this.onlineUsers;
	}
}
