/*
 * Two paths fill this page. onResume reads the last known position, preferring the network
 * provider over GPS, and shows the bearing from it to fixed Kaaba coordinates. Orientation sensor
 * events, registered in onResume and dropped in onPause, turn the compass image and show the
 * heading. The sensor manager is fetched in onCreateView, which runs before the first onResume
 * that uses it.
 */
package com.welnotor.islamichub;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import static android.content.Context.LOCATION_SERVICE;
import static android.content.Context.SENSOR_SERVICE;

/**
 * Qibla page of salaatactivity: the bearing to the Kaaba for the last known device position and
 * a compass rotated by the orientation sensor.
 */
public class qibla_Fragment extends Fragment implements SensorEventListener {

    private ImageView image;
    TextView tvHeading, bearing;
    /**
     * The angle where the last animation ended; the next one starts from it, so the image turns
     * smoothly instead of jumping.
     */
    private float currentDegree = 0f;
    private SensorManager mSensorManager;
    /**
     * These start at 0 and keep their previous values whenever no last known fix is available.
     */
    public double longitude;
    public double latitude;

    /**
     * Stores the page index under "page" in the fragment's arguments.
     */
    public static qibla_Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        qibla_Fragment fragment = new qibla_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qibla, container, false);

        image = view.findViewById(R.id.main_iv);
        tvHeading = view.findViewById(R.id.tvHeading);
        bearing = view.findViewById(R.id.bearing);

        // initialize your android device sensor capabilities
        mSensorManager = (SensorManager) getActivity().getSystemService(SENSOR_SERVICE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

        // Same provider order as the prayer page: the network fix wins over GPS.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        Location location = locationManager.getLastKnownLocation(provider);
        // Without a fix, calculate_bearing still runs with the earlier coordinates, which are 0
        // and 0 on the first resume.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        calculate_bearing();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no sensor events arrive while the page is
        // paused.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);
        // The value is rounded but still a float, so a heading of 90 shows as "90.0".
        tvHeading.setText("Heading: " + Float.toString(degree) + " degrees");

        // rotate the icon around its center on heading change
        RotateAnimation ra = new RotateAnimation(
                currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);

        // Keeps the final angle after the animation ends; without it the image would snap back to
        // unrotated.
        ra.setFillAfter(true);

        image.startAnimation(ra);
        // Becomes the start angle of the next event's animation.
        currentDegree = -degree;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Shows the bearing from the current position to the Kaaba.
     */
    public void calculate_bearing(){

        Location mekka = new Location("Mekka");
        mekka.setLatitude(21.42223);
        mekka.setLongitude(39.826212);
        Location current = new Location("aktuell");
        current.setLatitude(latitude);
        current.setLongitude(longitude);
        // bearingTo gives the initial bearing in degrees east of true north; it is shown
        // unformatted.
        double bearing_double = current.bearingTo(mekka);
        bearing.setText(String.valueOf(bearing_double));
    }
}
