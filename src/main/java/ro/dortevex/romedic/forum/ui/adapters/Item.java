/*
 * Holds one forum list entry as eleven public strings and an int type, copied from the nested
 * builder by the constructor. Each builder setter stores one value and returns the builder for
 * chaining, and build creates the Item. Any field not set stays null, or 0 for type, since nothing
 * is validated or given a default.
 */
package ro.dortevex.romedic.forum.ui.adapters;

public class Item {
    public String autor, id, medic, link, gender, pictureLink, msgNo, text;
    public String details, title, date;
    /**
     * Stays 0 when the builder's type setter is never called; what each value means is left to the
     * code that reads it.
     */
    public int type;

    public Item(ItemBuilder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.text = builder.text;
        this.date = builder.date;
        this.autor = builder.autor;
        this.msgNo = builder.msgNo;
        this.title = builder.title;
        this.details = builder.details;
        this.medic = builder.medic;
        this.gender = builder.gender;
        this.link = builder.link;
        this.pictureLink = builder.pictureLink;
    }

    public static class ItemBuilder {
        private String id, gender, link, autor, date, text, medic, details, title, msgNo, pictureLink;
        private int type;

        public ItemBuilder id(String id) {
            this.id = id;
            return this;
        }

        public ItemBuilder pictureLink(String pictureLink) {
            this.pictureLink = pictureLink;
            return this;
        }

        public ItemBuilder link(String link) {
            this.link = link;
            return this;
        }

        public ItemBuilder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public ItemBuilder medic(String medic) {
            this.medic = medic;
            return this;
        }

        public ItemBuilder details(String details) {
            this.details = details;
            return this;
        }

        public ItemBuilder title(String title) {
            this.title = title;
            return this;
        }

        public ItemBuilder text(String text) {
            this.text = text;
            return this;
        }

        public ItemBuilder date(String date) {
            this.date = date;
            return this;
        }

        public ItemBuilder autor(String autor) {
            this.autor = autor;
            return this;
        }

        public ItemBuilder msgNo(String msgNo) {
            this.msgNo = msgNo;
            return this;
        }

        public ItemBuilder type(int type) {
            this.type = type;
            return this;
        }

        /**
         * Each call yields a new Item from the builder's current values, so one builder can
         * produce several items that share the values set so far.
         */
        public Item build() {
            return new Item(this);
        }
    }
}
