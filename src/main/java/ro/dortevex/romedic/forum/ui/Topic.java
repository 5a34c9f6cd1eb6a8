/*
 * Topic is a plain holder of twelve public string fields describing a forum topic. It is filled
 * through its nested Builder or created empty by the public no-argument constructor. Each Builder
 * setter stores one value and returns the builder for chaining. build passes the builder to the
 * private constructor, which copies every field across.
 */
package ro.dortevex.romedic.forum.ui;

public class Topic {

    public String id;
    public String gender;
    public String medic;
    public String nume;
    public String data;
    public String messageText;
    public String link;
    public String pictureLink;

    public String titlu;
    public String autor;
    public String details;
    public String messageNo;

    /**
     * Copies all twelve builder fields; any setter that was never called leaves its field null.
     */
    private Topic(Builder builder) {
        gender = builder.gender;
        medic = builder.medic;
        nume = builder.nume;
        data = builder.data;
        messageText = builder.messageText;
        link = builder.link;
        pictureLink = builder.pictureLink;
        id = builder.id;

        titlu = builder.titlu;
        autor = builder.autor;
        details = builder.details;
        messageNo = builder.messageNo;
    }

    /**
     * Leaves every field null so that callers can assign the public fields directly.
     */
    public Topic() {

    }

    public static class Builder {
        private String id;
        private String gender;
        private String medic;
        private String nume;
        private String data;
        private String messageText;
        private String link;
        private String pictureLink;

        private String titlu;
        private String autor;
        private String details;
        private String messageNo;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder titlu(String titlu) {
            this.titlu = titlu;
            return this;
        }

        public Builder autor(String autor) {
            this.autor = autor;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder messageNo(String messageNo) {
            this.messageNo = messageNo;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder medic(String medic) {
            this.medic = medic;
            return this;
        }

        public Builder nume(String nume) {
            this.nume = nume;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder messageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder pictureLink(String pictureLink) {
            this.pictureLink = pictureLink;
            return this;
        }

        /**
         * Each call creates a new Topic from the builder's current values, so one builder can
         * produce several objects; later setter calls do not change topics already built.
         */
        public Topic build() {
            return new Topic(this);
        }
    }
}
