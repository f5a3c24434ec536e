package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog.
 */
public class Dialog implements Parcelable, Cloneable, Comparable {

    /**
     * To create dialog instances from parcel.
     */
    public static final Parcelable.Creator CREATOR = new DialogCreator();

    /**
     * The interlocutor of the dialog.
     */
    private User user = null;

    /**
     * The messages.
     */
    private List messages = new ArrayList();

    /**
     * Standard constructor.
     */
    public Dialog() {
        super();
        this.user = null;
        this.messages = new ArrayList();
    }

    /**
     * Standard parcel constructor.
     *
     * @param parcelIn The parcel.
     */
    @SuppressWarnings({"unchecked"})
    protected Dialog(Parcel parcelIn) {
        // User first, then the messages as a typed list, matching writeToParcel.
        this.user = parcelIn.readParcelable(User.class.getClassLoader());
        // Appends into the list made when the field is initialised, so the list starts empty.
        parcelIn.readTypedList(this.messages, Message.CREATOR);
    }

    /**
     * To return the interlocutor.
     *
     * @return The interlocutor.
     */
    public final User getUser() {
        return this.user;
    }

    /**
     * To set the user.
     *
     * @param user The user to set.
     */
    public final void setUser(final User user) {
        this.user = user;
    }

    /**
     * To set the messages.
     *
     * @param messages List of message to set.
     */
    public final void setMessages(final List messages) {
        this.messages = messages;
    }

    /**
     * To count unread messages for the given user.
     *
     * @param user User to check messages for.
     * @return The count of unread messages not sent by the user.
     */
    public final int countUnreadMessages(final User user) {
        int count = 0;

        if (this.messages != null && this.messages.size() > 0) {
            for (Message current : (List<Message>) (this.messages)) {
                // A message counts when it is unread and its sender id differs from the user's.
                // The read flag and sender id must be set, and user must be non-null.
                if (!current.isRead() && !current.getSenderId().equals(user.getPersistentIdentification())) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Return the messages.
     *
     * @return The messages.
     */
    public final List getMessages() {
        return this.messages;
    }

    /**
     * To sort the messages by date.
     */
    public final void sortMessages() {
        if (this.messages != null && this.messages.size() > 0) {
            // The sort is in place on the shared list, so anyone holding getMessages() sees the
            // new order.
            Collections.sort(this.messages, new MessageComparator(this));
        }
    }

    /**
     * To know if the dialog has message from the given user.
     *
     * @param user The user.
     * @return true if a message was sent by the user.
     */
    public final boolean hasMessageFrom(final User user) {
        if (this.messages != null) {
            for (Message current : (List<Message>) (this.messages)) {
                // Returns on the first match. A null list gives false.
                if (current.getSenderId().equals(user.getPersistentIdentification())) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Cloneable#clone()
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares the same user and message list.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable. If it did, null would be
            // returned.
            e.printStackTrace(System.err);
        }

        return o;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(final Object another) {
        // The argument must be a Dialog. The comparison is delegated to the other dialog's user,
        // with this user as the argument.
        User user = ((Dialog) another).user;

        return user.compareIdentification(this.user);
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object) {
        if (object instanceof Dialog) {
            Dialog o = (Dialog) object;

            // Two dialogs are equal when their interlocutors are equal. Messages are ignored.
            return o.user.equals(this.user);
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with the parcel constructor: user, then the typed message list.
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.messages);
    }
}
