/*
 * Chat screen for one dialog that switches between a message list and a profile view of the other
 * user. Arguments packed by newInstance are read in onCreate. onCreateView then binds the views,
 * styles them from the current and chat users, and builds the MessageAdapter before applying the
 * display mode. A new-message receiver is registered in onResume or showDialog and dropped in
 * onPause, showDialog, sendMessage and onDestroy. An album-selection receiver is registered once
 * in onResume and dropped in onDestroy. Block, unblock and user reloads run on new threads while
 * the progress bar is shown.
 */
package com.m123.chat.android.library.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.MessageAdapter;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.handler.ChatMessageHandler;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;

/**
 * The static helpers below take the fragment as a parameter and use its package-private fields,
 * the same fields the receiver classes write to.
 */
public final class ChatFragment extends Fragment {

	private boolean forceLoadMap = false;
	/**
	 * Album-selection receiver, created in onResume only while null and unregistered only in
	 * onDestroy, so it stays registered while the fragment is paused.
	 */
	private ChatFragment$ReceiverMessageIntent receiverMessageIntent;

	/**
	 * Valeur du type d'affichage courant.<br>
	 *  - Chat = affichage de la discussion<br>
	 * - Profil = affichage du profil de l'utilisateur
	 */
	public String displayMode = "CHAT";

	/**
	 * Pixel size of 27 dp, set in onCreateView; used as the w and h of media thumbnail URLs and as
	 * the display size passed to the image cache.
	 */
	int buttonSizePx;

	/*
	 * Zone d'affichage
	 */
	ProgressBar progressLoading;

	private ViewGroup rootView;
	// Zone du header
	private RelativeLayout layoutHeader;
	private ImageView ivAvatar;
	private ImageView ivPremium;
	private ImageView ivDatingInfo;
	private TextView txtAgeInfo;
	private ImageView ivGender;
	private TextView txtAction;
	private TextView txtDistance;
	CheckBox checkAutoReturn;
	private TextView txtCheckLabel;

	// Zone de tabs
	private LinearLayout layoutChatTab;
	private TextView txtProfileTab;
	private ImageView ivProfileTab;
	private TextView txtChatTab;
	private ImageView ivChatTab;
	private LinearLayout layoutProfileTab;

	// Zone listview
	private ListView listMessages;

	// Zone du bas affichement liste action
	private LinearLayout layoutChatActions;
	private Button btnSend;

	// Zone d'écriture du chat
	EditText inputMessage;

	// Bouton de média du chat
	ImageView ivMedia;

	// Zone d'affichage du profil
	private ScrollView scrollProfile;

	// Zone d'actions primaires
	Button btnPrimaryAction;

	// Zone d'actions Secondaires
	private LinearLayout layoutBottomBar;
	Button btnSecondaryAction;
	private Button btnMore;

	// Zone d'actions du Profil
	private LinearLayout layoutProfileActions;

	/*
	 * Objets appli
	 */
	// Manager
	Manager manager;
	// Dialogue courant
	private Dialog dialog;
	// Position de dialogue dans la liste
	private int dialogPosition;
	// Position visible de dialogue dans la liste
	private int visibleDialogPosition;
	// Le user de discussion du dialogue courant
	User user;

	// Adapter de la ListView
	MessageAdapter messageAdapter;

	// Permet de mettre à jour l'UI
	public Handler messageHandler = new BlockedEventHandler(this);

	// Evenement de réception d'un message
	private ChatFragment$ReceiverMessage receiverMessage;

	// si on revient de l'activité de la gallery et que l'utlisateur a sélectionné une photo
	Content selectedContent;

	/**
	 * Value given to newInstance; only 6 and 7 make the auto-return checkbox and its label
	 * visible.
	 */
	private int rootFragment;
	
	/**
	 * ChatFragmentHandler created in onCreateView and returned by getUpdateHandler; it is null
	 * until the view has been created.
	 */
	private Handler updateHandler;
	
	private int buttonSizeDp;

	/**
	 * The framework recreates fragments through this no-argument constructor, so all state must
	 * come from the arguments Bundle built in newInstance.
	 */
	public ChatFragment() {
	}

	/**
	 * Puts every input into the arguments Bundle under fixed keys that onCreate reads back, so the
	 * keys in both places must stay identical.
	 */
	public final static ChatFragment newInstance(Manager manager, Dialog dialog, int dialogPosition, int visibleDialogPosition, int rootFragment, boolean forceLoadMap, String Mode) {
		final ChatFragment chatFragment = new ChatFragment();
		final Bundle args = new Bundle();

		args.putParcelable("MANAGER", manager);
		args.putParcelable("DIALOG", dialog);
		args.putInt("DIALOG_POSITION", dialogPosition);
		args.putInt("VISIBLE_DIALOG_POSITION", visibleDialogPosition);
		args.putInt("ROOT_FRAGMENT", rootFragment);
		args.putBoolean("FORCE_LOAD_MAP", forceLoadMap);
		args.putString("MODE_DISPLAY", Mode);

		chatFragment.setArguments(args);
		return chatFragment;
	}

	/**
	 * Sends the typed text, the selected album content, or both; nothing happens when the text is
	 * empty and no content is selected. With auto-return checked it first unregisters the
	 * new-message receiver, so incoming broadcasts no longer refresh this page. After sending it
	 * asks the parent ChatPagerFragment to schedule the next page.
	 */
	static void sendMessage(ChatFragment fragment, View view) {
		final String text = fragment.inputMessage.getText().toString();
		if (!TextUtils.isEmpty(text) || fragment.selectedContent != null) {
			if (fragment.checkAutoReturn.isChecked()) {
				fragment.unregisterMessageReceiver();
			}
			final ChatMessageHandler callback = new ChatMessageHandler(fragment.manager, fragment.messageAdapter, fragment);
			fragment.manager.sendMessage(callback, text, fragment.selectedContent);
			// A tag other than the default means the album receiver put a thumbnail URL there. In
			// that case, or when content is selected, the button is reset and selectedContent
			// cleared, so the content is not sent again with the next message.
			if ((fragment.selectedContent != null) || (!((String) fragment.ivMedia.getTag()).equalsIgnoreCase("tag_btn_chat_msg_media"))) {
				fragment.resetMediaButton();
			}
			fragment.inputMessage.setText("");

			// Cache le clavier
			if (fragment.getActivity() != null) {
				// Hides the soft keyboard using the clicked view's window token; skipped when the
				// fragment is detached or the service is unavailable.
				final InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}

			if (fragment.checkAutoReturn.isChecked() && fragment.getParentFragment() != null && (ChatPagerFragment) fragment.getParentFragment() != null) {
				((ChatPagerFragment) fragment.getParentFragment()).scheduleNextPage();
			}
		}
	}

	/**
	 * BlockUserTask runs on a new thread only when both the current user and the chat user have
	 * ids and the fragment is attached. Both action buttons are disabled and the progress bar
	 * shown first, and the return skips the error branches. Otherwise a current user without an id
	 * gets the logout dialog, which requires the activity to be a MenuActivity. A chat user
	 * without an id gets a centred toast.
	 */
	static void handlePrimaryAction(ChatFragment fragment) {
		final User currentUser = fragment.manager.getCurrentUser();
		if (Manager.hasUserId(currentUser)) {
			if (Manager.hasUserId(fragment.user) && fragment.getActivity() != null && fragment.isAdded()) {
				fragment.btnPrimaryAction.setEnabled(false);
				fragment.btnSecondaryAction.setEnabled(false);
				fragment.progressLoading.setVisibility(View.VISIBLE);
				fragment.progressLoading.animate();
				new Thread(new BlockUserTask(fragment)).start();
				return;
			}
		}

		if (!Manager.hasUserId(currentUser)) {
			if (fragment.getActivity() != null) {
				((MenuActivity) fragment.getActivity()).showLogoutDialog();
			}
		} else if (!Manager.hasUserId(fragment.user) && fragment.getActivity() != null && fragment.isAdded()) {
			final Toast toast = Toast.makeText(fragment.getActivity(),
					fragment.getActivity().getResources().getString(StringRes.userNotRegistered), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * When attached, disables both action buttons, shows progress and runs UnblockUserTask on a
	 * new thread; unlike handlePrimaryAction it checks no user ids.
	 */
	static void handleSecondaryAction(ChatFragment fragment) {
		fragment.manager.getCurrentUser();
		if ((fragment.getActivity() != null) && fragment.isAdded()) {
			fragment.btnSecondaryAction.setEnabled(false);
			fragment.btnPrimaryAction.setEnabled(false);
			fragment.progressLoading.setVisibility(View.VISIBLE);
			fragment.progressLoading.animate();
			new Thread(new UnblockUserTask(fragment)).start();
		}
	}

	/**
	 * Wraps the chat user in a one-element list and adds a CustomMapFragment over the content
	 * frame; addToBackStack lets Back remove it and return to this chat.
	 */
	static void handleMoreAction(ChatFragment fragment) {
		final ArrayList<User> users = new ArrayList<User>();
		users.add(fragment.user);
		final CustomMapFragment userListFragment = CustomMapFragment.newInstance(fragment.manager, users, Boolean.valueOf(false), 8);
		fragment.getActivity().getSupportFragmentManager().beginTransaction().add(ViewIds.contentFrame, userListFragment).addToBackStack(null).commit();
	}

	/**
	 * Passes the user to the ProfileDetailFragment in the profile container, if setDisplayMode has
	 * already placed one there.
	 */
	static void updateProfileDetail(ChatFragment fragment) {
		if ((fragment.getActivity() != null) && fragment.isAdded()) {
			final ProfileDetailFragment fragmentProfile = (ProfileDetailFragment) fragment.getChildFragmentManager().findFragmentById(ViewIds.profileDetailContainer);
			if (fragmentProfile != null) {
				fragmentProfile.setUser(fragment.user);
			}
		}
	}
	
	/**
	 * Shared cache from ImageCache.getInstance; it stays null if onCreateView runs without an
	 * activity.
	 */
	ImageCache imageLoader;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Relies on onCreate having loaded manager, dialog, user and rootFragment from the
		// arguments. It binds the views, styles them from the current user's registration and the
		// chat user's profile, wires the listeners and builds the adapter. setDisplayMode is
		// applied last because it touches most of the views bound here.
		rootView = (ViewGroup) inflater.inflate(LayoutRes.chatFragment, container, false);

		updateHandler = new ChatFragmentHandler(this);
		
		if(null != getActivity())
			imageLoader = ImageCache.getInstance(getActivity());

		// Media thumbnail size: 27 dp converted to pixels, then converted back to dp only for the
		// log line below.
		buttonSizePx = DensityUtils.dpToPx(getActivity(), 27);
		buttonSizeDp = DensityUtils.pxToDp(getActivity(), buttonSizePx);
		
		Log.e("ChatFragment", "buttonSizePx: " + buttonSizePx + ", buttonSizeDp: " + buttonSizeDp );

		// Zone du header
		layoutHeader = (RelativeLayout) rootView.findViewById(ViewIds.headerLayout);
		ivAvatar = (ImageView) rootView.findViewById(ViewIds.avatarImage);
		ivGender = (ImageView) rootView.findViewById(ViewIds.genderImage);
		ivDatingInfo = (ImageView) rootView.findViewById(ViewIds.datingInfoImage);
		ivPremium = (ImageView) rootView.findViewById(ViewIds.premiumImage);
		ivProfileTab = (ImageView) rootView.findViewById(ViewIds.profileTabImage);
		ivChatTab = (ImageView) rootView.findViewById(ViewIds.chatTabImage);
		txtAgeInfo = (TextView) rootView.findViewById(ViewIds.ageInfoText);
		txtDistance = (TextView) rootView.findViewById(ViewIds.distanceText);
		txtAction = (TextView) rootView.findViewById(ViewIds.actionText);
		txtCheckLabel = (TextView)rootView.findViewById(ViewIds.checkLabelText);
		txtChatTab = (TextView) rootView.findViewById(ViewIds.chatTabText);
		txtProfileTab = (TextView) rootView.findViewById(ViewIds.profileTabText);

		// Zone de listview
		listMessages = (ListView) rootView.findViewById(ViewIds.messagesList);
		listMessages.setDividerHeight(0);
		listMessages.setDivider(null);

		// Zone d'écriture du chat
		inputMessage = (EditText) rootView.findViewById(ViewIds.messageInput);
		checkAutoReturn = (CheckBox) rootView.findViewById(ViewIds.autoReturnCheck);
		// Case de retour automatique seulement pour les fragments racines 6 et 7
		if ((rootFragment == 6)||(rootFragment == 7)) {
			checkAutoReturn.setVisibility(View.VISIBLE);
			txtCheckLabel.setVisibility(View.VISIBLE);
		}
		else {
			checkAutoReturn.setVisibility(View.GONE);
			txtCheckLabel.setVisibility(View.GONE);
		}
			

		// Zone du bas affichement liste action
		btnSend = (Button) rootView.findViewById(ViewIds.sendButton);

		// Zone d'action primaire
		btnPrimaryAction = (Button) rootView.findViewById(ViewIds.primaryActionButton);

		// Zone d'actions Secondaires
		btnSecondaryAction = (Button) rootView.findViewById(ViewIds.secondaryActionButton);
		btnMore = (Button) rootView.findViewById(ViewIds.moreButton);
		ivMedia = (ImageView) rootView.findViewById(ViewIds.mediaButton);

		// Zone des layouts
		layoutProfileActions = (LinearLayout) rootView.findViewById(ViewIds.profileActionsLayout);
		layoutChatActions = (LinearLayout) rootView.findViewById(ViewIds.chatActionsLayout);
		layoutBottomBar = (LinearLayout) rootView.findViewById(ViewIds.bottomBarLayout);
		layoutProfileTab = (LinearLayout) rootView.findViewById(ViewIds.profileTabLayout);
		layoutChatTab = (LinearLayout) rootView.findViewById(ViewIds.chatTabLayout);
		scrollProfile = (ScrollView) rootView.findViewById(ViewIds.profileScroll);

		progressLoading = (ProgressBar) rootView.findViewById(ViewIds.loadingProgress);
		progressLoading.setVisibility(View.INVISIBLE);

		// Prépare les Typefaces
		final ArrayList<TextView> textviewList = new ArrayList<TextView>();
		textviewList.add(txtAgeInfo);
		textviewList.add(txtDistance);
		textviewList.add(txtAction);
		textviewList.add(txtCheckLabel);
		textviewList.add(txtChatTab);
		textviewList.add(txtProfileTab);
		textviewList.add(inputMessage);
		textviewList.add(checkAutoReturn);
		textviewList.add(btnSend);

		if (getActivity() != null)
			TypefaceApplier.applyTypeface(getActivity(), textviewList);

		//free it
		textviewList.clear();

		// Attribuer les tabs du profil et du dialogue
		txtChatTab.setText(Html.fromHtml(getResources().getString(StringRes.chatTabTitle)));
		txtProfileTab.setText(Html.fromHtml(getResources().getString(StringRes.profileTabTitle)));

		// Accessoires
		resetMediaButton();

		// La couleur dépend de l'identifiant de l'utilisateur courant
		if(Manager.hasUserId(manager.getCurrentUser())) {
			layoutBottomBar.setBackgroundColor(getResources().getColor(ColorRes.bottomBarRegistered));
			checkAutoReturn.setButtonDrawable(getResources().getDrawable(DrawableRes.checkboxRegistered));
			btnSend.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sendButtonRegistered));
		} else {
			layoutBottomBar.setBackgroundColor(getResources().getColor(ColorRes.bottomBarUnregistered));
			checkAutoReturn.setButtonDrawable(getResources().getDrawable(DrawableRes.checkboxUnregistered));
			txtAction.setTextColor(getResources().getColor(ColorRes.tabPrimary));
			txtCheckLabel.setTextColor(getResources().getColor(ColorRes.tabPrimary));
			btnSend.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sendButtonUnregistered));
		}

		ivAvatar.setOnClickListener(new AlbumOpenClickListener(this));
		btnSend.setOnClickListener(new FirstActionClickListener(this));
		txtAction.setOnClickListener(new SecondActionClickListener(this));
		checkAutoReturn.setOnCheckedChangeListener(new CheckedChangeListener(this));
		txtCheckLabel.setOnClickListener(new CheckBoxClickListener(this));
		btnPrimaryAction.setOnClickListener(new RetryClickListener(this));
		btnSecondaryAction.setOnClickListener(new ReloadClickListener(this));
		btnMore.setOnClickListener(new ResendClickListener(this));
		layoutProfileTab.setOnClickListener(new ChatTabClickListener(this));
		layoutChatTab.setOnClickListener(new ProfileTabClickListener(this));
		ivMedia.setOnClickListener(new MediaButtonClickListener(this));

		// Zone d'info et historique
		final int headerBackground = (user.getSex().intValue() == 0) ? ColorRes.headerMale : ColorRes.headerFemale;
		final String genderInfo = (user.getSex().intValue() == 0) ? getResources().getString(StringRes.genderMale) : getResources().getString(StringRes.genderFemale);
		layoutHeader.setBackgroundColor(getResources().getColor(headerBackground));

		final boolean isSelfProfile = Manager.hasUserId(user);
		// On affiche la bonne image de profile selon le genre
		if(user.getContents() != null && user.getContents().size() > 0) {
			// The avatar URL is the first content's URL with a 90 dp square size appended; for
			// example, a size of 180 px adds &w=180&h=180. onDestroy rebuilds this exact URL to
			// evict the image from the cache.
			String url = ((Content) user.getContents().get(0)).getExternalUrl();
			
			if(null != getActivity()) {
				int size = DensityUtils.dpToPx(getActivity(), 90);
				url = url.concat("&w="+size+"&h="+size);
				
				ivAvatar.setTag(url);
				ivAvatar.setScaleType(ScaleType.CENTER_CROP);
				imageLoader.displayImage(url, ivAvatar, size);
			}
		} else {
			// Without contents the tag is the nickname. Sex 0 shows the male placeholder and 1 or
			// 2 the female one; any other value leaves the image unchanged.
			ivAvatar.setTag(user.getNickname());
			switch (user.getSex()) {
			case 0:
				ivAvatar.setScaleType(ScaleType.CENTER_CROP);
				ivAvatar.setImageResource(DrawableRes.avatarMale);
				break;
			case 1:
				ivAvatar.setScaleType(ScaleType.CENTER_CROP);
				ivAvatar.setImageResource(DrawableRes.avatarFemale);
				break;
			case 2:
				ivAvatar.setScaleType(ScaleType.CENTER_CROP);
				ivAvatar.setImageResource(DrawableRes.avatarFemale);
				break;
			default:
				break;
			}
		}

		// On sait maintenant si on est connecté ou pas
		final int connexionStatus = (user.isConnected().booleanValue() ? DrawableRes.statusOnline : DrawableRes.statusOffline);
		ivGender.setImageDrawable(getResources().getDrawable(connexionStatus));

		// In the men app the label is the age plus the unit, e.g. "30 " then the unit string.
		// Otherwise the gender label comes first, e.g. genderInfo + ", 30 " + the unit string.
		if(manager.isMenApp()) {
			String fullAge = Integer.toString(user.getAge());
			fullAge += " " + getResources().getString(StringRes.ageUnit);

			txtAgeInfo.setText(fullAge);
		}
		else {
			String fullAge = genderInfo;
			fullAge += ", " + Integer.toString(user.getAge());
			fullAge += " " + getResources().getString(StringRes.ageUnit);

			txtAgeInfo.setText(fullAge);
		}

		final String distanceString = TextUtils2.buildLocationLabel(getActivity(), user, manager.getCurrentUser());
		txtDistance.setText(distanceString);

		// Gestion du Premium
		ivPremium.setVisibility(isSelfProfile ? View.VISIBLE : View.GONE);

		// Gestion de l'annonce
		final Integer serviceType = user.getServiceType();

		// The dating icon is set only for service types two or three with a non-null dating sex; a
		// sex matching none of the three kinds leaves the layout's image. Both Integers are
		// null-checked before comparison because the comparisons unbox them.
		if (serviceType != null) {

			if( (serviceType == DefaultValues.typeTwo.intValue()) ||
					(serviceType == DefaultValues.typeThree.intValue()) ) {
				DatingInformations datingInformation = user.getDatingInformations();        	

				if ((datingInformation != null) && (datingInformation.getSex() != null)) {
					Integer datingSex = datingInformation.getSex();

					if (datingSex == DefaultValues.kindOne.intValue()) {
						ivDatingInfo.setImageDrawable(getResources().getDrawable(DrawableRes.datingMale));
					}

					if (datingSex == DefaultValues.kindTwo.intValue()) {
						ivDatingInfo.setImageDrawable(getResources().getDrawable(DrawableRes.datingFemale));    
					}

					if (datingSex == DefaultValues.kindThree.intValue()) {
						ivDatingInfo.setImageDrawable(getResources().getDrawable(DrawableRes.datingCouple));    
					}
				}
			} 
		}

		// Gestion de l'état du Buddy et Bloqué
		if (user.isBuddy()) {
			btnPrimaryAction.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableRes.buddyActive));
		}

		if (user.isBlocked()) {
			btnSecondaryAction.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableRes.blockedActive));
		}

		if (getActivity() != null) {
			// Rempli la ListView avec la list de messages
			messageAdapter = new MessageAdapter(getActivity(), dialog, manager, dialogPosition, visibleDialogPosition, imageLoader);
			listMessages.setAdapter(messageAdapter);
		} 
		setDisplayMode(displayMode);

		return rootView;
	}

	/**
	 * Re-reads the current dialog from the manager instead of the argument, and sorts its messages
	 * when there are any. It then marks the visible position, redraws the list and scrolls to the
	 * last message, e.g. position 4 for five messages. Nothing happens when manager or the current
	 * dialog is null.
	 */
	final void refreshMessages() {
		if(manager != null) {
			dialog = manager.getCurrentDialog();

			// Rangement des messages. Nécessaire à chaque refresh de l'adaptateur
			if( (dialog != null) &&
					(dialog.getMessages() != null) &&
					dialog.getMessages().size() > 0 ) {
				dialog.sortMessages();
			} 

			if (dialog != null) {
				messageAdapter.setSelectedPosition(visibleDialogPosition);
				messageAdapter.notifyDataSetChanged();
				if (dialog.getMessages() != null) {
					listMessages.smoothScrollToPosition(dialog.getMessages().size() - 1);
				}
			}
		}
	}

	/**
	 * Se désabonné au récéption de nouveau message
	 */
	final void unregisterMessageReceiver() {

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The field is never cleared, so repeated calls from onPause, onDestroy,
		// showDialog and sendMessage end up in this catch, which only logs the exception.
		if(receiverMessage != null) {
			try {
				getActivity().unregisterReceiver(receiverMessage);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	final void resetMediaButton() {
		// Clears the pending content and restores the default icon and the default tag that
		// sendMessage and setDisplayMode compare against to detect a selected thumbnail.
		selectedContent = null;
		ivMedia.setImageResource(DrawableRes.chatMediaButton);
		ivMedia.setTag("tag_btn_chat_msg_media");
	}

	/**
	 * Shows the progress bar and runs UserRefreshTask on a new thread; nothing happens when the
	 * fragment is detached.
	 */
	public final void showLoadingAndRefresh() {

		if( (getActivity() != null) && isAdded() ) {
			progressLoading.setVisibility(View.VISIBLE);
			progressLoading.animate();

			final Thread t = new Thread(new UserRefreshTask(this));

			t.start();
		}
	}

	/**
	 * Asks the child ProfileDetailFragment, if there is one, to set up its map.
	 */
	public final void refreshProfileDetail() {

		if( (getActivity() != null) && isAdded() ) {
			final Fragment fragmentProfile = (ProfileDetailFragment)getChildFragmentManager().findFragmentById(ViewIds.profileDetailContainer);
			if(fragmentProfile != null) ((ProfileDetailFragment)fragmentProfile).initMapIfNeeded();
		}

	}

	/**
	 * Records the visible position, sets the auto-return box, and re-reads and sorts the manager's
	 * current dialog before refreshing. It then re-registers the new-message receiver. The old
	 * receiver is unregistered first so that repeated calls do not leave earlier instances
	 * registered, which would refresh the page several times per message.
	 */
	public final void showDialog(int dialogPosition, Boolean autoReturn) {
		visibleDialogPosition = dialogPosition;
		checkAutoReturn.setChecked(autoReturn);

		dialog = manager.getCurrentDialog();

		// Rangement des messages. Nécessaire à chaque refresh de l'adaptateur
		if( (dialog != null) &&
				(dialog.getMessages() != null) &&
				dialog.getMessages().size() > 0 ) {
			dialog.sortMessages();
		}

		refreshMessages();

		IntentFilter intentFilter = new IntentFilter("com.m123.chat.android.library.NewMessageEvent");

		if (getActivity() != null) {
			unregisterMessageReceiver();
		}

		receiverMessage = new ChatFragment$ReceiverMessage(this);

		if (getActivity() != null) {
			getActivity().registerReceiver(receiverMessage, intentFilter);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getArguments() != null) {
			manager = getArguments().getParcelable("MANAGER");
			dialog = getArguments().getParcelable("DIALOG");
			dialogPosition = getArguments().getInt("DIALOG_POSITION");
			visibleDialogPosition = getArguments().getInt("VISIBLE_DIALOG_POSITION");
			rootFragment = getArguments().getInt("ROOT_FRAGMENT");
			forceLoadMap = getArguments().getBoolean("FORCE_LOAD_MAP");
			user = dialog.getUser();
			displayMode = getArguments().getString("MODE_DISPLAY");
		}
	}

	/**
	 * "PROFILE" in any letter case shows the profile, and any other value, such as "CHAT", shows
	 * the chat. Any pending media selection is cleared on each call. This needs ivMedia's tag to
	 * be set, which onCreateView does through resetMediaButton before calling here.
	 */
	public final void setDisplayMode(final String Mode)
	{
		displayMode = Mode;
		if ((selectedContent != null)||(!((String)ivMedia.getTag()).equalsIgnoreCase("tag_btn_chat_msg_media")))
			resetMediaButton();
		if (Mode.equalsIgnoreCase("PROFILE"))
		{
			// A chat user with an id is reloaded on a new thread while the progress bar is shown.
			if(Manager.hasUserId(user) && (getActivity() != null) && isAdded()) {
				progressLoading.setVisibility(View.VISIBLE);
				progressLoading.animate();

				final Thread t = new Thread(new ReloadUserTask(this));
				t.start();
			}
			layoutProfileTab.setBackgroundColor(getResources().getColor(ColorRes.tabPrimary));
			ivProfileTab.setImageDrawable(getResources().getDrawable(DrawableRes.profileTabSelected));
			txtChatTab.setTextColor(getResources().getColor(ColorRes.tabSecondary));
			layoutChatTab.setBackgroundColor(getResources().getColor(ColorRes.tabSecondary));
			ivChatTab.setImageDrawable(getResources().getDrawable(DrawableRes.chatTabUnselected));
			txtProfileTab.setTextColor(getResources().getColor(ColorRes.tabPrimary));
			layoutChatActions.setVisibility(LinearLayout.GONE);
			layoutBottomBar.setVisibility(LinearLayout.GONE);
			listMessages.setVisibility(ListView.GONE);
			scrollProfile.setVisibility(ScrollView.VISIBLE);
			// Gestion de l'état du User (Buddy) et la présence d'un User
			if ((manager.getCurrentUser().compareIdentification(this.user) == 0) || (!this.user.isConnected())) {
				if (manager.getCurrentUser().compareIdentification(this.user) == 0)
				{
					btnPrimaryAction.setVisibility(Button.GONE);
					btnSecondaryAction.setVisibility(Button.GONE);
				}
				layoutProfileActions.setVisibility(LinearLayout.GONE);
			}

			// The more button needs a location, so it is hidden only when both latitude and
			// longitude are null.
			if ((this.user.getLatitude() == null) && (this.user.getLongitude() == null)) {
				btnMore.setVisibility(Button.GONE);
			} else {
				btnMore.setVisibility(Button.VISIBLE);
			}

			final ProfileDetailFragment profileDetailFragment = ProfileDetailFragment.newInstance(manager, user, 0, Manager.hasUserId(user));
			// commitNow attaches the new ProfileDetailFragment synchronously and replaces any
			// previous one, so updateProfileDetail and refreshProfileDetail can find it straight
			// after.
			getChildFragmentManager().beginTransaction().replace(ViewIds.profileDetailContainer, profileDetailFragment).commitNow();

		}
		else
		{
			layoutProfileTab.setBackgroundColor(getResources().getColor(ColorRes.tabSecondary));
			ivProfileTab.setImageDrawable(getResources().getDrawable(DrawableRes.profileTabUnselected));
			txtChatTab.setTextColor(getResources().getColor(ColorRes.tabPrimary));
			layoutChatTab.setBackgroundColor(getResources().getColor(ColorRes.tabPrimary));
			ivChatTab.setImageDrawable(getResources().getDrawable(DrawableRes.chatTabSelected));
			txtProfileTab.setTextColor(getResources().getColor(ColorRes.tabSecondary));
			layoutChatActions.setVisibility(LinearLayout.VISIBLE);
			layoutBottomBar.setVisibility(LinearLayout.VISIBLE);
			listMessages.setVisibility(ListView.VISIBLE);
			scrollProfile.setVisibility(ScrollView.GONE);
			// Chat mode makes visible again every element that profile mode may have hidden.
			btnPrimaryAction.setVisibility(Button.VISIBLE);
			btnSecondaryAction.setVisibility(Button.VISIBLE);
			layoutProfileActions.setVisibility(LinearLayout.VISIBLE);

			if ((this.user.getLatitude() == null) && (this.user.getLongitude() == null)) {
				btnMore.setVisibility(Button.GONE);
			} else {
				btnMore.setVisibility(Button.VISIBLE);
			}
		}
	}

	public final Handler getUpdateHandler() {
		return updateHandler;
	}
	
	/**
	 * Forwards the flag to the parent, which must be a ChatPagerFragment for the cast to succeed.
	 */
	public final void updatePagerState(boolean refresh) {
		if( (getActivity() != null) && isAdded() ) {
			((ChatPagerFragment)getParentFragment()).setRefreshNeeded(refresh);
		}
	}
	
	@Override
	public final void onDestroy() {
		// Evicts the avatar from the image cache using the same URL onCreateView built: the first
		// content's URL plus a 90 dp width and height. A different size string would miss the
		// cached entry. Both receivers are then unregistered, and the exception for ones already
		// removed is ignored.
		super.onDestroy();
		
		//free it
		if(user.getContents() != null &&
				user.getContents().size() > 0) {
			String url = ((Content) user.getContents().get(0)).getExternalUrl();
			
			int size = DensityUtils.dpToPx(getActivity(), 90);
			url = url.concat("&w="+size+"&h="+size);
			
			ImageCache.removeFromCache(url);
			
		}
		
		unregisterMessageReceiver();
		if(receiverMessageIntent != null) {
			try
			{
				getActivity().unregisterReceiver(receiverMessageIntent);
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Seul le dialogue visible en première position s'abonne ici aux nouveaux messages
		if (dialogPosition == visibleDialogPosition && visibleDialogPosition == 0) {

			IntentFilter intentFilter = new IntentFilter("com.m123.chat.android.library.NewMessageEvent");

			receiverMessage = new ChatFragment$ReceiverMessage(this);

			if (getActivity() != null) {
				getActivity().registerReceiver(receiverMessage, intentFilter);
			}
		}

		// Registered once per fragment instance and not removed in onPause, so an album selection
		// made while paused still updates the media button.
		if(receiverMessageIntent == null && getActivity() != null) {
			receiverMessageIntent = new ChatFragment$ReceiverMessageIntent(this);
			getActivity().registerReceiver(receiverMessageIntent,
					new IntentFilter("com.m123.chat.android.library.AlbumContentSelectedEvent"));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		
		// Stops refreshes from new-message broadcasts while paused; onResume or showDialog
		// registers the receiver again.
		unregisterMessageReceiver();
	}
}
