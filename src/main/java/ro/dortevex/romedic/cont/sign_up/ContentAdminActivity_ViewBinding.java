/*
 * Binds the toolbar, its title, the web content view and the loading overlay of a
 * ContentAdminActivity to its fields, and clears them again. The one-argument constructor uses the
 * window's decor view as the root. Each lookup throws if its id is missing or the view has another
 * type. unbind() can run only once, because a second call finds the target null and throws.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ContentAdminActivity_ViewBinding implements Unbinder {
  private ContentAdminActivity target;

  public ContentAdminActivity_ViewBinding(ContentAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentAdminActivity_ViewBinding(ContentAdminActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContentAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarText = null;
    target.webContent = null;
    target.mLoading = null;
  }
}
