/*
 * Sets a new six-digit pass code by asking for it twice: the first six digits are kept in
 * savedPassCode, and an equal second entry is joined into a string and stored under "pass_code" in
 * "lockscreen_setting" before the activity closes. onClick maps digit buttons to one-character
 * strings and passes them to addDigit, which lights one dot per digit and acts at the sixth. The
 * verifyingOld flag records which of the two entries is being read. A mismatched confirmation
 * keeps the first entry and asks again. Backspace and clear are handled by listener classes that
 * receive this activity.
 */
package com.dornerio.notificationlockscreen.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.pinlock.PinDots;
import app.pinlock.PinLockBackspaceListener;
import app.pinlock.PinLockClearListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ios.notification.lockscreen.R;

import java.util.ArrayList;

public class InotifyPinLockActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView hintText;
    public Button pinDot1;
    public Button pinDot2;
    public Button pinDot3;
    public Button pinDot4;
    public Button pinDot5;
    public Button pinDot6;
    /**
     * Digits of the current entry, one string each; cleared at every sixth digit unless the code
     * is saved.
     */
    public ArrayList<String> enteredDigits;
    public TextView clearNumberButton;
    public AdView adView;

    public SharedPreferences settings;
    /**
     * Filled only when the confirmation matches, as the six digits joined, for example "123456".
     */
    public String passCode = "";
    /**
     * The first entry, which the confirmation must equal.
     */
    public ArrayList<String> savedPassCode;
    /**
     * False while the first entry is read and true while the confirmation is read; both
     * sixth-digit branches set it to true, so it never returns to false.
     */
    public boolean verifyingOld = false;
    public Context context;
    public TextView deletePasswordButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_pinlock_activity);

        // Initialize mobile ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        context = getApplicationContext();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The code goes under "pass_code", the key InotifyChangePinLockActivity also writes.
        settings = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        enteredDigits = new ArrayList<String>();
        savedPassCode = new ArrayList<>();

        deletePasswordButton = (TextView) findViewById(R.id.btndeletepassword);

        hintText = (TextView) findViewById(R.id.txtHintTextPassword);

        pinDot1 = (Button) findViewById(R.id.hidePin1);
        pinDot2 = (Button) findViewById(R.id.hidePin2);
        pinDot3 = (Button) findViewById(R.id.hidePin3);
        pinDot4 = (Button) findViewById(R.id.hidePin4);
        pinDot5 = (Button) findViewById(R.id.hidePin5);
        pinDot6 = (Button) findViewById(R.id.hidePin6);

        ImageView numberbutton1 = (ImageView) findViewById(R.id.btnNumber1);
        ImageView numberbutton2 = (ImageView) findViewById(R.id.btnNumber2);
        ImageView numberbutton3 = (ImageView) findViewById(R.id.btnNumber3);
        ImageView numberbutton4 = (ImageView) findViewById(R.id.btnNumber4);
        ImageView numberbutton5 = (ImageView) findViewById(R.id.btnNumber5);
        ImageView numberbutton6 = (ImageView) findViewById(R.id.btnNumber6);
        ImageView numberbutton7 = (ImageView) findViewById(R.id.btnNumber7);
        ImageView numberbutton8 = (ImageView) findViewById(R.id.btnNumber8);
        ImageView numberbutton9 = (ImageView) findViewById(R.id.btnNumber9);
        ImageView numberbutton0 = (ImageView) findViewById(R.id.btnNumber0);

        clearNumberButton = (TextView) findViewById(R.id.btnClearNumber);
        // Both listeners receive this activity, so they work on its public fields.
        clearNumberButton.setOnClickListener(new PinLockBackspaceListener(this));
        deletePasswordButton.setOnClickListener(new PinLockClearListener(this));
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner ad loads once, when the screen is created.
        adView.loadAd(adRequest);

    }


    @Override
    public void onClick(View v) {
        // Any id that is not a digit button returns early and leaves the entry untouched.
        int buttonId = v.getId();
        String numberInput = "";

        switch (buttonId) {
            case R.id.btnNumber0:
                numberInput = "0";
                break;
            case R.id.btnNumber1:
                numberInput = "1";
                break;
            case R.id.btnNumber2:
                numberInput = "2";
                break;
            case R.id.btnNumber3:
                numberInput = "3";
                break;
            case R.id.btnNumber4:
                numberInput = "4";
                break;
            case R.id.btnNumber5:
                numberInput = "5";
                break;
            case R.id.btnNumber6:
                numberInput = "6";
                break;
            case R.id.btnNumber7:
                numberInput = "7";
                break;
            case R.id.btnNumber8:
                numberInput = "8";
                break;
            case R.id.btnNumber9:
                numberInput = "9";
                break;
            default:
                return;
        }
        addDigit(numberInput);
    }

    public final void addDigit(String digit) {

        enteredDigits.add(digit);

        // Digits one to five only light their dot; the sixth also decides whether this entry is
        // the first one or the confirmation.
        if (enteredDigits.size() == 1) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot1);
        } else if (enteredDigits.size() == 2) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot2);
        } else if (enteredDigits.size() == 3) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot3);
        } else if (enteredDigits.size() == 4) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot4);
        } else if (enteredDigits.size() == 5) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot5);
        } else if (enteredDigits.size() == 6) {
            PinDots.setPinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot6);

            if (verifyingOld) {
                Log.e("PinLockActivity", new StringBuilder().append(" oldPassord check pass code : ").append(enteredDigits.size())
                        .toString());
                // ArrayList.equals compares element by element in order: 1,2,3,4,5,6 matches a
                // saved 1,2,3,4,5,6, while 1,2,3,4,6,5 does not.
                if (enteredDigits.equals(savedPassCode)) {
                    // The six strings are concatenated in typing order, so 1,2,3,4,5,6 becomes
                    // "123456".
                    passCode = (String) enteredDigits.get(0) + enteredDigits.get(1) + enteredDigits.get(2)
                            + enteredDigits.get(3) + enteredDigits.get(4) + enteredDigits.get(5);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pass_code", passCode);
                    editor.apply();
                    // Finishing right after apply leaves the disk write to run in the background,
                    // and the fade pair replaces the default closing animation.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // savedPassCode is kept, so the user only has to type the confirmation again
                    // rather than starting over.
                    Toast.makeText(this, "No match pass code.", Toast.LENGTH_LONG).show();
                    hintText.setText("Confirm pass code.");
                    enteredDigits.clear();
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
                    PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
                    verifyingOld = true;
                }
            } else {
                Log.e("PinLockActivity", new StringBuilder().append("Save pass code: ").append(enteredDigits.size())
                        .toString());
                // A copy is needed because enteredDigits is cleared on the next line and reused
                // for the confirmation.
                savedPassCode = new ArrayList<String>(enteredDigits);
                enteredDigits.clear();
                hintText.setText("Confirm pass code.");
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
                PinDots.setPinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
                verifyingOld = true;
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
