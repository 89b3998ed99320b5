/*
 * Changes the six-digit pass code in three steps on one keypad: the user enters the current code,
 * then a new one, then the new one again, and only a matching confirmation is written under
 * "pass_code" in the "lockscreen_setting" preferences before the activity closes. onClick maps
 * each digit button to a one-character string and feeds addDigit, which lights one dot per digit
 * and runs the step logic at the sixth. The active step is held in two flags, changingPin and
 * awaitingEntry, together with firstEntry, the copy of the last accepted entry. Backspace and
 * clear are handled by listener classes that receive this activity.
 */
package com.dornerio.notificationlockscreen.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.settings.lock.util.LockSettings;
import app.pinlock.ChangePinBackspaceListener;
import app.pinlock.ChangePinClearListener;
import app.pinlock.PinDots;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ios.notification.lockscreen.R;

import java.util.ArrayList;

public class InotifyChangePinLockActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = InotifyChangePinLockActivity.class.getName();
    public TextView hintText;
    public Button pinDot1;
    public Button pinDot2;
    public Button pinDot3;
    public Button pinDot4;
    public Button pinDot5;
    public Button pinDot6;
    public Context context;
    /**
     * Digits typed in the current step, one string each; every sixth-digit branch either clears it
     * or finishes the activity.
     */
    public ArrayList<String> enteredDigits;
    /**
     * Copy of a six-digit entry kept across steps; in the confirm step the new entry must equal
     * it.
     */
    public ArrayList<String> firstEntry;
    public TextView clearNumberButton;
    public TextView deletePasswordButton;
    /**
     * False until resetDots first runs; while it is true and changingPin is false, the next six
     * digits are read as the confirmation.
     */
    public boolean awaitingEntry = false;
    public AdView adView;

    public SharedPreferences settings;
    /**
     * True while the next six digits are read as the new code; set once the current code has been
     * matched.
     */
    public boolean changingPin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_pinlock_activity);
        context = getApplicationContext();

        // Initialize mobile ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // SettingsView and InotifyPinLockActivity open the same file, and the new code is written
        // under "pass_code".
        settings = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
        enteredDigits = new ArrayList<String>();
        firstEntry = new ArrayList<String>();
        LinearLayout layoutShakeAnimation = findViewById(R.id.layoutShakeAnimation);
        RelativeLayout main = findViewById(R.id.main);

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
        deletePasswordButton = (TextView) findViewById(R.id.btndeletepassword);

        // The flow starts in the current-code step with both flags false.
        hintText.setText("Enter old pass code.");

        // Both listeners receive this activity, so they work on its public fields.
        clearNumberButton.setOnClickListener(new ChangePinBackspaceListener(this));
        deletePasswordButton.setOnClickListener(new ChangePinClearListener(this));

        // The banner ad loads once, when the screen is created.
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Worked example with a stored code of "123456": typing 123456 opens the new-code step, 654321
     * becomes the candidate, and 654321 again is saved. Digits one to five only light their dot.
     */
    public final void addDigit(String number) {
        enteredDigits.add(number);
        if (enteredDigits.size() == 1) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot1);
        } else if (enteredDigits.size() == 2) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot2);
        } else if (enteredDigits.size() == 3) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot3);
        } else if (enteredDigits.size() == 4) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot4);
        } else if (enteredDigits.size() == 5) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot5);
        } else if (enteredDigits.size() == 6) {
            PinDots.setChangePinDotDrawable(this, R.drawable.ic_selection_pin_dot, pinDot6);
            // Compared as strings: the typed digits 1,2,3,4,5,6 are joined to "123456" and checked
            // against the stored value.
            String oldPass = LockSettings.getPassCode(settings);
            String passTyped = (String) enteredDigits.get(0) + (String) enteredDigits.get(1)
                    + (String) enteredDigits.get(2) + (String) enteredDigits.get(3) + (String) enteredDigits.get(4) + (String) enteredDigits.get(5);


            // Matching the stored code has two meanings: in the first step it unlocks the change,
            // and in the new-code step it means the new code would equal the old one.
            if (oldPass.equals(passTyped)) {
                if (!changingPin) {
                    changingPin = true;
                    hintText.setText("Enter new pass code.");
                    resetDots();
                    // The new-code step overwrites this copy before the confirm step ever compares
                    // it.
                    firstEntry = new ArrayList(enteredDigits);
                    enteredDigits.clear();
                    return;
                } else {
                    // Rejects reusing the current code: dots and digits are cleared but
                    // changingPin stays true, so the user stays in the new-code step.
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
                    hintText.setText("Enter new a pass code.");                        enteredDigits.clear();
                    Toast.makeText(this, "Try different pass code.", Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (changingPin) {
                Log.e(TAG, new StringBuilder().append("save password: ").append(enteredDigits.size())
                        .toString());
                firstEntry = new ArrayList(enteredDigits);
                enteredDigits.clear();
                hintText.setText("Confirm PassCode.");
                resetDots();
                changingPin = false;
            } else if (!awaitingEntry) {
                Toast.makeText(this, "Incorrect pass code.", Toast.LENGTH_LONG).show();
                enteredDigits.clear();
                hintText.setText("Enter old pass code.");
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
                PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
                awaitingEntry = false;
                return;
            } else {
                if (enteredDigits.equals(firstEntry)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("pass_code", passTyped);
                    editor.apply();
                    // The fade pair replaces the default animation for closing the screen.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // Mismatch keeps firstEntry and the flags, so only the confirmation has to be
                    // typed again.
                    Toast.makeText(this, "No match pass code.", Toast.LENGTH_LONG).show();
                    hintText.setText("Confirm pass code.");
                    enteredDigits.clear();
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
                    PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
                }
                awaitingEntry = true;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The press goes to the back dispatcher first, and then the activity is finished
        // explicitly.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    /**
     * Besides clearing all six dots this sets awaitingEntry, which is what moves addDigit out of
     * the first step; callers clear enteredDigits themselves.
     */
    public void resetDots() {
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot1);
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot2);
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot3);
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot4);
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot5);
        PinDots.setChangePinDotDrawable(this, R.drawable.ic_unselection_pin_dot, pinDot6);
        awaitingEntry = true;
    }

    @Override
    public void onClick(View v) {
        // Any id that is not a digit button returns without touching the entry.
        int buttonId = v.getId();
        String numberInput = "";
        switch (buttonId) {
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
            case R.id.btnNumber0:
                numberInput = "0";
                break;
            default:
                return;
        }
        addDigit(numberInput);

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
