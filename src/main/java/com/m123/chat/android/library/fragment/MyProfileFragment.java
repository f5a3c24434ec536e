/*
 * Shows the signed-in user's own profile. onCreate reads the Manager back from the arguments
 * written by newInstance and takes the current user from it. onCreateView wires the avatar and
 * ProfileHandler, then starts the first load; each load shows the progress bar and fetches on a
 * new thread, off the main thread. While the fragment is resumed, one receiver listens for picture
 * upload and delete broadcasts, replaces the user's contents and calls loadProfile again.
 */
package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

/**
 * "My profile" screen opened from the settings profile row: the own profile picture (a tap opens
 * the picture dialog) above the own profile in ProfileDetailFragment's editable mode. The user is
 * fetched again on a worker thread, and again after each profile picture upload or delete.
 */
public final class MyProfileFragment extends Fragment {

	/**
	 * Package-private because MyProfileFragment$ReceiverMessage reads the manager and swaps the
	 * user's contents before it reloads.
	 */
	Manager manager;
	User user;
	ProgressBar progressBar;

	private ImageView avatarImage;
	private ImageCache imageLoader;
	private Handler handler;
	private MyProfileFragment$ReceiverMessage receiver;

	/**
	 * Fragment arguments are kept when Android re-creates the fragment, so the Manager is read
	 * back from them in onCreate rather than passed to a constructor.
	 */
	public static MyProfileFragment newInstance(Manager manager, int rootFragment) {
		MyProfileFragment fragment = new MyProfileFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("MANAGER", manager);
		bundle.putInt("ROOT_FRAGMENT", rootFragment);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Null until onCreateView has run.
	 */
	public final Handler getHandler() {
		return this.handler;
	}

	/** Starts the worker that fetches the user; ProfileHandler then draws the picture and details. */
	final void loadProfile() {
		// Needs onCreateView to have run first, since progressBar is only assigned there.
		this.progressBar.setVisibility(View.VISIBLE);
		new Thread(new ProfileLoadRunnable(this)).start();
	}

	/** Shows the first content of the user as the avatar, or the placeholder of the user's sex. */
	final void loadProfilePicture() {
		if (this.user.getContents() != null && this.user.getContents().size() > 0) {
			// Only the first content is used; getContents must hold Content objects for this cast.
			String url = ((Content) this.user.getContents().get(0)).getExternalUrl();
			int size = DensityUtils.dpToPx(getActivity(), 90);
			// The size is appended with '&', so the URL must already carry a query string. At
			// density 2, 90 dp gives 180, so '&w=180&h=180' is added.
			url = url.concat("&w=" + size + "&h=" + size);
			this.avatarImage.setTag(url);
			this.avatarImage.setScaleType(ScaleType.CENTER_CROP);
			this.imageLoader.displayImage(url, this.avatarImage, size);
		} else {
			// Tagging the view with the nickname replaces any URL tag left from an earlier
			// picture.
			this.avatarImage.setTag(this.user.getNickname());
			this.avatarImage.setScaleType(ScaleType.CENTER_CROP);
			// Sex 0 picks the male placeholder; null or any other value picks the female one.
			this.avatarImage.setImageResource(this.user.getSex() != null && this.user.getSex().intValue() == 0
					? DrawableRes.avatarMale : DrawableRes.avatarFemale);
		}
	}

	/** Puts the own profile, editable (profileAction 1), into the child container. */
	final void showProfileDetail() {
		ProfileDetailFragment profileDetailFragment = ProfileDetailFragment.newInstance(this.manager, this.user, 1, false);
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state, at the cost of losing the change if the activity is then restored.
		getChildFragmentManager().beginTransaction().replace(ViewIds.myProfileContainer, profileDetailFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.manager = (Manager) getArguments().getParcelable("MANAGER");
			this.user = this.manager.getCurrentUser();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutRes.fragmentMyProfile, container, false);
		this.avatarImage = (ImageView) rootView.findViewById(ViewIds.myProfileAvatar);
		this.progressBar = (ProgressBar) rootView.findViewById(ViewIds.myProfileProgress);
		this.imageLoader = ImageCache.getInstance(getActivity());
		this.handler = new ProfileHandler(this);
		this.avatarImage.setOnClickListener(new ProfileAvatarClickListener(this));
		// Runs each time the view is created, so coming back from the back stack fetches the user
		// again.
		loadProfile();
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		getActivity().setTitle(Html.fromHtml(getResources().getString(StringRes.myProfileTitle)));
		((MenuActivity) getActivity()).showAd("myProfile");
		((MenuActivity) getActivity()).trackScreen("SettingsMyProfile", null);
		// A new receiver is made on each resume and registered under two filters; the single
		// unregisterReceiver call in onPause removes both registrations.
		this.receiver = new MyProfileFragment$ReceiverMessage(this);
		getActivity().registerReceiver(this.receiver, new IntentFilter("com.m123.chat.android.library.PictureProfileUploadEvent"));
		getActivity().registerReceiver(this.receiver, new IntentFilter("com.m123.chat.android.library.PictureProfileDeleteEvent"));
	}

	@Override
	public final void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(this.receiver);
	}
}
