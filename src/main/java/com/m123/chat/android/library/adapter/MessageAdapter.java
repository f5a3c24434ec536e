/*
 * Feeds a chat list with one row per message of a Dialog. getView reuses a MessageViewHolder
 * through the view tag. It shows the peer bubble when the sender id matches the dialog user's
 * persistent id, and the own bubble otherwise. It then fills in the text, a thumbnail of the first
 * content and a formatted time. Peer thumbnails, own thumbnails and the report button each get a
 * click listener that reads the adapter's activity, manager and dialog through package-private
 * fields.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class MessageAdapter extends BaseAdapter {
	
	
	/**
	 * ReportAbuseClickListener also reads this field. Its user's persistent id decides which
	 * messages are drawn as the peer's.
	 */
	Dialog dialog;
	private LayoutInflater inflater;
	private ImageCache imageLoader;
	/**
	 * Package-private so the click listeners in this package can reach the activity and the
	 * manager.
	 */
	Activity activity;
	Manager manager;
	/**
	 * getView compares this with selectedPosition. Only when the two are equal does binding an
	 * unread peer message mark it read. setSelectedPosition changes the other value without
	 * refreshing the list.
	 */
	private int viewerId;
	private int selectedPosition;
	
	public MessageAdapter(Activity activity, Dialog d, Manager manager, int viewerId, int selectedPosition, ImageCache imageLoader) {
		inflater = LayoutInflater.from(activity);
		dialog=d;
		this.activity = activity;
		this.manager=manager;
		this.viewerId = viewerId;
		this.selectedPosition = selectedPosition;
		this.imageLoader = imageLoader;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		// A null message list counts as empty. getItem and getView still index the list directly.
		return dialog.getMessages() != null ? dialog.getMessages().size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return dialog.getMessages().get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		MessageViewHolder holder = null;
		
		// A new row looks up every child view once. A recycled row takes its holder back from the
		// tag.
		if (view == null) {
			holder = new MessageViewHolder(this);
			
			view = inflater.inflate(LayoutRes.messageListItem, null);
			
			holder.replyButton = (Button) view.findViewById(ViewIds.reportMessageButton);
			
			holder.peerTime = (TextView) view.findViewById(ViewIds.peerTimeText);
			holder.peerBubble = (RelativeLayout) view.findViewById(ViewIds.peerBubble);
			holder.peerText = (TextView) view.findViewById(ViewIds.peerMessageText);
			holder.peerImage = (ImageView) view.findViewById(ViewIds.peerThumbnail);
			holder.peerVideoIcon = (ImageView) view.findViewById(ViewIds.peerVideoIcon);
			
			holder.myTime = (TextView) view.findViewById(ViewIds.myTimeText);
			holder.myBubble = (RelativeLayout) view.findViewById(ViewIds.myBubble);
			holder.myText = (TextView) view.findViewById(ViewIds.myMessageText);
			holder.myImage = (ImageView) view.findViewById(ViewIds.myThumbnail);
			holder.myVideoIcon = (ImageView) view.findViewById(ViewIds.myVideoIcon);
			
			// The font is loaded from assets for each newly inflated row and applied to both the
			// time and the text views.
			Typeface century_gothic = Typeface.createFromAsset(activity.getAssets(), "fonts/century_gothic.ttf");
			holder.peerTime.setTypeface(century_gothic);
			holder.peerText.setTypeface(century_gothic);
			holder.myTime.setTypeface(century_gothic);
			holder.myText.setTypeface(century_gothic);
			
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder)view.getTag();
		}
		
		// Both time labels are cleared first, so a recycled row never shows the previous message's
		// time. A label becomes visible again only after a successful format below.
		holder.peerTime.setVisibility(View.GONE);
		holder.myTime.setVisibility(View.GONE);
		holder.peerTime.setText("");
		holder.myTime.setText("");
		
		Message currentMessage = (Message) dialog.getMessages().get(i);
		
		// A null message leaves the row's bubbles as they were, with only the time labels reset.
		if (currentMessage != null) {
			String dialogUserPI = dialog.getUser().getPersistentIdentification();
			String senderPI = currentMessage.getSenderId();
			
			// A null dialog user id skips all binding, so the row keeps the bubbles from its
			// previous use.
			if (dialogUserPI != null) {
				TextView tv;
				// A match means the peer sent the message. Anything else, including a null sender
				// id, is drawn as the user's own message.
				if (dialogUserPI.equals(senderPI)) {
					
					if (!currentMessage.isRead()) {
						// When the two values are equal, the message is removed through the
						// manager by its id and flagged read locally, so later rebinds skip the
						// call.
						if (viewerId == selectedPosition) {
							manager.deleteMessage(currentMessage.getId());
							currentMessage.setRead(true);
						}
					}
					
					holder.peerBubble.setVisibility(View.VISIBLE);
					holder.myBubble.setVisibility(View.GONE);
					holder.myText.setVisibility(View.GONE);
					holder.myImage.setVisibility(View.GONE);
					
					tv = holder.peerTime;
					
					// Sex 0 picks the male bubble, and every other value picks the female one.
					if (dialog.getUser().getSex() == 0){
						holder.peerBubble.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.bubblePeerMale));
					} else {
						holder.peerBubble.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.bubblePeerFemale));
					}

					// Text that is blank after trimming hides the text view.
					if ((currentMessage.getText() != null) && (currentMessage.getText().trim() != null) && (currentMessage.getText().trim().length() > 0)) {
						holder.peerText.setText(currentMessage.getText());
						holder.peerText.setVisibility(View.VISIBLE);
					} else {
						holder.peerText.setVisibility(View.GONE);
					}
					
					// Only the first content becomes the thumbnail. The album listener still
					// receives the whole list.
					if ((currentMessage.getContents() != null) && (currentMessage.getContents().size() > 0)) {
						holder.peerImage.setVisibility(View.VISIBLE);
						
						Content c = (Content) currentMessage.getContents().get(0);
						
						int thumbSize = DensityUtils.dpToPx(activity, 50);
						
						// If thumbSize came out as 100, the URL gains "&w=100&h=100". Type 1 also
						// appends the video parameters and shows the video icon.
						String extUrl = c.getExternalUrl().concat( "&w=" + thumbSize + "&h=" + thumbSize );
						
						if(c.getType() == 1){
							extUrl = extUrl.concat( "&f=jpg&masterVideo=True" );
							holder.peerVideoIcon.setVisibility(View.VISIBLE);
						} else {
							holder.peerVideoIcon.setVisibility(View.GONE);
						}
						
						holder.peerImage.setTag(extUrl);
						holder.peerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						
						imageLoader.displayImage(extUrl, holder.peerImage, thumbSize);
						
						holder.peerImage.setOnClickListener(new AlbumClickListener(this, currentMessage));
					} else {
						holder.peerImage.setVisibility(View.GONE);
						holder.peerVideoIcon.setVisibility(View.GONE);
					}
					
					// Only peer rows can be reported. Own rows make the button INVISIBLE in the
					// other branch.
					holder.replyButton.setVisibility(View.VISIBLE);
					holder.replyButton.setOnClickListener(new ReportAbuseClickListener(this, currentMessage));

				} else {
					holder.myBubble.setVisibility(View.VISIBLE);
					holder.peerBubble.setVisibility(View.GONE);
					holder.peerText.setVisibility(View.GONE);
					holder.peerImage.setVisibility(View.GONE);
					
					tv = holder.myTime;
					
					// Unlike the peer bubble, this background follows the current user's sex, not
					// the dialog user's.
					if (manager.getCurrentUser().getSex() == 0) {
						holder.myBubble.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.bubbleOwnMale));
					} else {
						holder.myBubble.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.bubbleOwnFemale));
					}

					if ((currentMessage.getText() != null) && (currentMessage.getText().trim() != null) && (currentMessage.getText().trim().length() > 0)) {
						holder.myText.setText(currentMessage.getText());
						holder.myText.setVisibility(View.VISIBLE);
					} else {
						holder.myText.setVisibility(View.GONE);
					}
					
					if ((currentMessage.getContents() != null) && (currentMessage.getContents().size() > 0)) {
						holder.myImage.setVisibility(View.VISIBLE);
						
						Content c = (Content) currentMessage.getContents().get(0);
						
						int thumbSize = DensityUtils.dpToPx(activity, 50);
						String extUrl = c.getExternalUrl().concat( "&w=" + thumbSize + "&h=" + thumbSize );
						
						if(c.getType() == 1){
							extUrl = extUrl.concat( "&f=jpg&masterVideo=True" );
							holder.myVideoIcon.setVisibility(View.VISIBLE);
						} else {
							holder.myVideoIcon.setVisibility(View.GONE);
						}
						
						
						holder.myImage.setTag(extUrl);
						holder.myImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						
						imageLoader.displayImage(extUrl, holder.myImage, thumbSize);
						// Own thumbnails use MessageAlbumClickListener, which opens the same
						// viewer as AlbumClickListener.
						holder.myImage.setOnClickListener(new MessageAlbumClickListener(this, currentMessage));
					} else {
						holder.myImage.setVisibility(View.GONE);
						holder.myVideoIcon.setVisibility(View.GONE);
					}
					
					// INVISIBLE rather than GONE keeps the button's space in the layout.
					holder.replyButton.setVisibility(View.INVISIBLE);
				}
				 
				 if (currentMessage.getDate() != null) {
					 try {
						 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						 String messageString = 	dateFormat.format(currentMessage.getDate());

						 // reinterpret the message date as Paris time and convert it to the local time zone
						 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						 // Suppose the device zone is six hours behind Paris. The text 12:00 is
						 // parsed as 12:00 Paris and printed as 06:00, so messageDate ends up six
						 // hours earlier than the stored date. On a device in the Paris zone the
						 // date is unchanged.
						 TimeZone timeZone2 = TimeZone.getTimeZone("Europe/Paris");
						 TimeZone timeZone1 = TimeZone.getDefault();
						 simpleDateFormat.setTimeZone(timeZone2);
						 Date formatedMessageDate = simpleDateFormat.parse(messageString);
						 simpleDateFormat.setTimeZone(timeZone1);
						 String newMessageDate=simpleDateFormat.format(formatedMessageDate);
						 Date currentDate=new Date();
						 Date messageDate=dateFormat.parse(newMessageDate);

						 //if last more than 20 minutes
						 if((currentDate.getTime()-messageDate.getTime())>=1200000) {

							 SimpleDateFormat simpleDateFormatEN = null;
							 SimpleDateFormat simpleDateFormatEN2 = null;
							 // French, Spanish and Italian get 24-hour, day-first patterns. Others
							 // get 12-hour, month-first patterns, where hh runs from 01 to 12.
							 String language = activity.getResources().getConfiguration().locale.getISO3Language();

							 if (language != null && (language.equalsIgnoreCase("FRA") || language.equalsIgnoreCase("SPA")) || language.equalsIgnoreCase("ITA")) {
								 simpleDateFormatEN = new SimpleDateFormat("HH:mm");
								 simpleDateFormatEN2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
							 } else {
								 // For example, 14:05 prints as "02:05 PM" here and as "14:05" in
								 // the other branch. The AM/PM text comes from the default locale.
								 simpleDateFormatEN = new SimpleDateFormat("hh:mm a");
								 simpleDateFormatEN2 = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
							 }

							 String time;

							 Calendar nowCalendar = Calendar.getInstance();
							 Calendar messageCalendar = Calendar.getInstance();
							 messageCalendar.setTime(messageDate);

							 // The day of year and the year are compared. Only a message from today
							 // gets the short, time-only format.
							 if(nowCalendar.get (Calendar.DAY_OF_YEAR) != messageCalendar.get (Calendar.DAY_OF_YEAR) || nowCalendar.get (Calendar.YEAR) != messageCalendar.get (Calendar.YEAR)) {
								 time=simpleDateFormatEN2.format(messageDate);
							 } else {
								 time=simpleDateFormatEN.format(messageDate);
							 }

							 tv.setText(time);
							 tv.setVisibility(View.VISIBLE);
						 }
						 // The row is returned here whether or not the label was set. A message
						 // under 20 minutes old keeps its time label hidden by the reset above.
						 return view;
					 }
					 catch (Exception e) {
							
					 }
					}
				// Reached only when the date is null or when formatting or parsing throws. The
				// exception is dropped and the label stays hidden.
				tv.setVisibility(View.GONE);
				
			}
		}
		
		// Rows with a null message or a null dialog user id return here with only their time
		// labels reset.
		return view;
	}

}
