// Stand-in for the User Messaging Platform's ConsentForm (not served here): the loaded consent form, and
// the listener told when it is dismissed (with an error, or null).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
