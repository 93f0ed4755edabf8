// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry here serves.
// Nothing delivers pushes on this host: a launcher or test hands a message to onMessageReceived
// and a token to onNewToken of the created service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
