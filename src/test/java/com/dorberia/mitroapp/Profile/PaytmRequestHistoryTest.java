package com.dorberia.mitroapp.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.mitroapp.Backend;
import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.SimpleClasses.ApiClient;
import com.dorberia.mitroapp.SimpleClasses.AppState;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PaytmRequestHistoryTest {

    @Test
    public void listsTheUsersRequestsOnEveryResume() throws Exception {
        HttpServer server = Backend.start("u1", 7500);
        try {
            ActivityController<PaytmRequestHistoryActivity> controller = Robolectric.buildActivity(PaytmRequestHistoryActivity.class).setup();
            PaytmRequestHistoryActivity activity = controller.get();
            TextView notFound = activity.findViewById(R.id.txtNotFound);
            RecyclerView list = activity.findViewById(R.id.card_recycler_view);
            assertTrue(Backend.idleUntil(() -> notFound.getVisibility() == View.VISIBLE));

            List<String> answers = new ArrayList<>();
            JSONObject convert = new JSONObject().put("fb_id", "u1").put("point", "2000").put("paytm_no", "9876543210").put("type", "coin");
            ApiClient.callApi(activity, AppState.convertPaytmUrl, convert, answers::add);
            assertTrue(Backend.idleUntil(() -> answers.size() == 1));

            controller.pause().resume();
            assertTrue(Backend.idleUntil(() -> list.getChildCount() == 1));
            assertEquals(View.GONE, notFound.getVisibility());
            View row = list.getChildAt(0);
            assertEquals("1", text(row, R.id.txtId));
            assertEquals("9876543210", text(row, R.id.txtPaytmMobileNo));
            assertEquals("Rs.20", text(row, R.id.txtReceiveAmount));
            assertEquals("Pending", text(row, R.id.txtStatus));
            assertEquals("2000", text(row, R.id.txtRedeemTiCash));
            assertEquals("  ---  ", text(row, R.id.txtTransactionId));
            assertTrue(text(row, R.id.txtReqDate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void statusColoursTransactionIdsAndFailedReloads() throws Exception {
        PaytmRequestHistoryActivity activity = Robolectric.buildActivity(PaytmRequestHistoryActivity.class).setup().get();
        activity.onHistoryResponse("{\"code\":\"200\",\"msg\":["
                + "{\"id\":\"1\",\"request_status\":\"Rejected\",\"transaction_id\":\"\"},"
                + "{\"id\":\"2\",\"request_status\":\"Transferred\",\"transaction_id\":\"TX9\"},"
                + "{\"id\":\"3\",\"request_status\":\"Pending\"}]}");
        RecyclerView list = activity.findViewById(R.id.card_recycler_view);
        Backend.idleUntil(() -> list.getChildCount() == 3);
        int[] colours = {Color.parseColor("#880000"), Color.parseColor("#008800"), Color.parseColor("#000088")};
        String[] transactions = {"  ---  ", "TX9", "  ---  "};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.txtStatus)).getCurrentTextColor());
            assertEquals(transactions[i], text(row, R.id.txtTransactionId));
        }

        activity.onHistoryResponse("not json");
        assertTrue(Backend.idleUntil(() -> list.getChildCount() == 0));
        activity.onHistoryResponse("{\"code\":\"404\"}");
        assertEquals(View.GONE, list.getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
