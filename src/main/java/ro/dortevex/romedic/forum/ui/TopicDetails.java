/*
 * TopicDetails holds nine public string fields for one post in a topic, including a like count
 * kept as text. It is built through TopicBuilder or created empty. Each builder setter stores one
 * value and returns the builder, and build hands the builder to the private constructor, which
 * copies all nine fields.
 */
package ro.dortevex.romedic.forum.ui;

public class TopicDetails {

    public String id;
    public String gender;
    public String medic;
    public String nume;
    public String data;
    public String messageText;
    public String link;
    public String likes;
    public String pictureLink;

    /**
     * Fields whose setters were never called stay null.
     */
    private TopicDetails(TopicBuilder builder) {
        id = builder.id;
        gender = builder.gender;
        medic = builder.medic;
        nume = builder.nume;
        data = builder.data;
        messageText = builder.messageText;
        link = builder.link;
        pictureLink = builder.pictureLink;
        likes = builder.likes;
    }

    /**
     * Leaves every field null for direct assignment of the public fields.
     */
    public TopicDetails() {

    }

    public static class TopicBuilder {
        private String id;
        private String gender;
        private String medic;
        private String nume;
        private String data;
        private String messageText;
        private String link;
        private String pictureLink;
        private String likes;

        public TopicBuilder id(String id) {
            this.id = id;
            return this;
        }

        public TopicBuilder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public TopicBuilder medic(String medic) {
            this.medic = medic;
            return this;
        }

        public TopicBuilder nume(String nume) {
            this.nume = nume;
            return this;
        }

        public TopicBuilder data(String data) {
            this.data = data;
            return this;
        }

        public TopicBuilder messageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public TopicBuilder link(String link) {
            this.link = link;
            return this;
        }

        public TopicBuilder pictureLink(String pictureLink) {
            this.pictureLink = pictureLink;
            return this;
        }

        public TopicBuilder likes(String likes) {
            this.likes = likes;
            return this;
        }

        /**
         * Returns a new object with the builder's current values on each call, so the builder can
         * be reused.
         */
        public TopicDetails build() {
            return new TopicDetails(this);
        }
    }
}
