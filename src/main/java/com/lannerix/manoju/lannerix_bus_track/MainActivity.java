package com.lannerix.manoju.lannerix_bus_track;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lannerix.manoju.lannerix_bus_track.time.Time;

/**
 * The app's start: takes the vehicle number, which time.Time and Web_Sample read from the
 * preferences, and opens the three screens.
 */
public class MainActivity extends AppCompatActivity {
    EditText vehicle_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vehicle_number = findViewById(R.id.vehicle_number);

        findViewById(R.id.route_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, To_From_Location.class));
            }
        });
        findViewById(R.id.trip_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVehicleNumber();
                startActivity(new Intent(MainActivity.this, Time.class));
            }
        });
        findViewById(R.id.live_tracking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVehicleNumber();
                startActivity(new Intent(MainActivity.this, Web_Sample.class));
            }
        });
    }

    private void saveVehicleNumber() {
        getSharedPreferences(Web_Sample.USER_DATA_PREF, MODE_PRIVATE).edit()
                .putString(Web_Sample.VEH_NUM, vehicle_number.getText().toString()).apply();
    }
}
