/*
 * Shows the current trip of one vehicle, whose number is read from shared preferences. onCreate
 * builds a GET URL with that number, shows a progress dialog and queues a Volley JSON request
 * through AppController. The response callback either fills six text views from the first trip
 * record or shows a toast, and every outcome dismisses the dialog. onDestroy cancels the request,
 * and the action bar's up arrow closes the screen.
 */
package com.lannerix.manoju.lannerix_bus_track.time;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lannerix.manoju.lannerix_bus_track.AppController;
import com.lannerix.manoju.lannerix_bus_track.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Time extends AppCompatActivity {
    /**
     * The six labels that the success branch fills, one per field of the first TripData record.
     */
    TextView vehicleno,fromlocation,tolocation,starttime,currenttime,exptime;
    private ProgressDialog pDialog;
    /**
     * Kept as a field so that onDestroy can cancel the same request that onCreate queued.
     */
    private JsonObjectRequest jsonObjReq;
    boolean isexist;
    public static final String USER_DATA_PREF = "user_data_pref";
    public static final String VEH_NUM = "VEH_NUM";
    String vehcileno;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vehicleno = findViewById(R.id.vehicleno);
        fromlocation = findViewById(R.id.fromlocation);
        tolocation = findViewById(R.id.tolocation);
        starttime = findViewById(R.id.starttime);
        currenttime = findViewById(R.id.currenttime);
        exptime = findViewById(R.id.exptime);
        sharedPreferences = getSharedPreferences(USER_DATA_PREF,MODE_PRIVATE);
        // Returns null when VEH_NUM has never been stored under USER_DATA_PREF.
        vehcileno = sharedPreferences.getString(VEH_NUM,null);
        String tag_json_obj = "json_obj_req";

        // The vehicle number is appended to the query string exactly as stored.
        String trip_url =getString(R.string.server_url)+"/API/BusTrack_API/BT_TRIP_DATA_V2?VehicleNo="+vehcileno;
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data...");
        pDialog.setTitle("Bus Track");

        // Backing out closes only the dialog, while the request keeps running and its callback
        // still fills the views.
        pDialog.setCancelable(true);

        pDialog.show();
        jsonObjReq = new JsonObjectRequest(Request.Method.GET, trip_url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-boolean IsExist throws JSONException, which ends in
                            // the catch block and its "No Data" toast.
                            boolean exist= response.getBoolean("IsExist");
                            if (exist==false)
                            {
                                isexist=false;
                                Toast.makeText(Time.this, "No Data available for this Vehicle", Toast.LENGTH_SHORT).show();

                            }
                            else {
                                isexist=true;
                                // Only element 0 is shown. An empty TripData array or a missing
                                // field throws JSONException and goes to the catch block, and
                                // fields set before the failure keep their text.
                                JSONArray jsonArray = response.getJSONArray("TripData");
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                vehicleno.setText(jsonObject.getString("VEHICLE_REG_NO"));
                                fromlocation.setText(jsonObject.getString("FROM_CITY_NAME"));
                                tolocation.setText(jsonObject.getString("TO_CITY_NAME"));
                                starttime.setText(jsonObject.getString("START_TIME"));
                                currenttime.setText(jsonObject.getString("CURRENT_TIME"));
                                exptime.setText(jsonObject.getString("END_TIME"));
                            }
                            // Placed after the if/else so the dialog closes on both the "no data"
                            // and the filled paths.
                            pDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(Time.this, "No Data available for this Vehicle", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network failures and error HTTP statuses, as opposed to a readable
                // body with no data.
                VolleyLog.e("Mytag", "Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(Time.this, "Could not load data from the server", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }
    @Override
    protected void onDestroy() {
        // Leaving or rotating the screen drops the pending request, so it no longer answers here.
        jsonObjReq.cancel();
        // Closes the dialog while the activity still exists, so its window is not left attached to
        // a destroyed activity.
        pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives here, and finishing returns to the previous
            // screen.
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        // Still calls the superclass for every item, including home, and returns its result.
        return super.onOptionsItemSelected(item);
    }
}
