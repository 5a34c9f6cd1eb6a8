/*
 * Connects the four view fields of AzileIndexFragment to views in its inflated layout by ID, and
 * clears them again on unbind.
 */
package ro.dortevex.romedic.azile.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AzileIndexFragment_ViewBinding implements Unbinder {
  private AzileIndexFragment target;

  public AzileIndexFragment_ViewBinding(AzileIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the ID or if the view has another type. The
    // quoted text names the field in that error.
    target.mFieldNumeCamin = Utils.findRequiredViewAsType(source, R.id.field_nume_camin, "field 'mFieldNumeCamin'", EditText.class);
    target.mFieldLocatie = Utils.findRequiredViewAsType(source, R.id.field_locatie, "field 'mFieldLocatie'", TextView.class);
    target.mBtnList = Utils.findRequiredViewAsType(source, R.id.btn_list_azile, "field 'mBtnList'", Button.class);
    target.mBtnMap = Utils.findRequiredViewAsType(source, R.id.btn_map_azile, "field 'mBtnMap'", Button.class);
  }

  @Override
  public void unbind() {
    AzileIndexFragment target = this.target;
    // Unbind works only once, and a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFieldNumeCamin = null;
    target.mFieldLocatie = null;
    target.mBtnList = null;
    target.mBtnMap = null;
  }
}
