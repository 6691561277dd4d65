// Stand-in for com.google.firebase.messaging.FirebaseMessagingService. firebase-messaging is served
// on Maven Central, but it pulls in Firebase's start-up chain, which needs a google-services
// configuration this app has not got; the agreed choice is this plain stand-in: a Service that no
// push message ever reaches.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
