package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment used to send a report abuse message related to a given sent message.
 */
public final class ReportAbuseDialogFragment extends DialogFragment {

    /**
     * Business manager
     */
    Manager         manager;

    /**
     * Sent message related to the abuse report
     */
    Message         message;

    /**
     * Operation handler
     */
    private Handler       handler;

    /**
     * Report comment edit
     */
    EditText        commentEdit;

    /**
     * Submit button
     */
    Button          submitButton;

    /**
     * Selector for abuse report reason
     */
    Spinner         reasonSpinner;

    /**
     * Progress bar for latest operation
     */
    ProgressBar     progressBar;

    /**
     * List of available reasons
     */
    List        reasons      = new ArrayList();

    /**
     * Selected reason
     */
    String          selectedReason = null;

    /**
     * Title
     */
    private TextView      titleText;

    /**
     * Subtitle
     */
    private TextView      subtitleText;

    /**
     * Pseudo shown in the title
     */
    private String        pseudo;

    /**
     * Creates a new instance of dialog.
     * 
     * @param managerInstance
     *            business manager instance to use for reporting a message.
     * @param messageInstance
     *            reported message
     * @param pseudo
     *            pseudo shown in the title
     */
    public static ReportAbuseDialogFragment newInstance(final Manager managerInstance, final Message messageInstance,
            final String pseudo) {
        // These keys must match the ones read back in onCreate(Bundle).
        final ReportAbuseDialogFragment frag = new ReportAbuseDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable("MANAGER", managerInstance);
        args.putParcelable("REPORTABUSE_MESSAGE", messageInstance);
        args.putString("REPORTABUSE_PSEUDO", pseudo);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Starts the thread sending the abuse report to the server
     */
    final void submitReport() {
        // The button is disabled before the thread starts, so one tap sends one report. Nothing in
        // this class re-enables it.
        this.submitButton.setEnabled(false);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.animate();
        new Thread(new SubmitReportTask(this)).start();
    }

    /**
     * Private field handler getter
     * 
     * @return operation handler
     */
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final View rootView = inflater.inflate(LayoutRes.reportAbuseDialog, container);
        this.titleText = (TextView) rootView.findViewById(ViewIds.reportTitleText);
        this.subtitleText = (TextView) rootView.findViewById(ViewIds.reportSubtitleText);
        this.commentEdit = (EditText) rootView.findViewById(ViewIds.reportCommentEdit);
        // Stays hidden until the Other reason is picked. INVISIBLE rather than GONE keeps its
        // space in the layout.
        this.commentEdit.setVisibility(View.INVISIBLE);

        this.submitButton = (Button) rootView.findViewById(ViewIds.reportSubmitButton);
        this.reasonSpinner = (Spinner) rootView.findViewById(ViewIds.reportReasonSpinner);
        // Create list with available report reasons.
        this.reasons.add(this.getResources().getString(StringRes.reportReasonFirst));
        this.reasons.add(this.getResources().getString(StringRes.reportReasonSecond));
        this.reasons.add(this.getResources().getString(StringRes.reportReasonThird));
        this.reasons.add(this.getResources().getString(StringRes.reportReasonFourth));
        this.reasons.add(this.getResources().getString(StringRes.reportReasonOther));
        // Create spinner adapters with available reasons.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter(this.getActivity(),
                android.R.layout.simple_spinner_item, this.reasons);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.reasonSpinner.setAdapter(arrayAdapter);

        this.progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);

        // Apply title and description formatting
        String formattedTitle = this.getResources().getString(StringRes.reportAbuseTitle);
        // Every {pseudo} placeholder becomes the formatted pseudo in double quotes before HTML
        // parsing. For example "Report {pseudo}" becomes Report "abc" for the pseudo abc.
        formattedTitle = formattedTitle.replace("{pseudo}", "\"" + TextUtils2.capitalizeAsHtml(this.pseudo) + "\"");
        this.titleText.setText(Html.fromHtml(formattedTitle));
        this.submitButton.setText(Html.fromHtml(this.getResources().getString(StringRes.reportAbuseSubmit)));

        final ArrayList<TextView> vTextViews = new ArrayList<TextView>();
        vTextViews.add(this.titleText);
        vTextViews.add(this.subtitleText);
        vTextViews.add(this.submitButton);
        TypefaceApplier.applyTypeface(this.getActivity(), vTextViews);
        vTextViews.clear();

        // Init handler
        this.handler = new CountryProgressHandler(this);

        // Listener for reason selector.
        this.reasonSpinner.setOnItemSelectedListener(new ReasonSelectedListener(this));

        // Listener for submit button.
        this.submitButton.setOnClickListener(new SubmitReportListener(this));

        return rootView;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the arguments.
        if (this.getArguments() != null) {
            // A missing key leaves the matching field null.
            this.manager = (Manager) this.getArguments().getParcelable(
                    "MANAGER");
            this.message = (Message) this.getArguments().getParcelable(
                    "REPORTABUSE_MESSAGE");
            this.pseudo = this.getArguments().getString("REPORTABUSE_PSEUDO");
        }
    }
}
