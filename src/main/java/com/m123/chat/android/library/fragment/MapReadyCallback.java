package com.m123.chat.android.library.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.a;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;

/**
 * Runs when the inner map is ready. It installs the listeners, then either draws the users passed
 * in the arguments or, for rootFragment 9, starts a loader.
 */
final class MapReadyCallback implements com.google.android.gms.maps.r
{
	private final CustomMapFragment fragment;

	MapReadyCallback(final CustomMapFragment mapFragment)
	{
		super();
		fragment = mapFragment;
	}

	@Override
	public void a(final com.google.android.gms.maps.c googleMap)
	{
		LatLngBounds bounds;
		fragment.googleMap = googleMap;
		// Check if we were successful in obtaining the map.
		if (fragment.googleMap == null && fragment.j() != null)
		{
			Toast.makeText(fragment.j(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
		}
		else
		{
			fragment.signedIn.booleanValue();
			fragment.googleMap.b();
			fragment.googleMap.c().a();
			fragment.googleMap.c().b();
			fragment.googleMap.c().c();
			fragment.googleMap.c().e();
			// Clickable info windows get MarkerClickListener and CameraIdleListener. Otherwise
			// markers get NoOpMarkerClickListener. a(Bundle) must have set infoWindowClickable by
			// now, because this test unboxes it.
			if (fragment.infoWindowClickable)
			{
				fragment.googleMap.a(new MarkerClickListener(this));
				fragment.googleMap.a(new CameraIdleListener(this));
			}
			else
			{
				fragment.googleMap.a(new NoOpMarkerClickListener(this));
			}

			fragment.googleMap.a(new CameraChangeListener(this));

			// Other roots draw the listUser argument directly, using the same grouping and icons
			// as MapHandler case 1, so keep both in step. Unlike MapHandler, this path leaves
			// loading and the progress bar untouched.
			if (fragment.rootFragment != 9)
			{
				if (fragment.n())
				{
					if (fragment.users != null && fragment.users.size() > 0)
					{
						final com.google.android.gms.maps.model.d builder = new com.google.android.gms.maps.model.d();
						fragment.googleMap.a();
						fragment.clusters = new ArrayList();
						for (final Object element : fragment.users)
						{
							final User element_user = (User) element;
							boolean isNewCluster = true;
							if (element_user.getLatitude() != null &&
								element_user.getLongitude() != null)
							{
								final LatLng position = new LatLng(
									Double.parseDouble(element_user.getLatitude()),
									Double.parseDouble(element_user.getLongitude())
								);
								// A user joins every group whose isNear accepts the position, and
								// starts a new group only when none does.
								for (final Object element_cluster : fragment.clusters)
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
									final MarkerGroup markerGroup = new MarkerGroup(fragment, position, element_user);
									fragment.clusters.add(markerGroup);
								}
							}
						}
						if (fragment.clusters != null && fragment.clusters.size() > 0)
						{
							for (final Object element_cluster : fragment.clusters)
							{
								final MarkerGroup cluster = (MarkerGroup) element_cluster;
								Bitmap bitmap_icon = null;
								if (cluster.getUserCount() == 1)
								{
									// Sex 1 and 2 share the female marker.
									switch (cluster.getFirstUser().getSex())
									{
										case 0:
											bitmap_icon = BitmapFactory.decodeResource(fragment.k(), DrawableRes.markerMale);
											break;
										case 1:
											bitmap_icon = BitmapFactory.decodeResource(fragment.k(), DrawableRes.markerFemale);
											break;
										case 2:
											bitmap_icon = BitmapFactory.decodeResource(fragment.k(), DrawableRes.markerFemale);
											break;
									}
								}
								else
								{
									int bitmap = DrawableRes.clusterNearby;
									if (fragment.mapType == 2)
									{
										bitmap = DrawableRes.clusterOnline;
									}
									else if (fragment.mapType == 1)
									{
										bitmap = DrawableRes.clusterFriends;
									}
									else
									{
										if (fragment.mapType == 0)
										{
											bitmap = DrawableRes.clusterNearby;
										}
									}
									// The icon is copied into a mutable ARGB_8888 bitmap because
									// Canvas cannot draw onto the immutable bitmap decodeResource
									// returns.
									final Bitmap icon = BitmapFactory.decodeResource(fragment.k(), bitmap);
									bitmap_icon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
									final Canvas canvas = new Canvas(bitmap_icon);
									final Rect bounds_canvas = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
									final Paint icon_paint = new Paint();

									canvas.drawBitmap(icon, 0.0f, 0.0f, icon_paint);
									icon_paint.setColor(Color.WHITE);

									if (fragment.j() != null)
									{
										icon_paint.setTypeface(Typeface.create(
											Typeface.createFromAsset(fragment.j().getAssets(), "fonts/century_gothic.ttf"),
											Typeface.BOLD
										));
										// Density 3.0 gives 48.5, which truncates to 48 pixels.
										icon_paint.setTextSize((int) ((16 * fragment.j().getResources().getDisplayMetrics().density) + 0.5f));
									}
									final Rect bounds_text = new Rect();
									final String text = Integer.toString(cluster.getUserCount());
									icon_paint.getTextBounds(text, 0, text.length(), bounds_text);
									final int w = (int) icon_paint.measureText(text);
									final int h = bounds_text.height();

									canvas.drawText(text, (bounds_canvas.centerX() - (w / 2.0f) - 2.0f), (bounds_canvas.centerY() + (h / 2.0f) - 4.0f), icon_paint);
								}
								final a icon_bitmap = com.google.android.gms.maps.model.b.a(bitmap_icon);
								builder.a(fragment.googleMap.a((new MarkerOptions()).a(cluster.getPosition()).a(cluster.getTitle()).a(icon_bitmap)).a());
							}
							bounds = builder.a();
							try
							{
								fragment.googleMap.a(com.google.android.gms.maps.b.a(bounds), new MapReadyListener(fragment));
							}
							catch (java.lang.IllegalStateException e)
							{
								// If the camera call throws IllegalStateException, the bounds go
								// to BoundsCameraCallback instead, as in MapHandler.
								fragment.googleMap.a(new BoundsCameraCallback(fragment, bounds));
							}
						}
					}
				}
			}
			else
			{
				// A fixed map type always loads the friends list (mapType 1). Otherwise mapType is
				// 0 unless a menu item changed it, so the nearby list is the default.
				if (fragment.manager.hasFixedMapType())
				{
					fragment.mapType = 1;
				}
				switch (fragment.mapType)
				{
					case 0:
						fragment.loadNearbyUsers();
						break;
					case 1:
						fragment.loadFriendUsers();
						break;
					case 2:
						fragment.loadOnlineUsers();
						break;
				}
			}
		}
	}
}
