/*
 * Stand-in for the OneSignal 3 push SDK, which is not served here: the startInit(...)...init()
 * builder AndroidApp calls. It keeps the options and registers nothing; no push arrives.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean mUnsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            mContext = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            mDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            mUnsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
        }
    }
}
