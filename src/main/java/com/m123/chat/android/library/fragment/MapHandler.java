/*
 * Handles load results on the thread that created it, the main thread in onCreateView, switching
 * on msg.arg1: 0 shows msg.obj as a centred toast, 1 draws fragment.users as grouped markers and
 * fits the camera to them, 2 only ends the load. Cases 0 and 2 always clear loading and hide the
 * progress bar; case 1 does so only while the fragment is added. Drawing reads and replaces the
 * fragment's users, clusters, mapType and googleMap, in the same steps as MapReadyCallback.
 */
package com.m123.chat.android.library.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;

final class MapHandler extends Handler
{
	private final CustomMapFragment fragment;

	MapHandler(final CustomMapFragment mapFragment)
	{
		super();
		this.fragment = mapFragment;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		LatLngBounds bounds;
		Rect bounds_text;
		switch (msg.arg1)
		{

			// msg.arg2 is the toast duration; UserFetchTask leaves it at 0, which is
			// Toast.LENGTH_SHORT.
			case 0:
			{
				final String message = (String) msg.obj;
				if (this.fragment.getActivity() != null)
				{
					final Toast toast = Toast.makeText(this.fragment.getActivity(), message, msg.arg2);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				this.fragment.loading = false;
				this.fragment.progressBar.setVisibility(View.INVISIBLE);
				break;
			}

			case 1:
			{
				// When isAdded() is false, loading stays true and the progress bar stays visible.
				if (this.fragment.isAdded())
				{
					// A null or empty list still clears loading below but keeps the earlier
					// markers on the map.
					if (this.fragment.users != null && this.fragment.users.size() > 0)
					{
						final LatLngBounds.Builder builder = new LatLngBounds.Builder();
						// Old markers are removed before the new groups are added.
						this.fragment.googleMap.clear();
						this.fragment.clusters = new ArrayList();
						for (final Object element : this.fragment.users)
						{
							final User element_user = (User) element;
							boolean isNewCluster = true;
							// Users without both coordinates get no marker; the coordinates must
							// parse as doubles, or parseDouble throws.
							if (element_user.getLatitude() != null &&
								element_user.getLongitude() != null)
							{
								final LatLng position = new LatLng(Double.parseDouble(element_user.getLatitude()), Double.parseDouble(element_user.getLongitude()));
								// The scan does not stop at the first match, so a user is added to
								// every group whose isNear accepts the position, and starts a new
								// group only if none does.
								for (final Object element_cluster : this.fragment.clusters)
								{
									final MarkerGroup cluster = (MarkerGroup) element_cluster;
									if (cluster.isNear(position))
									{
										cluster.addUser(element_user);
										isNewCluster = false;
									}
								}
								if (isNewCluster)
								{
									final MarkerGroup markerGroup = new MarkerGroup(this.fragment, position, element_user);
									this.fragment.clusters.add(markerGroup);
								}
							}
						}
						if (this.fragment.clusters != null && this.fragment.clusters.size() > 0)
						{
							for (final Object element_cluster : this.fragment.clusters)
							{
								final MarkerGroup cluster = (MarkerGroup) element_cluster;
								Bitmap bitmap_icon = null;

								// A single-user group gets the sex marker; a sex outside 0 to 2
								// leaves bitmap_icon null.
								if (cluster.getUserCount() == 1)
								{
									switch (cluster.getFirstUser().getSex())
									{
										case 0:
											bitmap_icon = BitmapFactory.decodeResource(this.fragment.getResources(), DrawableRes.markerMale);
											break;
										case 1:
											bitmap_icon = BitmapFactory.decodeResource(this.fragment.getResources(), DrawableRes.markerFemale);
											break;
										case 2:
											bitmap_icon = BitmapFactory.decodeResource(this.fragment.getResources(), DrawableRes.markerFemale);
											break;
									}
								}
								else
								{
									// Groups of two or more use the icon for the current mapType,
									// the nearby one for any other value, with the count drawn on
									// it.
									int bitmap = DrawableRes.clusterNearby;
									if (this.fragment.mapType == 2)
									{
										bitmap = DrawableRes.clusterOnline;
									}
									else if (this.fragment.mapType == 1)
									{
										bitmap = DrawableRes.clusterFriends;
									}
									else if (this.fragment.mapType == 0)
									{
										bitmap = DrawableRes.clusterNearby;
									}
									final Bitmap icon = BitmapFactory.decodeResource(this.fragment.getResources(), bitmap);
									// The decoded resource is copied into a new ARGB_8888 bitmap
									// because Canvas needs a mutable bitmap to draw on.
									bitmap_icon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
									final Canvas canvas = new Canvas(bitmap_icon);
									final Rect bounds_canvas = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
									final Paint icon_paint = new Paint();

									canvas.drawBitmap(icon, 0.0f, 0.0f, icon_paint);
									icon_paint.setColor(Color.WHITE);

									if (this.fragment.getActivity() != null)
									{
										icon_paint.setTypeface(Typeface.create(Typeface.createFromAsset(this.fragment.getActivity().getAssets(), "fonts/century_gothic.ttf"), Typeface.BOLD));
										// 16 dp is rounded to pixels: density 2.0 gives 32.5,
										// which truncates to 32. Without getActivity(), the paint keeps its
										// default typeface and size.
										icon_paint.setTextSize((int) ((16 * this.fragment.getActivity().getResources().getDisplayMetrics().density) + 0.5f));
									}
									bounds_text = new Rect();
									final String text = Integer.toString(cluster.getUserCount());
									icon_paint.getTextBounds(text, 0, text.length(), bounds_text);
									final Paint paint = icon_paint;
									final int w = (int) paint.measureText(text);
									final int h = bounds_text.height();

									// The count is centred, then moved 2 px left and 4 px up: on a
									// 60×60 icon with text 20 px wide and 16 px tall, x = 30 − 10
									// − 2 = 18 and the baseline y = 30 + 8 − 4 = 34.
									canvas.drawText(text, bounds_canvas.centerX() - (w / 2.0f) - 2.0f, bounds_canvas.centerY() + (h / 2.0f) - 4.0f, paint);
								}
								final BitmapDescriptor icon_bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap_icon);
								// Each marker's position goes into the builder, so the bounds
								// cover every group.
								builder.include(this.fragment.googleMap.addMarker((new MarkerOptions()).position(cluster.getPosition()).title(cluster.getKey()).icon(icon_bitmap)).getPosition());
							}
							// clusters is non-empty here, so at least one point was included,
							// which build() requires.
							bounds = builder.build();
							try
							{
								// The camera fits the bounds with 50 px padding; if that throws
								// IllegalStateException, BoundsCameraCallback gets the bounds to
								// apply once the map has loaded.
								this.fragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 50), new MapReadyListener(this.fragment));
							}
							catch (java.lang.IllegalStateException e)
							{
								this.fragment.googleMap.setOnMapLoadedCallback(new BoundsCameraCallback(this.fragment, bounds));
							}
						}
					}
					this.fragment.loading = false;
					this.fragment.progressBar.setVisibility(View.INVISIBLE);
				}
				break;
			}

			// Failure with no message: only the load state is cleared.
			case 2:
			{
				this.fragment.loading = false;
				this.fragment.progressBar.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
}
