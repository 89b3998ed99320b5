/*
 * Returns the SIM operator name, taken from the system service looked up with the literal key
 * phone.
 */
package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimOperatorProvider {
    public SimOperatorProvider() {
    }

    public String getCarrierName(Context context) {
        return ((TelephonyManager)context.getSystemService("phone")).getSimOperatorName();
    }
}
