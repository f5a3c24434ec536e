/*
 * Lists the current user's contacts or favorites, chosen by the TYPE_CONTACT argument, and lets
 * the user remove them by swiping one row or by a long-click multiple selection. refreshContacts
 * copies the users out of the manager's table into contacts and rebuilds the adapter, and the
 * BuddyBlockedEvent receiver registered in onResume calls it again. touchState works as a small
 * state machine: startSwipe and startLongClick leave NO_ACTION only when starting from it, and
 * cancelSwipe or an unconfirmed finishSelection return to it, so the two gestures never overlap.
 * Removal requests go to the manager with messageHandler, which receives their outcome.
 */
package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.UserAdapter2;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listener.IndexClickCallback;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ContactFragment extends Fragment
    implements IndexClickCallback
{

    LinearLayout swipedRow;
    int swipedPosition;
    int selectedCount;
    /**
     * Holds NO_ACTION, SWIPE_ITEM or LONG_CLICK. The receiver refreshes only in NO_ACTION, and
     * each start method checks this value before changing anything.
     */
    ContactTouchAction touchState;
    RelativeLayout selectionBar;
    private Button primaryButton;
    private Button secondaryButton;
    TextView selectionCount;
    TextView emptyText;
    ProgressBar progressBar;

    /**
     * Image cache taken in onCreateView when an activity is attached, and handed to every new
     * UserAdapter2.
     */
    ImageCache chatService;
    Manager manager;
    ArrayList contacts;
    ListView listView;
    /**
     * 0 means contacts and any other value means favorites. It selects the source table, the
     * removal call and the empty-list message.
     */
    int contactType;
    UserAdapter2 adapter;
    private ContactFragment$ReceiverMessage receiver;

	/**
	 * Each call builds a new list of cloned users, so swipe and selection flags set on the
	 * previous copies are dropped. This is why the receiver skips the call during a gesture.
	 */
	final void refreshContacts() {
		final Hashtable userHashTable;

		// type 0 lists the contacts, any other type the favorites
		userHashTable = (contactType == 0 ? manager
				.getContacts() : manager.getFavorites());

		if ((userHashTable != null) && (userHashTable.size() > 0)) {
			contacts = new ArrayList();
			// Connected users are inserted at the front and the others appended, so online users
			// come first, in reverse enumeration order. Enumerating A (online), B (offline), C
			// (online) gives C, A, B. Hashtable enumeration order is itself unspecified.
			for (Enumeration<String> u = userHashTable.keys(); u
					.hasMoreElements();) {
				final User user = (User) userHashTable.get(u.nextElement());
				if (user.isConnected()) {
					contacts.add(0, ((User)user.clone()));
				} else {
					contacts.add(((User) user.clone()));
				}
			}
			// Avatar loading starts on its own thread once the list is filled, before the adapter
			// is attached.
			new Thread(new ContactAvatarLoader(this)).start();
			if (getActivity() != null) {
				adapter = new UserAdapter2(contacts, getActivity(), manager,
						chatService, contactType, this);
				listView.setAdapter(adapter);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			// An empty or null table empties the existing list in place. If contacts was never
			// created, it stays null.
			if ((contacts != null) && (contacts.size() > 0)) {
				contacts.clear();
			}
		}

		// This is also reached when getActivity() is null. contacts may then be filled without any adapter
		// being set.
		if ((contacts == null) || (contacts.size() == 0)) {
			final String nodata_message;
			// The empty message follows the same rule: 0 gives the no-contacts text, any other
			// type gives the no-favorites text.
			nodata_message = (contactType == 0 ? getResources()
					.getString(StringRes.noContacts) : getResources()
					.getString(StringRes.noFavorites));
			emptyText.setText(nodata_message);

			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

		}

	}

    /**
     * Ignored unless idle, so a swipe cannot start during a selection or over another swipe. The
     * row and its position are kept until cancelSwipe clears them.
     */
    static void startSwipe(ContactFragment fragment, int position, LinearLayout row)
    {
        if(fragment.touchState == ContactTouchAction.NO_ACTION)
        {
            fragment.touchState = ContactTouchAction.SWIPE_ITEM;
            fragment.swipedPosition = position;
            fragment.swipedRow = row;
        }
    }

    /**
     * Ends the multiple selection: removes the selected users when confirmed,
     * otherwise clears the selection.
     */
    static void finishSelection(ContactFragment fragment, Boolean confirmed)
    {
        // Does nothing unless a long-click selection is active.
        if(fragment.touchState == ContactTouchAction.LONG_CLICK)
        {
            if(confirmed)
            {
                fragment.progressBar.setVisibility(View.VISIBLE);
                ArrayList<User> selectedUsers = new ArrayList<>();
                for(int i = 0; i < fragment.contacts.size(); i++)
                {
                    if(((User)fragment.contacts.get(i)).isSelectedForDeletionByLongClick())
                        selectedUsers.add((User)fragment.contacts.get(i));
                }
                // On confirm, selectedCount holds the number of removal requests sent. The method
                // then returns with touchState still LONG_CLICK, the selection bar visible and the
                // flags left set.
                fragment.selectedCount = selectedUsers.size();
                for(User user : selectedUsers)
                {
                    // Each request goes to the type's own manager call with its own code, and the
                    // outcome arrives on messageHandler.
                    if(fragment.contactType == 0)
                        fragment.manager.removeContact(user, fragment.messageHandler, 999011);
                    else
                        fragment.manager.removeFavorite(user, fragment.messageHandler, 999012);
                }
                return;
            }
            // The cancel path clears every flag, hides the selection bar and goes back to idle.
            for(int i = 0; i < fragment.contacts.size(); i++)
            {
                ((User)fragment.contacts.get(i)).setSelectedForDeletionByLongClick(false);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.selectionBar.setVisibility(View.GONE);
            fragment.touchState = ContactTouchAction.NO_ACTION;
        }
    }

    static void selectItem(ContactFragment fragment, int index)
    {
        ((User)fragment.contacts.get(index)).setSelectedForDeletionByLongClick(true);
        // The count is recomputed by scanning every row rather than incremented, so selecting the
        // same row twice counts it once. For example, selecting rows 1 and 3 and then row 3 again
        // shows 2.
        int count = 0;
        for(int i = 0; i < fragment.contacts.size(); i++)
        {
            if(((User)fragment.contacts.get(i)).isSelectedForDeletionByLongClick())
                count++;
        }
        fragment.selectionCount.setText(Integer.toString(count) + " "
                + fragment.getResources().getString(StringRes.selectedItems));
        fragment.adapter.notifyDataSetChanged();
    }

    static void cancelSwipe(ContactFragment fragment)
    {
        // Cancels only a swipe and does nothing during LONG_CLICK. A swipedPosition of -1 means no
        // row is swiped.
        if(fragment.touchState == ContactTouchAction.SWIPE_ITEM)
        {
            fragment.touchState = ContactTouchAction.NO_ACTION;
            fragment.swipedPosition = -1;
            fragment.swipedRow = null;
        }
    }

    static void startLongClick(ContactFragment fragment)
    {
        // Enters selection only when idle, then shows the bar used to confirm or cancel.
        if(fragment.touchState == ContactTouchAction.NO_ACTION)
        {
            fragment.touchState = ContactTouchAction.LONG_CLICK;
            fragment.selectionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = (ViewGroup)layoutinflater.inflate(LayoutRes.fragmentContact, viewgroup, false);
        if(getActivity() != null)
            chatService = ImageCache.getInstance(getActivity());
        ViewGroup root = rootView;
        selectionBar = (RelativeLayout)root.findViewById(ViewIds.selectionBar);
        primaryButton = (Button)root.findViewById(ViewIds.primaryButton);
        secondaryButton = (Button)root.findViewById(ViewIds.secondaryButton);
        selectionCount = (TextView)root.findViewById(ViewIds.selectionCount);
        emptyText = (TextView)root.findViewById(ViewIds.contactEmptyText);
        progressBar = (ProgressBar)root.findViewById(ViewIds.progressBar);
        listView = (ListView)rootView.findViewById(ViewIds.contactList);
        SwipeTouchListener touchListener = new SwipeTouchListener(this);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemLongClickListener(new ContactLongClickListener(this, touchListener));
        listView.setOnItemClickListener(new ContactItemClickListener(this));
        // manager must already be set from the MANAGER argument in onCreate, or this call fails.
        // The buttons and list load only when the current user has an id or favorites are shown.
        // Otherwise the logout dialog appears and no adapter is set.
        if(Manager.hasUserId(manager.getCurrentUser()) || contactType != 0)
        {
            primaryButton.setOnClickListener(new EditModeOnClickListener(this));
            secondaryButton.setOnClickListener(new EditModeOffClickListener(this));
            refreshContacts();
        } else
        if(getActivity() != null)
        {
            ((MenuActivity)getActivity()).showLogoutDialog();
        }
        return rootView;
    }

    /**
     * Starts idle with no swiped row and nothing selected.
     */
    public ContactFragment()
    {
        swipedRow = null;
        swipedPosition = -1;
        selectedCount = 0;
        touchState = ContactTouchAction.NO_ACTION;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getArguments() != null)
        {
            manager = (Manager)getArguments().getParcelable("MANAGER");
            // getInt returns 0 when TYPE_CONTACT is absent, which selects contacts.
            contactType = getArguments().getInt("TYPE_CONTACT");
        }
    }

    @Override
    public final void onIndexClick(int index)
    {
        // Acts only when the row at index is flagged by a swipe, and index must lie within
        // contacts. The result arrives on messageHandler.
        if(((User)contacts.get(index)).isSelectedForDeletionBySwipe())
        {
            progressBar.setVisibility(View.VISIBLE);
            if(contactType == 0)
                manager.removeContact((User)contacts.get(index), messageHandler, 999011);
            else
                manager.removeFavorite((User)contacts.get(index), messageHandler, 999012);
        }
    }

    @Override
    public final void onDestroy()
    {
        // receiver is null if onResume() never ran. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, which is caught and logged.
        if(receiver != null)
            try
            {
                getActivity().unregisterReceiver(receiver);
            }
            catch(IllegalArgumentException illegalargumentexception)
            {
                illegalargumentexception.printStackTrace();
            }
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        IntentFilter intentfilter = new IntentFilter("com.m123.chat.android.library.BuddyBlockedEvent");
        // The null check creates and registers the receiver at most once per instance, so repeated
        // resumes do not register it twice. Only onDestroy unregisters it.
        if(receiver == null && getActivity() != null)
        {
            receiver = new ContactFragment$ReceiverMessage(this);
            getActivity().registerReceiver(receiver, intentfilter);
        }
        if(getActivity() != null)
        {
            ((MenuActivity)getActivity()).showInterstitialAdmob();
            ((MenuActivity)getActivity()).showAd("contacts");
            ((MenuActivity)getActivity()).trackScreen("My contacts", null);
        }
    }

    private ViewGroup rootView;
    /**
     * Field initializers run before the constructor body, so this handler exists before any
     * removal can be requested.
     */
    public Handler messageHandler = new UserRemovalHandler(this);



}
