/*
 * Keeps the chat client's session state (current user, session id, contacts, favorites, dialogs,
 * search criteria, preferences, configuration) and turns each user action into a request object.
 * Each request is built with the app name and usually the session id, executed or sent, and read
 * back for a result code; 0 is treated as success before local state is changed. Login goes
 * through loadContactLists and authenticate for registered users, or registerUser for visitors;
 * these set currentUser and sessionId, which the session-bound requests that follow depend on.
 * hasUserId chooses between the registered and the visitor variant of a request, and users coming
 * from the server pass through prepareUser to get a distance, buddy and blocked flags and a
 * country label. Background threads receive this manager and are stopped by stopThreads or
 * disconnect, while the parcelled part of the state moves between Activities in one fixed order
 * written by writeToParcel and read by readFromParcel.
 */
package com.m123.chat.android.library.business;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.m123.chat.android.library.bean.Configuration;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.threads.DialogsUsersStatusUpdaterThread;
import com.m123.chat.android.library.business.threads.NewMessagesCounterThread;
import com.m123.chat.android.library.business.threads.RefreshInterstitielThread;
import com.m123.chat.android.library.business.threads.UpdateCurrentDialogThread;
import com.m123.chat.android.library.business.threads.UsersConnectedCounterThread;
import com.m123.chat.android.library.helpers.DeviceUtils;
import com.m123.chat.android.library.listeners.ImageCache;
import com.m123.chat.android.library.request2.ConfigurationRequest;
import com.m123.chat.android.library.request2.CountryListRequest;
import com.m123.chat.android.library.request2.ReportMailRequest;
import com.m123.chat.android.library.request2.DepartmentListRequest;
import com.m123.chat.android.library.request.buddy.BuddyAddRequest;
import com.m123.chat.android.library.request.buddy.BuddyRemoveRequest;
import com.m123.chat.android.library.request.blacklist.BlacklistAddRequest;
import com.m123.chat.android.library.request.blacklist.BlacklistRemoveRequest;
import com.m123.chat.android.library.request.live.LiveConnectRequest;
import com.m123.chat.android.library.request.live.LiveCountRequest;
import com.m123.chat.android.library.request.live.LiveOnlineListRequest;
import com.m123.chat.android.library.request.live.LiveUpdateRequest;
import com.m123.chat.android.library.request.live.LiveGetRequest;
import com.m123.chat.android.library.request.live.VisitorLiveConnectRequest;
import com.m123.chat.android.library.request.live.VisitorLiveDisconnectRequest;
import com.m123.chat.android.library.request.live.VisitorLiveUpdateRequest;
import com.m123.chat.android.library.request.dialog.DialogDeleteRequest;
import com.m123.chat.android.library.request.dialog.DialogUsersOnlineRequest;
import com.m123.chat.android.library.request.dialog.MarkMessagesReadRequest;
import com.m123.chat.android.library.request.dialog.MessageAbuseRequest;
import com.m123.chat.android.library.request.dialog.NewMessageCountRequest;
import com.m123.chat.android.library.request.dialog.SendMessageRequest;
import com.m123.chat.android.library.request.profile.LoginRequest;
import com.m123.chat.android.library.request.profile.LogoutRequest;
import com.m123.chat.android.library.request.profile.ProfileContentDeleteRequest;
import com.m123.chat.android.library.request.profile.ProfileContentUploadRequest;
import com.m123.chat.android.library.request.profile.ProfileCreateRequest;
import com.m123.chat.android.library.request.profile.ProfileDatingUpdateRequest;
import com.m123.chat.android.library.request.profile.ProfileDeleteRequest;
import com.m123.chat.android.library.request.profile.ProfileGetRequest;
import com.m123.chat.android.library.request.profile.ProfileIdentifiersRequest;
import com.m123.chat.android.library.request.profile.ProfileUpdateRequest;
import com.m123.chat.android.library.request.ContentSetRequest;
import com.m123.chat.android.library.request.DeleteContentsRequest;
import com.m123.chat.android.library.request.MoveContentsRequest;
import com.m123.chat.android.library.request.UploadContentsRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Parcelable so one instance can be handed between Activities. Only the fields written
 * by writeToParcel survive that trip, so threads, dialogs, countries, saved searches, search
 * results, messages and the unread count start fresh after unparcelling.
 */
public class Manager implements Parcelable
{
  /**
   * Android looks this field up by the name CREATOR when rebuilding a Manager from a Parcel, so it
   * must stay public, static and named exactly this.
   */
  public static final Parcelable.Creator CREATOR = new ManagerCreator();
  /**
   * In-memory copy of preference values keyed by the PREFERENCES_* names. savePreferences and
   * writeToParcel cast every value to String, so anything else stored here makes those casts fail.
   */
  private Map preferences;
  /**
   * Filled by loadCountries and scanned by prepareUser to turn a country code into a label; null
   * until the first load.
   */
  private ArrayList countries;
  /**
   * Holds the department list returned by loadSavedSearches; null until that call.
   */
  private ArrayList savedSearches;
  private String appName;
  /**
   * Set only by loadContactLists and registerUser, and restored from the Parcel; requests built
   * before either call carry null.
   */
  private String sessionId = null;
  private User currentUser;
  private CriteriaUser searchCriteria;
  /**
   * Replaced on each successful searchUsers call, and by then every entry has already passed
   * through prepareUser.
   */
  private ArrayList searchProfiles;
  /**
   * Keyed by persistent identification, with entries flagged buddy true and blocked false.
   * addFavorite removes a user from here first when its buddy flag is set.
   */
  private Hashtable contacts = new Hashtable();
  /**
   * Keyed by persistent identification, with entries flagged blocked true and buddy false.
   * addContact removes a user from here first when its blocked flag is set.
   */
  private Hashtable favorites = new Hashtable();
  /**
   * Dialog that sendMessage targets and that mergeDialogs leaves out of its unread total.
   */
  private Dialog currentDialog = null;
  /**
   * Keyed by the dialog user's persistent identification, although the parameters call it
   * nickname. Not parcelled, so it starts empty after unparcelling, and disconnect clears it.
   */
  protected transient Hashtable dialogs = new Hashtable();
  /**
   * Last value set by loadUnreadCount; 0 whenever that request yields no count.
   */
  protected transient int unreadCount;
  /**
   * The three polling threads are created lazily by startPollingThreads and set back to null by
   * stopThreads, so the next start builds fresh instances.
   */
  private transient NewMessagesCounterThread pollingThread = null;
  /**
   * Handled apart from the polling threads: only startRefreshThread and stopActivityThread touch
   * it, and stopThreads leaves it running.
   */
  private transient UpdateCurrentDialogThread activityThread = null;
  private transient DialogsUsersStatusUpdaterThread notificationThread = null;
  private transient UsersConnectedCounterThread timerThread = null;
  /**
   * Built once by startInterstitialThreads. disconnect shuts them down and sets the list to null,
   * which startInterstitialThreads then treats like an empty list and rebuilds.
   */
  private transient ArrayList interstitialThreads = new ArrayList();
  /**
   * Set by loadConfiguration and carried through the Parcel.
   */
  private Configuration configuration;
  protected transient boolean paused = false;
  protected transient boolean active = true;
  /**
   * Changed only through setRefreshing, and cleared again by disconnect.
   */
  private transient boolean refreshing = false;
  /**
   * Content list shared by the upload and post methods: both uploads replace it with the request's
   * list, while postContent inserts at its front.
   */
  private transient List messages = null;

  /**
   * Field initialisers run before this body, so contacts, favorites, dialogs and
   * interstitialThreads already exist as empty collections when readFromParcel fills the parcelled
   * fields.
   */
  protected Manager(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  /**
   * The app name goes into every request and is what isMenApp and isGayApp test. Search criteria
   * start as a blank CriteriaUser so that loadSearchCriteria and searchUsers always have an object
   * to work on.
   */
  public Manager(String appName)
  {
    this.appName = appName;
    this.searchCriteria = new CriteriaUser();
    this.refreshing = false;
  }

  /**
   * Enriches a user from the server in place and returns that same object. Nothing changes when
   * either the current user or the given user is null. userLocation matters only when no countries
   * are cached yet, where it becomes the language for loadCountries.
   */
  private User prepareUser(User user, String userLocation)
  {
    if ((this.currentUser != null) && (user != null))
    {
      // Distance is set only when both users have coordinates. The coordinate strings must parse
      // as doubles, or parseDouble throws out of this method.
      if ((this.currentUser.hasLocation()) && (user.hasLocation()))
      {
        String latitudeA = this.currentUser.getLatitude();
        String longitudeA = this.currentUser.getLongitude();
        String latitudeB = user.getLatitude();
        String longitudeB = user.getLongitude();
        Location locationA = new Location("Location A");
        locationA.setLatitude(Double.parseDouble(latitudeA));
        locationA.setLongitude(Double.parseDouble(longitudeA));
        Location locationB = new Location("Location B");
        locationB.setLatitude(Double.parseDouble(latitudeB));
        locationB.setLongitude(Double.parseDouble(longitudeB));
        // distanceTo gives the great-circle distance in metres as a float.
        float metres = locationA.distanceTo(locationB);
        // Anything under 1 km shows as 0; otherwise the value is whole kilometres plus one. So 999
        // m gives "0", 1000 m gives "2" and 2500 m gives "3".
        if (metres < 1000.0F)
        {
          user.setDistanceFromCurrentUser(Integer.toString(0));
        }
        else
        {
          user.setDistanceFromCurrentUser(Integer.toString((int) (metres / 1000.0F) + 1));
        }
      }
      // Both flags are reset first, so a user found in neither map comes back with buddy and
      // blocked both false.
      user.setBuddy(Boolean.valueOf(false));
      user.setBlocked(Boolean.valueOf(false));
      // A match marks the user as buddy and swaps the stored entry for this newer object, so the
      // map and the caller share it. Replacing the value of an existing key does not change the
      // key set being iterated, and the loop breaks right after.
      if ((this.contacts != null) && (this.contacts.size() > 0))
      {
        Iterator iterator = contacts.keySet().iterator();
        while (iterator.hasNext())
        {
          String persistentId = (String)iterator.next();
          if (!persistentId.equals(user.getPersistentIdentification()))
            continue;
          user.setBuddy(Boolean.valueOf(true));
          contacts.put(persistentId, user);
          break;
        }
      }
      // Same lookup against favorites, which sets the blocked flag and replaces the stored
      // favorite instead.
      if ((this.favorites != null) && (this.favorites.size() > 0))
      {
        Iterator iterator = favorites.keySet().iterator();
        while (iterator.hasNext())
        {
          String persistentId = (String)iterator.next();
          if (!persistentId.equals(user.getPersistentIdentification()))
            continue;
          user.setBlocked(Boolean.valueOf(true));
          favorites.put(persistentId, user);
          break;
        }
      }
      // The label is looked up only when the user has none. The country list is fetched on first
      // need, using FRA as the language when no location is given.
      if ((user.getCountryLabel() == null) || (user.getCountryLabel().length() <= 0))
      {
        if ((this.countries == null) || (this.countries.size() <= 0))
        {
          if ((userLocation == null) || (userLocation.length() <= 0))
            userLocation = "FRA";
          loadCountries(userLocation);
        }
        // No lookup happens when the user has no country code or the load returned nothing; the
        // label then stays empty.
        if ((this.countries != null) && (this.countries.size() > 0) && (user.getCountry() != null) && (user.getCountry().length() > 0))
        {
          Iterator iterator = countries.iterator();
          while (iterator.hasNext())
          {
            Country country = (Country)iterator.next();
            // Codes match case-insensitively and the first match wins.
            if (country.getCode().equalsIgnoreCase(user.getCountry()))
            {
              user.setCountryLabel(country.getName());
              break;
            }
          }
        }
      }
    }
    return user;
  }

  /**
   * Reads in exactly the order writeToParcel writes. That order is app name, configuration,
   * session id, current user, three count-prefixed runs of pairs (contacts, favorites,
   * preferences), then current dialog and search criteria. Changing either side alone misaligns
   * every read after the change.
   */
  private void readFromParcel(Parcel parcel)
  {
    this.appName = parcel.readString();
    this.configuration = ((Configuration)parcel.readParcelable(Configuration.class.getClassLoader()));
    this.sessionId = parcel.readString();
    this.currentUser = ((User)parcel.readParcelable(User.class.getClassLoader()));
    // A count of 0 stands for a map that was null or empty when written, and its loop is skipped.
    int number = parcel.readInt();
    String key;
    if (number > 0)
      for (int i = 0; i < number; i++)
      {
        key = parcel.readString();
        User user = (User)parcel.readParcelable(User.class.getClassLoader());
        // On the first entry the empty map is swapped for a new one; later entries find it
        // non-empty and add to it.
        if ((this.contacts == null) || (this.contacts.size() <= 0))
          this.contacts = new Hashtable();
        this.contacts.put(key, user);
      }
    number = parcel.readInt();
    if (number > 0)
      for (int i = 0; i < number; i++)
      {
        String persistentId = parcel.readString();
        User user = (User)parcel.readParcelable(User.class.getClassLoader());
        if ((this.favorites == null) || (this.favorites.size() <= 0))
          this.favorites = new Hashtable();
        this.favorites.put(persistentId, user);
      }
    number = parcel.readInt();
    if (number > 0)
      for (int i = 0; i < number; i++)
      {
        key = parcel.readString();
        String value = parcel.readString();
        if ((this.preferences == null) || (this.preferences.size() <= 0))
          this.preferences = new HashMap();
        this.preferences .put(key, value);
      }
    this.currentDialog = ((Dialog)parcel.readParcelable(Dialog.class.getClassLoader()));
    this.searchCriteria = ((CriteriaUser)parcel.readParcelable(CriteriaUser.class.getClassLoader()));
  }

  /**
   * Reconnects as a visitor. With a current user, that user's own fields are resent, coordinates
   * included. Otherwise the saved visitor preferences are used. Returns 0 without any request when
   * there is neither a current user nor any preference.
   */
  private int loginWithSavedCredentials(Context context)
  {
    int userCreatedResult = 0;
    if (this.currentUser != null)
      userCreatedResult = registerUser(this.currentUser.getNickname(), this.currentUser.getSex().intValue(), this.currentUser.getBirthDate(), this.currentUser.getComment(), this.currentUser.getCountry(), this.currentUser.getDepartment(), this.currentUser.getLatitude(), this.currentUser.getLongitude(), context);
    else if ((this.preferences != null) && (this.preferences.size() > 0))
      try	
      {
          // Saved birth dates are eight digits: four for the year, then two for the month, then
          // two for the day.
          SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
          userCreatedResult = registerUser((String)this.preferences.get("PREFERENCES_VISITOR_LOGIN"), Integer.parseInt((String)this.preferences.get("PREFERENCES_VISITOR_SEX")), formatter.parse((String)this.preferences.get("PREFERENCES_VISITOR_BIRTHDATE")), null, (String)this.preferences.get("PREFERENCES_VISITOR_COUNTRY"), (String)this.preferences.get("PREFERENCES_VISITOR_DEPARTMENT"), null, null, context);
      }
      catch (Exception e)
      {
          // Any exception from the parses or the first request falls back to an anonymous visitor
          // with sex -1 and every other detail null.
          userCreatedResult  = registerUser(null,  -1, null, null, null, null, null, null, context);
      }
    return userCreatedResult;
  }

  /**
   * Copies every in-memory preference to the PREFERENCES file and commits synchronously. With a
   * null or empty map nothing is written, and keys already on disk stay as they were.
   */
  private void savePreferences(Context context)
  {
    if ((this.preferences == null) || (this.preferences.size() <= 0))
      return;
    SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    Set keys = this.preferences.keySet();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      String value = (String)this.preferences.get(key);
      editor.putString(key, value);
    }
    editor.commit();
  }

  /**
   * A positive profile id marks a registered account. Visitors and null users fail this test, and
   * callers use it to pick between registered and visitor requests.
   */
  public static boolean hasUserId(User user)
  {
    return (user != null) && (user.getProfileId() != null) && (user.getProfileId().intValue() > 0);
  }

  public final Configuration getConfiguration()
  {
    return this.configuration;
  }

  public final List getMessages()
  {
    return this.messages;
  }

  public final boolean isRefreshing()
  {
    return this.refreshing;
  }

  /**
   * Returns null after disconnect until startInterstitialThreads rebuilds the list.
   */
  public final ArrayList getInterstitialThreads()
  {
    return this.interstitialThreads;
  }

  public final String getAppName()
  {
    return this.appName;
  }

  /**
   * Runs a ProfileContentDeleteRequest for the current session and returns its result code; no
   * local state changes.
   */
  public final int fetchThreads()
  {
    ProfileContentDeleteRequest request = new ProfileContentDeleteRequest(this.appName, this.sessionId);
    request.execute();
    return request.getResultCode();
  }

  /**
   * Sends both coordinates as one string, latitude then longitude joined by ';'. For example, 48.5
   * and 2.25 become "48.5;2.25".
   */
  public final int sendLocation(double latitude, double longitude)
  {
    String location = new StringBuilder(String.valueOf(latitude)).append(";").append(longitude).toString();
    LiveUpdateRequest locationRequest = new LiveUpdateRequest(this.appName, this.sessionId, location);
    locationRequest.execute();
    return locationRequest.getResultCode();
  }

  /**
   * Passes the caller's count to the request, then stores the server's count in unreadCount, or 0
   * whenever the request yields none, failure included. The result code is returned separately
   * from the stored count.
   */
  public final int loadUnreadCount(int newMessagesCount)
  {
      LiveCountRequest unreadCountRequest = new LiveCountRequest(this.appName, this.sessionId, newMessagesCount);
      unreadCountRequest.execute();
    Integer count = unreadCountRequest.getCount();
    if (count != null)
    {
        int unreadCount2 = unreadCountRequest.getCount().intValue();
        this.unreadCount = unreadCount2;
    }
    else
    {
        this.unreadCount = 0;
    }
    return unreadCountRequest.getResultCode();
  }

  /**
   * Registered users update through the profile request. Visitors go through the live update, with
   * a null comment. Local fields change only on a 0 result.
   */
  public final int updateDatingInfo(int serviceType, int datingType, int sex, int weight, int height)
  {
      int result;
      if (hasUserId(this.currentUser))
      {
        ProfileDatingUpdateRequest updateDatingInfoRequest = new ProfileDatingUpdateRequest(this.appName, this.sessionId, serviceType, datingType, sex, weight, height);
        updateDatingInfoRequest.execute();
        result = updateDatingInfoRequest.getResultCode();
      }
      else
      {
        VisitorLiveUpdateRequest updateDatingInfoRequest = new VisitorLiveUpdateRequest(this.appName, this.sessionId, null, serviceType, datingType, sex, weight, height);
        updateDatingInfoRequest.execute();
        result = updateDatingInfoRequest.getResultCode();
      }
      if (result == 0)
      {
        // currentUser must be set at this point. The dating information is replaced by a new
        // object holding only sex and type, not edited in place.
        this.currentUser.setServiceType(Integer.valueOf(serviceType));
        DatingInformations datingInfo = new DatingInformations();
        datingInfo.setSex(Integer.valueOf(sex));
        datingInfo.setType(Integer.valueOf(datingType));
        this.currentUser.setDatingInformations(datingInfo);
        this.currentUser.setHeight(Integer.valueOf(height));
        this.currentUser.setWeight(Integer.valueOf(weight));
      }
      return result;
  }

  /**
   * Sends sex, birth date, country, department and city. On success the local user takes those
   * values plus the two labels, which are never sent. The city is sent but not stored locally.
   */
  public final int updateProfile(int sex, Date birthDate, String country, String department, String city, String countryLabel, String departmentLabel)
  {
      ProfileUpdateRequest updateProfileRequest = new ProfileUpdateRequest(this.appName, this.sessionId, sex, birthDate, country, department, city, null);
      updateProfileRequest.execute();
    if (updateProfileRequest.getResultCode() == 0)
    {
      this.currentUser.setSex(Integer.valueOf(sex));
      this.currentUser.setBirthDate(birthDate);
      this.currentUser.setCountry(country);
      this.currentUser.setCountryLabel(countryLabel);
      this.currentUser.setDepartment(department);
      this.currentUser.setDepartmentLabel(departmentLabel);
    }
    return updateProfileRequest.getResultCode();
  }

  /**
   * The request's uploaded list replaces messages whatever the result code.
   */
  public final int uploadProfilePicture(Bitmap picture)
  {
    ProfileContentUploadRequest uploadRequest = new ProfileContentUploadRequest(this.appName, this.sessionId);
    uploadRequest.upload(picture);
    this.messages = uploadRequest.getUploaded();
    return uploadRequest.getResultCode();
  }

  /**
   * i and j are handed to the request unchanged, along with the current profile id. The returned
   * contents replace messages whatever the result code.
   */
  public final int uploadAlbumPicture(Bitmap picture, int i, int j)
  {
      UploadContentsRequest uploadRequest = new UploadContentsRequest(this.appName, this.sessionId, this.currentUser.getProfileId(), i, j);
      uploadRequest.upload(picture);
    this.messages = uploadRequest.getContents();
    return uploadRequest.getResultCode();
  }

  /**
   * Registered users send only the text, with sex -1 and null profile fields. Visitors must resend
   * their whole live profile, so the service type, dating type, dating sex, weight and height are
   * read from currentUser, using 0 for each missing value.
   */
  public final int updateProfileText(String s)
  {
    int result;
    if (hasUserId(this.currentUser))
    {
      ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(this.appName, this.sessionId, -1, null, null, null, null, s);
      profileUpdateRequest.execute();
      result = profileUpdateRequest.getResultCode();
    }
    else
    {
      int userServiceType = 0;
      if (currentUser.getServiceType() != null)
      {
        userServiceType = currentUser.getServiceType().intValue();
      }
      DatingInformations datingInformations = this.currentUser.getDatingInformations();
      int datingActivity = 0;
      if ((datingInformations != null) && (datingInformations.getType() != null))
      {
        datingActivity = datingInformations.getType().intValue();
      }
      int datingSex = 0;
      if ((datingInformations != null) && (datingInformations.getSex() != null))
      {
        datingSex = datingInformations.getSex().intValue();
      }
      int weight = 0;
      if (currentUser.getWeight() != null)
      {
        weight = currentUser.getWeight().intValue();
      }
      int height = 0;
      if (currentUser.getHeight() != null)
      {
        height = currentUser.getHeight().intValue();
      }
      VisitorLiveUpdateRequest liveUpdateRequest =
        new VisitorLiveUpdateRequest(this.appName, this.sessionId, s, userServiceType, datingActivity, datingSex, weight, height);
      liveUpdateRequest.execute();
      result = liveUpdateRequest.getResultCode();
    }
    // The local comment changes only after a 0 result.
    if (result == 0)
    {
      this.currentUser.setComment(s);
    }
    return result;
  }

  /**
   * Replaces any dialog already stored under the same key.
   */
  public final void putDialog(String nickname, Dialog d)
  {
    this.dialogs.put(nickname, d);
  }

  /**
   * Stores each non-null coordinate on the current user, connects with the device identifier and
   * records the volatile id the server returns. currentUser must be non-null by that last step,
   * although the coordinate steps check for null.
   */
  public final int authenticate(String latitude, String longitude, Context c)
  {
    if ((latitude != null) && (this.currentUser != null))
    {
      this.currentUser.setLatitude(latitude);
    }
    if ((longitude != null) && (this.currentUser != null))
    {
      this.currentUser.setLongitude(longitude);
    }
    String token = DeviceUtils.getDeviceIdentifier(c);
    LiveConnectRequest connectRequest = new LiveConnectRequest(this.appName, this.sessionId, latitude, longitude, token);
    connectRequest.execute();
    Long volatileId = Long.valueOf(connectRequest.getVolatileId());
    this.currentUser.setVolatileId(volatileId);
    return connectRequest.getResultCode();
  }

  /**
   * Logs in with a login and password, taking currentUser and sessionId from the reply. Contacts
   * and favorites from the reply are added to the existing maps rather than replacing them.
   * country is passed to prepareUser as the language for a first countries load.
   */
  public final int loadContactLists(String login, String password, String country)
  {
      LoginRequest loginRequest = new LoginRequest(this.appName, login, password);
      loginRequest.execute();
    currentUser = loginRequest.getUser();
    ArrayList contacts1 = loginRequest.getContacts();
    if ((contacts1 != null) && (contacts1.size() > 0))
    {
      Iterator contactsIterator = contacts1.iterator();
      while (true)
      {
        if (!contactsIterator.hasNext())
        {
          break;
        }
        User contact = ((User)contactsIterator.next());
        // prepareUser runs before the flag is forced, so distance and country label are filled in
        // even for contacts not yet in the map.
        User contact3  = prepareUser(contact, country);
        contact3.setBuddy(Boolean.valueOf(true));
        this.contacts.put(contact3.getPersistentIdentification(), contact3);
      }
    }
    ArrayList favorites1 = loginRequest.getFavorites();
    if ((favorites1 != null) && (favorites1.size() > 0))
    {
      Iterator favoritesIterator = favorites1.iterator();
      while (favoritesIterator.hasNext())
      {
        User contact = (User)favoritesIterator.next();
        User favorite = prepareUser(contact, country);
        // prepareUser reset blocked to false for any favorite not already stored, so the flag is
        // forced back on here before the user is put into the map.
        favorite.setBlocked(Boolean.valueOf(true));
        this.favorites.put(favorite.getPersistentIdentification(), favorite);
      }
    }
    // Taken from the reply whatever the result code.
    this.sessionId = loginRequest.getSessionId();
    return loginRequest.getResultCode();
  }

  /**
   * Sends a report carrying the user's persistent id together with the device and problem details;
   * currentUser must be set.
   */
  public final int updateAccountDetails(String timeZoneId, String numberOfMessagesDisplayed, String reportMailAdress, String problemDescription, String problemTypes, String region, String manufacturer, String device, String model)
  {
      ReportMailRequest ReportMailRequest = new ReportMailRequest(this.appName, this.sessionId, this.currentUser
        .getPersistentIdentification(), timeZoneId, numberOfMessagesDisplayed, reportMailAdress, problemDescription, problemTypes, region, manufacturer, device, model);
    ReportMailRequest.send();
    return ReportMailRequest.getResultCode();
  }

  /**
   * Creates an account without logging in. sessionId and currentUser stay untouched, so a login
   * call must follow before the new account can be used.
   */
  public final int saveVisitorProfile(String login, String password, String email, int sex, Date birthDate, String comment, String country, String department)
  {
      ProfileCreateRequest profileCreateRequest = new ProfileCreateRequest(this.appName, login, password, email, sex, birthDate, comment, country, department);
      profileCreateRequest.execute();
    return profileCreateRequest.getResultCode();
  }

  /**
   * Stores the user without a server request and forces buddy on and blocked off. It does not
   * remove the user from favorites.
   */
  public final void putContact(String nickname, User u)
  {
    this.contacts.put(nickname, u);
    u.setBuddy(Boolean.valueOf(true));
    u.setBlocked(Boolean.valueOf(false));
  }

  /**
   * Connects as a visitor and takes currentUser and sessionId from the reply whatever the result
   * code; loginWithSavedCredentials relies on this.
   */
  public final int registerUser(String login, int sex, Date birthDate, String comment, String country, String department, String latitude, String longitude, Context context)
  {
      VisitorLiveConnectRequest connectRequest = new VisitorLiveConnectRequest(this.appName, login, sex, birthDate, comment, country, department, latitude, longitude, DeviceUtils.getDeviceIdentifier(context));
    connectRequest.execute();
    this.currentUser = connectRequest.getUser();
    this.sessionId = connectRequest.getSessionId();
    return connectRequest.getResultCode();
  }

  /**
   * Only users with a positive profile id are fetched. The passed object is updated in place and
   * returned. Albums and the private-album flag are copied only when the fresh data says the user
   * has album images.
   */
  public final User fetchUserDetails(User user)
  {
    if ((user.getProfileId() != null) && (user.getProfileId().intValue() > 0))
    {
      ProfileGetRequest ProfileGetRequest = new ProfileGetRequest(this.appName, this.sessionId, user.getProfileId());
      ProfileGetRequest.execute();
      User currentUser2 = ProfileGetRequest.getUser();
      if (currentUser2 != null)
      {
        user.setConnected(currentUser2.isConnected());
        user.setKeywords(currentUser2.getKeywords());
        user.setWithImagesInAlbums(currentUser2.isWithImagesInAlbums());
        if (user.isWithImagesInAlbums())
        {
          user.setShowPrivateAlbum(currentUser2.isShowPrivateAlbum());
          user.setAlbums(currentUser2.getAlbums());
        }
      }
    }
    return user;
  }

  /**
   * Sends a MarkMessagesReadRequest for that id, then wakes the polling thread so that counts
   * refresh without waiting for its next cycle.
   */
  public final void deleteMessage(long id)
  {
    MarkMessagesReadRequest d = new MarkMessagesReadRequest(this.appName, this.sessionId, id);
    d.send();
    restartPolling();
  }

  /**
   * Sends a MessageAbuseRequest with the message id and reason; nothing local changes.
   */
  public final void editMessage(long messageId, String reason)
  {
      MessageAbuseRequest r = new MessageAbuseRequest(this.appName, this.sessionId, messageId, reason);
      r.send();
  }

  public final void setCurrentDialog(Dialog d)
  {
    this.currentDialog = d;
  }

  /**
   * Acts only when the user has a persistent id and a dialog is stored under it. It removes the
   * dialog locally, asks the server to delete that single dialog, and then, if a handler is given,
   * posts what 999009 with the dialog as obj.
   */
  public final void closeDialog(User user, Handler handler)
  {
    String login = user.getPersistentIdentification();
    if ((login != null) && (login.length() > 0))
    {
      Dialog dialog = (Dialog)this.dialogs.get(login);
      if (dialog != null)
      {
        synchronized (this.dialogs)
        {
          this.dialogs.remove(login);
        }
        ArrayList list = new ArrayList();
        list.add(login);
        DialogDeleteRequest deleteDialog = new DialogDeleteRequest(this.appName, this.sessionId, list);
        deleteDialog.send();
        if (handler != null)
        {
          android.os.Message message = new android.os.Message();
          message.what = 999009;
          message.obj = dialog;
          handler.sendMessage(message);
        }
      }
    }
  }

  /**
   * The local removal happens only when the map is non-empty and the user has a persistent id. The
   * handler is told with the caller's code either way, before the server request. The server
   * request goes out only for users with a profile id.
   */
  public final void removeContact(User u, Handler handler, int code)
  {
    if ((this.contacts != null) && (this.contacts.size() > 0) && (u.getPersistentIdentification() != null) && (u.getPersistentIdentification().length() > 0))
    {
      synchronized (this.contacts)
      {
        this.contacts.remove(u.getPersistentIdentification());
        u.setBuddy(Boolean.valueOf(false));
      }
    }
    if (handler != null)
    {
      android.os.Message message = new android.os.Message();
      message.what = code;
      message.obj = u;
      handler.sendMessage(message);
    }
    if (hasUserId(u))
    {
      BuddyRemoveRequest contactRemoveRequest = new BuddyRemoveRequest(this.appName, this.sessionId, u.getProfileId());
      contactRemoveRequest.send();
    }
  }

  public final void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  public final void setActive(boolean active)
  {
    this.active = active;
  }

  /**
   * Sends a ProfileDeleteRequest for the session and returns its result code; no local state is
   * cleared.
   */
  public final int refreshAccount()
  {
    ProfileDeleteRequest d = new ProfileDeleteRequest(this.appName, this.sessionId);
    d.send();
    return d.getResultCode();
  }

  /**
   * The returned content goes to index 0, and the list is created on first use. It is inserted
   * even when the result code is not 0.
   */
  public final int postContent(Content content)
  {
      ContentSetRequest ContentSetRequest = new ContentSetRequest(this.appName, this.sessionId, content);
      ContentSetRequest.execute();
    if (this.messages == null)
    {
      this.messages = new ArrayList();
    }
    this.messages.add(0, ContentSetRequest.getContent());
    return ContentSetRequest.getResultCode();
  }

  /**
   * Needs no session: the request gets only the app name and identifier, and its result code is
   * returned.
   */
  public final int deleteUser(String identifier)
  {
        ProfileIdentifiersRequest ProfileIdentifiersRequest = new ProfileIdentifiersRequest(this.appName, identifier);
        ProfileIdentifiersRequest.execute();
        return ProfileIdentifiersRequest.getResultCode();
  }

  /**
   * A newly built dialog is returned without being stored. Callers must putDialog it before
   * getDialog, mergeDialogs or the counts can see it.
   */
  public final Dialog getOrCreateDialog(User user)
  {
    String persistentId = user.getPersistentIdentification();
    Dialog dialog = getDialog(persistentId);
    if (dialog == null)
    {
      dialog = new Dialog();
      dialog.setUser(user);
    }
    return dialog;
  }

  /**
   * Reads a fixed set of keys from the PREFERENCES file, each with a default: -1 for the sexes and
   * list gender, 1 for the tip and GPS flags, and "false" for flags stored as booleans. The values
   * are put into the in-memory map, and the map itself is returned. When that map is non-empty,
   * keys outside this set are kept.
   */
  public final Map loadPreferences(Context context)
  {
    SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    String login = sharedPreferences.getString("PREFERENCES_LOGIN", "");
    String password = sharedPreferences.getString("PREFERENCES_PASSWORD", "");
    String visitorLogin = sharedPreferences.getString("PREFERENCES_VISITOR_LOGIN", "");
    String visitorSex = sharedPreferences.getString("PREFERENCES_VISITOR_SEX", Integer.toString(-1));
    String visitorBirthdate = sharedPreferences.getString("PREFERENCES_VISITOR_BIRTHDATE", null);
    String visitorCountry = sharedPreferences.getString("PREFERENCES_VISITOR_COUNTRY", "");
    String visitorDepartment = sharedPreferences.getString("PREFERENCES_VISITOR_DEPARTMENT", "");
    String connectedListGender = sharedPreferences.getString("PREFERENCES_CONNECTED_LIST_GENDER", Integer.toString(-1));
    String showTipsSlide = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_SLIDE", Integer.toString(1));
    String showTipsProfile = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_PROFILE", Integer.toString(1));
    String showTipsMessage = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_MESSAGE", Integer.toString(1));
    String showTipsDialog = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_DIALOG", Integer.toString(1));
    String showTipsSwipeContact = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_SWIPE_CONTACT", Integer.toString(1));
    String showTipsSwipeProfiles = sharedPreferences.getString("PREFERENCES_SHOW_TIPS_SWIPE_PROFILES", Integer.toString(1));
    String showNotification = sharedPreferences.getString("PREFERENCES_SHOW_NOTIFICATION", Boolean.FALSE.toString());
    String showActivationGps = sharedPreferences.getString("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString(1));
    String registrationId = sharedPreferences.getString("PREFERENCES_REGISTRATION_ID", "");
    String rateStoreDateFirstLaunch = sharedPreferences.getString("PREFERENCES_RATE_STORE_DATE_FIRST_LAUNCH", Long.toString(0L));
    String rateStoreLaunchTimes = sharedPreferences.getString("PREFERENCES_RATE_STORE_LAUNCH_TIMES", Integer.toString(0));
    String rateStoreOptionOut = sharedPreferences.getString("PREFERENCES_RATE_STORE_OPTION_OUT", Boolean.FALSE.toString());
    String myProfileVibrator = sharedPreferences.getString("PREFERENCES_MY_PROFILE_VIBRATOR", Boolean.FALSE.toString());

    if ((this.preferences == null) || (this.preferences.size() <= 0))
    {
      this.preferences = new HashMap();
    }
    this.preferences.put("PREFERENCES_LOGIN", login);
    this.preferences.put("PREFERENCES_PASSWORD", password);
    this.preferences.put("PREFERENCES_VISITOR_LOGIN", visitorLogin);
    this.preferences.put("PREFERENCES_VISITOR_SEX", visitorSex);
    this.preferences.put("PREFERENCES_VISITOR_BIRTHDATE", visitorBirthdate);
    this.preferences.put("PREFERENCES_VISITOR_COUNTRY", visitorCountry);
    this.preferences.put("PREFERENCES_VISITOR_DEPARTMENT", visitorDepartment);
    this.preferences.put("PREFERENCES_CONNECTED_LIST_GENDER", connectedListGender);
    this.preferences.put("PREFERENCES_SHOW_TIPS_SLIDE", showTipsSlide);
    this.preferences.put("PREFERENCES_SHOW_TIPS_PROFILE", showTipsProfile);
    this.preferences.put("PREFERENCES_SHOW_TIPS_MESSAGE", showTipsMessage);
    this.preferences.put("PREFERENCES_SHOW_TIPS_DIALOG", showTipsDialog);
    this.preferences.put("PREFERENCES_SHOW_TIPS_SWIPE_CONTACT", showTipsSwipeContact);
    this.preferences.put("PREFERENCES_SHOW_TIPS_SWIPE_PROFILES", showTipsSwipeProfiles);
    this.preferences.put("PREFERENCES_SHOW_NOTIFICATION", showNotification);
    this.preferences.put("PREFERENCES_REGISTRATION_ID", registrationId);
    this.preferences.put("PREFERENCES_SHOW_ACTIVATION_GPS", showActivationGps);
      
    this.preferences.put("PREFERENCES_RATE_STORE_DATE_FIRST_LAUNCH", rateStoreDateFirstLaunch);
    this.preferences.put("PREFERENCES_RATE_STORE_LAUNCH_TIMES", rateStoreLaunchTimes);
    this.preferences.put("PREFERENCES_RATE_STORE_OPTION_OUT", rateStoreOptionOut);
    this.preferences.put("PREFERENCES_MY_PROFILE_VIBRATOR", myProfileVibrator);
    return this.preferences;
  }

  /**
   * Wraps the caller's handler in a ManagerHandler bound to this manager and gives that wrapper,
   * not the raw handler, to the users-online request.
   */
  public final void subscribeMessages(Handler handler)
  {
    ManagerHandler messagesHandler = new ManagerHandler(this, handler);
    DialogUsersOnlineRequest usersOnlineRequest = new DialogUsersOnlineRequest(this.appName, messagesHandler, this.sessionId);
    usersOnlineRequest.send();
  }

  /**
   * Mirror of removeContact for favorites: it clears blocked instead of buddy and sends a
   * BlacklistRemoveRequest for users with a profile id.
   */
  public final void removeFavorite(User u, Handler handler, int code)
  {
    if ((this.favorites != null) && (this.favorites.size() > 0) && (u.getPersistentIdentification() != null) && (u.getPersistentIdentification().length() > 0))
    {
      synchronized (this.favorites)
      {
        this.favorites.remove(u.getPersistentIdentification());
        u.setBlocked(Boolean.valueOf(false));
      }
    }
    if (handler != null)
    {
      android.os.Message message = new android.os.Message();
      message.what = code;
      message.obj = u;
      handler.sendMessage(message);
    }
    if (hasUserId(u))
    {
      BlacklistRemoveRequest favoriteRemoveRequest = new BlacklistRemoveRequest(this.appName, this.sessionId, u.getProfileId());
      favoriteRemoveRequest.send();
    }
  }

  /**
   * Local only: it forces blocked on and buddy off, and the user stays in contacts if already
   * there.
   */
  public final void putFavorite(String nickname, User u)
  {
    this.favorites.put(nickname, u);
    u.setBuddy(Boolean.valueOf(false));
    u.setBlocked(Boolean.valueOf(true));
  }

  /**
   * A blocked user is first taken out of favorites with no handler message, even if the add then
   * fails. The contacts map and both flags change only on a 0 result.
   */
  public final User addContact(User user)
  {
    if (user.isBlocked())
      this.removeFavorite(user, null, 0);
    BuddyAddRequest contactAddRequest = new BuddyAddRequest(this.appName, this.sessionId, user.getProfileId());
    contactAddRequest.execute();
    if (contactAddRequest.getResultCode() == 0)
    {
      user.setBuddy(Boolean.valueOf(true));
      user.setBlocked(Boolean.valueOf(false));
      this.contacts.put(user.getPersistentIdentification(), user);
    }
    return user;
  }

  /**
   * Returns the user the request parsed without passing it through prepareUser, so distance, flags
   * and country label are not filled in.
   */
  public final User loadUser(String nickname)
  {
    LiveGetRequest userGetRequest = new LiveGetRequest(this.appName, this.sessionId, nickname);
    userGetRequest.execute();
    return userGetRequest.getUser();
  }

  /**
   * Returns null when there are no dialogs, and an empty list when none qualify. A dialog
   * qualifies when it has unread messages for the current user and its user is connected. Each
   * match goes to the front, so the list is the reverse of the Hashtable's iteration order, which
   * itself is unspecified.
   */
  public final ArrayList getUnreadDialogs()
  {
    ArrayList dialogList = null;
    if ((this.dialogs != null) && (this.dialogs.size() > 0))
    {
      dialogList = new ArrayList();
      Set mapNicknameDialogs = this.dialogs.keySet();
      Iterator dialogsIterator = mapNicknameDialogs.iterator();
      while (dialogsIterator.hasNext())
      {
        String nickname = (String)dialogsIterator.next();
        Dialog dialog = getDialog(nickname);
        if ((dialog.countUnreadMessages(this.currentUser) > 0) && (dialog.getUser().isConnected()))
          dialogList.add(0, dialog);
      }
    }
    return dialogList;
  }

  /**
   * Reads the search preferences, bounds the ages by the current user's age, copies everything
   * into searchCriteria and mirrors the strings into preferences. Stored values must parse as int
   * where parseInt is used, or it throws.
   */
  public final Map loadSearchCriteria(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    String sex = prefs.getString("PREFERENCES_SEARCH_CRITERIA_SEX", Integer.toString(-1));
    String ageMin;
    String ageMax;
    // Minors get ages 13 to 17: a stored minimum of 20 becomes 13 and a maximum of 25 becomes 17.
    // Adults get at least 18: a minimum of 16 becomes 18, and a maximum under 18 resets to 99.
    // Without a current user the adult rules apply.
    if ((this.currentUser != null) && (this.currentUser.getAge().intValue() < 18))
    {
      ageMin = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MINAGE", Integer.toString(13));
      ageMax = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MAXAGE", Integer.toString(17));
      if (Integer.parseInt(ageMin) > 17)
        ageMin = Integer.toString(13);
      if (Integer.parseInt(ageMax) > 17)
        ageMax = Integer.toString(17);
    }
    else
    {
      ageMin = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MINAGE", Integer.toString(18));
      ageMax = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MAXAGE", Integer.toString(99));
      if (Integer.parseInt(ageMin) < 18)
        ageMin = Integer.toString(18);
      if (Integer.parseInt(ageMax) < 18)
        ageMax = Integer.toString(99);
    }
    String serviceType = prefs.getString("PREFERENCES_SEARCH_SERVICE_TYPE", Integer.toString(-1));
    String activityType = prefs.getString("PREFERENCES_SEARCH_CRITERIA_TYPE", Integer.toString(-1));
    String onlyWithPicture = prefs.getString("PREFERENCES_SEARCH_CRITERIA_PROFIL_PICTURE", Boolean.FALSE.toString());
    String onlyWithAlbums = prefs.getString("PREFERENCES_SEARCH_CRITERIA_NLY_WITH_ALBUMS", Boolean.FALSE.toString());

    String useDistance = prefs.getString("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE", Boolean.FALSE.toString());
    String distanceMin = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE", Integer.toString(0));
    String distanceMax = prefs.getString("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE", Integer.toString(500000));
    String useGeocoding = prefs.getString("PREFERENCES_SEARCH_CRITERIA_BYCOUNTRYANDDPT", Boolean.FALSE.toString());
    String country = prefs.getString("PREFERENCES_SEARCH_CRITERIA_COUNTRY", "");
    String department = prefs.getString("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT", "");
    String nickname = prefs.getString("PREFERENCES_SEARCH_CRITERIA_NICKNAME", "");
    String keyword = prefs.getString("PREFERENCES_SEARCH_CRITERIA_KEYWORD", "");
    this.searchCriteria.setSex(Integer.parseInt(sex));
    this.searchCriteria.setAgeMin(Integer.parseInt(ageMin));
    this.searchCriteria.setAgeMax(Integer.parseInt(ageMax));
    this.searchCriteria.setServiceType(Integer.valueOf(Integer.parseInt(serviceType)));
    this.searchCriteria.setDatingType(Integer.valueOf(Integer.parseInt(activityType)));
    this.searchCriteria.setOnlyUsersWithPicture(Boolean.parseBoolean(onlyWithPicture));
    this.searchCriteria.setOnlyWithAlbums(Boolean.parseBoolean(onlyWithAlbums));
    // Distance and country/department are applied only when their switch is "true"; otherwise
    // searchCriteria keeps whatever those fields held before.
    if (Boolean.parseBoolean(useDistance))
    {
      this.searchCriteria.setDistanceMin(Integer.parseInt(distanceMin));
      this.searchCriteria.setDistanceMax(Integer.parseInt(distanceMax));
    }
    if (Boolean.parseBoolean(useGeocoding))
    {
      this.searchCriteria.setCountry(country);
      this.searchCriteria.setDepartment(department);
    }
    this.searchCriteria.setNickname(nickname);
    this.searchCriteria.setKeyword(keyword);
    // The adjusted age strings are what is mirrored, so a bounded value is written back to disk by
    // the next savePreferences.
    if ((this.preferences == null) || (this.preferences.size() <= 0))
      this.preferences = new HashMap();
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_SEX", sex);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINAGE", ageMin);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXAGE", ageMax);
    this.preferences.put("PREFERENCES_SEARCH_SERVICE_TYPE", serviceType);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_TYPE", activityType);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_PROFIL_PICTURE", onlyWithPicture);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_NLY_WITH_ALBUMS", onlyWithAlbums);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE", useDistance);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE", distanceMin);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE", distanceMax);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYCOUNTRYANDDPT", useGeocoding);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_COUNTRY", country);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT", department);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_NICKNAME", nickname);
    this.preferences.put("PREFERENCES_SEARCH_CRITERIA_KEYWORD", keyword);
    return this.preferences;
  }

  public final void setRefreshing(boolean isRefreshing)
  {
    this.refreshing = isRefreshing;
  }

  /**
   * Counts the dialogs that hold a message from the current user and whose user is connected; 0
   * when there are no dialogs.
   */
  public final int countNewDialogs()
  {
    int newCount = 0;
    if ((this.dialogs != null) && (this.dialogs.size() > 0))
    {
      Set mapNicknameDialogs = this.dialogs.keySet();
      Iterator dialogsIterator = mapNicknameDialogs.iterator();
      while (dialogsIterator.hasNext())
      {
        String nickname = (String)dialogsIterator.next();
        Dialog dialog = getDialog(nickname);
        if ((dialog.hasMessageFrom(this.currentUser)) && (dialog.getUser().isConnected()))
          newCount++;
      }
    }
    return newCount;
  }
  
  /**
   * Sends every criterion, with sort by nearness as 1 or 0. Page 0 first empties the previous list
   * object, which callers may still hold. On success the list is replaced by the reply. If the
   * reply holds more users than maxCount, for example 21 for a maximum of 20, -100 is returned
   * before any user is prepared.
   */
  public final int searchUsers(String country)
  {
      int i = 0;
      if (this.searchCriteria.isSortByNearness()){
        i = 1;
      }
            
      LiveOnlineListRequest liveOnlineListRequest = new LiveOnlineListRequest(this.appName, this.sessionId, this.searchCriteria.getMaxCount(), this.searchCriteria.getPage(), this.searchCriteria.getNickname(), this.searchCriteria.getAgeMin(), this.searchCriteria.getAgeMax(), this.searchCriteria.getSex(), this.searchCriteria.isOnlyUsersWithPicture(), this.searchCriteria.getCountry(), this.searchCriteria.getDepartment(), this.searchCriteria.isOnlyWithAlbums(), i, this.searchCriteria.isOnlyConnected(), this.searchCriteria.getServiceType(), this.searchCriteria.getDatingSex(), this.searchCriteria.getDatingType(), this.searchCriteria.getKeyword(), this.searchCriteria.getDistanceMin(), this.searchCriteria.getDistanceMax());
      liveOnlineListRequest.execute();
      int result = liveOnlineListRequest.getResultCode();
      if ((this.searchCriteria.getPage() == 0) && (this.searchProfiles != null) && (this.searchProfiles.size() > 0)){
        this.searchProfiles.clear();
      }
      if (result == 0)
      {
        this.searchProfiles = liveOnlineListRequest.getUsers();
        if ((this.searchProfiles != null) && (this.searchProfiles.size() > this.searchCriteria.getMaxCount())){
            return -100;
        }
        // Each user is prepared and written back at the same index, so the list order from the
        // server is kept.
        if ((this.searchProfiles != null) && (this.searchProfiles.size() > 0))
          for (int i2 = 0;; i2++)
          {
            if (i2 >= this.searchProfiles.size())
            {
              break;
            }
            User user_3 = (User)this.searchProfiles.get(i2);
            User user = prepareUser(user_3, country);
            this.searchProfiles.set(i2, user);
          }
      }
      return liveOnlineListRequest.getResultCode();
  }
  
  /**
   * A buddy is first removed from contacts, which also sends a BuddyRemoveRequest for registered
   * users. The blacklist request gets the profile id (0 when missing) plus the volatile id. Local
   * state changes only on a 0 result.
   */
  public final User addFavorite(User user)
  {
    if (user.isBuddy())
      this.removeContact(user, null, 0);
    BlacklistAddRequest favoriteAddRequest = new BlacklistAddRequest(this.appName, this.sessionId, ( user.getProfileId() != null ?  user.getProfileId().intValue() : 0), user.getVolatileId());
    favoriteAddRequest.execute();
    if (favoriteAddRequest.getResultCode() == 0)
    {
      user.setBlocked(Boolean.valueOf(true));
      user.setBuddy(Boolean.valueOf(false));
      this.favorites.put(user.getPersistentIdentification(), user);
    }
    return user;
  }

  /**
   * Keeps the connected dialogs that hold a message from the current user. Returns null when
   * nothing qualifies.
   */
  public final ArrayList getSortedDialogs()
  {
    ArrayList dialogs1 = null;
    if ((this.dialogs != null) && (this.dialogs.size() > 0))
    {
      dialogs1 = new ArrayList();
      Set mapNicknameDialogs = dialogs.keySet();
      for (Iterator dialogsIterator = mapNicknameDialogs.iterator(); dialogsIterator.hasNext();)
      {
        String nickname = (String)dialogsIterator.next();
        Dialog dialog = getDialog(nickname);
        if ((dialog.hasMessageFrom(this.currentUser)) && (dialog.getUser().isConnected()))
        {
          dialogs1.add(dialog);
        }
      }
    }
    if ((dialogs1 != null) && (dialogs1.size() > 0))
    {
      ArrayList dialogs2 = new ArrayList();

      // dialogs with unread messages go first
      for (Iterator dialogsIterator = dialogs1.iterator(); dialogsIterator.hasNext(); ){
          
        Dialog dialog1 =  (Dialog)dialogsIterator.next();
        // Each unread dialog is inserted at index 0, so the unread ones end up reversed among
        // themselves, while read ones keep iteration order after them.
        if (dialog1.countUnreadMessages(this.currentUser) > 0)
        {
          dialogs2.add(0, dialog1);
        }
        else
        {
          dialogs2.add(dialog1);
        }
      }

      return dialogs2;
    }
    return null;
  }

  /**
   * Keeps FRA, ESP, SPA and ITA in any letter case and turns every other value into EN; SPA is
   * then sent as ESP. So "deu" asks for EN, "spa" for ESP and "fra" stays "fra". language must be
   * non-null, and the country list is replaced by the reply whatever the result code.
   */
  public final int loadCountries(String language)
  {
    if ((!language.equalsIgnoreCase("FRA")) && (!language.equalsIgnoreCase("ESP")) && (!language.equalsIgnoreCase("SPA")) && (!language.equalsIgnoreCase("ITA")))
    {
      language = "EN";
    }
    if (language.equalsIgnoreCase("SPA")) {
      language = "ESP";
    }
    int success = 0;
    CountryListRequest countryListRequest = new CountryListRequest(this.appName, language);
    countryListRequest.execute();
    this.countries = countryListRequest.getCountries();
    success = countryListRequest.getResultCode();
    return success;
  }

  /**
   * Needs no session, and replaces configuration with whatever the request returned.
   */
  public final int loadConfiguration()
  {
    ConfigurationRequest ConfigurationRequest = new ConfigurationRequest(this.appName);
    ConfigurationRequest.execute();
    this.configuration = ConfigurationRequest.getConfiguration();
    return ConfigurationRequest.getResultCode();
  }

  /**
   * Runs a DepartmentListRequest for the country and stores its departments in savedSearches
   * whatever the result code.
   */
  public final int loadSavedSearches(String country)
  {
    DepartmentListRequest savedSearchesRequest = new DepartmentListRequest(this.appName, country);
    savedSearchesRequest.execute();
    this.savedSearches = savedSearchesRequest.getDepartments();
    return savedSearchesRequest.getResultCode();
  }

  /**
   * Returns null when nothing is stored under the key; a null key makes Hashtable.get throw.
   */
  public final Dialog getDialog(String nickname)
  {
    Dialog dialog = (Dialog)this.dialogs.get(nickname);
    return dialog;
  }

  /**
   * Returns false for visitors and for users who already have contents. Returns true otherwise,
   * and also true when the check throws, after logging the error.
   */
  public final boolean isPictureProfileTipToDisplay()
  {
      try
      {
        if ((!hasUserId(this.currentUser)) || ((this.currentUser.getContents() != null) && (this.currentUser.getContents().size() > 0)))
        {
          return false;
        }
    }
    catch (Exception e)
    {
      Log.e("Manager", "Error on isPictureProfileTipToDisplay()");
    }
    return true;
  }

  /**
   * Shuts down and drops the three polling threads so that startPollingThreads builds new ones.
   * The activity thread and the interstitial threads keep running.
   */
  public final void stopThreads()
  {
    if (this.pollingThread != null)
    {
      this.pollingThread.shutdown();
      this.pollingThread = null;
    }
    if (this.notificationThread != null)
    {
      this.notificationThread.shutdown();
      this.notificationThread = null;
    }
    if (this.timerThread != null)
    {
      this.timerThread.shutdown();
      this.timerThread = null;
    }
  }

  /**
   * Returns the first interstitial thread, starting it first if it is not alive. Returns null when
   * the list is null or empty. Only index 0 is ever started here.
   */
  public final RefreshInterstitielThread getInterstitialThread()
  {
    Log.e("Manager", "startInterstitielRefreshTimerAdmobThread");
    RefreshInterstitielThread t = null;
    if ((this.interstitialThreads != null) && (this.interstitialThreads.size() > 0))
    {
      if ((this.interstitialThreads.get(0) != null) && (!((RefreshInterstitielThread)this.interstitialThreads.get(0)).isAlive()))
      {
          Log.e("Manager", "startInterstitielRefreshTimerAdmobThread call thread start(): " + ((RefreshInterstitielThread)this.interstitialThreads.get(0)).getName() + "interstitielRefreshTimerAdmobThreadList.get(0).refreshTimer:" + ((RefreshInterstitielThread)this.interstitialThreads.get(0)).getIntervalMinutes() );
        RefreshInterstitielThread thread = (RefreshInterstitielThread)this.interstitialThreads.get(0);
        thread.start();
      }
      t = (RefreshInterstitielThread)this.interstitialThreads.get(0);
    }
    return t;
  }

  /**
   * Shuts down and drops the activity thread so that startRefreshThread creates a new one next
   * time.
   */
  public final void stopActivityThread()
  {
    if (this.activityThread != null)
    {
      this.activityThread.shutdown();
      this.activityThread = null;
    }
  }

  /**
   * Wakes the polling thread if one exists; does nothing otherwise.
   */
  public final void restartPolling()
  {
    if (this.pollingThread != null)
      this.pollingThread.wake();
  }

  /**
   * Both app checks compare the app name case-insensitively against a fixed string.
   */
  public final boolean isMenApp()
  {
    return this.appName.equalsIgnoreCase("men-chat-android");
  }

  public final boolean isGayApp()
  {
    return this.appName.equalsIgnoreCase("gay-chat-android");
  }

  public final ArrayList getCountries()
  {
    return this.countries;
  }

  public final ArrayList getSavedSearches()
  {
    return this.savedSearches;
  }

  public final Hashtable getContacts()
  {
    return this.contacts;
  }

  public final Hashtable getFavorites()
  {
    return this.favorites;
  }

  public final CriteriaUser getSearchCriteria()
  {
    return this.searchCriteria;
  }

  public final ArrayList getSearchProfiles()
  {
    return this.searchProfiles;
  }
  public final int getUnreadCount()
  {
    return this.unreadCount;
  }

  public final boolean isPaused()
  {
    return this.paused;
  }

  public final Dialog getCurrentDialog()
  {
    return this.currentDialog;
  }

  public final User getCurrentUser()
  {
    return this.currentUser;
  }

  /**
   * Each map is written as its size followed by key/value pairs, or as a lone 0 when it is null or
   * empty, so that readFromParcel knows how many pairs follow. Preference values must be Strings
   * for the cast.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.appName);
    parcel.writeParcelable(this.configuration, flags);
    parcel.writeString(this.sessionId);
    parcel.writeParcelable(this.currentUser, flags);
    Set keys;
    Iterator iterator;
    if ((this.contacts != null) && (this.contacts.size() > 0))
    {
      parcel.writeInt(this.contacts.size());
      keys = this.contacts.keySet();
      iterator = keys.iterator();
      while (iterator.hasNext())
      {
        String persistentId = (String)iterator.next();
        User u = ((User)this.contacts.get(persistentId));
        parcel.writeString(persistentId);
        parcel.writeParcelable(u, flags);
      }
    }
    else
    {
      parcel.writeInt(0);
    }
    if ((this.favorites != null) && (this.favorites.size() > 0))
    {
      parcel.writeInt(this.favorites.size());
      keys = this.favorites.keySet();
      iterator = keys.iterator();
      while (iterator.hasNext())
      {
        String persistentId = (String)iterator.next();
        User user = (User)this.favorites.get(persistentId);
        parcel.writeString(persistentId);
        parcel.writeParcelable(user, flags);
      }
    }
    else
    {
      parcel.writeInt(0);
    }
    if ((this.preferences != null) && (this.preferences.size() > 0))
    {
      parcel.writeInt(this.preferences.size());
      keys = this.preferences.keySet();
      iterator = keys.iterator();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        String value = (String)this.preferences.get(key);
        parcel.writeString(key);
        parcel.writeString(value);
      }
    }
    else
    {
      parcel.writeInt(0);
    }
    parcel.writeParcelable(this.currentDialog, flags);
    parcel.writeParcelable(this.searchCriteria, flags);
  }

  public final Hashtable getDialogs()
  {
    return this.dialogs;
  }

  public final boolean isActive()
  {
    return this.active;
  }

  /**
   * Null before startPollingThreads and after stopThreads.
   */
  public final UsersConnectedCounterThread getTimerThread()
  {
    return this.timerThread;
  }

  /**
   * 0 tells Android the Parcel contents include no file descriptors.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  public final void setSearchCriteria(CriteriaUser profilesSearch)
  {
    this.searchCriteria = profilesSearch;
  }

  /**
   * With a non-empty current map, the new keys are merged in and overwrite equal keys; otherwise
   * the new entries are copied into a fresh map. Everything is then saved when a context is given.
   * With null or empty input, only the save happens.
   */
  public final void setPreferences(Map newPreferences, Context context)
  {
    if ((newPreferences != null) && (newPreferences.size() > 0))
    {
      if ((this.preferences != null) && (this.preferences.size() > 0))
      {
        Set keys = newPreferences.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext())
        {
          String key = (String)it.next();
          this.preferences.put(key, (String)newPreferences.get(key));
        }
      }
      else
      {
        this.preferences = new HashMap();
        this.preferences.putAll(newPreferences);
      }
    }
    if (context != null)
      savePreferences(context);
  }

  /**
   * Removes each listed key from memory and from the file. The commit runs even when the list is
   * empty or null.
   */
  public final void clearPreferences(Context context, List keyList)
  {
    SharedPreferences prefs = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    if ((keyList != null) && (keyList.size() > 0))
    {
      Iterator iterator = keyList.iterator();
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        if ((this.preferences != null) && (this.preferences.size() > 0))
          this.preferences.remove(key);
        editor.remove(key);
      }
    }
    editor.commit();
  }

  /**
   * Unlike subscribeMessages, passes the caller's handler straight to the request.
   */
  public final void refreshNotifications(Handler handler)
  {
    NewMessageCountRequest NewMessageCountRequest = new NewMessageCountRequest(this.appName, handler, this.sessionId);
    NewMessageCountRequest.send();
  }

  /**
   * Creates the thread once and starts it only while it is not alive.
   */
  public final void startRefreshThread(Handler handler, Activity activity)
  {
    if (this.activityThread == null)
      this.activityThread = new UpdateCurrentDialogThread(handler, this, activity);
    if (!this.activityThread.isAlive()){
      this.activityThread.start();
    }
  }
  /**
   * Each of the three threads is created on first call and started whenever its isRunning reports
   * false. notificationSize goes only to the users-connected counter thread.
   */
  public final void startPollingThreads(Handler handler, Activity activity, int notificationSize)
  {
    if (this.pollingThread == null)
      this.pollingThread = new NewMessagesCounterThread(handler, this, activity);
    if (!this.pollingThread.isRunning())
      this.pollingThread.start();
    if (this.notificationThread == null)
      this.notificationThread = new DialogsUsersStatusUpdaterThread(handler, this, activity);
    if (!this.notificationThread.isRunning())
      this.notificationThread.start();
    if (this.timerThread == null)
      this.timerThread = new UsersConnectedCounterThread(handler, this, activity, notificationSize);
    if (!this.timerThread.isRunning())
      this.timerThread.start();
  }

  /**
   * Builds one thread per entry of times, but only when no threads exist yet. The threads are not
   * started here; getInterstitialThread starts the first one.
   */
  public final void startInterstitialThreads(Handler handler, Activity activity, ArrayList times)
  {
    if ((times != null) && (times.size() > 0))
    {
      if ((this.interstitialThreads == null) || (this.interstitialThreads.size() <= 0))
      {
        this.interstitialThreads = new ArrayList();
        Integer refreshTime = Integer.valueOf(0);
        // Cumulative times 5, 15 and 30 give intervals 5, 10 and 15. The entries must be Integers
        // in rising order, or a gap comes out negative.
        for (int i = 0; i < times.size(); i++)
        {
          // each thread waits the gap since the previous one
          if (i == 0)
            refreshTime = (Integer)times.get(i);
          else
            refreshTime = Integer.valueOf(((Integer)times.get(i)).intValue() - ((Integer)times.get(i - 1)).intValue());
          String threadName = "REFRESH_INTERSTITIEL_THREAD_" + i;
          Log.e("Manager",  "launchInterstitielRefreshTimerAdmobThread " + threadName + "(" + refreshTime + ")");
          RefreshInterstitielThread thread = new RefreshInterstitielThread(handler, this, activity, refreshTime, threadName);
          this.interstitialThreads.add(thread);
        }
      }
    }
  }

  /**
   * Does nothing without a current dialog that has a user. Otherwise it sends the text and
   * optional content to that user's volatile and persistent ids, along with the id of the dialog's
   * last message, or 0 when the dialog has none.
   */
  public final void sendMessage(Handler handler, String text, Content content)
  {
    if ((this.currentDialog != null) && (this.currentDialog.getUser() != null))
    {    
        User u = this.currentDialog.getUser();
        if (u != null)
        {
          List messages = this.currentDialog.getMessages();
          long lastReceivedMessageId = 0L;
          if ((messages != null) && (messages.size() > 0))
          {
              Message lastMessage = (Message)messages.get(messages.size() - 1);
            if (lastMessage != null)
            {
              lastReceivedMessageId = lastMessage.getId();
            }
          }
          SendMessageRequest SendMessageRequest = new SendMessageRequest(this.appName, handler, this.sessionId, u.getVolatileId(), u.getPersistentIdentification(), text, lastReceivedMessageId, content);
          SendMessageRequest.send();
        }
      }
  }

  /**
   * Removes the content locally right after sending, without checking any result.
   */
  public final void deleteContent(Content content)
  {
      DeleteContentsRequest request = new DeleteContentsRequest(this.appName, this.sessionId, content.getDatabaseId());
      request.send();
      this.currentUser.removeContent(content);
  }

  /**
   * Reorders the content locally first, then sends its database id, the popularity and the content
   * type plus one, so type 0 is sent as 1.
   */
  public final void voteContent(Content c, int popularity)
  {
      this.currentUser.moveContent(c, popularity);
      MoveContentsRequest contentVoteRequest = new MoveContentsRequest(this.appName, this.sessionId, this.currentUser.getProfileId(), c.getDatabaseId(), popularity, c.getType().intValue() + 1);
      contentVoteRequest.execute();
  }

  /**
   * Stops the polling threads, shuts down and drops the interstitial threads, clears dialogs and
   * saves preferences. It then logs out with the registered or visitor request chosen by
   * hasUserId. currentUser and sessionId are left as they are.
   */
  public final void disconnect(Context context)
  {
    stopThreads();
    if ((this.interstitialThreads != null) && (this.interstitialThreads.size() > 0))
    {
      Iterator iterator = interstitialThreads.iterator();
      while (iterator.hasNext())
      {
        RefreshInterstitielThread refreshInterstitielThreadAdmob = (RefreshInterstitielThread)iterator.next();
        if (refreshInterstitielThreadAdmob != null){
            refreshInterstitielThreadAdmob.shutdown();
        }
      }
      this.interstitialThreads = null;
    }
    this.dialogs.clear();
    savePreferences(context);
    if (hasUserId(this.currentUser))
    {
      LogoutRequest logoutRequest = new LogoutRequest(this.appName, this.sessionId);
      logoutRequest.execute();
    }
    else
    {
      VisitorLiveDisconnectRequest visitorLogoutRequest = new VisitorLiveDisconnectRequest(this.appName, this.sessionId);
      visitorLogoutRequest.execute();
    }
    this.refreshing = false;
  }

  /**
   * Registered users with saved preferences log in again with the stored login and password, then
   * authenticate with their coordinates. All others reconnect through loginWithSavedCredentials.
   * The device locale's three-letter country code serves as prepareUser's language, and
   * preferences must be non-null here.
   */
  public final void ensureLogin(Activity activity, ImageCache cache)
  {
      int code;
    if ((hasUserId(this.currentUser)) && (this.preferences.size() > 0))
    {
        code = loadContactLists((String)this.preferences.get("PREFERENCES_LOGIN"), (String)this.preferences.get("PREFERENCES_PASSWORD"), activity.getResources().getConfiguration().locale.getISO3Country());
      if (code == 0)
      {
        // loadContactLists has just replaced currentUser from the reply, hence this null check.
        if (this.currentUser != null)
          code = authenticate(this.currentUser.getLatitude(), this.currentUser.getLongitude(), activity);
        else
          code = authenticate(null, null, activity);
      }
    }
    else
    {
      code = loginWithSavedCredentials(activity);
    }
    // Any non-zero code disconnects, releases the image cache if one is given and finishes the
    // activity.
    if (code != 0)
    {
      disconnect(activity);
      if (cache != null)
        cache.release();
      activity.finish();
    }
  }

  /**
   * Folds a server list of dialogs into the stored ones, then returns the unread total across
   * connected dialogs other than the current one. Each dialog user passes through prepareUser
   * first.
   */
  public final int mergeDialogs(ArrayList list, String country)
  {
      int unreadMessages = 0;
    if ((list != null) && (list.size() > 0))
    {
      Iterator iterator = list.iterator();
      Dialog matchingDialog;
      while (iterator.hasNext())
      {
        Dialog d2 = (Dialog)iterator.next();
        User user = d2.getUser();
        user = prepareUser(user, country);
        if (user != null)
        {
          matchingDialog = getDialog(user.getPersistentIdentification());
          // A dialog for an unknown user is stored as it came. A known one gets the fresh user
          // object, with the new messages appended at the end.
          if (matchingDialog == null)
          {
            d2.setUser(user);
            putDialog(user.getPersistentIdentification(), d2);
          }
          else
          {
            matchingDialog.setUser(user);
            List d2List = d2.getMessages();
            Iterator d2Iterator = d2List.iterator();
            while (d2Iterator.hasNext())
            {
                Message d2Message = (Message)d2Iterator.next();
              // List.contains compares by equals, so a message is skipped when the stored list
              // already holds an equal one.
              if (!matchingDialog.getMessages().contains(d2Message))
              {
                matchingDialog.getMessages().add(d2Message);
              }
            }
            putDialog(user.getPersistentIdentification(), matchingDialog);
          }
        }
      }
    }
    if ((this.dialogs != null) && (this.dialogs.size() > 0))
    {
      Set mapNicknameDialogs = this.dialogs.keySet();
      Iterator dialogsIterator = mapNicknameDialogs.iterator();
      while (dialogsIterator.hasNext())
      {
        String nickname = (String)dialogsIterator.next();
        Dialog dialog = getDialog(nickname);
        User dialogUser2 = dialog.getUser();
        // Skips disconnected users and the dialog currently open. For example, 3 unread in the
        // open dialog and 2 in another connected dialog give 2.
        if ((dialog != null) && (dialog.getUser() != null) && (dialog.getUser().isConnected()) && ((this.currentDialog == null) || (this.currentDialog.getUser() == null) || (!this.currentDialog.getUser().getPersistentIdentification().equals(dialogUser2.getPersistentIdentification()))))
          unreadMessages += dialog.countUnreadMessages(this.currentUser);
      }
    }
    if (unreadMessages > 0)
      return unreadMessages;
    return 0;
  }
}
