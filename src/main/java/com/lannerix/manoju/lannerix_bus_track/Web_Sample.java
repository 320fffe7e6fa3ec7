/*
 * Loads the server's bus tracking web page in a WebView with JavaScript enabled. The page is
 * chosen by the vehicle number saved in the user's private preferences.
 */
package com.lannerix.manoju.lannerix_bus_track;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Web_Sample extends AppCompatActivity {
    WebView webView;
    public static final String USER_DATA_PREF = "user_data_pref";
    public static final String VEH_NUM = "VEH_NUM";
    String vehcileno;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web__sample);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = findViewById(R.id.webView);


        sharedPreferences = getSharedPreferences(USER_DATA_PREF, MODE_PRIVATE);
        // With no saved vehicle number this is null, and string concatenation then puts the
        // literal text "null" in the VNO parameter.
        vehcileno = sharedPreferences.getString(VEH_NUM, null);

        String webview_url=getString(R.string.server_url)+"/Default/TRACKBUS?VNO="+vehcileno;
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps page navigation inside this WebView instead of handing
        // links to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(webview_url);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
