/*
 * Feeds one hand-written XML reply to each request class and checks what its parse and
 * processResponse steps produce, with no network and a plain Application. reply runs those two
 * calls in that order and returns the request for its getters. Requests built with a handler post
 * their results as Messages, which the test Handler copies into received. delivered idles the main
 * looper and asserts that exactly one message arrived. Several values in the XML are percent- or
 * plus-encoded, and the assertions expect them decoded, such as nickname, externalUrl and
 * errorLabel.
 */
package com.m123.chat.android.library.request.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.bean.Album;
import com.m123.chat.android.library.bean.Configuration;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.request.ContentSetRequest;
import com.m123.chat.android.library.request.UploadContentsRequest;
import com.m123.chat.android.library.request.dialog.DialogUsersOnlineRequest;
import com.m123.chat.android.library.request.dialog.NewMessageCountRequest;
import com.m123.chat.android.library.request.dialog.SendMessageRequest;
import com.m123.chat.android.library.request.live.LiveConnectRequest;
import com.m123.chat.android.library.request.live.LiveCountRequest;
import com.m123.chat.android.library.request.live.LiveGetRequest;
import com.m123.chat.android.library.request.live.LiveOnlineListRequest;
import com.m123.chat.android.library.request.live.VisitorLiveConnectRequest;
import com.m123.chat.android.library.request.profile.LoginRequest;
import com.m123.chat.android.library.request.profile.LogoutRequest;
import com.m123.chat.android.library.request.profile.ProfileContentUploadRequest;
import com.m123.chat.android.library.request.profile.ProfileGetRequest;
import com.m123.chat.android.library.request2.ConfigurationRequest;
import com.m123.chat.android.library.request2.CountryListRequest;
import com.m123.chat.android.library.request2.DepartmentListRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One reply of each kind the server sends, read through the requests' own handlers (no server). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplyParsingTest {

	private static final String CONTENT = "<base>b</base><id>c8</id><type>0</type>"
			+ "<externalUrl>http%3A%2F%2Fh%2Fimg%3Fid%3Dc8</externalUrl><databaseId>80</databaseId>";

	/**
	 * JUnit makes a new instance for each test, so this list starts empty in every test. Within a
	 * test it must be cleared before a second delivered.
	 */
	private final List<Message> received = new ArrayList<Message>();
	/**
	 * Bound to the main looper, so posted messages arrive only when a test idles that looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			// The looper recycles a message after handleMessage returns, so a copy is kept instead
			// of the original.
			received.add(Message.obtain(message));
		}
	};

	/** What execute() does with a 200 reply. */
	private static <T extends BaseRequest> T reply(T request, String xml) throws Exception {
		// The XML is turned into UTF-8 bytes because parse reads a stream.
		request.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// Must come after parse: processResponse works from what parse stored in the request.
		request.processResponse();
		return request;
	}

	private Message delivered() {
		// Runs the messages posted during processResponse.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one message: a missing or extra delivery fails the test here.
		assertEquals(1, received.size());
		return received.get(0);
	}

	@Test
	public void configurationKeepsAgenciesDistributionsAndVersion() throws Exception {
		ConfigurationRequest request = reply(new ConfigurationRequest("app"), "<configuration>"
				+ "<advertisingConfiguration><agencies><defaultagency>admob</defaultagency>"
				+ "<interstitielRefreshTimerAdmob>5 12</interstitielRefreshTimerAdmob><distribution>"
				+ "<search><agencies><name>forSearch</name><percent>100</percent></agencies></search>"
				+ "<resultSearch><agencies><name>forResults</name><percent>100</percent></agencies></resultSearch>"
				+ "</distribution></agencies></advertisingConfiguration>"
				+ "<lastVersionConfiguration><optionalUpdate>true</optionalUpdate><versionName>1.0</versionName>"
				+ "<lastVersionPopupConfiguration><language>en</language><title>t</title><text>x</text>"
				+ "</lastVersionPopupConfiguration></lastVersionConfiguration></configuration>");
		Configuration configuration = request.getConfiguration();
		assertEquals(0, request.getResultCode());
		assertEquals("forSearch", configuration.getAdvertising().pickAgency("search"));
		assertEquals("forResults", configuration.getAdvertising().pickAgency("resultSearch"));
		// The two numbers of "5 12" are expected as two separate weights, printed "[5, 12]".
		assertEquals("[5, 12]", configuration.getAdvertising().getAgencies().getWeights().toString());
		// optionalUpdate is read from the version block, separate from the advertising block.
		assertTrue(configuration.getVersionning().isOptionalUpdate());
		assertEquals("en", configuration.getVersionning().getVersionningContents().get(0).getLanguage());
	}

	@Test
	public void loginReadsSessionUserContactsAndFavorites() throws Exception {
		LoginRequest request = reply(new LoginRequest("app", "me", "pw"), "<response><errorCode>0</errorCode>"
				+ "<sessionIdentifier>S123</sessionIdentifier><buddies><datingInformations><sex>1</sex><type>2</type>"
				+ "</datingInformations><persistendIdentification>P2</persistendIdentification><sex>0</sex>"
				+ "<profileId>2</profileId></buddies><blacklist><persistendIdentification>P3</persistendIdentification>"
				+ "</blacklist><user><persistendIdentification>P1</persistendIdentification><nickname>Jo+%C3%A9</nickname>"
				+ "<age>28</age><profileId>1</profileId><contents>" + CONTENT + "</contents></user></response>");
		assertEquals("S123", request.getSessionId());
		User user = request.getUser();
		// "Jo+%C3%A9" decodes with "+" as a space and %C3%A9 as the UTF-8 bytes of "é", giving "Jo
		// é".
		assertEquals("Jo é", user.getNickname());
		assertEquals(28, user.getAge().intValue());
		assertEquals("http://h/img?id=c8", ((Content) user.getContents().get(0)).getExternalUrl());
		// The buddies elements become the contacts, and the blacklist element becomes the
		// favorites list checked below.
		User buddy = (User) request.getContacts().get(0);
		assertEquals("P2", buddy.getPersistentIdentification());
		// The buddy's own sex 0 and its datingInformations sex 1 are kept apart.
		assertEquals(0, buddy.getSex().intValue());
		assertEquals(2, buddy.getDatingInformations().getType().intValue());
		assertEquals("P3", ((User) request.getFavorites().get(0)).getPersistentIdentification());
	}

	@Test
	public void visitorConnectAndLiveConnectReadSessionAndVolatileId() throws Exception {
		VisitorLiveConnectRequest visitor = reply(new VisitorLiveConnectRequest("app", "guest", 0, new Date(),
				null, "FRA", "75", null, null, null), "<response><sessionIdentifier>S9</sessionIdentifier>"
				+ "<user><volatileId>77</volatileId><nickname>guest</nickname><profileId>0</profileId></user></response>");
		assertEquals("S9", visitor.getSessionId());
		// The visitor's volatileId is read from inside user. The live connect below reads it as a
		// top-level element.
		assertEquals(77L, visitor.getUser().getVolatileId().longValue());
		LiveConnectRequest live = reply(new LiveConnectRequest("app", "S9", null, null, null),
				"<response><volatileId>78</volatileId></response>");
		// Here getVolatileId returns a primitive long, so no unboxing is needed.
		assertEquals(78L, live.getVolatileId());
	}

	@Test
	public void countersAndMessageIdReachTheirHandlerOrGetter() throws Exception {
		assertEquals(3, reply(new LiveCountRequest("app", "S", 1), "<response><counter>3</counter></response>")
				.getCount().intValue());
		// This request gives no getter result. The counter arrives as a message to the handler.
		reply(new NewMessageCountRequest("app", handler, "S"), "<response><counter>4</counter></response>");
		Message message = delivered();
		assertEquals(999002, message.what);
		assertEquals(4, message.getData().getInt("counter"));
		received.clear();
		// The reply holds only messageId. The "hi" checked below comes from the request's
		// constructor argument.
		reply(new SendMessageRequest("app", handler, "S", 5L, "P5", "hi", 0L, null),
				"<response><messageId>501</messageId></response>");
		message = delivered();
		assertEquals(999008, message.what);
		assertEquals(501L, message.getData().getLong("messageId"));
		// The message text comes from the request, not from the reply.
		assertEquals("hi", message.getData().getString("messageText"));
	}

	@Test
	public void liveGetAndOnlineListReadUsers() throws Exception {
		// connected is read as a boolean from "true".
		LiveGetRequest get = reply(new LiveGetRequest("app", "S", "P2"), "<response><user>"
				+ "<persistendIdentification>P2</persistendIdentification><connected>true</connected></user></response>");
		assertTrue(get.getUser().isConnected());
		LiveOnlineListRequest list = reply(new LiveOnlineListRequest("app", "S", 20, 0, null, 18, 99, -1, false,
				null, null, false, 0, true, 1, 1, 1, null, 0, 500),
				"<response><users><datingInformations><sex>1</sex><type>2</type></datingInformations>"
				+ "<persistendIdentification>P5</persistendIdentification><sex>0</sex><latitude>48.85</latitude>"
				+ "<longitude>2.35</longitude><contents>" + CONTENT + "</contents></users>"
				+ "<users><persistendIdentification>P6</persistendIdentification></users></response>");
		// Both users elements are read, even though the second has only an id.
		assertEquals(2, list.getUsers().size());
		User user = (User) list.getUsers().get(0);
		assertEquals(0, user.getSex().intValue());
		assertEquals(1, user.getDatingInformations().getSex().intValue());
		// Latitude and longitude in the reply make hasLocation true.
		assertTrue(user.hasLocation());
		assertEquals(80, ((Content) user.getContents().get(0)).getDatabaseId());
		// The second user gets an empty list, not the first user's content.
		assertTrue(((User) list.getUsers().get(1)).getContents().isEmpty());
	}

	@Test
	public void dialogsGoToTheHandlerWithUserAndDatedMessages() throws Exception {
		// The dialogs go to the handler, not to a getter.
		reply(new DialogUsersOnlineRequest("app", handler, "S"), "<response><dialogs><otheruser>"
				+ "<persistendIdentification>P5</persistendIdentification><connected>true</connected></otheruser>"
				+ "<messages><id>900</id><date>2014-05-02T10:00:00+00:00</date><isRead>false</isRead>"
				+ "<senderPersistentIdentification>P5</senderPersistentIdentification><text>hello</text>"
				+ "<contents>" + CONTENT + "</contents></messages></dialogs></response>");
		Message message = delivered();
		assertEquals(999003, message.what);
		// The Bundle needs the app's class loader before it can unparcel Dialog objects.
		message.getData().setClassLoader(Dialog.class.getClassLoader());
		Dialog dialog = (Dialog) message.getData().getParcelableArrayList("dialogs").get(0);
		assertEquals("P5", dialog.getUser().getPersistentIdentification());
		com.m123.chat.android.library.bean.Message first =
				(com.m123.chat.android.library.bean.Message) dialog.getMessages().get(0);
		assertEquals(900L, first.getId().longValue());
		// The expected date is parsed without the "+00:00" offset and must equal the parsed
		// message date.
		assertEquals(DefaultValues.dateTimeFormat.parse("2014-05-02T10:00:00"), first.getDate());
		assertEquals(1, first.getContents().size());
		// The contents in the reply belong to the message, so the other user gets none.
		assertTrue(dialog.getUser().getContents().isEmpty());
	}

	@Test
	public void fieldsGoOnlyToTheElementThatHoldsThemWhateverTheOrder() throws Exception {
		User user = reply(new LoginRequest("app", "me", "pw"), "<response><errorCode>0</errorCode><user>"
				+ "<persistendIdentification>P1</persistendIdentification><nickname>Jo</nickname><sex>1</sex></user>"
				+ "<buddies><persistendIdentification>P2</persistendIdentification><nickname>Bo</nickname><sex>0</sex>"
				+ "<contents>" + CONTENT + "</contents></buddies></response>").getUser();
		// Expected "P1 Jo 1 []": the buddy's nickname, sex 0 and contents that follow the user
		// element are not mixed into it.
		assertEquals("P1 Jo 1 []", user.getPersistentIdentification() + " " + user.getNickname() + " "
				+ user.getSex() + " " + user.getContents());

		user = reply(new ProfileGetRequest("app", "S", 2), "<response><user><sex>0</sex><datingInformations>"
				+ "<sex>1</sex><type>2</type></datingInformations><profileId>2</profileId></user></response>").getUser();
		// The user's own sex 0 is kept, even though a sex 1 appears inside datingInformations.
		assertEquals(0, user.getSex().intValue());
		assertEquals(2, user.getDatingInformations().getType().intValue());

		reply(new DialogUsersOnlineRequest("app", handler, "S"), "<response><dialogs><otheruser>"
				+ "<persistendIdentification>P5</persistendIdentification><volatileId>5</volatileId></otheruser>"
				+ "<messages><id>900</id><volatileId>6</volatileId><text>hello</text></messages></dialogs></response>");
		Message message = delivered();
		message.getData().setClassLoader(Dialog.class.getClassLoader());
		Dialog dialog = (Dialog) message.getData().getParcelableArrayList("dialogs").get(0);
		// The other user's volatileId 5 is kept, not the message's 6.
		assertEquals(5L, dialog.getUser().getVolatileId().longValue());
	}

	@Test
	public void errorCodeBecomesTheResultAndIsForwarded() throws Exception {
		String error = "<response><errorCode>1001</errorCode><errorLabel>session+expired</errorLabel></response>";
		// Error code 1001 becomes the result code, and "session+expired" is decoded into the
		// handler's label.
		LogoutRequest logout = reply(new LogoutRequest("app", "S"), error);
		assertEquals(1001, logout.getResultCode());
		assertEquals("session expired", ((BaseRequest) logout).getHandler().getErrorLabel());
		reply(new DialogUsersOnlineRequest("app", handler, "S"), error);
		// For a request with a handler, the error code itself arrives as the message's what.
		assertEquals(1001, delivered().what);
		UploadContentsRequest upload = reply(new UploadContentsRequest("app", "S", 1, 1, 1),
				"<response><errorCode>2017</errorCode><contents>" + CONTENT + "</contents></response>");
		// With error code 2017, the contents in the same reply are not returned.
		assertTrue(upload.getContents().isEmpty());
	}

	@Test
	public void profileReadsAlbumsInterestsAndPrivateFlag() throws Exception {
		ProfileGetRequest request = reply(new ProfileGetRequest("app", "S", 2), "<response>"
				+ "<showPrivateAlbums>true</showPrivateAlbums><user><profileId>2</profileId>"
				+ "<hasImagesAlbums>true</hasImagesAlbums><contentsAlbums><id>a1</id><isDefault>true</isDefault>"
				+ "<status>1</status><title>pub</title><type>0</type><contents>" + CONTENT + "</contents>"
				+ "</contentsAlbums><interests>musique</interests><interests>sports</interests></user></response>");
		User user = request.getUser();
		// showPrivateAlbums sits outside the user element but is stored on the user.
		assertTrue(user.isShowPrivateAlbum());
		assertTrue(user.isWithImagesInAlbums());
		Album album = (Album) user.getAlbums().get(0);
		assertEquals(1, album.getStatus());
		assertEquals("c8", ((Content) album.getContents().get(0)).getId());
		// Each interests element becomes a keyword, in reply order.
		assertEquals("[musique, sports]", user.getKeywords().toString());
	}

	@Test
	public void uploadsAndContentSetReturnTheStoredContent() throws Exception {
		String contents = "<response><contents>" + CONTENT + "</contents></response>";
		// ProfileContentUploadRequest exposes its contents through getUploaded, and
		// UploadContentsRequest through getContents.
		assertEquals("c8", ((Content) reply(new ProfileContentUploadRequest("app", "S"), contents)
				.getUploaded().get(0)).getId());
		assertEquals(1, reply(new UploadContentsRequest("app", "S", 1, 1, 1), contents).getContents().size());
		// ContentSetRequest reads a single content element, not a list.
		Content content = reply(new ContentSetRequest("app", "S", new Content()),
				"<response><content>" + CONTENT + "</content></response>").getContent();
		assertEquals("http://h/img?id=c8", content.getExternalUrl());
		assertEquals(0, content.getType().intValue());
	}

	@Test
	public void countryAndDepartmentLists() throws Exception {
		// The country code comes from the iso3166_alpha3Code element, and the name from label.
		Country country = (Country) reply(new CountryListRequest("app", "FRA"), "<response><countries>"
				+ "<iso3166_alpha3Code>FRA</iso3166_alpha3Code><label>France</label></countries></response>")
				.getCountries().get(0);
		assertEquals("FRA", country.getCode());
		assertEquals("France", country.getName());
		// The department id comes from identifier, and the name from label.
		Department department = (Department) reply(new DepartmentListRequest("app", "FRA"), "<response>"
				+ "<departments><identifier>75</identifier><label>Paris</label></departments></response>")
				.getDepartments().get(0);
		assertEquals("75", department.getId());
		assertEquals("Paris", department.getName());
	}
}
