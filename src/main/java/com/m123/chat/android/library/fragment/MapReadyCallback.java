/*
 * Runs when the child map is ready: keeps the map on the fragment, turns off zoom controls,
 * compass, my-location button and rotation, and installs marker, map-click and camera listeners.
 * Outside the main map (rootFragment not 9) it draws the users passed to newInstance as grouped
 * markers, in the same steps as MapHandler's result case. In the main map it starts the loader for
 * the current mapType, whose result then reaches MapHandler. The listeners are handed this
 * callback, not the fragment.
 */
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;

final class MapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback
{
	final CustomMapFragment fragment;

	MapReadyCallback(final CustomMapFragment mapFragment)
	{
		super();
		fragment = mapFragment;
	}

	@Override
	public void onMapReady(final com.google.android.gms.maps.GoogleMap googleMap)
	{
		LatLngBounds bounds;
		// Stored before the null test, so the fragment's field always holds what the map library
		// passed.
		fragment.googleMap = googleMap;
		// Check if we were successful in obtaining the map.
		if (fragment.googleMap == null && fragment.getActivity() != null)
		{
			Toast.makeText(fragment.getActivity(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// signedIn is unboxed, so onCreateView or onResume must have set it; the my-location
			// layer follows it while its button stays hidden.
			fragment.googleMap.setMyLocationEnabled(fragment.signedIn.booleanValue());
			fragment.googleMap.getUiSettings().setZoomControlsEnabled(false);
			fragment.googleMap.getUiSettings().setCompassEnabled(false);
			fragment.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
			fragment.googleMap.getUiSettings().setRotateGesturesEnabled(false);
			// Clickable info windows get MarkerClickListener and CameraIdleListener. Otherwise
			// markers get NoOpMarkerClickListener. onCreate(Bundle) must have set infoWindowClickable by
			// now, because this test unboxes it.
			if (fragment.infoWindowClickable)
			{
				fragment.googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
				fragment.googleMap.setOnMapClickListener(new CameraIdleListener(this));
			}
			else
			{
				fragment.googleMap.setOnMarkerClickListener(new NoOpMarkerClickListener(this));
			}

			// Camera changes are watched in both modes.
			fragment.googleMap.setOnCameraChangeListener(new CameraChangeListener(this));

			// Outside the main map the argument list is drawn once here and nothing is loaded.
			if (fragment.rootFragment != 9)
			{
				// While the fragment is not added nothing is drawn, since getResources() below
				// needs an attached fragment.
				if (fragment.isAdded())
				{
					if (fragment.users != null && fragment.users.size() > 0)
					{
						final LatLngBounds.Builder builder = new LatLngBounds.Builder();
						fragment.googleMap.clear();
						fragment.clusters = new ArrayList();
						// Same grouping as MapHandler: users without coordinates are skipped, and
						// each user joins every group whose isNear accepts it.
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
								// Single-user groups take the sex marker, and a sex outside 0 to 2
								// leaves bitmap_icon null; larger groups get the mapType cluster
								// icon with the count drawn on it.
								if (cluster.getUserCount() == 1)
								{
									switch (cluster.getFirstUser().getSex())
									{
										case 0:
											bitmap_icon = BitmapFactory.decodeResource(fragment.getResources(), DrawableRes.markerMale);
											break;
										case 1:
											bitmap_icon = BitmapFactory.decodeResource(fragment.getResources(), DrawableRes.markerFemale);
											break;
										case 2:
											bitmap_icon = BitmapFactory.decodeResource(fragment.getResources(), DrawableRes.markerFemale);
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
									final Bitmap icon = BitmapFactory.decodeResource(fragment.getResources(), bitmap);
									// A mutable copy is needed because Canvas cannot draw on the
									// decoded resource bitmap.
									bitmap_icon = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
									final Canvas canvas = new Canvas(bitmap_icon);
									final Rect bounds_canvas = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
									final Paint icon_paint = new Paint();

									canvas.drawBitmap(icon, 0.0f, 0.0f, icon_paint);
									icon_paint.setColor(Color.WHITE);

									if (fragment.getActivity() != null)
									{
										icon_paint.setTypeface(Typeface.create(
											Typeface.createFromAsset(fragment.getActivity().getAssets(), "fonts/century_gothic.ttf"),
											Typeface.BOLD
										));
										icon_paint.setTextSize((int) ((16 * fragment.getActivity().getResources().getDisplayMetrics().density) + 0.5f));
									}
									final Rect bounds_text = new Rect();
									final String text = Integer.toString(cluster.getUserCount());
									icon_paint.getTextBounds(text, 0, text.length(), bounds_text);
									final int w = (int) icon_paint.measureText(text);
									final int h = bounds_text.height();

									// Same offsets as MapHandler: centred, then 2 px left and 4 px
									// up.
									canvas.drawText(text, (bounds_canvas.centerX() - (w / 2.0f) - 2.0f), (bounds_canvas.centerY() + (h / 2.0f) - 4.0f), icon_paint);
								}
								final BitmapDescriptor icon_bitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap_icon);
								builder.include(fragment.googleMap.addMarker((new MarkerOptions()).position(cluster.getPosition()).title(cluster.getKey()).icon(icon_bitmap)).getPosition());
							}
							// At least one group exists here, so build() has a point.
							bounds = builder.build();
							try
							{
								// Deferred to BoundsCameraCallback if the camera update throws
								// IllegalStateException.
								fragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 50), new MapReadyListener(fragment));
							}
							catch (java.lang.IllegalStateException e)
							{
								fragment.googleMap.setOnMapLoadedCallback(new BoundsCameraCallback(fragment, bounds));
							}
						}
					}
				}
			}
			else
			{
				// In the men app the friends loader is always used, whatever mapType held.
				if (fragment.manager.isMenApp())
				{
					fragment.mapType = 1;
				}
				// mapType starts at 0, so the first load is nearby; a later onMapReady reloads the
				// last type chosen from the menu, and other values start nothing.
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
