/*
 * Lists the manager's open dialogs as cloned copies and lets the user close them by swiping a row
 * or by a long-click multiple selection. onCreateView builds the first list, and refreshDialogs
 * rebuilds it whenever the NewMessageEvent receiver fires while touchState is NO_ACTION.
 * receiverRegistered tracks whether that receiver is registered, so the gesture and lifecycle
 * methods neither register nor unregister it twice. Closing goes through manager.closeDialog with
 * messageHandler, which receives the outcome.
 */
package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.m123.chat.android.library.adapter.DialogListAdapter;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listener.IndexClickCallback;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows open dialogs with swipe and multiple selection. While either is active the NewMessageEvent
 * receiver is unregistered. Ending a swipe, or finishing a selection without confirming, registers
 * it again.
 */
public final class DialogFragment extends Fragment implements
		IndexClickCallback {

	ArrayList dialogs;
	ListView listView;
	Manager manager;
	DialogListAdapter listAdapter;
	int rootFragment;
	LinearLayout swipedRow;
	int swipedPosition;
	private Button primaryButton;
	int selectedCount;
	/**
	 * Holds NO_ACTION, SWIPE_ITEM or LONG_CLICK. Each start method checks it, and the receiver
	 * reads it before refreshing.
	 */
	ItemActionState touchState;
	RelativeLayout selectionBar;
	private Button secondaryButton;
	TextView selectionCount;
	TextView emptyText;
	ProgressBar progressBar;
	ImageCache chatService;
	public Handler messageHandler;
	private DialogFragment$ReceiverMessage receiver;
	private ViewGroup rootView;

	/**
	 * True only from a registerReceiver2 call made with an activity attached until the next
	 * unregisterReceiver2.
	 */
	boolean receiverRegistered;

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		rootView = (ViewGroup) layoutinflater.inflate(LayoutRes.fragmentDialog, viewgroup,
				false);
		if (getActivity() != null)
			getActivity().setTitle(Html.fromHtml(getResources().getString(StringRes.dialogsTitle)));
		setHasOptionsMenu(true);
		if (getActivity() != null)
			chatService = ImageCache.getInstance(getActivity());
		ViewGroup root = rootView;
		selectionBar = (RelativeLayout) root.findViewById(ViewIds.selectionBar);
		primaryButton = (Button) root.findViewById(ViewIds.primaryButton);
		secondaryButton = (Button) root.findViewById(ViewIds.secondaryButton);
		selectionCount = (TextView) root.findViewById(ViewIds.selectionCount);
		emptyText = (TextView) root.findViewById(ViewIds.dialogEmptyText);
		progressBar = (ProgressBar) root.findViewById(ViewIds.progressBar);

		listView = (ListView) rootView.findViewById(ViewIds.dialogList);

		SwipeTouchListener2 touchListener = new SwipeTouchListener2(this);
		listView.setOnTouchListener(touchListener);
		listView.setOnItemClickListener(new DialogItemClickListener(this));
		listView.setOnItemLongClickListener(new DialogItemLongClickListener(this, touchListener));
		final ArrayList dialogList;
		final Iterator iterator;
		// manager comes from the MANAGER argument in onCreate and must be set. The list holds
		// clones, not the manager's Dialog objects.
		dialogList = manager.getSortedDialogs();
		if (dialogList != null && dialogList.size() > 0) {
			dialogs = new ArrayList();
			for (iterator = dialogList.iterator(); iterator.hasNext();) {
				final Dialog dialog = (Dialog) iterator.next();
				dialogs.add((Dialog) dialog.clone());
			}

			// The thumbnail thread starts even when no activity is attached, in which case no
			// adapter is set.
			loadDialogsInBackground();
			if (getActivity() != null) {
				listAdapter = new DialogListAdapter(dialogs, getActivity(),
						manager, chatService,
						DialogFragment.this);
				listView.setAdapter(listAdapter);
			}
		}
		// dialogs stays null when the manager returns nothing. refreshDialogs later creates the
		// list and adapter in that case.
		if (dialogs == null || dialogs.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		primaryButton.setOnClickListener(new EditModeOnClickListener2(this));
		secondaryButton.setOnClickListener(new EditModeOffClickListener2(this));
		return rootView;
	}

	/**
	 * receiverRegistered is cleared even when receiver is null or the unregister call throws
	 * IllegalArgumentException. That exception is only logged.
	 */
	final void unregisterReceiver2() {
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException illegalargumentexception) {
				illegalargumentexception.printStackTrace();
			}
		}
		receiverRegistered = false;
	}

	public DialogFragment() {
		swipedRow = null;
		swipedPosition = -1;
		selectedCount = 0;
		touchState = ItemActionState.NO_ACTION;
		// Built in the constructor, so the handler exists before any close request is made.
		messageHandler = new DialogUpdateHandler(this);

	}

	/**
	 * The "MANAGER" and "ROOT_FRAGMENT" keys must match those read in onCreate(Bundle).
	 */
	public static DialogFragment newInstance(Manager manager2) {
		DialogFragment dialogFragment = new DialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("MANAGER", manager2);
		args.putInt("ROOT_FRAGMENT", 7);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}

	/**
	 * Starts only when idle. The receiver is unregistered first if it is registered, and the row
	 * and position stay until cancelSwipe.
	 */
	static void startSwipe(DialogFragment fragment, int position, LinearLayout row) {
		if (fragment.touchState == ItemActionState.NO_ACTION) {
			if (fragment.receiverRegistered) {
				fragment.unregisterReceiver2();
			}
			fragment.touchState = ItemActionState.SWIPE_ITEM;
			fragment.swipedPosition = position;
			fragment.swipedRow = row;
		}
	}

	/**
	 * Ends the multiple selection: closes the selected dialogs when confirmed,
	 * otherwise clears the selection and resumes listening for new messages.
	 */
	static void finishSelection(DialogFragment fragment, Boolean confirmed) {
		// Does nothing unless a long-click selection is active.
		if (fragment.touchState == ItemActionState.LONG_CLICK) {
			if (confirmed) {
				fragment.progressBar.setVisibility(View.VISIBLE);
				ArrayList<Dialog> selectedDialogs = new ArrayList<>();
				for (int i = 0; i < fragment.dialogs.size(); i++) {
					Dialog dialog = (Dialog) fragment.dialogs.get(i);
					if (dialog.getUser().isSelectedForDeletionByLongClick()) {
						selectedDialogs.add(dialog);
					}
				}
				// On confirm, selectedCount holds the number of close requests. The method returns
				// with touchState still LONG_CLICK and the receiver still unregistered.
				fragment.selectedCount = selectedDialogs.size();
				for (Dialog dialog : selectedDialogs) {
					fragment.manager.closeDialog(dialog.getUser(), fragment.messageHandler);
				}
				return;
			}
			// The cancel path clears every flag, hides the bar, registers the receiver again,
			// reactivates the manager and restarts its polling before going back to idle.
			for (int i = 0; i < fragment.dialogs.size(); i++) {
				((Dialog) fragment.dialogs.get(i)).getUser().setSelectedForDeletionByLongClick(false);
			}
			fragment.listAdapter.notifyDataSetChanged();
			fragment.selectionBar.setVisibility(View.GONE);
			fragment.registerReceiver2();
			fragment.manager.setActive(true);
			fragment.manager.restartPolling();
			fragment.touchState = ItemActionState.NO_ACTION;
		}
	}

	static void selectItem(DialogFragment fragment, int index) {
		((Dialog) fragment.dialogs.get(index)).getUser().setSelectedForDeletionByLongClick(true);
		// The count comes from a rescan, so selecting the same dialog twice counts it once. For
		// example, selecting dialogs 0 and 2 and then dialog 2 again shows 2.
		int count = 0;
		for (int i = 0; i < fragment.dialogs.size(); i++) {
			if (((Dialog) fragment.dialogs.get(i)).getUser().isSelectedForDeletionByLongClick()) {
				count++;
			}
		}
		fragment.selectionCount.setText(Integer.toString(count) + " "
				+ fragment.getResources().getString(StringRes.selectedItems));
		fragment.listAdapter.notifyDataSetChanged();
	}

	/**
	 * Reloads the dialogs from the manager, keeping the user instances
	 * already shown in the list.
	 */
	static void refreshDialogs(DialogFragment fragment) {
		// When no list existed at creation time, the list and adapter are created here, which
		// needs an attached activity for the adapter.
		ArrayList dialogList = fragment.manager.getSortedDialogs();
		if (dialogList != null && dialogList.size() > 0) {
			if (fragment.dialogs == null) {
				fragment.dialogs = new ArrayList();
				fragment.listAdapter = new DialogListAdapter(
						fragment.dialogs,
						fragment.getActivity(),
						fragment.manager,
						fragment.chatService,
						fragment);
				fragment.listView.setAdapter(fragment.listAdapter);
			}

			ArrayList sortedDialogs = new ArrayList();
			for (Iterator<Dialog> iterator = dialogList.iterator(); iterator.hasNext();) {
				Dialog dialog = iterator.next();

				// Where an incoming dialog's user equals one already shown, the shown user
				// instance replaces it, so flags set on it, such as the long-click selection,
				// survive the refresh. setUser acts on the manager's Dialog before it is cloned.
				// Each incoming dialog is compared with every shown dialog.
				for (Iterator<Dialog> iterator2 = fragment.dialogs.iterator(); iterator2.hasNext();) {
					Dialog oldDialog = iterator2.next();
					if (dialog.getUser().equals(oldDialog.getUser())) {
						dialog.setUser(oldDialog.getUser());
					}
				}

				sortedDialogs.add((Dialog) dialog.clone());
			}

			// The same list object is cleared and refilled rather than replaced.
			fragment.dialogs.clear();
			fragment.dialogs.addAll(sortedDialogs);
			fragment.loadDialogsInBackground();
		} else if (fragment.dialogs != null && fragment.dialogs.size() > 0) {
			fragment.dialogs.clear();
		}
		if (fragment.dialogs == null || fragment.dialogs.size() == 0) {
			fragment.emptyText.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			fragment.emptyText.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
		}
		// notifyDataSetChanged is skipped only while the list is still null.
		if (fragment.dialogs != null)
			fragment.listAdapter.notifyDataSetChanged();
	}

	static void cancelSwipe(DialogFragment fragment) {
		if (fragment.touchState == ItemActionState.SWIPE_ITEM) {
			fragment.touchState = ItemActionState.NO_ACTION;
			fragment.swipedPosition = -1;
			fragment.swipedRow = null;
			// Registers again only when resumed and not already registered. If paused, onResume
			// registers instead, since touchState is then NO_ACTION.
			if (!fragment.receiverRegistered && fragment.isResumed()) {
				fragment.registerReceiver2();
			}
		}
	}

	static void startLongClick(DialogFragment fragment) {
		// Enters selection only when idle, after turning off new-message refreshes.
		if (fragment.touchState == ItemActionState.NO_ACTION) {
			if (fragment.receiverRegistered) {
				fragment.unregisterReceiver2();
			}
			fragment.touchState = ItemActionState.LONG_CLICK;
			fragment.selectionBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null) {
			manager = (Manager) getArguments().getParcelable("MANAGER");
			// ROOT_FRAGMENT reads as 0 when absent.
			rootFragment = getArguments().getInt("ROOT_FRAGMENT");
		}
	}

	@Override
	public final void onIndexClick(int i) {
		final Dialog dialog;
		dialog = (Dialog) dialogs.get(i);
		// Closes only a dialog whose user was flagged by a swipe, and i must lie within dialogs.
		if (dialog.getUser().isSelectedForDeletionBySwipe())
			manager.closeDialog(dialog.getUser(), messageHandler);
	}

	/**
	 * Starts a new thread on each call, so loads from onCreateView and from successive refreshes
	 * can overlap.
	 */
	final void loadDialogsInBackground() {
		new Thread(new ThumbnailLoadTask(this)).start();
	}

	final void registerReceiver2() {
		IntentFilter intentfilter = new IntentFilter(
				"com.m123.chat.android.library.NewMessageEvent");
		// A new receiver object is made on every call. receiverRegistered becomes true only when
		// an activity is attached.
		receiver = new DialogFragment$ReceiverMessage(this);
		if (getActivity() != null) {
			getActivity().registerReceiver(receiver, intentfilter);
			receiverRegistered = true;
		}

	}

	@Override
	public final void onPause() {
		super.onPause();
		// Every pause unregisters the receiver, and onResume registers it again only when idle.
		unregisterReceiver2();
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		if (getActivity() != null)
			((MenuActivity) getActivity()).setMenuItemEnabled(ViewIds.optionsMenuItem, false);
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (getActivity() != null) {
			((MenuActivity) getActivity()).showAd("chatInProgress");
			((MenuActivity) getActivity()).showInterstitialAdmob();
			((MenuActivity) getActivity()).trackScreen("Chat in progress", null);
		}
		// If the fragment paused during a swipe or selection, the receiver stays off after
		// resuming until that gesture ends.
		if (touchState == ItemActionState.NO_ACTION) {
			registerReceiver2();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

}
