/*
 * Lets the user pick an origin and a destination city from two spinners, then fetches and lists
 * the transporters serving that route. onCreate fills the origin spinner from the server. Each
 * origin pick stores its id and reloads the destination spinner through get_to_cities. The search
 * button builds a route URL from the two stored ids and hands it to get_route_transporters, which
 * fills the list view. Each spinner's name list and id list grow in step, so a selected item's id
 * indexes its city id directly.
 */
package com.lannerix.manoju.lannerix_bus_track;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lannerix.manoju.lannerix_bus_track.adapter.From_To_Loc_Adapter;
import com.lannerix.manoju.lannerix_bus_track.pojo.From_To_Loc_Pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class To_From_Location extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner spn_from_location, spn_to_location;

    Button search_locate;
    private ArrayList<String> spn_fromlocation_idlist, spn_tolocation_idlist;

    /**
     * Both city ids start at "0", the id paired with each spinner's placeholder entry, so a search
     * before any real pick sends zeros.
     */
    String to_city_id = "0",to_city_url,from_city_id = "0",from_to_loc;
    JsonArrayRequest to_city_request;

    List<String> NameList, CityList;
    From_To_Loc_Adapter a_adapter;
    ListView lv;
    ArrayList<From_To_Loc_Pojo> arraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to__from__location);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        spn_from_location = findViewById(R.id.spnrzoneid);
        spn_to_location = findViewById(R.id.spnrbranchid);
        search_locate = findViewById(R.id.search_locate);

        spn_fromlocation_idlist = new ArrayList<String>();
        spn_tolocation_idlist = new ArrayList<String>();
        NameList = new ArrayList<>();
        CityList = new ArrayList<>();



        spn_from_location.setOnItemSelectedListener(To_From_Location.this);
        spn_to_location.setOnItemSelectedListener(To_From_Location.this);

        lv = findViewById(R.id.listView);
        arraylist = new ArrayList<>();
        String from_city_url = getString(R.string.server_url)+"/API/BusTrack_API/GET_FROM_TO_LOCATIONS";

        spn_from_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // For an ArrayAdapter the item id equals the position, so it indexes the id list
                // that was filled in step with NameList; the placeholder at position 0 yields "0".
                from_city_id = spn_fromlocation_idlist.get((int) id);
                to_city_url =getString(R.string.server_url)+"/API/BusTrack_API/GET_FROM_TO_LOCATIONS";
                // Every origin selection, including the placeholder, rebuilds the destination
                // spinner from scratch.
                get_to_cities();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_to_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // This stays "0", the placeholder's id, until the destination spinner has an
                // adapter and reports a selection.
                to_city_id = spn_tolocation_idlist.get((int) id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are appended as they are, with no encoding; choosing an origin with id
                // "3" and a destination with id "7" gives
                // "...GET_ROUTE_TRANSPORTERS?From_City_Id=3&To_City_Id=7".
                from_to_loc=getString(R.string.server_url)+"/API/BUSTRACK_API/GET_ROUTE_TRANSPORTERS?From_City_Id="+from_city_id+"&To_City_Id="+to_city_id;
                get_route_transporters();
            }
        });

        // The placeholder is added before any server row so that index 0 in NameList and in
        // spn_fromlocation_idlist stay paired with id "0".
        NameList.add("From Location");
        spn_fromlocation_idlist.add("0");
        // Rows are appended in response order. The adapter is built only after the loop, so a
        // JSONException midway leaves the origin spinner without an adapter.
        JsonArrayRequest from_city_request = new JsonArrayRequest(Request.Method.GET, from_city_url, new Response.Listener<JSONArray>() {

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);
                        NameList.add(obj.getString("CityName"));
                        spn_fromlocation_idlist.add(obj.getString("CityId"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(To_From_Location.this, android.R.layout.simple_spinner_item, NameList);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spn_from_location.setAdapter(dataAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, and the origin spinner stays empty.
                VolleyLog.e("Mytag", "Error: " + error.getMessage());
            }
        });
        // The request is queued on the app-wide Volley queue under the tag "tag", the same tag the
        // destination request uses.
        AppController.getInstance().addToRequestQueue(from_city_request, "tag");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the cities from to_city_url into the destination spinner.
     */
    public void get_to_cities() {
        // A newer origin pick replaces a pending request, whose rows would otherwise be added too.
        if (to_city_request != null) {
            to_city_request.cancel();
        }
        // Rebuild the destination list on every new origin selection
        CityList.clear();
        spn_tolocation_idlist.clear();
        CityList.add("To Location ");
        // Position 0 of the destination spinner maps to "0", matching the initial value of
        // to_city_id.
        spn_tolocation_idlist.add("0");

        to_city_request = new JsonArrayRequest(Request.Method.GET, to_city_url, new Response.Listener<JSONArray>() {

            public void onResponse(JSONArray response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = response.getJSONObject(i);


                        CityList.add(obj.getString("CityName"));
                        spn_tolocation_idlist.add(obj.getString("CityId"));
                    }
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(To_From_Location.this, android.R.layout.simple_spinner_item, CityList);
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A fresh adapter is set on each response, so the destination list always
                    // reflects only the latest origin pick.
                    spn_to_location.setAdapter(dataAdapter1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the destination lists keep only their placeholder but no adapter is
                // set, so the spinner keeps whatever it showed before.
                VolleyLog.e("Mytag", "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(to_city_request, "tag");
    }

    public void  get_route_transporters(){
        // The response runs after this method has already created a_adapter, so DataChange below
        // has an adapter to notify.
        JsonArrayRequest transporter_request = new JsonArrayRequest(Request.Method.GET, from_to_loc, new Response.Listener<JSONArray>() {
            public void onResponse(JSONArray jsonArray) {

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    }

                    // arraylist is the same object the adapter was built on, so clearing and
                    // refilling it in place is what changes the rows shown.
                    arraylist.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        From_To_Loc_Pojo transporter = new From_To_Loc_Pojo();
                        JSONObject obj2 = jsonArray.optJSONObject(i);
                        transporter.setTRANSPORTER_NAME(obj2.getString("TRANSPORTER_NAME"));
                        transporter.setVNO(obj2.getString("VNO"));
                        arraylist.add(transporter);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                // Runs even after a JSONException, so rows parsed before the failure are still
                // displayed.
                a_adapter.DataChange(arraylist);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Mytag", "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(transporter_request, "tagjson");
        // A new adapter over the shared arraylist is attached on every search; until the response
        // arrives it shows the previous results.
        a_adapter = new From_To_Loc_Adapter(this, R.layout.list_items, arraylist);
        lv.setAdapter(a_adapter);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow in the action bar just closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
