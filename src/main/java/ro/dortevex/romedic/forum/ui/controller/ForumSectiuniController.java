/*
 * Requests the forum section list from the network and broadcasts the result over the default
 * EventBus as a ForumSectiuniResponse. loadCategories sets the shared NetworkRequest.sCurrentState
 * to 1 and sends a "forum_sectiuni" request. Its reply arrives at the listener, which wraps a
 * String body in a SimpleListItem, posts the event and then sets the state to 2.
 */
package ro.dortevex.romedic.forum.ui.controller;

import org.greenrobot.eventbus.EventBus;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.modelutils.SimpleListItem;

public class ForumSectiuniController {

    public void loadCategories() {
        NetworkRequest.sCurrentState = 1;
        NetworkRequest.makeNetworkRequest(
                "forum_sectiuni",
                JsonObjectHelper.getBaseRequestJsonObject("forum_sectiuni"),
                mNetworkResponseListener
        );
    }

    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener =
            new NetworkRequest.OnNetworkResponseListener() {
                @Override
                public void onResponse(Object responseObject, String requestType) {
                    // An ErrorResponse leaves simpleItem null, so subscribers get a null item with
                    // isError true. A reply for another request type, or any non-String body, also
                    // gives a null item, but with isError false.
                    boolean isError = responseObject instanceof NetworkRequest.ErrorResponse;
                    SimpleListItem simpleItem = null;
                    if (requestType.equals("forum_sectiuni")) {
                        if (responseObject instanceof String) {
                            simpleItem = new SimpleListItem((String) responseObject);
                        }
                    }
                    EventBus.getDefault().post(new ForumSectiuniResponse(simpleItem, isError));
                    NetworkRequest.sCurrentState = 2;
                }
            };

    public static class ForumSectiuniResponse {

        private SimpleListItem responseObject;
        private boolean isError;

        public ForumSectiuniResponse(SimpleListItem o, boolean isError) {
            this.responseObject = o;
            this.isError = isError;
        }

        public boolean isError() {
            return isError;
        }

        public SimpleListItem getResponseObject() {
            return responseObject;
        }
    }

}
