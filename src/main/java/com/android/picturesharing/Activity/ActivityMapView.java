/*
 * Shows a map of explore items and groups items that share exactly the same latitude and longitude
 * under one key, so each spot can carry a numbered marker. onCreate wires the views, warns when
 * offline and starts LoadMarkersTask. groupLocationsByCoordinate fills markerGroups from locations
 * and then schedules MapRenderRunnable half a second later. addNumberedMarker draws a marker icon,
 * a photo with a red count badge, onto the googleMap obtained in initMap, so initMap must run
 * before any marker is added.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.MessageUtil;
import com.android.picturesharing.model.ExploreItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.macktrack.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMapView extends Activity implements View.OnClickListener {

    Context context;
    Activity activity;
    private RelativeLayout backLayout;
    private RelativeLayout optionLayout;
    /**
     * Keyed by "latitude-longitude" strings, each value being the list of ExploreItem objects at
     * that point; created in onCreate before the loading task starts.
     */
    HashMap markerGroups;
    ArrayList locations;
    String userId;
    GoogleMap googleMap;

    /**
     * Both fields alias the activity itself, so helpers and tasks can use it either as a Context
     * or as an Activity.
     */
    public ActivityMapView() {
        context = this;
        activity = this;
    }

    // through intent
    private void readUserId() {
        try {
            // With no extras, getExtras() returns null; the NullPointerException is caught and
            // userId stays null.
            userId = getIntent().getExtras().getString("UserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Adding markers on the map*/
    final void addNumberedMarker(Bitmap imageBitmap, LatLng lat, int pointer,
                                 String message) {
        try {
            // The icon canvas is 115x115 pixels; the photo fills an 80x80 square at the lower left
            // and the badge sits in the top-right corner.
            int width = 115, height = 115;
            Bitmap smallMarker = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(smallMarker);
            Paint paint = new Paint();
            paint.setTextSize(22);
            paint.setColor(Color.GREEN);
            Paint badgePaint = new Paint();
            badgePaint.setColor(Color.RED);

            // Moves the count left as it gains digits so it stays inside the badge: 7 gives x 90,
            // 42 gives 85 and 150 gives 75; negative counts fall under the first branch.
            int pos = 75;
            if (pointer < 10)
                pos = 90;
            if (pointer > 9 && pointer < 100)
                pos = 85;
            if (pointer > 99)
                pos = 75;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, 80, 80, false);

            // The badge circle is centred at (95, 20) with radius 20 and is drawn before the text,
            // so the number paints over it.
            canvas.drawCircle(95, 20, 20, badgePaint);
            // The photo starts at y 35, which leaves the band above it free for the badge.
            canvas.drawBitmap(scaledBitmap, 0, 35, paint);
            // Green text with its baseline at y 30 lands inside the red circle.
            canvas.drawText(pointer + "", pos, 30, paint);
            MarkerOptions options = new MarkerOptions().position(lat).title(
                    message);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(smallMarker);
            options.icon(bitmapDescriptor);
            // A bottom-centre anchor puts the icon's lower edge on the coordinate.
            options.anchor(0.5f, 1);

            googleMap.addMarker(options);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initMap() {

        try {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.mapView);
            // If the fragment is absent, the cast or call throws, the exception is caught and
            // googleMap stays null.
            googleMap = mapFragment.getMap();
            // The layouts are looked up here because setListeners, which runs next, attaches to
            // them.
            backLayout = (RelativeLayout) findViewById(R.id.rlBack);
            optionLayout = (RelativeLayout) findViewById(R.id.rlOption);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        try {
            backLayout.setOnClickListener(this);
            optionLayout.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void checkNetwork() {
        try {
            if (!NetworkUtil.isNetworkAvailable(context))
                MessageUtil.showToast(context,
                        R.string.text_internet_notavailable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void groupLocationsByCoordinate() {
        try {
            ArrayList list = new ArrayList();

            // For every item, collects all items with exactly equal coordinates. If locations is
            // null the loop throws, the exception is caught and no render is scheduled.
            for (ExploreItem i : (ArrayList<ExploreItem>) locations) {
                double latitude = i.getLatitude();
                double longitude = i.getLongitude();
                ArrayList<ExploreItem> items = new ArrayList<ExploreItem>();
                for (ExploreItem j : (ArrayList<ExploreItem>) locations) {
                    // Uses exact double equality, so 12.5 and 12.50001 end up in separate groups.
                    if (latitude == j.getLatitude() && longitude == j.getLongitude()) {
                        // Skips entries equal to one already collected, such as the same item
                        // listed twice.
                        if (!items.contains(j)) {
                            items.add(j);
                        }
                    }

                }
                // An item always matches itself unless one of its coordinates is NaN, so this
                // check only skips that case.
                if (items.size() > 0) {

                    // Every item at a shared point rebuilds the same group, and the later put
                    // replaces the earlier one with an equal list; two items at 12.5, 77.1 yield
                    // one key "12.5-77.1" holding both.
                    markerGroups.put(latitude + "-" + longitude, items);
                }
            }

            // Rendering is scheduled only after the grouping has finished.
            scheduleMapRender();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleMapRender() {
        try {
            // The Handler is bound to the calling thread's Looper, so the runnable runs on that
            // thread 500 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new MapRenderRunnable(this), 500);
        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, the user is told and the screen closes.
            Toast.makeText(this, "Device does not support this version of MAP.", Toast.LENGTH_LONG).show();
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            this.finish();
            // Applies the slide-right transition used when leaving this screen.
            activity.overridePendingTransition(
                    R.anim.trans_right_in,
                    R.anim.trans_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            // Only the back layout closes the screen here.
            if (view.equals(backLayout)) {
                this.finish();
                this.overridePendingTransition(R.anim.trans_right_in,
                        R.anim.trans_right_out);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_map_view);

        // Must exist before LoadMarkersTask starts, because grouping writes into it.
        markerGroups = new HashMap();

        readUserId();
        // initMap runs before setListeners because the listeners need the layouts it looks up.
        initMap();
        setListeners();
        // This only warns; the task below still starts when offline.
        checkNetwork();

        new LoadMarkersTask(this).execute();
    }
}
