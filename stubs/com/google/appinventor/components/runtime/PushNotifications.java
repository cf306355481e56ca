// Stand-in for App Inventor's PushNotifications, whose push messaging service is not rebuilt here: the
// component is created and does nothing more.
package com.google.appinventor.components.runtime;

public class PushNotifications extends AndroidNonvisibleComponent {
    public PushNotifications(ComponentContainer container) {
        super(container.$form());
    }
}
