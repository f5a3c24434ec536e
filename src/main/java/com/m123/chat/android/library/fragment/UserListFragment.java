package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.UserAdapter;
import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * Defines the user list fragment.<br>
 * The user list fragment displays the connected users
 * and the user search results in a pull to refresh grid.
 */
public final class UserListFragment extends Fragment implements
    AbsListView.OnScrollListener {

  /** The manager. */
  Manager manager;
  /** The pull to refresh view. */
  PullToRefreshGridView pullToRefreshView;
  /** The load count. */
  int loadCount = 0;
  /** The list adapter. */
  UserAdapter adapter;
  /** The loading flag. */
  Boolean loading = false;

  /** The activity state flag. */
  private Boolean activityFlag;
  /** The up button. */
  private Button upButton;
  /** The progress bar. */
  private ProgressBar progressBar;
  /** The helper. */
  ImageCache helper;
  /** The handler. */
  private Handler handler;
  /** The users counter receiver. */
  private UserListFragment$ReceiverUsersCounter usersCounterReceiver;
  /** The receiver registered flag. */
  private boolean receiverRegistered;
  /** The root list type. */
  int rootType;
  /** The last first visible item position. */
  private int lastFirstVisible = 0;
  /** The last visible item position. */
  private int lastLastVisible = 0;
  /** The flag set when no further page is to be loaded. */
  Boolean firstPageLoaded = false;
  /** The toast shown flag. */
  private Boolean toastShown = false;
  /** The previous size. */
  int previousSize = 0;
  /** The scroll position. */
  private int scrollPosition = -1;
  /** The user label. */
  private String userLabel;
  /**
   * These lists are static, so every UserListFragment instance shares them and they outlive any
   * single fragment, including one replaced by a list switch.
   */
  static ArrayList<User> firstUsers;
  static ArrayList<User> secondUsers;
  static ArrayList<User> displayedUsers;
  /**
   * Each call starts a new LoadThumbnailsTask2 thread. No reference to the thread is kept, so
   * earlier runs are neither joined nor cancelled.
   */
  final void refreshUsers() {
    Thread t = new Thread(
        new LoadThumbnailsTask2(this));
    t.start();
  }
  /**
   * Shows the progress bar.
   */
  private void showProgress() {
    // onScroll only starts another page load while loading is false. Setting the flag here blocks
    // a second load until hideProgress runs.
    loading = true;
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the progress bar.
   */
  final void hideProgress() {
    // The menu handler checks the progress bar's visibility and onScroll checks loading, so the
    // two must always change together.
    loading = false;
    progressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Creates the user list fragment.
   *
   * @param m the manager
   * @param lists the root list type
   * @return the user list fragment
   */
  public static UserListFragment newInstance(final Manager m, 
      final int lists) {
    // The argument keys must match those read back in onCreate(Bundle). Without them, manager stays null
    // and rootType stays 0.
    UserListFragment fragment = new UserListFragment();
    Bundle args = new Bundle();
    args.putParcelable("MANAGER", m);
    args.putInt("ROOT_FRAGMENT", lists);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Loads the user list in the desired direction.<br>
   * Used by the scroll listener.<br>
   * The method uses a new thread to execute this behavior
   * asynchronously.
   *
   * @param position the position
   * @param direction the direction
   */
  private void loadUsersInDirection(final int position,
      final String direction) {

    // Start the preload task in a separate thread
    Thread t = new Thread(
        new PreloadThumbnailsTask2(this, direction, position));
    // onScroll calls this on nearly every scroll event, so many preload threads can be running at
    // the same time.
    t.start();
  }

  /**
   * Updates the display for the connected users of all genders.<br>
   * The method starts a new thread to do this task.
   *
   * @param rotationFlag true when the next page is requested while scrolling
   */
  void loadRootOne(final Boolean rotationFlag) {
    // Set before the thread starts so that onScroll already sees loading as true while this load
    // runs.
    showProgress();
    Thread t = new Thread(
        new LoadAllListsTask(this, rotationFlag));

    t.start();
  }

  /**
   * Updates the display for the first user list.<br>
   * The method starts a new thread to do this task.
   *
   * @param rotationFlag true when the next page is requested while scrolling
   */
  void loadRootZero(final Boolean rotationFlag) {
    showProgress();
    Thread t = new Thread(
        new LoadFirstListTask(this, rotationFlag));

    t.start();
  }

  /**
   * Updates the display for the second user list.<br>
   * The method starts a new thread to do this task.
   *
   * @param rotationFlag true when the next page is requested while scrolling
   */
  void loadRootTwo(final Boolean rotationFlag) {
    showProgress();
    Thread t = new Thread(
        new LoadSecondListTask(this, rotationFlag));
    t.start();
  }

  /**
   * Updates the display for the user search results.<br>
   * The method starts a new thread to do this task.
   *
   * @param rotationFlag true when the next page is requested while scrolling
   */
  void loadRootFour(final Boolean rotationFlag) {
    showProgress();
    Thread t = new Thread(
        new LoadUserListTask(this, rotationFlag));
    t.start();
  }

  /**
   * Rebuilds the displayed user list from the loaded lists,
   * then sets the grid adapter.<br>
   * For the list of all users, the two lists are interleaved.
   */
  void displayUsers() {
    // 0 shows the first list, 1 interleaves both lists and 2 shows the second list. Any other
    // value, 4 included, leaves displayedUsers as it was.
    switch (rootType) {
    case 0:
      displayedUsers = new ArrayList<User>();
      // The clone is a shallow copy, so later appends to displayedUsers leave firstUsers
      // unchanged. firstUsers must not be null here.
      displayedUsers = (ArrayList<User>) firstUsers.clone();
      break;
    case 1:
      displayedUsers = new ArrayList<User>();
      // Each first-list user is followed by the second-list user at the same index, or by null
      // when there is none. Example: 3 first and 1 second give [f0, s0, f1, null, f2, null].
      // Second-list users past the first list's size are not shown.
      if (firstUsers != null && firstUsers.size() > 0) {
        for (int i = 0; i < firstUsers.size(); i++) {
          displayedUsers.add(firstUsers.get(i));
          if (secondUsers != null && secondUsers.size() > 0 && i < secondUsers.size()) {
            displayedUsers.add(secondUsers.get(i));
          } else {
            displayedUsers.add(null);
          }
        }
        // Because of this break, the second list is shown on its own only when the first list is
        // null or empty.
        break;
      }
      // Second-list users are added here without null padding.
      if (secondUsers != null && secondUsers.size() > 0) {
        for (int i = 0; i < secondUsers.size(); i++) {
          displayedUsers.add(secondUsers.get(i));
        }
      }
      break;
    case 2:
      displayedUsers = new ArrayList<User>();
      displayedUsers = (ArrayList<User>) secondUsers.clone();
      break;
    default:
      break;
    }
    refreshUsers();
    // The adapter is rebuilt only while getActivity() is non-null and isAdded() is true. Otherwise the grid
    // receives the existing adapter field unchanged.
    if (getActivity() != null && isAdded()) {
      adapter = new UserAdapter(displayedUsers, getActivity(), manager, helper);
    }
    if (pullToRefreshView != null) {
      pullToRefreshView.setAdapter(adapter);
      pullToRefreshView.onRefreshComplete();
    }
    hideProgress();
  }

  /**
   * Appends the newly loaded users to the displayed user list.
   */
  void appendUsers() {
    // This is the size before appending. Example: with 40 users shown, previousSize becomes 40 and
    // a 40-user page brings the list to 80.
    previousSize = displayedUsers != null ? displayedUsers.size() : 0;
    switch (rootType) {
    case 0:
      if (displayedUsers == null) {
        displayedUsers = new ArrayList<User>();
      }
      // Inserting at size() appends. firstUsers must not be null.
      displayedUsers.addAll(displayedUsers.size(), firstUsers);
      break;
    case 1:
      if (firstUsers != null && firstUsers.size() > 0) {
        if (displayedUsers == null) {
          displayedUsers = new ArrayList<User>();
        }
        // Unlike displayUsers, this adds users only in complete pairs, with no null padding.
        // Example: 3 first and 1 second append only [f0, s0], and nothing is appended while the
        // second list is empty.
        for (int i = 0; i < firstUsers.size() && secondUsers != null
            && secondUsers.size() > 0 && i < secondUsers.size(); i++) {
          displayedUsers.add(firstUsers.get(i));
          displayedUsers.add(secondUsers.get(i));
        }
      }
      break;
    case 2:
      if (displayedUsers == null) {
        displayedUsers = new ArrayList<User>();
      }
      displayedUsers.addAll(displayedUsers.size(), secondUsers);
      break;
    default:
      break;
    }
    refreshUsers();
    // adapter must already exist, since this only notifies it of the appended rows.
    adapter.notifyDataSetChanged();
    hideProgress();
  }

  /**
   * Updates the activity title with the count given by the manager
   * and the user label.
   */
  final void updateTitle() {
    if (getActivity() != null) {
      if (manager.getUnreadCount() > 0) {
        String s = Integer.toString(manager.getUnreadCount());
        // A count of four or more digits gets one space before its last three digits. Example:
        // 1234 becomes "1 234" and 1234567 becomes "1234 567".
        if (s != null && s.length() >= 4) {
          getActivity().setTitle(Html
              .fromHtml(
                  "<b>" + s.substring(0, s.length() - 3) + " "
                      + s.substring(s.length() - 3) + " " + userLabel + "</b>"));
        } else {
          getActivity().setTitle(Html.fromHtml("<b>" + s + " " + userLabel + "</b>"));
        }
      } else {
        // When the count is zero or negative, only the label is shown.
        getActivity().setTitle(Html.fromHtml("<b>" + userLabel + "</b>"));
      }
    }
  }

  /**
   * Gets the handler.
   *
   * @return the handler
   */
  public final Handler getHandler() {
    return handler;
  }

  /**
   * Invoked by the system when the fragment should create its view.
   * Sets the fragment variables and loads the user interface into the fragment view.
   *
   * @param inflater the inflater used to inflate the view
   * @param container the view container
   * @param savedInstanceState the instance state
   * @return the fragment view
   */
  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Not attached to the container here; the returned view is attached by the caller.
    ViewGroup root = (ViewGroup) inflater.inflate(
        LayoutRes.fragment_user_list, container, false);
    setHasOptionsMenu(true);
    if (getActivity() != null) {
      // The host must be a MenuActivity, or this cast throws.
      activityFlag = ((MenuActivity) getActivity()).isLocationAvailable();
    }

    // The criteria ask for connected users sorted by nearness, at page loadCount, which is 0 for a
    // new fragment.
    CriteriaUser sc = new CriteriaUser();
    sc.enableSortByNearness();
    sc.enableOnlyConnected();
    sc.setPage(loadCount);
    // The age range depends on the current user's age: under 18 searches 13 to 17, otherwise 18 to
    // 99. manager and its current user must be non-null here.
    if (manager.getCurrentUser().getAge() < 18) {
      sc.setAgeMax(17);
      sc.setAgeMin(13);
    } else {
      sc.setAgeMax(99);
      sc.setAgeMin(18);      
    }
    manager.setSearchCriteria(sc);

    // Pull to refresh support
    pullToRefreshView = (PullToRefreshGridView) root
        .findViewById(ViewIds.grid_users);
    // This fragment's onScroll drives paging, preloading and the up button.
    pullToRefreshView.setOnScrollListener(this);
    pullToRefreshView
        .setOnRefreshListener(new UserListRefreshListener(this));
    
    
    // Grid settings
    ((GridView) pullToRefreshView.getRefreshableView())
        .setOnItemClickListener(new UserListItemClickListener(this));

    upButton = (Button) root
        .findViewById(ViewIds.button_up);
    upButton.setVisibility(View.INVISIBLE);
    upButton.setOnClickListener(new ScrollToTopClickListener2(this));
    progressBar = (ProgressBar) root
        .findViewById(ViewIds.progress_bar);
    helper = ImageCache.getInstance(getActivity());
    handler = new UserListHandler(this);
    // Cleared so that a newly created view can request further pages.
    firstPageLoaded = false;

    // Updates the display depending on the selected list
    switch (rootType) {
    case 0:
      if (manager != null && manager.getTimerThread() != null) {
        manager.getTimerThread().updateSex(0);
      }
      loadRootZero(false);
      if (getActivity() != null) {
        userLabel = getResources().getString(StringRes.IDS_MALE);
        getActivity().setTitle(Html.fromHtml(userLabel));
        ((MenuActivity) getActivity()).setGender(0);
      }
      break;
    case 1:
      if (manager != null && manager.getTimerThread() != null) {
        manager.getTimerThread().updateSex(-1);
      }
      loadRootOne(false);
      if (getActivity() != null) {
        userLabel = getResources().getString(StringRes.IDS_CONNECTED);
        getActivity().setTitle(Html.fromHtml(userLabel));
        ((MenuActivity) getActivity()).setGender(-1);
      }
      break;
    case 2:
      if (manager != null && manager.getTimerThread() != null) {
        manager.getTimerThread().updateSex(1);
      }
      loadRootTwo(false);
      if (getActivity() != null) {
        userLabel = getResources().getString(StringRes.IDS_FEMALE);
        getActivity().setTitle(Html.fromHtml(userLabel));
        ((MenuActivity) getActivity()).setGender(1);
      }
      break;
    case 4:
      loadRootFour(false);
      if (getActivity() != null) {
        userLabel = getResources().getString(StringRes.IDS_CONNECTED);
        getActivity().setTitle(Html.fromHtml(userLabel));
      }
      break;
    default:
      if (manager != null && manager.getTimerThread() != null) {
        manager.getTimerThread().updateSex(-1);
      }
      loadRootOne(false);
      if (getActivity() != null) {
        ((MenuActivity) getActivity()).setGender(-1);
      }
      break;
    }

    return root;
  }

  /**
   * Invoked by the system when the fragment is first created.
   * Retrieves the fragment objects from the fragment arguments.
   *
   * @param savedInstanceState the instance state
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Get the manager from the argument bundle
    if (getArguments() != null) {
      manager = (Manager) getArguments().getParcelable(
          "MANAGER");
      rootType = getArguments().getInt("ROOT_FRAGMENT");
    }
  }

  /**
   * Prepares the options menu for the desired fragment view.
   * Updates the menu items visibility according to the current fragment.
   *
   * @param menu the menu
   */
  @Override
  public final void onPrepareOptionsMenu(final Menu menu) {
    if (getActivity() != null) {
      if(manager.isMenApp()) {
        ((MenuActivity) getActivity()).setMenuItemEnabled(ViewIds.menu_list_selection,
            false);

      } else {
        ((MenuActivity) getActivity()).updateMenuItem(ViewIds.menu_list_selection,
            true);
        ArrayList<Integer> menuVisible = new ArrayList<Integer>();  
        
        // menu_all goes either into the visible list or into the hidden list, never both.
        if (!manager.isMenApp()) {
          menuVisible.add(ViewIds.menu_all);
        }
menuVisible.add(ViewIds.menu_male);
        menuVisible.add(ViewIds.menu_female);
        ((MenuActivity) getActivity()).setMenuItemsVisible(
            menuVisible, true);

        ArrayList<Integer> menuTypes = new ArrayList<Integer>();
        if (manager.isMenApp()) {
          menuTypes.add(ViewIds.menu_all);
        }
        // The eight secondary items are always hidden while this fragment is shown.
        menuTypes.add(ViewIds.menu_secondary_1);
        menuTypes.add(ViewIds.menu_secondary_2);
        menuTypes.add(ViewIds.menu_secondary_3);
        menuTypes.add(ViewIds.menu_secondary_4);
        menuTypes.add(ViewIds.menu_secondary_5);
        menuTypes.add(ViewIds.menu_secondary_6);
        menuTypes.add(ViewIds.menu_secondary_7);
        menuTypes.add(ViewIds.menu_secondary_8);
        ((MenuActivity) getActivity()).setMenuItemsVisible(
            menuTypes, false);
      }
    }    
    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Invoked when a menu item is selected.
   *
   * @param item the selected item
   * @return false to allow normal menu processing to proceed,
   * true to consume it here
   */
  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    // Deactivate menu commands while the list refresh is active
    if (progressBar.getVisibility() == View.VISIBLE) {
      // While the progress bar is visible, list switches are refused and the item is left for
      // other handlers.
      return false;
    } else {
      // Use the list type associated to the menu item
      int listType = -1;
      // The three items set timer gender -1, 0 and 1 and list types 1, 0 and 2 respectively. The
      // list type is set even when the timer thread is missing.
      if (item.getItemId() == ViewIds.menu_all) {
        // Reload root one with both connected user lists
        if (manager != null && manager.getTimerThread() != null) {
          manager.getTimerThread().updateSex(-1);
          if (getActivity() != null) {
            ((MenuActivity) getActivity()).setGender(-1);
          }
        }
        listType = 1;
      } else if (item.getItemId() == ViewIds.menu_male) {
        // Reload root zero with male connected user list
        if (manager != null && manager.getTimerThread() != null) {
          manager.getTimerThread().updateSex(0);
          if (getActivity() != null) {
            ((MenuActivity) getActivity()).setGender(0);
          }
        }
        listType = 0;
      } else if (item.getItemId() == ViewIds.menu_female) {
        // Reload root two with female connected user list
        if (manager != null && manager.getTimerThread() != null) {
          manager.getTimerThread().updateSex(1);
          if (getActivity() != null) {
            ((MenuActivity) getActivity()).setGender(1);
          }
        }
        listType = 2;
      }

      // If a list type is selected, switch the current user list.
      if (listType >= 0) {
        // Replaces the existing fragment by a new one
        // according to the selected list type
        UserListFragment fragment = UserListFragment
            .newInstance(manager, listType);
        if (getActivity() != null) {
          if (getActivity().getSupportFragmentManager() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(
                ViewIds.fragment_container, fragment).commit();
          }
        }
        // The item is consumed even when getActivity() is null and no switch happens.
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Unregisters the broadcast receiver used to listen to the user list update broadcasts.
   */
  public final void unregisterUsersCounter() {
    // receiverRegistered prevents a second unregister call. If unregisterReceiver throws
    // IllegalArgumentException, it is logged and the flag keeps its value.
    if (usersCounterReceiver != null && receiverRegistered == true) {
      try {
        getActivity().unregisterReceiver(usersCounterReceiver);
        receiverRegistered = false;
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Invoked by the system while scrolling a list.
   *
   * @param view the view
   * @param firstVisibleItem the first visible item position in the list
   * @param visibleItemCount the number of visible items in the list
   * @param totalItemCount the total number of items in the list
   */
  @Override
  public final void onScroll(final AbsListView view,
      final int firstVisibleItem, final int visibleItemCount,
      final int totalItemCount) {
    // Check the scrolling direction
    int currentFirstVisibleItem = view.getFirstVisiblePosition();
    // Position 0 also counts as scrolling down, so every scroll event at the top starts a downward
    // preload.
    if ((currentFirstVisibleItem > lastFirstVisible) || (currentFirstVisibleItem == 0)) {
      // And hide the up button when we are scrolling down
      // or when we are at the top of the list
      upButton.setVisibility(View.INVISIBLE);
      // Scrolling down
      loadUsersInDirection(firstVisibleItem, "DOWN");
    }
    // An upward scroll is handled only away from the top, so the up button never shows at position
    // 0.
    if (currentFirstVisibleItem < lastFirstVisible && currentFirstVisibleItem > 0) {
      // The end-of-results toast is re-armed only once the last visible row moves above where the
      // toast was shown.
      if (lastLastVisible > view.getLastVisiblePosition()) {
        // Scrolling up lift the toast limitation
        toastShown = false;
      }
      // And display the up button when we are scrolling up
      // and not at the top of the list
      upButton.setVisibility(View.VISIBLE);
      // Scrolling up
      loadUsersInDirection(firstVisibleItem, "UP");
    }
    // Updated after both direction checks so that the next event compares against this one.
    lastFirstVisible = currentFirstVisibleItem;

    // Check if all elements are displayed
    int count = 0;
    if (displayedUsers != null && displayedUsers.size() > 0) {
      count = displayedUsers.size();
    }
    // A page load starts when the last displayed user is visible and no load is running. Example:
    // count 40, first 34, visible 6 gives 40. The count is taken from displayedUsers, not from
    // totalItemCount.
    if (count > 0 && firstVisibleItem + visibleItemCount == count
        && loading == false) {
      // Check if more pages are to be loaded
      if (!firstPageLoaded) {
        // Incremented before the load thread starts.
        loadCount++;
        // Increment the page count and start loading the next page
        switch (rootType) {
        case 0:
          loadRootZero(true);
          break;
        case 1:
          loadRootOne(true);
          // Profile tips are shown only for the first extra page of the all-users list.
          if (loadCount == 1) {
            if (getActivity() != null) {
              ((MenuActivity) getActivity()).showProfileTips(rootType);
            }
          }
          break;
        case 2:
          loadRootTwo(true);
          break;
        case 4:
          loadRootFour(true);
          break;
        default:
          // Unlike the other types, the default case passes false.
          loadRootOne(false);
          break;
        }
      } else if (((view.getLastVisiblePosition() + 1 == count) ||
          (view.getLastVisiblePosition() == totalItemCount))
          && toastShown == false && count > 20) {
        // Show this toast only once per scrolling operation
        toastShown = true;
        lastLastVisible = view.getLastVisiblePosition();
        if (this != null && getActivity() != null) {
          Toast toast = Toast.makeText(getActivity(), getActivity()
              .getResources().getString(StringRes.IDS_END_OF_SEARCH_RESULTS),
              Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
        }
      }
    }
  }

  /**
   * Invoked when the scroll state changes.
   *
   * @param view the view
   * @param scrollState the scroll state
   */
  @Override
  public final void onScrollStateChanged(final AbsListView view,
      final int scrollState) {

  }

  /**
   * Invoked by the system when the fragment is resumed.
   */
  @Override
  public final void onResume() {
    super.onResume();
    if (getActivity() != null) {
      if (getActivity() != null) {
        ((MenuActivity) getActivity()).showAd("connected");
        ((MenuActivity) getActivity()).showInterstitialAdmob();
        ((MenuActivity) getActivity()).trackScreen(
            "Connected", null);
      }
    }

    // Register the user list counter
    Fragment f = getActivity().getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
    // The check is on the fragment currently in the container, not on this instance. The flag
    // prevents a second registration on the same activity.
    if (f != null) {
      if ((f instanceof UserListFragment)) {
        if (receiverRegistered == false) {
          // This action must match the one used by the broadcast sender.
          IntentFilter filter2 = new IntentFilter(
              "com.m123.chat.android.library.UsersCounterEvent");
          usersCounterReceiver = new UserListFragment$ReceiverUsersCounter(this);
          getActivity().registerReceiver(usersCounterReceiver, filter2);
          receiverRegistered = true;
        }
      }
    }
  }

  /**
   * Invoked by the system when the fragment loses its foreground status.
   * Stores the gender preference, 
   * then unregister the user list counter.
   */
  @Override
  public final void onPause() {
    super.onPause();
    // The gender is stored as a string of the activity's gender (-1, 0 or 1 as set in this class)
    // before the receiver is released.
    if (manager != null) {
      if (getActivity() != null) {
        // Store the gender preference
        Map prefs = manager
            .loadSearchCriteria(getActivity());
        prefs.put(
            "PREFERENCES_CONNECTED_LIST_GENDER", 
            Integer.toString(((MenuActivity) getActivity())
                .getGender()));
        manager.setPreferences(prefs, getActivity());
      }
    }
    // This pairs with the registration in onResume(), so the activity keeps no receiver for a paused
    // fragment.
    unregisterUsersCounter();
  }
}
