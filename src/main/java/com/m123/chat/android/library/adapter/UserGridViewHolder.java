/*
 * Keeps the views of one user grid cell. UserAdapter finds them once when it inflates the cell and
 * reuses them through the view's tag on later binds.
 */
package com.m123.chat.android.library.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

final class UserGridViewHolder {
    UserGridViewHolder(UserAdapter useradapter) {
        owner = useradapter;
    }

    final UserAdapter owner;
    ImageView photo;
    TextView nameText;
    TextView ageText;
    TextView cityText;
    RelativeLayout container;
    ImageView statusIcon;
    ImageView verifiedIcon;
    ImageView datingIcon;
    TextView likeText;
    TableLayout detailsTable;
    TableRow actionRow;

}
