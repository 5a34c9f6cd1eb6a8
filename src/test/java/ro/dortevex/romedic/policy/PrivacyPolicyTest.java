/*
 * Opens the privacy item from the drawer and checks that its fragment loads the site's policy text
 * into a WebView with a stylesheet link in front, and that the toolbar shows the policy title.
 */
package ro.dortevex.romedic.policy;

import android.webkit.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /** J8: the drawer's privacy item shows the site's confidentialitate.php page, styled, in a WebView. */
    @Test
    public void j8PrivacyPolicyShowsSitePage() throws Exception {
        TestSite.server();
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_policy);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PrivacyPolicyFragment);
        ShadowWebView page = shadowOf((WebView) index.findViewById(R.id.web_content));
        // The page arrives asynchronously, so the test polls until the shadow has recorded a
        // loadDataWithBaseURL call.
        TestSite.waitUntil(() -> page.getLastLoadDataWithBaseURL() != null);
        // An asset base URL lets the relative style.css link resolve against the app's assets.
        assertEquals("file:///android_asset/.", page.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" /><h2>Politica de confidențialitate</h2>"));
        // The expected title is read from a string resource rather than from the loaded page.
        assertEquals(index.getString(R.string.nav_item_privacy_policy), ((androidx.appcompat.widget.Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
    }
}
