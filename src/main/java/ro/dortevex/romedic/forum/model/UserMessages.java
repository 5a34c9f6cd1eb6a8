/*
 * Parses a response listing user messages into MessageItem objects, kept in the array's order in
 * one list. Each item stores its string fields exactly as sent and turns the seen flag into a
 * boolean.
 */
package ro.dortevex.romedic.forum.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;

public class UserMessages {

    private List<MessageItem> dataset = new ArrayList<>();

    public UserMessages(String response) {
        JSONArray jsonArray = JsonObjectHelper.getJSONArrayFromRequest(response);
        // Elements that optJSONObject cannot read as objects come back as null and are skipped, so
        // the list can be shorter than the array.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject message = jsonArray.optJSONObject(i);
            if (message != null) {
                dataset.add(new MessageItem(message));
            }
        }
    }

    public List<MessageItem> getDataset() {
        return dataset;
    }

    public static class MessageItem {

        private static final String JKEY_ID = "id";
        private static final String JKEY_DES = "des";
        private static final String JKEY_DATA = "data";
        private static final String JKEY_ID_DEST = "id_dest";
        private static final String JKEY_ID_EXP = "id_exp";
        private static final String JKEY_SEEN = "vazut";
        private static final String JKEY_NUME = "nume";

        private String id;
        private String des;
        private String data;
        private String idDest;
        private String idExp;
        private boolean vazut;
        private String nume;

        public MessageItem(JSONObject message) {
            id = message.optString(JKEY_ID);
            des = message.optString(JKEY_DES);
            // data is stored exactly as sent; unlike the forum message model, no date formatting
            // is applied here.
            data = message.optString(JKEY_DATA);
            idDest = message.optString(JKEY_ID_DEST);
            idExp = message.optString(JKEY_ID_EXP);
            nume = message.optString(JKEY_NUME);
            // Only a value whose string form is exactly 1 counts as seen; 0, true, an absent key
            // or any other value gives false.
            vazut = message.optString(JKEY_SEEN).equals("1");
        }

        public String getId() {
            return id;
        }

        public String getDes() {
            return des;
        }

        public String getData() {
            return data;
        }

        public String getIdDest() {
            return idDest;
        }

        public String getIdExp() {
            return idExp;
        }

        public boolean isVazut() {
            return vazut;
        }

        public String getNume() {
            return nume;
        }
    }
}
