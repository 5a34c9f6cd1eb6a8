package ro.dortevex.romedic.notificari;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import ro.dortevex.romedic.R;

/**
 * Switches for the five notification topics, stored in the default SharedPreferences under the
 * R.string.key_* keys (default on). MainActivity subscribes the topics from them at start-up.
 */
public class NotificationSettings extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.notification_settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added on top of the current page, so the page below must not show or take touches.
        view.setBackgroundColor(getResources().getColor(R.color.white));
        view.setClickable(true);
    }
}
