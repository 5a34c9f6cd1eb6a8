// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions are kept in a set
// that tests read with subscribedTopics(); the token is the system property "firebase.token", else
// "token-local".
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final Set<String> TOPICS = Collections.synchronizedSet(new TreeSet<String>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        TOPICS.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
    }

    public Task<String> getToken() {
        return new Task<>(System.getProperty("firebase.token", "token-local"), null);
    }

    public static Set<String> subscribedTopics() {
        return TOPICS;
    }
}
