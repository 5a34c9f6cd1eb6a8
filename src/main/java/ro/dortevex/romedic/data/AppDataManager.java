/*
 * Builds the get_judete request body and returns the response string from the shared
 * NetworkRequest; AppDataHandler calls it on an io thread.
 */
package ro.dortevex.romedic.data;

import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class AppDataManager {

    public AppDataManager(){

    }

    public String getJudete(){
        JSONObject object = JsonObjectHelper.getBaseRequestJsonObject("get_judete");
        return NetworkRequest.getInstance().makeRequest(object);
    }
 }
