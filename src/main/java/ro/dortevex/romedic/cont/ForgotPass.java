/*
 * Lets a user ask for a password reset by email. The button handler checks the typed address, then
 * the network, and passes the address to ForumAuthManager together with mNetworkResponseListener,
 * which reports the outcome as a toast. onCreate caches the activity as context before
 * onCreateView wires the button, so both the callback and the click handler have a context for
 * their toasts.
 */
package ro.dortevex.romedic.cont;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.controller.ForumAuthManager;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Utils;

public class ForgotPass extends Fragment {

    @BindView(R.id.forgot_pass_mail) EditText mForgotMail;
    @BindView(R.id.forgot_pass_btn) Button mForgotBtn;

    /**
     * Binding returned by ButterKnife in onCreateView; calling unbind() on it nulls both view
     * fields.
     */
    private Unbinder unbinder;
    private Context context;

    /**
     * Callback for the reset request. An ErrorResponse gives a server-error toast and a String
     * gives a confirmation toast. Any other response type is ignored without feedback.
     */
    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            if (response instanceof NetworkRequest.ErrorResponse){
                Toast.makeText(context, "A aparut o eroare la server", Toast.LENGTH_SHORT).show();
            }

            if (response instanceof String){
                Toast.makeText(context, "A fost un trimis un email cu noua parolă", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        unbinder = ButterKnife.bind(this, view);

        mForgotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, invalid address first and then missing connection, and
                // the request is sent only when both pass.
                if (!Utils.checkEmailAddress(mForgotMail.getText().toString())){
                    Toast.makeText(getActivity(), "Adresa de email introdusă nu este validă", Toast.LENGTH_SHORT).show();
                }else if (!DataLoader.isConnection(getActivity())){
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                }else {
                    ForumAuthManager.getInstance().performForgotPass(mForgotMail.getText().toString(),
                                                             mNetworkResponseListener);
                }
            }
        });
        
        return view;
    }
}
