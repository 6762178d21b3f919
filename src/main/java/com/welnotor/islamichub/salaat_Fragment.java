/*
 * Shows today's prayer times for the device's position and lets the user pick the calculation
 * method, the high-latitude rule, the Hanafi Asr option and an athan choice for each prayer.
 * onCreateView binds the views, seeds latitude and longitude from the last known network or GPS
 * fix, wires the settings dialogs and requests location updates. onLocationChanged stores each new
 * fix, stops updates and recalculates. Settings live in the "PrefFile" shared preferences and are
 * committed before calculate_prayertimes runs. That method reads them back along with the shared
 * latitude and longitude fields, computes the sun's position for today and writes each time into
 * its TextView.
 */
package com.welnotor.islamichub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static android.content.Context.LOCATION_SERVICE;
import static android.content.Context.MODE_PRIVATE;

/**
 * Prayer page of salaatactivity: prayer times for the last known device position and each
 * prayer's athan choice. Times are recomputed from scratch on every location fix and every
 * settings change.
 */
public class salaat_Fragment extends Fragment implements LocationListener {

    /**
     * position shows "latitude:longitude"; cityname shows the locality from reverse geocoding,
     * "=0" when no address is found and "Unbekannt" on an IOException.
     */
    TextView position, cityname;
    TextView fajr, shuruk, duhr, assr, maghreb, isha;
    /**
     * Degrees of the current fix, read by calculate_prayertimes; they stay 0.0 until a last known
     * location or a new fix arrives.
     */
    public double longitude;
    public double latitude;
    /**
     * Sun depression angles in degrees below the horizon, set from calc_method at the start of
     * each calculation; method 0, for example, gives 18 and 17.
     */
    public double fajr_angle;
    public double isha_angle;
    private Spinner prayer;
    private LocationManager locationManager;
    Location location;
    boolean gps_enabled = false;
    boolean network_enabled = false;

    /**
     * After a calculation, y, m and day hold today's date as adjusted for the Julian day formula,
     * so January and February appear as months 13 and 14 of the previous year.
     */
    public int day;
    public int m;
    public int y;
    public int hanafi_x;
    public double jd, D;
    private String[] calculation_method;
    private int adjustHighLats;
    /**
     * athan_ids, athan_keys and athan_buttons are parallel arrays: index k is the same prayer in
     * all three, fajr at 0 through isha at 5, and that index is what gets stored as
     * "selected_prayer".
     */
    final int[] athan_ids = {R.id.fajr_athan, R.id.shuruk_athan, R.id.duhr_athan, R.id.assr_athan, R.id.maghreb_athan, R.id.isha_athan};
    final String[] athan_keys = {"fajr_athan", "shuruk_athan", "duhr_athan", "assr_athan", "maghreb_athan", "isha_athan"};
    Button[] athan_buttons = new Button[6];
    /**
     * Kept so namen_aendern can close the dialog that was opened last.
     */
    AlertDialog athan_dialog;

    /**
     * Creates the fragment with its page number stored in the arguments under "page".
     */
    public static salaat_Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        salaat_Fragment fragment = new salaat_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salaat, container, false);

        position = view.findViewById(R.id.location);
        cityname = view.findViewById(R.id.cityname);



        fajr = view.findViewById(R.id.fajr);
        shuruk = view.findViewById(R.id.shuruk);
        duhr = view.findViewById(R.id.duhr);
        assr = view.findViewById(R.id.assr);

        maghreb = view.findViewById(R.id.maghreb);
        isha = view.findViewById(R.id.isha);

        // obtain the location manager
        locationManager = (LocationManager) getActivity().getSystemService(LOCATION_SERVICE);

        // Provider states are read once here and reused by onResume to choose which provider to
        // request again.
        gps_enabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With neither provider on, no updates are requested below and no times are filled in
        // until a setting change or onProviderEnabled triggers a calculation.
        if (!gps_enabled && !network_enabled) {
            // notify user
            Toast.makeText(getActivity(), "Nor GPS or NETWORK Location enabled, please activate!", Toast.LENGTH_SHORT).show();
        }

        // The network provider is preferred; GPS is read only when network location is off.
        // Without a last known fix, the coordinates keep their current values, 0.0 on first
        // creation, and the times computed below use them.
        if (network_enabled) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else {
                Toast.makeText(getActivity(), "Please wait until your location is displayed", Toast.LENGTH_SHORT).show();
            }
        } else if (gps_enabled) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            } else {
                Toast.makeText(getActivity(), "Please wait until your location is displayed", Toast.LENGTH_SHORT).show();
            }
        }

        // getFromLocation asks for at most one address, and the locality of the first one names
        // the city.
        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);

            if (addresses.size() > 0)

                cityname.setText(addresses.get(0).getLocality());
            else
                cityname.setText("=0");
        } catch (IOException e) {
            e.printStackTrace();
            cityname.setText("Unbekannt");
        }


        String result = String.valueOf(latitude) + ":" + String.valueOf(longitude);
        position.setText(result);

        final CheckBox chkbox = view.findViewById(R.id.hanafi);
        // The stored "hanafi" value is 1 by default or 2; only 2 shows as checked.
        // calculate_prayertimes adds this value to the Asr shadow length.
        chkbox.setChecked(getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE).getInt("hanafi", 1) == 2);

        chkbox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                final SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE);
                final SharedPreferences.Editor myEditor = prefs.edit();

                // commit() returns after the value is stored, so the calculation that follows
                // already sees the new factor.
                if (chkbox.isChecked()){
                    myEditor.putInt("hanafi",2);
                    myEditor.commit();
                    calculate_prayertimes();
                }
                else {
                    myEditor.putInt("hanafi",1);
                    myEditor.commit();
                    calculate_prayertimes();
                }
            }
        });

        Button btn_calc = view.findViewById(R.id.calc_method);
        btn_calc.setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The item index equals the stored calc_method and matches the angle table
                        // at the top of calculate_prayertimes: 0 is Muslim World League, through 5
                        // for Tehran.
                        final CharSequence[] items;
                        if(Locale.getDefault().getLanguage().equals("de")) {
                            items = new CharSequence[]{"Muslim World League", "Islamic Society of North America (ISNA)", "Egyptian General Authority of Survey", "Umm al-Qura University, Makkah", "University of Islamic Sciences, Karachi", "Institute of Geophysics, University of Tehran"};
                        }
                        else {
                            items = new CharSequence[]{"Muslim World League", "Islamic Society of North America (ISNA)", "Egyptian General Authority of Survey", "Umm al-Qura University, Makkah", "University of Islamic Sciences, Karachi", "Institute of Geophysics, University of Tehran"};
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Calculation");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // check each case and act
                                dialog.dismiss();

                                final SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE);
                                final SharedPreferences.Editor myEditor = prefs.edit();

                                // id is the position of the tapped item, so only 0 to 5 can arrive
                                // here; each case stores it and recalculates.
                                switch (id) {

                                    case 0:
                                        myEditor.putInt("calc_method", 0);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 1:
                                        myEditor.putInt("calc_method", 1);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 2:
                                        myEditor.putInt("calc_method", 2);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 3:
                                        myEditor.putInt("calc_method", 3);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 4:
                                        myEditor.putInt("calc_method", 4);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 5:
                                        myEditor.putInt("calc_method", 5);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                }

                            }
                        });

                        builder.show();
                    }
                }
        );

        Button btn_highlatitude = view.findViewById(R.id.calc_method_high_latitude);
        btn_highlatitude.setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Index 0 uses half the night, 1 a seventh of it and 2 the angle-based
                        // portion. calculate_prayertimes applies these only when Fajr or Isha is
                        // NaN or lies too far from sunrise or sunset.
                        final CharSequence[] items;
                        if(Locale.getDefault().getLanguage().equals("de")) {
                            items = new CharSequence[]{"Middle of the Night", "One-Seventh of the Night", "Angle-Based Method(Default)"};
                        }
                        else {
                            items = new CharSequence[]{"Middle of the Night", "One-Seventh of the Night", "Angle-Based Method(Default)"};
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Calculation");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // check each case and act
                                dialog.dismiss();

                                final SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE);
                                final SharedPreferences.Editor myEditor = prefs.edit();

                                switch (id) {

                                    case 0:
                                        myEditor.putInt("high_latitude", 0);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 1:
                                        myEditor.putInt("high_latitude", 1);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;
                                    case 2:
                                        myEditor.putInt("high_latitude", 2);
                                        myEditor.commit();
                                        calculate_prayertimes();
                                        break;


                                }

                            }
                        });

                        builder.show();
                    }
                }
        );

        // Updates are requested with zero minimum time and distance, so the first fix arrives as
        // soon as the provider has one. The times are also computed right away from the
        // coordinates read above.
        if (network_enabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            calculate_prayertimes();
        } else if (gps_enabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            calculate_prayertimes();
        }

        // Each prayer's button shows its athan choice; a tap opens the choices (PrayerAdapter)
        // for that prayer, which PrayerAdapter reads as "selected_prayer".
        String[] options = getResources().getStringArray(R.array.athan_options);
        // One ItemData_prayer per entry of the athan_options string array; a position in that
        // array is what the stored athan keys hold.
        final ItemData_prayer[] athan_options = new ItemData_prayer[options.length];
        for (int k = 0; k < options.length; k++) {
            athan_options[k] = new ItemData_prayer(options[k]);
        }
        for (int k = 0; k < athan_ids.length; k++) {
            // A final copy of k for the click listener, since the changing loop variable cannot be
            // captured by the inner class.
            final int selected_prayer = k;
            athan_buttons[k] = view.findViewById(athan_ids[k]);
            athan_buttons[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prayer index is committed before the list is built, so it is already
                    // stored when a choice is made.
                    getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE).edit().putInt("selected_prayer", selected_prayer).commit();
                    RecyclerView list = new RecyclerView(getActivity());
                    list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    list.setAdapter(new PrayerAdapter(getActivity(), athan_options, salaat_Fragment.this));
                    // The dialog is kept in athan_dialog so namen_aendern can close it once a
                    // choice is made.
                    athan_dialog = new AlertDialog.Builder(getActivity()).setView(list).show();
                }
            });
        }
        // Labels the buttons with the stored choices each time the view is created.
        namen_aendern();

        return view;
    }

    /**
     * Shows each prayer's stored athan choice (fajr_athan ... isha_athan) on its button and
     * closes the choice dialog.
     */
    public void namen_aendern() {
        SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE);
        String[] options = getResources().getStringArray(R.array.athan_options);
        for (int k = 0; k < athan_buttons.length; k++) {
            // Each stored index defaults to 0, the first athan option, and must lie within the
            // athan_options array or the lookup throws.
            athan_buttons[k].setText(options[prefs.getInt(athan_keys[k], 0)]);
        }
        if (athan_dialog != null) {
            athan_dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates are removed here and requested again in onResume.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same provider order as onCreateView: network if it was enabled at creation, otherwise
        // GPS; nothing is requested when neither was.
        if (network_enabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        } else if (gps_enabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // The fields are updated first because calculate_prayertimes reads them rather than the
        // Location argument.
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        String result = String.valueOf(latitude) + ":" + String.valueOf(location.getLongitude());
        position.setText(result);
        Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);

            if (addresses.size() > 0)

                cityname.setText(addresses.get(0).getLocality());
            else
                cityname.setText("=0");
        } catch (IOException e) {
            e.printStackTrace();
            cityname.setText("Unbekannt");
        }
        // Updates stop after the first fix, so the position stays put until onResume or
        // onProviderEnabled requests updates again.
        locationManager.removeUpdates(this);

        calculate_prayertimes();
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Unlike onCreateView, this checks GPS first and falls back to network when GPS is off.
        // The times are recalculated immediately with the coordinates already stored.
        locationManager = (LocationManager) getActivity().getSystemService(LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), "GPS started", Toast.LENGTH_SHORT).show();
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            calculate_prayertimes();
        } else {
            Toast.makeText(getActivity(), "Network location started", Toast.LENGTH_SHORT).show();
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            calculate_prayertimes();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Recomputes all six times for today from the stored coordinates and settings. It derives the
     * Julian day, then the sun's declination and equation of time, then local noon (DUHR). Fajr,
     * sunrise, Isha and Asr are noon plus or minus an hour angle, and sunset mirrors sunrise
     * around noon. Times are hours of the local day, formatted by floatToTime24; an impossible
     * hour angle yields NaN and shows as "--".
     */
    public void calculate_prayertimes(){

///////////////////////////////////////////////////////Paramters
        final SharedPreferences prefs = getActivity().getSharedPreferences("PrefFile", MODE_PRIVATE);


        // The default is 3 (Umm al-Qura). A value outside 0 to 5 leaves fajr_angle and isha_angle
        // as the previous call left them, which is 0 on the first call.
        int calc_method = prefs.getInt("calc_method",3);


        if (calc_method == 0)     { fajr_angle = 18; isha_angle = 17;} // Muslim World League
        if (calc_method == 1)         { fajr_angle = 15; isha_angle = 15;} // ISNA
        if (calc_method == 2)  { fajr_angle = 19.5; isha_angle = 17.5;} // Egypt
        if (calc_method == 3)     { fajr_angle = 18.5; isha_angle = 17;} // Umm al-Qura
        if (calc_method == 4)      { fajr_angle = 18; isha_angle = 18;} // Karachi
        if (calc_method == 5)       { fajr_angle = 17.7; isha_angle = 14;} // Tehran

///////////////////////////////////////////////////////Calculation
        Calendar c = Calendar.getInstance();
        y = c.get(Calendar.YEAR);
        m = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        // January and February count as months 13 and 14 of the year before.
        if (m <= 2) {
            y -= 1;
            m += 12;
        }

        // y/100 is integer division, so A is the century. Worked for 1 January 2000: y=1999, m=13,
        // A=19, B=-13, and 2452653 + 428 + 1 - 13 - 1524.5 gives 2451544.5, the Julian day at that
        // midnight.
        double A = Math.floor(y/100);
        double B = 2 - A + Math.floor(A/4);
        double julianDay = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + B - 1524.5;

        // Days since the epoch 2451545, shifted by longitude/360 of a day. For 1 January 2000 at
        // longitude 0, this is -0.5.
        double D = julianDay - 2451545 - (this.longitude / 360);


        // Mean anomaly and mean longitude of the sun in degrees, each reduced to 0..360 by
        // fixangle.
        double meanAnomaly = 357.529 + 0.98560028 * D;
        meanAnomaly = fixangle(meanAnomaly);
        double meanLongitude = 280.459 + 0.98564736 * D;
        meanLongitude = fixangle(meanLongitude);
        ///LAMBDA berechnen!!

        double L = meanLongitude + 1.915 * dsin(meanAnomaly) + 0.02 * dsin(2*meanAnomaly);
        L = fixangle(L);
        double R = 1.00014 - 0.01671 * dcos(meanAnomaly) - 0.00014 * dcos(2*meanAnomaly);
        // E is the obliquity of the ecliptic in degrees, decreasing slowly with D.
        double E = 23.439 - 0.00000036 * D;
        //
        double RA = darctan2( dcos(E) *dsin(L), dcos(L)  ) / 15 ;
        // The right ascension is converted from degrees to hours by dividing by 15, then wrapped
        // to 0..24.
        RA = fixhour(RA);
        double N = meanLongitude / 15;
        // Equation of time in hours: the mean longitude in hours minus the right ascension.
        double EqT = N - RA;
        // SDecl is the sun's declination in degrees, used by every hour-angle formula below.
        double SDecl = darcsin( dsin(E)  * dsin(L)  );
        ///////////////////////////////////Umrechnen... Hauptgebet
        //DUHR
        TimeZone.getDefault();
        // Zone offset plus daylight offset in milliseconds. For a zone one hour ahead of UTC
        // without daylight saving, 3600000 becomes a localtimediff of 1.
        double localtime = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        double localtimediff = (localtime / 1000) / 3600;
        // Local clock noon for this longitude before the equation of time: at longitude 15 with a
        // 1-hour offset, TZ is 12 + 1 - 1 = 12.
        double TZ = 12 + localtimediff - this.longitude/15;
        double DUHR = TZ - EqT;
        duhr.setText(String.valueOf(floatToTime24(DUHR)));
        //////////////////////////////////
        double Fajr = darccos(( dsin(- fajr_angle) - dsin(this.latitude) * dsin(SDecl)) / (dcos(this.latitude)*dcos(SDecl))) /  15;
        // The hour angle comes from cos H = (sin(-angle) - sin(lat) sin(decl)) / (cos(lat)
        // cos(decl)), divided by 15 to give hours before noon. When that quotient leaves -1..1,
        // because the sun never sinks that far, Math.acos returns NaN.
        Fajr = DUHR - Fajr;
        fajr.setText(String.valueOf(floatToTime24(Fajr)));

        // Sunrise uses a fixed depression of 0.833 degrees, the usual allowance for refraction and
        // the sun's radius.
        double Sunrise = darccos((dsin(- 0.833) - dsin(this.latitude) * dsin(SDecl)) / (dcos(this.latitude) * dcos(SDecl))) / 15;
        Sunrise = DUHR - Sunrise;
        shuruk.setText(String.valueOf(floatToTime24(Sunrise)));

        // Sunset mirrors sunrise around DUHR: with DUHR 12.2 and sunrise 6.0, sunset is 18.4.
        double Sunset = DUHR + (DUHR - Sunrise);
        maghreb.setText(String.valueOf(floatToTime24(Sunset)));

        double Isha = darccos((dsin(- isha_angle) - dsin(this.latitude) * dsin(SDecl)) / (dcos(this.latitude) * dcos(SDecl))) / 15;
        // Isha falls after noon, so its hour angle is added.
        Isha = DUHR + Isha;
        isha.setText(String.valueOf(floatToTime24(Isha)));
        // For method 3, Isha is set to 1.5 hours (90 minutes) after sunset instead of the angle
        // result.
        if (calc_method == 3 ) {isha.setText(String.valueOf(floatToTime24(Sunset + 1.5)));}

        // hanafi is 1 or 2 from the checkbox: Asr falls when an object's shadow equals that many
        // times its height plus its noon shadow.
        double hanafi = prefs.getInt("hanafi",1);
        // The tangent of the noon zenith angle |latitude - declination|, which is the noon shadow
        // per unit height.
        double fasr_calculation = dtan(Math.abs(this.latitude - SDecl));
        //
        double asr_shadow = hanafi + fasr_calculation;
        // darccot turns the shadow length into the sun's altitude; when latitude equals
        // declination, the shadow is 1 and the altitude 45 degrees.
        double Asr_a = darccot(asr_shadow);
        double Asr_b = dsin(Asr_a) - dsin(this.latitude) * dsin(SDecl);
        double Asr_c = dcos(this.latitude) * dcos(SDecl);
        // Asr_a is reused and now holds the cosine of the Asr hour angle.
        Asr_a = Asr_b / Asr_c;
        double asr_time = darccos(Asr_a)/15;
        asr_time = DUHR + asr_time;
        assr.setText(String.valueOf(floatToTime24(asr_time)));



////////////////////////////////////////////////High Latitude Adjustment


        prefs.getInt("high_latitude",0);

        // Night length in hours from sunset forward to sunrise, wrapped into 0..24: sunset 18 and
        // sunrise 6 give 12.
        double night_diff = timeDiff(Sunset, Sunrise);
        // Angle-based limits are angle/60 of the night, so an 18.5 degree Fajr angle over a
        // 12-hour night allows about 3.7 hours before sunrise.
        double IshaDiff = nightPortion(isha_angle) * night_diff;
        double FajrDiff = nightPortion(fajr_angle) * night_diff;

        // Fajr is replaced when it is NaN or lies further before sunrise than FajrDiff. Both
        // limits depend on sunrise and sunset; when those are NaN, night_diff is NaN, the
        // replacement is NaN too, and Fajr shows "--".
        if (Float.isNaN((float)Fajr) || timeDiff(Fajr, Sunrise) > FajrDiff) {
            // The stored "high_latitude" is 0 to 2; the default here is 2, the angle-based rule.
            int highLatMethod = prefs.getInt("high_latitude",2);
            if (highLatMethod == 0) { Fajr = Sunrise - 0.5 * night_diff; }
            // 0.14286 is roughly one seventh of the night.
            if (highLatMethod == 1) { Fajr = Sunrise - 0.14286 * night_diff; }
            if (highLatMethod == 2) { Fajr = Sunrise - nightPortion(fajr_angle) * night_diff; }
            fajr.setText(String.valueOf(floatToTime24(Fajr)));
        }

        // The same rule for Isha, measured forward from sunset against IshaDiff.
        if (Double.isNaN(Isha) || timeDiff(Sunset, Isha) > IshaDiff){
            int highLatMethod = prefs.getInt("high_latitude",2);
            if (highLatMethod == 0) { Isha = Sunset + 0.5 * night_diff; }
            if (highLatMethod == 1) { Isha = Sunset + 0.14286 * night_diff; }
            if (highLatMethod == 2) { Isha = Sunset + nightPortion(isha_angle) * night_diff; }

            isha.setText(String.valueOf(floatToTime24(Isha)));
            // Method 3 keeps its fixed 1.5 hours after sunset even after the adjustment.
            if (calc_method == 3 ) {isha.setText(String.valueOf(floatToTime24(Sunset + 1.5)));}
        }

    }

    /**
     * For example, an 18 degree angle gives 0.3 of the night.
     */
    private double nightPortion(double angle) {
        // night fraction for the angle-based method
        return angle / 60.0;
    }

    /**
     * Wraps any hour value into 0..24; -1.5 gives -1.5 - 24 * floor(-0.0625) = 22.5, and 25 gives
     * 1.
     */
    private double fixhour(double a)
    {
        a = a- 24.0* (Math.floor(a /24.0));
        a = a< 0 ? a + 24 : a;
        return a;
    }

    /**
     * The trigonometry wrappers take and return degrees, matching the astronomy formulas in
     * calculate_prayertimes.
     */
    private double dsin(double d)
    {
        return Math.sin(DegreesToRadians(d));
    }
    private double darcsin(double x)
    {
        return RadiansToDegrees(Math.asin(x));
    }
    private double dcos(double d)
    {
        return Math.cos(DegreesToRadians(d));
    }
    private double darccos(double x)
    {
        return RadiansToDegrees(Math.acos(x));
    }
    private double dtan(double d)
    {
        return Math.tan(DegreesToRadians(d));
    }
    private double darctan(double x)
    {
        return RadiansToDegrees(Math.atan(x));
    }
    private double darctan2(double y, double x)
    {
        return RadiansToDegrees(Math.atan2(y, x));
    }
    /**
     * atan2(1, x) gives the arc cotangent in degrees within 0..180 for any x, including 0, which
     * gives 90.
     */
    private double darccot(double x)
    {
        return RadiansToDegrees(Math.atan2(1.0, x));
    }
    /**
     * The same wrap as fixhour, for degrees into 0..360.
     */
    private double fixangle(double a)
    {
        a = a- 360.0* (Math.floor(a/360.0));
        a = a< 0 ? a + 360.0 : a;
        return a;
    }
    private double DegreesToRadians(double d)
    {
        return d* Math.PI/180.0;
    }
    private double RadiansToDegrees(double r)
    {
        return r*180.0/ Math.PI;
    }
    /**
     * Rounds by adding half a minute and then flooring; minutes are zero-padded, hours are not.
     * 5.99 becomes 5.99833, hour 5, minutes floor(59.9) = 59, giving "5:59"; 13.05 gives "13:03".
     * NaN gives "--".
     */
    public String floatToTime24(double time) {
        String result = "--"; // default to no time in 'other' mode
        if (!Double.isNaN(time)) {
            int hours, minutes;
            time = fixhour(time + 0.0083333333333333333333333333333333);  // add 0.5 minutes to round
            hours = (int) Math.floor(time);
            minutes = (int) Math.floor((time - hours) * 60);
            // The first and third branches pad minutes below 10 with a zero; the hour test does
            // not change the output.
            if ((hours >= 0 && hours <= 9) && (minutes >= 0 && minutes <= 9)) {
                result = hours + ":" + "0" + Math.round(minutes);
            } else if ((hours >= 0 && hours <= 9)) {
                result = hours + ":" + Math.round(minutes);
            } else if ((minutes >= 0 && minutes <= 9)) {
                result = hours + ":" + "0" + Math.round(minutes);
            } else {
                result = hours + ":" + Math.round(minutes);
            }
        }
        return result;
    }
    /**
     * The 12-hour form uses the same rounding; it is "am" when the 24-hour hour is below 12. (hour
     * + 11) % 12 + 1 maps 0 to 12 and 13 to 1, so 0.25 gives "12:15 am" and 13.5 gives "1:30 pm".
     * noSuffix drops the am/pm suffix.
     */
    public String floatToTime12(double time, boolean noSuffix) {

        String result = "--"; // default to no time in 'other' mode
        if (!Double.isNaN(time)) {
            int hour, minutes;
            time = fixhour(time + 0.0083333333333333333333333333333333);  // add 0.5 minutes to round
            hour = (int) Math.floor(time);
            minutes = (int) Math.floor((time - hour) * 60);

            String offset;
            if(hour >= 12) {
                offset = "pm";
            } else {
                offset = "am";
            }
            hour = (hour + 12 - 1) % 12 + 1;

            if ((hour >= 0 && hour <= 9) && (minutes >= 0 && minutes <= 9)) {
                result = hour + ":" + "0" + Math.round(minutes);
            } else if ((hour >= 0 && hour <= 9)) {
                result = hour + ":" + Math.round(minutes);
            } else if ((minutes >= 0 && minutes <= 9)) {
                result = hour + ":" + "0" + Math.round(minutes);
            } else {
                result = hour + ":" + Math.round(minutes);
            }
            if(!noSuffix){
                result += " " + offset;
            }
        }
        return result;
    }
    /**
     * Hours from time1 forward to time2, wrapped into 0..24: timeDiff(22, 2) is 4.
     */
    private double timeDiff(double time1, double time2) {
        return fixhour(time2 - time1);
    }
}
