/*
 * Extends Firebase's messaging service but overrides nothing, keeping inherited behaviour.
 */
package com.zallatix.backtrackit.pushnotifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class PushNotificationService extends FirebaseMessagingService {
}
