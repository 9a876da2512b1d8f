package com.dorberia.mitroapp.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorberia.mitroapp.Backend;
import com.dorberia.mitroapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReferFriendTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.dorberia.mitroapp";
    private static final String MESSAGE = "Download Mitroo Indian TikTok App .\n" + LINK;

    @Test
    public void showsTheCodeCopiesTheLinkAndShares() throws Exception {
        Backend.signIn(new JSONObject().put("refer_code", "AB12").put("referral_enabled", true));
        Refer_Friend_A activity = Robolectric.buildActivity(Refer_Friend_A.class).setup().get();
        TextView code = activity.findViewById(R.id.txtReferCode);
        assertEquals("AB12", code.getText().toString());

        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK + "&referrer=AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral Link copied", ShadowToast.getTextOfLatestToast());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.imgFacebook).performClick();
        assertShare(shadow.getNextStartedActivity(), "com.facebook.katana", MESSAGE + "&referrer=AB12");
        activity.findViewById(R.id.imgWhatsApp).performClick();
        assertShare(shadow.getNextStartedActivity(), "com.whatsapp", MESSAGE + "&referrer=AB12");

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.in_from_left, shadow.getPendingTransitionEnterAnimationResourceId());

        Backend.signIn(new JSONObject().put("referral_enabled", false));
        activity = Robolectric.buildActivity(Refer_Friend_A.class).setup().get();
        activity.findViewById(R.id.img_share).performClick();
        assertShare(shadowOf(activity).getNextStartedActivity(), null, MESSAGE);
    }

    @Test
    public void toastsWhenTheAppIsNotInstalled() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Refer_Friend_A activity = Robolectric.buildActivity(Refer_Friend_A.class).setup().get();
        activity.findViewById(R.id.imgFacebook).performClick();
        assertEquals("facebook_not_installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imgWhatsApp).performClick();
        assertEquals("whatsapp_not_installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertShare(Intent intent, String app, String message) {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(app, intent.getPackage());
        assertEquals("text/plain", intent.getType());
        assertEquals(message, intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
