/*
 * Holds one forum message as six public string fields, filled through the nested builder. Each
 * setter stores one value and returns the same builder for chaining. build passes the builder to
 * the constructor, which copies every field across; fields never set stay null, and nothing is
 * checked or converted.
 */
package ro.dortevex.romedic.forum.ui.adapters;

public class ForumMessage {

    public String id, expeditor, des, expeditorId, data;
    public String vazut;

    public ForumMessage(MessageBuilder builder) {
        this.id = builder.id;
        this.expeditor = builder.expeditor;
        this.des = builder.des;
        this.data = builder.data;
        this.vazut = builder.vazut;
        this.expeditorId = builder.expeditorId;
    }

    public static class MessageBuilder {
        private String id, expeditor, des, data, vazut, expeditorId;

        public MessageBuilder id(String id) {
            this.id = id;
            return this;
        }

        public MessageBuilder expeditorId(String id) {
            this.expeditorId = id;
            return this;
        }

        public MessageBuilder expeditor(String name) {
            this.expeditor = name;
            return this;
        }

        public MessageBuilder des(String des) {
            this.des = des;
            return this;
        }

        public MessageBuilder data(String data) {
            this.data = data;
            return this;
        }

        public MessageBuilder vazut(String vazut) {
            this.vazut = vazut;
            return this;
        }

        /**
         * Each call creates a new ForumMessage from the builder's current values, so setter calls
         * made later do not change messages already built.
         */
        public ForumMessage build() {
            return new ForumMessage(this);
        }
    }
}
