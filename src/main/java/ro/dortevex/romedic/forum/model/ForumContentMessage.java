/*
 * Turns a forum message response into a list of MessageItem objects. The constructor gets a JSON
 * array from the helper, wraps each object element in a MessageItem, and keeps the items in the
 * array's order in a list that getDataset returns. Each MessageItem copies eighteen string fields
 * from its JSON object and passes the date and time values through formatting helpers. After
 * parsing, only its da and like values can change, through their setters.
 */
package ro.dortevex.romedic.forum.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.utils.Utils;

public class ForumContentMessage {

    /**
     * Filled only by the constructor; getDataset returns this same list rather than a copy, so any
     * change a caller makes is seen by every later caller.
     */
    private List<MessageItem> dataset = new ArrayList<>();

    public ForumContentMessage(String response) {
        JSONArray jsonArray = JsonObjectHelper.getJSONArrayFromRequest(response);

        // optJSONObject returns null for elements that are not JSON objects, such as numbers,
        // strings or nulls, and those elements are skipped; an array of three objects and one
        // number yields three items.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObj = jsonArray.optJSONObject(i);
            if (jObj != null) {
                dataset.add(new MessageItem(jObj));
            }
        }
    }

    public List<MessageItem> getDataset() {
        return dataset;
    }

    /**
     * One forum message with its author's profile details, built from one JSON object of the
     * response.
     */
    public static class MessageItem {

        /**
         * These keys must match the server's field names exactly, because optString turns a
         * misspelled or absent key into an empty string instead of failing.
         */
        private static final String JKEY_ID = "id";
        private static final String JKEY_MESAJ = "mesaj";
        private static final String JKEY_DATA = "data";
        private static final String JKEY_NUME = "nume";
        private static final String JKEY_TIMP = "timp";
        private static final String JKEY_UID = "id_user";
        private static final String JKEY_NUME_COMPLET = "numecomplet";
        private static final String JKEY_LOC_MUNCA = "locmunca";
        private static final String JKEY_COMPETENTE = "competente";
        private static final String JKEY_SPECIALITATE = "specialitatea";
        private static final String JKEY_LOCALITATE = "localitate";
        private static final String JKEY_JUDET = "judet";
        private static final String JKEY_SEX = "sex";
        private static final String JKEY_DA = "da";
        private static final String JKEY_AUTOR_NUME = "autor_nume";
        private static final String JKEY_AVATAR_LINK = "avatar_link";
        private static final String JKEY_SPEC = "spec";
        private static final String JKEY_LIKE = "like";

        private String id;
        private String mesaj;
        private String data;
        private String nume;
        private String timp;
        private String idUser;
        private String numeComplet;
        private String locMunca;
        private String competente;
        private String specialitate;
        private String localitate;
        private String judet;
        private String sex;
        private String da;
        private String autorNume;
        private String avatarLink;
        private String spec;
        private String like;

        /**
         * optString never throws for a missing key, so a sparse object still builds an item, with
         * empty strings in the fields read directly from it.
         */
        public MessageItem(JSONObject item) {
            this.id = item.optString(JKEY_ID);
            this.mesaj = item.optString(JKEY_MESAJ);
            // The raw date text is passed through Utils.mFormatDate before it is stored, so
            // getData returns the formatted form rather than the server's text.
            this.data = Utils.mFormatDate(item.optString(JKEY_DATA));
            this.nume = item.optString(JKEY_NUME);
            // timp likewise holds the result of Utils.parseDateTime rather than the raw value sent
            // by the server.
            this.timp = Utils.parseDateTime(item.optString(JKEY_TIMP));
            this.idUser = item.optString(JKEY_UID);
            this.numeComplet = item.optString(JKEY_NUME_COMPLET);
            this.locMunca = item.optString(JKEY_LOC_MUNCA);
            this.competente = item.optString(JKEY_COMPETENTE);
            this.specialitate = item.optString(JKEY_SPECIALITATE);
            this.localitate = item.optString(JKEY_LOCALITATE);
            this.judet = item.optString(JKEY_JUDET);
            this.sex = item.optString(JKEY_SEX);
            this.da = item.optString(JKEY_DA);
            this.autorNume = item.optString(JKEY_AUTOR_NUME);
            this.avatarLink = item.optString(JKEY_AVATAR_LINK);
            this.spec = item.optString(JKEY_SPEC);
            this.like = item.optString(JKEY_LIKE);
        }

        public String getId() {
            return id;
        }

        public String getMesaj() {
            return mesaj;
        }

        public String getData() {
            return data;
        }

        public String getNume() {
            return nume;
        }

        public String getTimp() {
            return timp;
        }

        public String getIdUser() {
            return idUser;
        }

        public String getNumeComplet() {
            return numeComplet;
        }

        public String getLocMunca() {
            return locMunca;
        }

        public String getCompetente() {
            return competente;
        }

        public String getSpecialitate() {
            return specialitate;
        }

        public String getLocalitate() {
            return localitate;
        }

        public String getJudet() {
            return judet;
        }

        public String getSex() {
            return sex;
        }

        public String getDa() {
            return da;
        }

        public String getAutorNume() {
            return autorNume;
        }

        public String getAvatarLink() {
            return avatarLink;
        }

        public String getSpec() {
            return spec;
        }

        public String getLike() {
            return like;
        }

        /**
         * da and like are the only fields with setters, so they are the only values a caller can
         * update in place on an already parsed item.
         */
        public void setDa(String value) {
            this.da = value;
        }

        public void setLike(String value) {
            this.like = value;
        }
    }
}
