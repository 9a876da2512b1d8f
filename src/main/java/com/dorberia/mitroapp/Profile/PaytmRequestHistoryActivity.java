/*
 * Shows the user's past redemption requests in a RecyclerView. Each onResume calls requestHistory,
 * which posts the stored user id to AppState.paytmHistoryUrl. onHistoryResponse clears the shared
 * requestList, turns each entry of the response's msg array into a PaytmRequest, and toggles
 * between the list and the not-found text. refreshAdapter then installs a new RequestAdapter over
 * the same list. RequestAdapter binds each PaytmRequest into a RequestViewHolder row and colours
 * the status by its text.
 */
package com.dorberia.mitroapp.Profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.SimpleClasses.ApiCallback;
import com.dorberia.mitroapp.SimpleClasses.ApiClient;
import com.dorberia.mitroapp.SimpleClasses.AppState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaytmRequestHistoryActivity extends AppCompatActivity {

    private RequestAdapter adapter = null;
    /**
     * Static, so one list is shared by every instance of this activity; onCreate and each response
     * clear it before use.
     */
    public static ArrayList<PaytmRequest> requestList = new ArrayList<>();
    /**
     * Holds only the entry being parsed; each loop pass replaces it with a new PaytmRequest.
     */
    PaytmRequest currentRequest = null;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    ImageView backButton;
    TextView notFoundText;

    /**
     * The list is emptied before parsing, and the adapter told so, so even a failed or non-200
     * response clears the rows. A non-200 code shows the not-found text and hides the recycler.
     */
    public void onHistoryResponse(String response) {
        try {
            requestList.clear();
            // Notifying right after the clear keeps the adapter's item count in step with the now
            // empty list, even if parsing below fails.
            adapter.notifyDataSetChanged();
            JSONObject object = new JSONObject(response);
            
            if (object.optString("code").equalsIgnoreCase("200")) {

                // If msg is missing or not an array, optJSONArray gives null, length() throws, and
                // the catch leaves an empty list with the visibility unchanged.
                JSONArray array = object.optJSONArray("msg");
                
                if (array.length() > 0) {
                    notFoundText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonWithdraw = array.optJSONObject(i);
                        
                        currentRequest = new PaytmRequest();
                        currentRequest.setId(jsonWithdraw.optString("id"));
                        currentRequest.setFbId(jsonWithdraw.optString("fb_id"));
                        currentRequest.setGiftPoint(jsonWithdraw.optString("gift_point"));
                        currentRequest.setPaytmNo(jsonWithdraw.optString("paytm_no"));
                        currentRequest.setRequestedDate(jsonWithdraw.optString("requested_date"));
                        currentRequest.setRequestStatus(jsonWithdraw.optString("request_status"));
                        // A missing transaction_id becomes "", which the adapter shows as dashes;
                        // a missing type becomes "1".
                        currentRequest.setTransactionId(jsonWithdraw.optString("transaction_id", ""));
                        // For example, paytm_receive "50" is stored as "Rs.50"; a missing field
                        // gives just "Rs." because optString returns "".
                        currentRequest.setPaytmReceive("Rs."+jsonWithdraw.optString("paytm_receive"));
                        currentRequest.setType(jsonWithdraw.optString("type", "1"));

                        requestList.add(currentRequest);
                    }
                } else {
                    notFoundText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                // Runs for both empty and non-empty arrays, installing a new adapter rather than
                // notifying the old one.
                refreshAdapter();
            } else {
                notFoundText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paytm_history);
        // Clears rows left in the static list by an earlier instance, so they are not shown before
        // this screen's response arrives.
        requestList.clear();

        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        this.recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter keeps a reference to requestList itself, so later clears and adds show up
        // once it is notified or replaced.
        this.adapter = new RequestAdapter(this, this.requestList);
        this.recyclerView.setAdapter(this.adapter);

        notFoundText = (TextView) findViewById(R.id.txtNotFound);
    }

    protected void onResume() {
        super.onResume();
        // Reloads on first display and every time the user comes back to this screen.
        requestHistory();
    }

    public void requestHistory() {
        try {
            JSONObject param = new JSONObject();
            
            try {
                // Falls back to "0" when no user id is stored.
                param.put("fb_id", AppState.sharedPreferences.getString(AppState.userIdKey, "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiClient.callApi(this, AppState.paytmHistoryUrl, param, new ApiCallback() {
                @Override
                public void onResponse(String resp) {
                    onHistoryResponse(resp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter instead of notifying it, which makes the RecyclerView rebind every row
     * from requestList; failures are printed.
     */
    public void refreshAdapter() {
        try {
            this.adapter = new RequestAdapter(this, this.requestList);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list it is given rather than a copy; the context argument is not kept.
     */
    public class RequestAdapter extends RecyclerView.Adapter<RequestViewHolder> {
        private List<PaytmRequest> items;

        
        public RequestAdapter(Context context, ArrayList<PaytmRequest> requests) {
            this.items = requests;
        }

        @Override
        public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paytm_history, null);
            return new RequestViewHolder(itemView);
        }

        public void onBindViewHolder(RequestViewHolder viewHolder, int pos) {
         
            viewHolder.idText.setText("" + items.get(pos).getId());
            viewHolder.mobileText.setText("" + items.get(pos).getPaytmNo());
            viewHolder.receiveAmountText.setText("" + items.get(pos).getPaytmReceive());
            viewHolder.statusText.setText("" + items.get(pos).getRequestStatus());
            viewHolder.dateText.setText("" + items.get(pos).getRequestedDate());
            viewHolder.redeemText.setText(""+items.get(pos).getGiftPoint());
            viewHolder.mobileText.setText("" + items.get(pos).getPaytmNo());
            viewHolder.receiveAmountText.setText("" + items.get(pos).getPaytmReceive());

            // An empty transaction id, including the default set during parsing, is shown as "
            // ---  ".
            if (items.get(pos).getTransactionId().equalsIgnoreCase("")) {
                viewHolder.transactionText.setText("  ---  ");
            } else {
                viewHolder.transactionText.setText("" + items.get(pos).getTransactionId());
            }

            // Matches on substrings and checks "Rejected" first: a Rejected status turns dark red,
            // a Transferred one dark green, and any other status dark blue.
            if (items.get(pos).getRequestStatus().contains("Rejected")) {
                viewHolder.statusText.setTextColor(Color.parseColor("#880000"));
            } else if (items.get(pos).getRequestStatus().contains("Transferred")) {
                viewHolder.statusText.setTextColor(Color.parseColor("#008800"));
            } else {
                viewHolder.statusText.setTextColor(Color.parseColor("#000088"));
            }

        }

        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Looks up each row's TextViews once, when the holder is created, so binding only sets text
     * and colour.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateText;
        public TextView idText;
        public TextView receiveAmountText;
        public TextView redeemText;
        public TextView statusText;
        public TextView transactionText;
        public TextView mobileText;

        public RequestViewHolder(View view) {
            super(view);

            this.idText = (TextView) view.findViewById(R.id.txtId);
            this.mobileText = (TextView) view.findViewById(R.id.txtPaytmMobileNo);
            this.receiveAmountText = (TextView) view.findViewById(R.id.txtReceiveAmount);
            this.statusText = (TextView) view.findViewById(R.id.txtStatus);
            this.transactionText = (TextView) view.findViewById(R.id.txtTransactionId);
            this.redeemText = (TextView) view.findViewById(R.id.txtRedeemTiCash);
            this.dateText = (TextView) view.findViewById(R.id.txtReqDate);

            view.setOnClickListener(this);
        }

        public void onClick(View v) {
        }
    }
}
