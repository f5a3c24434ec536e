/*
 * Dialog that edits the current user's dating preferences with five checkboxes. onCreate reads the
 * manager from the arguments. onCreateView takes the current user, labels and styles the views,
 * hides the sex choice in a men app, and pre-ticks boxes from the user's service type, dating type
 * and sex. DatingSaveListener maps the boxes to codes, DatingSaveTask sends them on a worker
 * thread, and DatingSaveHandler finishes on this fragment's handler.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class DatingInfoFragment extends DialogFragment {
	/**
	 * The manager's current user, taken in onCreateView. DatingSaveTask reads its weight and
	 * height.
	 */
	User user;
	Button saveButton;
	Manager manager;
	private Handler handler;
	ProgressBar progressBar;
	/**
	 * The first and second boxes carry the sex choice. The third is tied to service types one and
	 * three, and the fourth and fifth to the dating level.
	 */
	CheckBox firstOptionBox;
	CheckBox secondOptionBox;
	CheckBox thirdOptionBox;
	CheckBox fourthOptionBox;
	CheckBox fifthOptionBox;
	private TextView titleView;
	private TextView subtitleView;
	private View sectionOne;
	private View sectionTwo;
	private View sectionThree;

	public DatingInfoFragment() {

	}

	public static DatingInfoFragment newInstance(final Manager manager) {
		final DatingInfoFragment fragment = new DatingInfoFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable("MANAGER", manager);
		fragment.setArguments(bundle);
		return fragment;
	}

	public final Handler getHandler() {
		return this.handler;
	}

	@ Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View localView = inflater.inflate(LayoutRes.dialogDatingInfo, container);
		this.user = this.manager.getCurrentUser();
		this.titleView = (TextView) localView.findViewById(ViewIds.datingTitleText);
		this.subtitleView = (TextView) localView.findViewById(ViewIds.datingSubtitleText);
		this.firstOptionBox = (CheckBox) localView.findViewById(ViewIds.datingFirstBox);
		this.secondOptionBox = (CheckBox) localView.findViewById(ViewIds.datingSecondBox);
		this.thirdOptionBox = (CheckBox) localView.findViewById(ViewIds.datingThirdBox);
		this.fourthOptionBox = (CheckBox) localView.findViewById(ViewIds.datingFourthBox);
		this.fifthOptionBox = (CheckBox) localView.findViewById(ViewIds.datingFifthBox);
		this.saveButton = (Button) localView.findViewById(ViewIds.validateButton);

		// Only the title, subtitle, first two boxes and save button get text here; the third to
		// fifth boxes keep their layout text.
		this.titleView.setText(Html.fromHtml(getResources().getString(StringRes.datingKindTitle)));
		this.subtitleView.setText(Html.fromHtml(getResources().getString(StringRes.datingPurposeTitle)));
		this.firstOptionBox
		.setText(Html.fromHtml(getResources().getString(StringRes.IDS_MALE)));
		this.secondOptionBox.setText(Html.fromHtml(getResources().getString(
				StringRes.IDS_FEMALE)));
		this.saveButton.setText(Html.fromHtml(getResources().getString(StringRes.saveLabel)));

		this.progressBar = (ProgressBar) localView
			.findViewById(ViewIds.progressBar);

		this.sectionOne = (View) localView.findViewById(ViewIds.datingSectionOne);
		this.sectionTwo = (View) localView.findViewById(ViewIds.datingSectionTwo);
		this.sectionThree = (View) localView.findViewById(ViewIds.datingSectionThree);
		 // The list only carries the eight text views to TypefaceApplier and is cleared
		 // afterwards.
		 ArrayList  localArrayList = new ArrayList();
		 localArrayList.add(this.titleView);
		 localArrayList.add(this.subtitleView);
		 localArrayList.add(this.firstOptionBox);
		 localArrayList.add(this.secondOptionBox);
		 localArrayList.add(this.thirdOptionBox);
		 localArrayList.add(this.fourthOptionBox);
		 localArrayList.add(this.fifthOptionBox);
		 localArrayList.add(this.saveButton);

		TypefaceApplier.applyTypeface(this.getActivity(),localArrayList);
		localArrayList.clear();
		
		
        // In a men app the sex choice is hidden, and DatingSaveListener then saves kindOne
        // whatever the boxes show.
        if (this.manager.isMenApp()) {
            this.titleView.setVisibility(View.GONE);
            this.firstOptionBox.setVisibility(View.GONE);
            this.secondOptionBox.setVisibility(View.GONE);
            this.sectionOne.setVisibility(View.GONE);
            this.sectionTwo.setVisibility(View.GONE);
            this.sectionThree.setVisibility(View.GONE);
        }


        // The handler must exist before any save, as DatingSaveTask posts through getHandler().
        this.handler = new DatingSaveHandler(this);
		this.saveButton.setOnClickListener(new DatingSaveListener(this));

		// Boxes are pre-ticked only for a user whose service type is positive.
		if (this.user != null
				&& this.user.getServiceType() != null
				&& this.user.getServiceType() > 0) {

			final int mServiceType = this.user.getServiceType();
			// typeOne or typeThree ticks the third box, and typeTwo or typeThree go on to the
			// level and sex checks. Example: with typeThree the third box is ticked, and the
			// others may follow.
			if (mServiceType == DefaultValues.typeOne
					|| mServiceType == DefaultValues.typeThree) {
				this.thirdOptionBox.setChecked(true);
			}
			if (mServiceType == DefaultValues.typeTwo
					|| mServiceType == DefaultValues.typeThree) {

				if (this.user.getDatingInformations() != null) {
					if (this.user.getDatingInformations().getType() != null) {
						// levelOne ticks the fourth box, levelTwo the fifth, and levelThree both,
						// matching the reverse mapping in DatingSaveListener.
						if (this.user.getDatingInformations().getType() == DefaultValues.levelTwo) {
							this.fifthOptionBox.setChecked(true);
						} else if (this.user.getDatingInformations().getType() == DefaultValues.levelOne) {
							this.fourthOptionBox.setChecked(true);
						} else if (this.user.getDatingInformations().getType() == DefaultValues.levelThree) {
							this.fourthOptionBox.setChecked(true);
							this.fifthOptionBox.setChecked(true);
						}
					}
				}

				if (this.user.getDatingInformations() != null) {
					if (this.user.getDatingInformations().getSex() != null) {
					// kindOne ticks the first box, kindTwo the second, and kindThree both.
					final int mKindMode = this.user.getDatingInformations().getSex();
					if (mKindMode == DefaultValues.kindOne) {
						this.firstOptionBox.setChecked(true);
					} else if (mKindMode == DefaultValues.kindTwo) {
						this.secondOptionBox.setChecked(true);
					} else if (mKindMode == DefaultValues.kindThree) {
						this.secondOptionBox.setChecked(true);
						this.firstOptionBox.setChecked(true);
					}
					}
				}

			}
		}
		return localView;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.manager = (Manager) this.getArguments().getParcelable("MANAGER");

		}
	}
}
