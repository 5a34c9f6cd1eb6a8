/*
 * Shows a sign-up dialog that collects contact and location details, checks them field by field
 * and posts them to a server with Volley. onCreate binds the views and seeds a map of validation
 * flags. It reads the account type from the shared DataPool to choose which extra section (cabinet
 * or company) is shown and which of its fields are checked. Focus-loss listeners set each field's
 * flag and colour its outline red or green, and the sign-up button calls register only when no
 * flag is false. register adds the email and both account types from the pool to the four contact
 * values, and a reply of "1" moves the host activity to IndexMainPage.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.Values;

public class SignUpDialog extends Dialog {

  @BindView(R.id.contact_name) EditText fieldContactName;
  @BindView(R.id.contact_phone) EditText fieldContactPhone;
  @BindView(R.id.localitate) EditText fieldLocalitate;
  @BindView(R.id.judet) AutoCompleteTextView fieldJudet;
  @BindView(R.id.error_location) TextView errorLocation;
  @BindView(R.id.sign_up_button) Button buttonSignUp;
  @BindView(R.id.extra_cabinet) LinearLayout extraLayoutCabinet;
  @BindView(R.id.extra_firma) LinearLayout extraLayoutFirma;
  @BindView(R.id.den_cabinet) EditText fieldNumeCabinet;
  @BindView(R.id.adresa_cabinet) EditText fieldAdresaCabinet;
  @BindView(R.id.tel_cabinet) EditText fieldTelefonCabinet;
  @BindView(R.id.den_firma) EditText fieldNumeFirma;
  @BindView(R.id.adresa_firma) EditText fieldAdresaFirma;
  @BindView(R.id.tel_firma) EditText fieldTelefonFirma;
  @BindView(R.id.loading_screen)
  FrameLayout mLoading;

  /**
   * Shared store read in onCreate, setUpInitialValidation and register; the (int) casts on its
   * values unbox, so the needed keys must hold numbers before these run.
   */
  private DataPool dataPool;
  private Unbinder unbinder;

  public Dialog signUpDialog;
  /**
   * Host activity, used for resources, toasts and the navigation after a successful sign up.
   */
  public Activity activity;

  /**
   * Maps a field key (the constants below) to whether that field passed its last check. Only keys
   * present count: isValid looks for any false value, so a field with no entry never blocks sign
   * up.
   */
  private Map<Integer, Boolean> validate = new HashMap<>();
  /**
   * Keys into validate, one per checked input; the numbers only need to be distinct.
   */
  private final int CONTACT_NAME = 1;
  private final int CONTACT_PHONE = 2;
  private final int LOCALITATE = 3;
  private final int JUDET = 4;
  private final int NUME_CABINET = 5;
  private final int ADRESA_CABINET = 6;
  private final int TELEFON_CABINET = 7;
  private final int NUME_FIRMA = 8;
  private final int ADRESA_FIRMA = 9;
  private final int TELEFON_FIRMA = 10;


  /**
   * Keeps the Activity itself because register needs startActivity, finish and
   * overridePendingTransition, not just a Context.
   */
  public SignUpDialog(@NonNull Activity a) {
    super(a);
    activity = a;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must precede setContentView; Android rejects window feature requests once content has been
    // added.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.index_sign_up);

    // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard instead of
    // resizing the layout.
    if (getWindow() != null)
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // Binding needs the content set above, because the views are looked up under the window's
    // decor view.
    unbinder = ButterKnife.bind(this);
    dataPool = DataPool.getInstance();

    // Runs after dataPool is assigned, because it reads the account type from the pool.
    setUpInitialValidation();

    // The same array feeds the dropdown suggestions and isLocationValid, so a suggestion picked
    // from the list matches an allowed entry exactly.
    String [] localities = activity.getResources().getStringArray(R.array.locations);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, localities);
    fieldJudet.setAdapter(adapter);

    // Picks the visible extra section; any value other than cabinet or company hides both, and
    // then only the four common fields are seeded and checked.
    int accType = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
    if (accType == Values.ACCOUNT_CABINET) {
      extraLayoutCabinet.setVisibility(View.VISIBLE);
      extraLayoutFirma.setVisibility(View.GONE);
    } else if (accType == Values.ACCOUNT_FIRMA){
      extraLayoutCabinet.setVisibility(View.GONE);
      extraLayoutFirma.setVisibility(View.VISIBLE);
    } else {
      extraLayoutCabinet.setVisibility(View.GONE);
      extraLayoutFirma.setVisibility(View.GONE);
    }

    // Contact name
    fieldContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          if (fieldContactName.getText().toString().isEmpty()){
            validate.put(CONTACT_NAME, false);
            fieldContactName.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
          } else {
            validate.put(CONTACT_NAME, true);
            fieldContactName.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
          }
        }
      }
    });

    // Contact phone
    fieldContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          if (fieldContactPhone.getText().toString().isEmpty()){
            validate.put(CONTACT_PHONE, false);
            fieldContactPhone.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
          } else {
            validate.put(CONTACT_PHONE, true);
            fieldContactPhone.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
          }
        }
      }
    });

    // Localitate
    fieldLocalitate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          if (fieldLocalitate.getText().toString().isEmpty()){
            validate.put(LOCALITATE, false);
            fieldLocalitate.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
          } else {
            validate.put(LOCALITATE, true);
            fieldLocalitate.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
          }
        }
      }
    });

    // Judet
    fieldJudet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          // Empty input turns red without the error text. Non-empty input must equal an entry of
          // the locations array, so text with an extra trailing space does not match.
          if (fieldJudet.getText().toString().isEmpty()) {
            validate.put(JUDET, false);
            fieldJudet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
          } else {
            if (!isLocationValid(fieldJudet.getText().toString())) {
              validate.put(JUDET, false);
              fieldJudet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
              // The error text appears only for non-empty names not in the list, and hides again
              // once a listed name is entered.
              errorLocation.setVisibility(View.VISIBLE);
            } else {
              validate.put(JUDET, true);
              fieldJudet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
              errorLocation.setVisibility(View.GONE);
            }
          }
        }
      }
    });

    // Listeners are attached only for the visible section, matching the keys seeded in
    // setUpInitialValidation; the hidden section's fields are never checked.
    if (accType == Values.ACCOUNT_CABINET) {
      fieldNumeCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldNumeCabinet.getText().toString().isEmpty()) {
              validate.put(NUME_CABINET, false);
              fieldNumeCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
            } else {
              validate.put(NUME_CABINET, true);
              fieldNumeCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
            }
          }
        }
      });

      fieldAdresaCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldAdresaCabinet.getText().toString().isEmpty()) {
              validate.put(ADRESA_CABINET, false);
              fieldAdresaCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
            } else {
              validate.put(ADRESA_CABINET, true);
              fieldAdresaCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
            }
          }
        }
      });

      fieldTelefonCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldTelefonCabinet.getText().toString().isEmpty()) {
              validate.put(TELEFON_CABINET, false);
              fieldTelefonCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
            } else {
              validate.put(TELEFON_CABINET, true);
              fieldTelefonCabinet.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
            }
          }
        }
      });
    } else if (accType == Values.ACCOUNT_FIRMA) {
      // Same empty/non-empty rule as the cabinet fields, routed through validateField and
      // unvalidateField.
      fieldNumeFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldNumeFirma.getText().toString().isEmpty()) {
              unvalidateField(fieldNumeFirma, NUME_FIRMA);
            } else {
              validateField(fieldNumeFirma, NUME_FIRMA);
            }
          }
        }
      });

      fieldAdresaFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldAdresaFirma.getText().toString().isEmpty()) {
              // v is the view this listener is attached to, here fieldAdresaFirma, so passing it
              // colours that same field.
              unvalidateField(v, ADRESA_FIRMA);
            } else {
              validateField(v, ADRESA_FIRMA);
            }
          }
        }
      });

      fieldTelefonFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (!hasFocus) {
            if (fieldTelefonFirma.getText().toString().isEmpty()) {
              unvalidateField(v, TELEFON_FIRMA);
            } else {
              validateField(v, TELEFON_FIRMA);
            }
          }
        }
      });
    }

    buttonSignUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Submits only when no recorded flag is false; the flags come from the focus checks, and
        // the fields are not re-read here.
        if (isValid()) {
          // Only the four common values are passed; register adds the email and both account types
          // from the pool.
          register(fieldContactName.getText().toString(),
              fieldContactPhone.getText().toString(),
              fieldLocalitate.getText().toString(),
              fieldJudet.getText().toString());
        }
      }
    });
  }

  /**
   * Seeds each field that will be checked as invalid, so sign up stays blocked until every one of
   * them has passed once. For a company account the map ends up with keys 1, 2, 3, 4, 8, 9 and 10,
   * all false.
   */
  private void setUpInitialValidation(){
    validate.put(CONTACT_NAME, false);
    validate.put(CONTACT_PHONE, false);
    validate.put(LOCALITATE, false);
    validate.put(JUDET, false);
    if ((int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE) == Values.ACCOUNT_CABINET){
      validate.put(NUME_CABINET, false);
      validate.put(ADRESA_CABINET, false);
      validate.put(TELEFON_CABINET, false);
    } else if ((int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE) == Values.ACCOUNT_FIRMA){
      validate.put(NUME_FIRMA, false);
      validate.put(ADRESA_FIRMA, false);
      validate.put(TELEFON_FIRMA, false);
    }
  }
  /**
   * True only if every entry is true. Because of the seeding above, the map is never empty when
   * this runs, so it cannot pass before any field has been checked.
   */
  private boolean isValid() {
    return !validate.containsValue(false);
  }
  /**
   * Exact, case-sensitive membership test against the locations array, reloaded from resources on
   * each call.
   */
  private boolean isLocationValid(String location) {
    return Arrays.asList(activity.getResources().getStringArray(R.array.locations)).contains(location);
  }
  /**
   * Marks the field as passed and gives it the green outline; only the background changes, not the
   * text.
   */
  private void validateField(View view, int type){
    validate.put(type, true);
    view.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_green));
  }
  private void unvalidateField(View view, int type) {
    validate.put(type, false);
    view.setBackground(activity.getResources().getDrawable(R.drawable.outline_edit_text_red));
  }


  /**
   * Builds a POST whose form body comes from getParams; the arguments and the values read below
   * are final, so the anonymous request can still read them when Volley builds the body later.
   */
  private void register(String numeContact, String telefonContact, String localitate, String judet) {

    final String email = (String) dataPool.getFromPool(Keys.EMAIL);
    // These casts unbox, so the pool must hold both account types as numbers or this throws before
    // any request is made.
    final int accType1 = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
    final int accType2 = (int) dataPool.getFromPool(Keys.ACCOUNT_SECOND_TYPE);
    StringRequest request = new StringRequest(Request.Method.POST, "",
        new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
            Logger.d("Response:" + response);
            // Only the exact body "1" counts as success; anything else, including "1" with
            // surrounding whitespace, gets the failure toast.
            if (response.equals("1")) {
              // Opens the main page and finishes the host activity; calling
              // overridePendingTransition after finish applies the slide animations to this
              // switch.
              Intent i = new Intent(activity, IndexMainPage.class);
              activity.startActivity(i);
              activity.finish();
              activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else {
              Toast.makeText(activity, "\u00cenregistrare nereu\u015fit\u0103", Toast.LENGTH_SHORT).show();
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            // Any Volley error lands here; the connectivity check only decides which message the
            // toast shows.
            boolean isInternetConnection = DataLoader.isConnection(activity);
            if (!isInternetConnection){
              Toast.makeText(activity, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_LONG).show();
            } else {
              Toast.makeText(activity, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
            }
          }
        })
    {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        // Keys are the parameter names the server receives; Volley form-encodes this map as the
        // POST body.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("acc_t1", String.valueOf(accType1));
        params.put("acc_t2", String.valueOf(accType2));
        params.put("name", numeContact);
        params.put("phone", telefonContact);
        params.put("localitate", localitate);
        params.put("judet", judet);
        return params;
      }
    };

    // Adds the request to the application's shared queue and returns at once; the listeners above
    // run later with the reply.
    RomedicApplication.addToRequestQueue(request);
  }

  /**
   * Toggles the loading layer; GONE also removes it from the layout, unlike INVISIBLE.
   */
  private void handleLoading(boolean value) {
    mLoading.setVisibility(value ? View.VISIBLE : View.GONE);
  }
}
