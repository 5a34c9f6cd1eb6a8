// Stand-in for the Facebook SDK's LoginButton: a Button. A click runs the app's own click listener
// first, then logs in with the callback registered by then: success with the account named by the
// system property "facebook.account" ("email|name"), else cancelled.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private OnClickListener externalListener;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (externalListener != null) {
                    externalListener.onClick(v);
                }
                logIn();
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        if (callback == null) {
            return;
        }
        String account = System.getProperty("facebook.account");
        if (account == null || account.isEmpty()) {
            callback.onCancel();
            return;
        }
        int bar = account.indexOf('|');
        String email = bar < 0 ? account : account.substring(0, bar);
        String name = bar < 0 ? "" : account.substring(bar + 1);
        callback.onSuccess(new LoginResult(new AccessToken(email, name)));
    }
}
