/*
 * Parses a forum topic list response into ItemTopic objects, which can be passed between Android
 * components as Parcelables. The constructor takes a JSON array from the helper and wraps each
 * object element in an ItemTopic. An ItemTopic can also be built from twelve explicit values or
 * read back from a Parcel. writeToParcel and the Parcel constructor must handle the twelve fields
 * in the same order, because a Parcel stores no field names.
 */
package ro.dortevex.romedic.forum.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.utils.Utils;

public class TopicsModel {

    /**
     * Filled only in the constructor and returned as is by getTopics, not copied.
     */
    private List<ItemTopic> topics = new ArrayList<>();

    public TopicsModel(String response) {
        JSONArray topicsArray = JsonObjectHelper.getJSONArrayFromRequest(response);
        // Elements that are not objects are skipped, so an array holding two objects and one
        // string produces two topics.
        for (int i = 0; i < topicsArray.length(); i++) {
            JSONObject item = topicsArray.optJSONObject(i);
            if (item != null) {
                topics.add(new ItemTopic(item));
            }
        }
    }

    public List<ItemTopic> getTopics() {
        return topics;
    }

    /**
     * One topic parsed from one JSON object, with every value, including the message count, kept
     * as a string.
     */
    public static class ItemTopic implements Parcelable {

        private static final String JKEY_ID = "id";
        private static final String JKEY_NUME = "nume";
        private static final String JKEY_TITLU = "titlu";
        private static final String JKEY_NR_MES = "nrmes";
        private static final String JKEY_DES = "des";
        private static final String JKEY_TIMP = "timp";
        private static final String JKEY_AUTOR = "autor";
        private static final String JKEY_SEX = "sex";
        private static final String JKEY_SPEC = "spec";
        private static final String JKEY_LINK = "link";
        private static final String JKEY_AVATAR_LINK = "avatar_link";
        private static final String JKEY_MESAJ = "mesaj";

        private String id;
        private String nume;
        private String titlu;
        private String nrMesaje;
        private String des;
        private String timp;
        private String autor;
        private String sex;
        private String spec;
        private String link;
        private String avatar;
        private String mesaj;

        /**
         * Absent keys become empty strings through optString; timp is the only value converted
         * before it is stored, through Utils.parseDateTime.
         */
        public ItemTopic(JSONObject item) {
            id = item.optString(JKEY_ID);
            nume = item.optString(JKEY_NUME);
            titlu = item.optString(JKEY_TITLU);
            // The message count stays text, so a caller that needs a number must parse it and
            // handle an empty string.
            nrMesaje = item.optString(JKEY_NR_MES);
            des = item.optString(JKEY_DES);
            timp = Utils.parseDateTime(item.optString(JKEY_TIMP));
            autor = item.optString(JKEY_AUTOR);
            sex = item.optString(JKEY_SEX);
            spec = item.optString(JKEY_SPEC);
            link = item.optString(JKEY_LINK);
            avatar = item.optString(JKEY_AVATAR_LINK);
            mesaj = item.optString(JKEY_MESAJ);
        }

        /**
         * Stores the given values unchanged, with no conversion of timp, unlike the JSON
         * constructor.
         */
        public ItemTopic(String id, String nume, String titlu, String nrMesaje, String des, String timp, String autor, String sex, String spec, String link, String avatar, String mesaj) {
            this.id = id;
            this.nume = nume;
            this.titlu = titlu;
            this.nrMesaje = nrMesaje;
            this.des = des;
            this.timp = timp;
            this.autor = autor;
            this.sex = sex;
            this.spec = spec;
            this.link = link;
            this.avatar = avatar;
            this.mesaj = mesaj;
        }

        public String getId() {
            return id;
        }

        public String getNume() {
            return nume;
        }

        public String getTitlu() {
            return titlu;
        }

        public String getNrMesaje() {
            return nrMesaje;
        }

        public String getDes() {
            return des;
        }

        public String getTimp() {
            return timp;
        }

        public String getAutor() {
            return autor;
        }

        public String getSex() {
            return sex;
        }

        public String getSpec() {
            return spec;
        }

        public String getLink() {
            return link;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMesaj() {
            return mesaj;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written into the parcel, so no content flags are reported.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order fixes the parcel layout; a new field must be written and read at the
            // same position, or every field read after it lands in the wrong member.
            dest.writeString(id);
            dest.writeString(nume);
            dest.writeString(titlu);
            dest.writeString(nrMesaje);
            dest.writeString(des);
            dest.writeString(timp);
            dest.writeString(autor);
            dest.writeString(sex);
            dest.writeString(spec);
            dest.writeString(link);
            dest.writeString(avatar);
            dest.writeString(mesaj);
        }
        /**
         * Reads the twelve strings back in exactly the order writeToParcel wrote them.
         */
        protected ItemTopic(Parcel in) {
            id = in.readString();
            nume = in.readString();
            titlu = in.readString();
            nrMesaje = in.readString();
            des = in.readString();
            timp = in.readString();
            autor = in.readString();
            sex = in.readString();
            spec = in.readString();
            link = in.readString();
            avatar = in.readString();
            mesaj = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR and uses it to rebuild ItemTopic
         * objects and arrays of them from a Parcel.
         */
        public static final Parcelable.Creator<ItemTopic> CREATOR = new Parcelable.Creator<ItemTopic>() {
            @Override
            public ItemTopic createFromParcel(Parcel source) {
                return new ItemTopic(source);
            }

            @Override
            public ItemTopic[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the framework then fills.
                return new ItemTopic[size];
            }
        };
    }
}
