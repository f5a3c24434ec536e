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
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.DialogAdapter;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listener.IndexClickCallback;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Dialogs with unread messages (drawer entry 2), the twin of DialogFragment over
 * Manager.getUnreadDialogs(), with swipe and multiple selection to close dialogs.
 */
public final class MessageFragment extends Fragment implements IndexClickCallback {

	ArrayList dialogs;
	ListView listView;
	Manager manager;
	DialogAdapter dialogAdapter;
	int rootFragment;
	View swipedItemView;
	int swipedPosition;
	int selectedCount;
	DialogInteractionMode action;
	View selectionBar;
	TextView selectionCount;
	TextView emptyText;
	ProgressBar progressBar;
	ImageCache imageLoader;
	public Handler messageHandler;
	private MessageFragment$ReceiverMessage receiver;
	boolean receiverRegistered;

	public MessageFragment() {
		swipedItemView = null;
		swipedPosition = -1;
		selectedCount = 0;
		action = DialogInteractionMode.NO_ACTION;
		messageHandler = new DialogRemovedHandler(this);
	}

	public static MessageFragment newInstance(Manager manager2) {
		MessageFragment messageFragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putParcelable("MANAGER", manager2);
		args.putInt("ROOT_FRAGMENT", 6);
		messageFragment.setArguments(args);
		return messageFragment;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null) {
			manager = (Manager) getArguments().getParcelable("MANAGER");
			rootFragment = getArguments().getInt("ROOT_FRAGMENT");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
		ViewGroup rootView = (ViewGroup) layoutinflater.inflate(LayoutRes.fragmentDialog, viewgroup, false);
		if (getActivity() != null)
			getActivity().setTitle(Html.fromHtml(getResources().getString(StringRes.messagesTitle)));
		setHasOptionsMenu(true);
		if (getActivity() != null)
			imageLoader = ImageCache.getInstance(getActivity());
		selectionBar = rootView.findViewById(ViewIds.selectionBar);
		Button primaryButton = (Button) rootView.findViewById(ViewIds.primaryButton);
		Button secondaryButton = (Button) rootView.findViewById(ViewIds.secondaryButton);
		selectionCount = (TextView) rootView.findViewById(ViewIds.selectionCount);
		emptyText = (TextView) rootView.findViewById(ViewIds.dialogEmptyText);
		emptyText.setText(getResources().getString(StringRes.messagesEmpty));
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);
		listView = (ListView) rootView.findViewById(ViewIds.dialogList);

		SwipeTouchListener3 touchListener = new SwipeTouchListener3(this);
		listView.setOnTouchListener(touchListener);
		listView.setOnItemClickListener(new DialogItemClickListener2(this));
		listView.setOnItemLongClickListener(new DialogItemLongClickListener2(this, touchListener));
		ArrayList dialogList = manager.getUnreadDialogs();
		if (dialogList != null && dialogList.size() > 0) {
			dialogs = new ArrayList();
			for (Iterator iterator = dialogList.iterator(); iterator.hasNext();) {
				dialogs.add((Dialog) ((Dialog) iterator.next()).clone());
			}
			loadDialogsInBackground();
			if (getActivity() != null) {
				dialogAdapter = new DialogAdapter(dialogs, getActivity(), manager, imageLoader, this);
				listView.setAdapter(dialogAdapter);
			}
		}
		showEmptyText();
		primaryButton.setOnClickListener(new EditModeOnClickListener3(this));
		secondaryButton.setOnClickListener(new EditModeOffClickListener3(this));
		return rootView;
	}

	private void showEmptyText() {
		if (dialogs == null || dialogs.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	final void loadDialogsInBackground() {
		new Thread(new ThumbnailLoadTask2(this)).start();
	}

	final void startSwipe(int position, LinearLayout row) {
		if (action == DialogInteractionMode.NO_ACTION) {
			if (receiverRegistered) {
				unregisterNewMessageReceiver();
			}
			action = DialogInteractionMode.SWIPE_ITEM;
			swipedPosition = position;
			swipedItemView = row;
		}
	}

	final void onSwipeReleased() {
		if (action == DialogInteractionMode.SWIPE_ITEM) {
			action = DialogInteractionMode.NO_ACTION;
			swipedPosition = -1;
			swipedItemView = null;
			if (!receiverRegistered && isResumed()) {
				registerNewMessageReceiver();
			}
		}
	}

	final void enterLongClickMode() {
		if (action == DialogInteractionMode.NO_ACTION) {
			if (receiverRegistered) {
				unregisterNewMessageReceiver();
			}
			action = DialogInteractionMode.LONG_CLICK;
			selectionBar.setVisibility(View.VISIBLE);
		}
	}

	final void selectDialog(int index) {
		((Dialog) dialogs.get(index)).getUser().setSelectedForDeletionByLongClick(true);
		int count = 0;
		for (int i = 0; i < dialogs.size(); i++) {
			if (((Dialog) dialogs.get(i)).getUser().isSelectedForDeletionByLongClick()) {
				count++;
			}
		}
		selectionCount.setText(Integer.toString(count) + " " + getResources().getString(StringRes.selectedItems));
		dialogAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends the multiple selection: closes the selected dialogs when confirmed, otherwise clears
	 * the selection and resumes listening for new messages.
	 */
	final void setEditMode(boolean confirmed) {
		if (action == DialogInteractionMode.LONG_CLICK) {
			if (confirmed) {
				progressBar.setVisibility(View.VISIBLE);
				ArrayList<Dialog> selectedDialogs = new ArrayList<>();
				for (int i = 0; i < dialogs.size(); i++) {
					Dialog dialog = (Dialog) dialogs.get(i);
					if (dialog.getUser().isSelectedForDeletionByLongClick()) {
						selectedDialogs.add(dialog);
					}
				}
				selectedCount = selectedDialogs.size();
				for (Dialog dialog : selectedDialogs) {
					manager.closeDialog(dialog.getUser(), messageHandler);
				}
				return;
			}
			for (int i = 0; i < dialogs.size(); i++) {
				((Dialog) dialogs.get(i)).getUser().setSelectedForDeletionByLongClick(false);
			}
			dialogAdapter.notifyDataSetChanged();
			selectionBar.setVisibility(View.GONE);
			registerNewMessageReceiver();
			manager.setActive(true);
			manager.restartPolling();
			action = DialogInteractionMode.NO_ACTION;
		}
	}

	/**
	 * Reloads the unread dialogs from the manager, keeping the user instances already shown.
	 */
	final void refreshDialogs() {
		ArrayList dialogList = manager.getUnreadDialogs();
		if (dialogList != null && dialogList.size() > 0) {
			if (dialogs == null) {
				dialogs = new ArrayList();
				dialogAdapter = new DialogAdapter(dialogs, getActivity(), manager, imageLoader, this);
				listView.setAdapter(dialogAdapter);
			}
			ArrayList sortedDialogs = new ArrayList();
			for (Iterator<Dialog> iterator = dialogList.iterator(); iterator.hasNext();) {
				Dialog dialog = iterator.next();
				for (Iterator<Dialog> iterator2 = dialogs.iterator(); iterator2.hasNext();) {
					Dialog oldDialog = iterator2.next();
					if (dialog.getUser().equals(oldDialog.getUser())) {
						dialog.setUser(oldDialog.getUser());
					}
				}
				sortedDialogs.add((Dialog) dialog.clone());
			}
			dialogs.clear();
			dialogs.addAll(sortedDialogs);
			loadDialogsInBackground();
		} else if (dialogs != null && dialogs.size() > 0) {
			dialogs.clear();
		}
		showEmptyText();
		if (dialogAdapter != null)
			dialogAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onIndexClick(int i) {
		Dialog dialog = (Dialog) dialogs.get(i);
		if (dialog.getUser().isSelectedForDeletionBySwipe())
			manager.closeDialog(dialog.getUser(), messageHandler);
	}

	final void registerNewMessageReceiver() {
		IntentFilter intentfilter = new IntentFilter("com.m123.chat.android.library.NewMessageEvent");
		receiver = new MessageFragment$ReceiverMessage(this);
		if (getActivity() != null) {
			getActivity().registerReceiver(receiver, intentfilter);
			receiverRegistered = true;
		}
	}

	final void unregisterNewMessageReceiver() {
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException illegalargumentexception) {
				illegalargumentexception.printStackTrace();
			}
		}
		receiverRegistered = false;
	}

	@Override
	public final void onPause() {
		super.onPause();
		unregisterNewMessageReceiver();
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
			((MenuActivity) getActivity()).showAd("newMessages");
			((MenuActivity) getActivity()).showInterstitialAdmob();
			((MenuActivity) getActivity()).trackScreen("New messages", null);
		}
		if (action == DialogInteractionMode.NO_ACTION) {
			registerNewMessageReceiver();
		}
	}
}
