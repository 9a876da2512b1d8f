/*
 * Shows the user's referral code and lets them share a Play Store link to the app. onCreate builds
 * shareMessage once from AppState.sharedPreferences. It appends the stored refer code as the
 * referrer only when the referral-enabled flag is true. Tapping the code copies a link that always
 * carries the referrer, using the clipboard API that matches the SDK level. The facebookImage and
 * whatsAppImage icons send shareMessage as text/plain to fixed packages, and the share icon offers
 * it to any app that accepts it. The back key and the back icon both close with a slide-out
 * animation.
 */
package com.dorberia.mitroapp.Profile;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.SimpleClasses.AppState;

public class Refer_Friend_A extends AppCompatActivity {
    
    ImageView backImage, facebookImage, whatsAppImage, shareImage;
    TextView referCodeText;
    /**
     * Starts empty and is set in onCreate before any click handler can read it.
     */
    String shareMessage = "";

    public void onBackPressed() {
        super.onBackPressed();
        finish();
        
        
        // Called after finish() so that this close uses the left-to-right slide instead of the
        // default transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refer_friend);

        backImage = (ImageView) findViewById(R.id.imgBack);
        backImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    finish();
                    
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The flag defaults to false, so a missing setting produces a link without the referrer
        // parameter.
        if (AppState.sharedPreferences.getBoolean(AppState.referralEnabledKey, false)) {
            shareMessage = "Download Mitroo Indian TikTok App .\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=" + AppState.sharedPreferences.getString(AppState.referCodeKey, "");
        } else {
            shareMessage = "Download Mitroo Indian TikTok App .\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        }


        referCodeText = (TextView) findViewById(R.id.txtReferCode);
        facebookImage = (ImageView) findViewById(R.id.imgFacebook);
        whatsAppImage = (ImageView) findViewById(R.id.imgWhatsApp);
        shareImage = (ImageView) findViewById(R.id.img_share);

        try {
            // Shows "" when no refer code is stored.
            referCodeText.setText("" + AppState.sharedPreferences.getString(AppState.referCodeKey, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        referCodeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Below HONEYCOMB this uses the older android.text.ClipboardManager.setText;
                    // from HONEYCOMB on it sets a ClipData labelled "link". Unlike shareMessage,
                    // the copied link ignores the referral flag. Any failure is swallowed by the
                    // empty catch, so no toast appears.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ((ClipboardManager) Refer_Friend_A.this.getSystemService("clipboard")).setText("https://play.google.com/store/apps/details?id=" + Refer_Friend_A.this.getPackageName() + "&referrer=" + AppState.sharedPreferences.getString(AppState.referCodeKey, ""));
                    } else {
                        ((android.content.ClipboardManager) Refer_Friend_A.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("link", "https://play.google.com/store/apps/details?id=" + Refer_Friend_A.this.getPackageName() + "&referrer=" + AppState.sharedPreferences.getString(AppState.referCodeKey, "")));
                    }
                    Toast.makeText(Refer_Friend_A.this, "Referral Link copied", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }
            }
        });

        facebookImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.SEND");
                    // setPackage limits the intent to that one app; if it is not installed,
                    // startActivity throws ActivityNotFoundException, and the inner catch turns
                    // that into a toast.
                    i.setPackage("com.facebook.katana");
                    i.putExtra("android.intent.extra.TEXT", shareMessage);
                    i.setType("text/plain");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        Refer_Friend_A.this.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Refer_Friend_A.this, "facebook_not_installed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        whatsAppImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.SEND");
                    // As with the facebookImage handler, the intent goes only to this package, and
                    // a missing app ends in a toast.
                    i.setPackage("com.whatsapp");
                    i.putExtra("android.intent.extra.TEXT", shareMessage);
                    i.setType("text/plain");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        Refer_Friend_A.this.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Refer_Friend_A.this, "whatsapp_not_installed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", shareMessage);
                    i.setType("text/plain");
                    // No package is set, so the system chooses among apps that accept text/plain;
                    // if none exists, the exception is printed.
                    Refer_Friend_A.this.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // setOnClickListener keeps only the last listener, so this handler replaces the identical
        // one set just above and is the one that runs.
        this.shareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent i = new Intent();
                    i.setAction("android.intent.action.SEND");
                    i.putExtra("android.intent.extra.TEXT", shareMessage);
                    i.setType("text/plain");
                    Refer_Friend_A.this.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
