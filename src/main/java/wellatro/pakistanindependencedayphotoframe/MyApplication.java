/*
 * Initialises the OneSignal push library at process start, showing pushes received in the
 * foreground as notifications and unsubscribing when notifications are disabled.
 */
package wellatro.pakistanindependencedayphotoframe;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
