package com.dorberia.mitroapp.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberia.mitroapp.Backend;
import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.SimpleClasses.AppState;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertPaytmTest {

    @Test
    public void convertsCoinsThroughTheServer() throws Exception {
        HttpServer server = Backend.start("u1", 7500);
        try {
            Convert_Paytm_A activity = Robolectric.buildActivity(Convert_Paytm_A.class).setup().get();
            TextView balance = activity.findViewById(R.id.txGiftPoint);
            Spinner spinner = activity.findViewById(R.id.spinner);
            assertEquals("7500", balance.getText().toString());
            List<String> amounts = new ArrayList<>();
            for (int i = 0; i < spinner.getCount(); i++) {
                amounts.add((String) spinner.getItemAtPosition(i));
            }
            assertEquals(Arrays.asList("2000", "4000", "6000"), amounts);

            spinner.setSelection(1);
            ((EditText) activity.findViewById(R.id.edtPaytm_number)).setText("9876543210");
            activity.findViewById(R.id.btnConvertPaytm).performClick();

            assertTrue(Backend.idleUntil(activity::isFinishing));
            assertEquals("3500", balance.getText().toString());
            assertEquals("3500", AppState.currentUser.getGiftPoints());
            assertEquals("Your request for Rs.40 (4000 Gift Coins) is received", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaytmRequestHistoryActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void formChecksToastAndSendNothing() throws Exception {
        HttpServer server = Backend.start("u1", 7500);
        try {
            assertRefused("", "Please enter PayTM Number");
            assertRefused("98765", "Please enter valid PayTM Number");
            Backend.signIn(new JSONObject().put("gift_points", "1500"));
            assertRefused("9876543210", "You dont have enough Gift Coins for Redeem ");
        } finally {
            server.stop(0);
        }
    }

    private void assertRefused(String number, String toast) throws Exception {
        Convert_Paytm_A activity = Robolectric.buildActivity(Convert_Paytm_A.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtPaytm_number)).setText(number);
        activity.findViewById(R.id.btnConvertPaytm).performClick();
        assertFalse(Backend.idleUntil(activity::isFinishing));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
