// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data map and an optional notification
// body, made by a test with the public constructor (a null body means no notification payload).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String body) {
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = body == null ? null : new Notification(body);
    }

    /** The sender: the topic the data names, as "/topics/<topic>", or null. */
    public String getFrom() {
        String topic = data.get("topic");
        return topic == null ? null : "/topics/" + topic;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
