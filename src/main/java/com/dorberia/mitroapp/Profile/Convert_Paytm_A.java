/*
 * Lets the user redeem gift coins: they pick an amount from a spinner, enter a phone number, and
 * the request is posted through ApiClient. onCreate fills the spinner choices with populateOptions
 * from AppState.currentUser's gift points, so currentUser must be loaded before this activity
 * starts. The convert button checks the input and calls sendConvertRequest. Its callback,
 * onConvertResponse, shows the server message; on code "200" it also opens
 * PaytmRequestHistoryActivity and closes this screen. onResume redraws the balance label from
 * AppState.currentUser each time the screen returns.
 */
package com.dorberia.mitroapp.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.SimpleClasses.ApiCallback;
import com.dorberia.mitroapp.SimpleClasses.ApiClient;
import com.dorberia.mitroapp.SimpleClasses.AppState;
import com.dorberia.mitroapp.SimpleClasses.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Convert_Paytm_A extends AppCompatActivity {

    ImageView historyButton;
    EditText phoneEdit;
    TextView giftPointText;
    ArrayList<String> options = new ArrayList<>();
    Spinner spinner;
    ArrayAdapter<String> spinnerAdapter;
    String selectedOption = "";
    Button convertButton;
    RelativeLayout noDataLayout;
    ProgressBar progressBar;

    /**
     * Any code other than "200" only toasts msg.response and keeps the screen open. On "200", user
     * data is stored and the balance redrawn only when msg.status is "yes", but the toast, the
     * jump to the history screen and finish() run for any status. A parse failure is caught and
     * printed, leaving the screen as it was.
     */
    public void onConvertResponse(String response) {
        try {
            
            JSONObject object = new JSONObject(response);
            
            if (object.optString("code").equalsIgnoreCase("200")) {

                JSONObject msg = object.optJSONObject("msg");
                
                if (msg.optString("status").equalsIgnoreCase("yes")) {
                
                    // The returned user_data is saved and then read back before the balance label
                    // is redrawn from AppState.currentUser.
                    UserSession.saveUserData(this, msg.optJSONObject("user_data"));
                    UserSession.loadUserData(this);

                    try {
                        giftPointText.setText("" + AppState.currentUser.getGiftPoints());
                    } catch (Exception ef) {
                        ef.printStackTrace();
                    }
                }

                Toast.makeText(this, msg.optString("response"), Toast.LENGTH_LONG).show();

                startActivity(new Intent(Convert_Paytm_A.this, PaytmRequestHistoryActivity.class));
                finish();

            } else {
                Toast.makeText(this, object.optJSONObject("msg").optString("response"), Toast.LENGTH_LONG).show();
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_convert_paytm);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.historyButton = (ImageView) findViewById(R.id.imgHistory);
        this.historyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Convert_Paytm_A.this, PaytmRequestHistoryActivity.class));
            }
        });

        this.giftPointText = (TextView) findViewById(R.id.txGiftPoint);

        this.convertButton = (Button) findViewById(R.id.btnConvertPaytm);
        this.phoneEdit = (EditText) findViewById(R.id.edtPaytm_number);

        this.spinner = (Spinner) findViewById(R.id.spinner);
        // options is filled before the ArrayAdapter wraps it, so the spinner shows every entry
        // without a notify call.
        populateOptions();

        this.spinnerAdapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,options);
        this.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(this.spinnerAdapter);

        this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedOption is the exact string sendConvertRequest posts as "point"; it stays
                // "" until this callback first fires.
                selectedOption = options.get(position);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        this.convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty number, then the "You dont have enough..."
                // placeholder entry, then length. For example, "98765" passes the first two but
                // has length 5 < 10, so it gets the "valid" toast. Only length is checked, not
                // digits.
                if (phoneEdit.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(Convert_Paytm_A.this, "Please enter PayTM Number", Toast.LENGTH_LONG).show();

                } else if (selectedOption.contains("You") || Convert_Paytm_A.this.spinner.getSelectedItem().toString().trim().contains("You")) {
                    Toast.makeText(Convert_Paytm_A.this, "You dont have enough Gift Coins for Redeem ", Toast.LENGTH_LONG).show();

                } else if (phoneEdit.getText().toString().trim().length() >= 10) {
                    sendConvertRequest();

                } else {
                    Toast.makeText(Convert_Paytm_A.this, "Please enter valid PayTM Number", Toast.LENGTH_LONG).show();
                }

            }
        });

        this.noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.pbar);
        // The progress bar and the empty-state layout both start hidden.
        this.progressBar.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.GONE);
    }

    protected void onResume() {
        super.onResume();
        try {
            // Any exception while reading the balance, such as a missing currentUser, is printed
            // and leaves the old label text.
            this.giftPointText.setText("" + AppState.currentUser.getGiftPoints());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts fb_id (stored user id, "0" if absent), point (the chosen amount string), the trimmed
     * number and type "coin". If a put throws JSONException it is printed and the call still goes
     * out with the fields set so far.
     */
    public void sendConvertRequest() {
        try {
            JSONObject param = new JSONObject();
            
            try {
                param.put("fb_id", AppState.sharedPreferences.getString(AppState.userIdKey, "0"));
                param.put("point", selectedOption);
                param.put("paytm_no", "" + phoneEdit.getText().toString().trim());
                param.put("type", "coin");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient.callApi(this, AppState.convertPaytmUrl, param, new ApiCallback() {
                @Override
                public void onResponse(String resp) {
                    onConvertResponse(resp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Offers redeemable amounts in steps of 2000 coins, up to the user's balance and at most 50000.
    public void populateOptions() {
        // A gift-point string that is not an integer makes parseInt throw here, and nothing in
        // this method catches it. Example: 7300 gives "2000", "4000", "6000". 1500 falls through
        // to the placeholder. 60000 stops at the 50000 cap with 25 entries.
        int coinTotal = Integer.parseInt(AppState.currentUser.getGiftPoints());

        if (coinTotal >= 2000) {
            for (int i = 2000; i <= coinTotal && i <= 50000; i += 2000) {
                try {
                    this.options.add(i + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        try {
            // This single entry contains "You", which the convert button checks for to refuse
            // redemption.
            this.options.add("You dont have enough Gift Coins");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
