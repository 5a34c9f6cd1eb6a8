/*
 * Runs the first sign-up screen, which collects a contact name, phone, county and locality, checks
 * them, and then either moves on or creates the account. The account type read from the shared
 * DataPool at start-up picks the header image, the button text and the click handler. For a
 * general account the button posts the fields, the pooled email and a generated password through
 * the application's Volley queue. On an accepted reply it stores the login in the default
 * SharedPreferences and opens IndexMainPage. For other types it writes the four fields into the
 * DataPool and opens InfoSignUpSecondStep. Focus changes and the button click both update one map
 * of per-field validity.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.ContManager;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.Values;

public class InfoSignUpFirstStep extends AppCompatActivity {

  @BindView(R.id.appBar)
  Toolbar toolbar;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.header_picture)
  ImageView headerPicture;
  @BindView(R.id.contact_name)
  EditText fieldContactName;
  @BindView(R.id.contact_phone)
  EditText fieldContactPhone;
  @BindView(R.id.localitate)
  EditText fieldLocalitate;
  @BindView(R.id.judet)
  AutoCompleteTextView fieldJudet;
  @BindView(R.id.error_location)
  TextView errorLocation;
  @BindView(R.id.next_step)
  Button buttonNextStep;
  @BindView(R.id.loading_screen)
  FrameLayout mLoading;

  /**
   * Same object as this, kept so the anonymous listeners can pass the activity as a Context or
   * cast it to an Activity.
   */
  private Context context;
  /**
   * Shared store read for the account types and email, and written with the four fields before the
   * second step opens.
   */
  private DataPool dataPool;
  private SharedPreferences sharedPreferences;
  /**
   * Read once in onCreate and sent with the registration request.
   */
  private String token;
  /**
   * Set to "1" only for a general account and left null otherwise; register is only wired to the
   * general-account button, so it always sees "1".
   */
  private String registerAccountType;

  /**
   * Keys into the validate map; TERMENI and CONFIDENTIALITATE are never put into it, so only the
   * first four affect isValid.
   */
  private final int CONTACT_NAME = 1;
  private final int CONTACT_PHONE = 2;
  private final int LOCALITATE = 3;
  private final int JUDET = 4;
  private final int TERMENI = 5;
  private final int CONFIDENTIALITATE = 6;
  /**
   * Last check result per field key, seeded false for the four checked fields so isValid cannot
   * pass until each one has been marked valid.
   */
  private Map<Integer, Boolean> validate = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info_sign_up_first_step);
    // The keyboard pans the window instead of resizing it, which keeps the layout's positions
    // fixed.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // Must follow setContentView, because binding searches the window's views.
    ButterKnife.bind(this);
    context = this;
    dataPool = DataPool.getInstance();
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    token = ContManager.getInstance().getNotificationToken();

    setSupportActionBar(toolbar);
    // The action bar can be null, so the Up arrow is only enabled when one exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    toolbarTitle.setText(R.string.cont_sing_up_date_admin_toolbar_title);
    // Seeds the map before any listener or click can update it.
    setUpInitialValidation();

    String[] locations = getResources().getStringArray(R.array.locations);
    // Suggestions come from the same array that isLocationValid checks, so picking one always
    // passes the county check.
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, locations);
    fieldJudet.setAdapter(adapter);

    // Unboxes the pooled value, so the pool must hold an Integer under this key or this line
    // throws.
    int accountType = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
    if (accountType == Values.ACCOUNT_GENERAL) {
      headerPicture.setImageDrawable(getResources().getDrawable(R.drawable.user_masculin));
      registerAccountType = "1";
    } else {
      headerPicture.setImageDrawable(getResources().getDrawable(R.drawable.medic));
    }

    // Each focus listener acts only when the field loses focus (b is false): an empty field turns
    // red and is marked invalid, anything else turns green.
    fieldContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (!b) {
          if (fieldContactName.getText().toString().isEmpty()) {
            unvalidateField(view, CONTACT_NAME);
          } else {
            validateField(view, CONTACT_NAME);
          }
        }
      }
    });
    fieldContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (!b) {
          if (fieldContactPhone.getText().toString().isEmpty()) {
            unvalidateField(view, CONTACT_PHONE);
          } else {
            validateField(view, CONTACT_PHONE);
          }
        }
      }
    });
    fieldLocalitate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (!b) {
          if (fieldLocalitate.getText().toString().isEmpty()) {
            unvalidateField(view, LOCALITATE);
          } else {
            validateField(view, LOCALITATE);
          }
        }
      }
    });
    // A non-empty county must also match a listed entry exactly. An unknown one shows the error
    // label, and a valid one hides it. Clearing the field leaves the label as it was.
    fieldJudet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (!b) {
          if (fieldJudet.getText().toString().isEmpty()) {
            unvalidateField(view, JUDET);
          } else {
            if (!isLocationValid(fieldJudet.getText().toString())) {
              unvalidateField(view, JUDET);
              errorLocation.setVisibility(View.VISIBLE);
            } else {
              validateField(view, JUDET);
              errorLocation.setVisibility(View.GONE);
            }
          }
        }
      }
    });

    if (accountType != Values.ACCOUNT_GENERAL)
      buttonNextStep.setText("Continuare");
    else
      buttonNextStep.setText("Creaz\u0103 contul");
    // For non-general accounts the click stores the four values as typed, without trimming, and
    // moves to the second step only when isValid passes.
    if (accountType != Values.ACCOUNT_GENERAL) {
      buttonNextStep.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (isValid()) {
            dataPool.addToPool(Keys.CONTACT_NAME, fieldContactName.getText().toString());
            dataPool.addToPool(Keys.CONTACT_PHONE, fieldContactPhone.getText().toString());
            dataPool.addToPool(Keys.JUDET, fieldJudet.getText().toString());
            dataPool.addToPool(Keys.LOCALITATE, fieldLocalitate.getText().toString());
            Intent intent = new Intent(context, InfoSignUpSecondStep.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
          }
        }
      });
    } else {
      // For a general account a valid form goes straight to registration, with no second step.
      buttonNextStep.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (isValid()) {
            register(
                    fieldContactName.getText().toString(),
                    fieldContactPhone.getText().toString(),
                    fieldJudet.getText().toString(),
                    fieldLocalitate.getText().toString()
            );
          }
        }
      });
    }

  }

  private void setUpInitialValidation() {
    validate.put(CONTACT_NAME, false);
    validate.put(CONTACT_PHONE, false);
    validate.put(LOCALITATE, false);
    validate.put(JUDET, false);
  }

  /**
   * Checks name, phone, county and locality in that order and stops at the first empty field, or
   * a county not in the list (showing its error label), marking it red; later fields keep their
   * previous colour.
   */
  private boolean isValid() {
    if (fieldContactName.getText().toString().isEmpty())
      return unvalidateField(fieldContactName, CONTACT_NAME);
    else
      validateField(fieldContactName, CONTACT_NAME);
    if (fieldContactPhone.getText().toString().isEmpty())
      return unvalidateField(fieldContactPhone, CONTACT_PHONE);
    else
      validateField(fieldContactPhone, CONTACT_PHONE);
    // County is checked before locality, so an empty or unknown county stops the check before
    // locality is coloured.
    if (fieldJudet.getText().toString().isEmpty())
      return unvalidateField(fieldJudet, JUDET);
    else if (!isLocationValid(fieldJudet.getText().toString())) {
      errorLocation.setVisibility(View.VISIBLE);
      return unvalidateField(fieldJudet, JUDET);
    } else {
      validateField(fieldJudet, JUDET);
      errorLocation.setVisibility(View.GONE);
    }
    if (fieldLocalitate.getText().toString().isEmpty())
      return unvalidateField(fieldLocalitate, LOCALITATE);
    else
      validateField(fieldLocalitate, LOCALITATE);

    // Reached only after all four checks above marked their keys true, and the map holds no other
    // keys, so this is true here.
    return !validate.containsValue(false);
  }

  /**
   * Case-sensitive exact match, with the array reloaded on every call; for example a trailing
   * space makes an otherwise listed county fail.
   */
  private boolean isLocationValid(String location) {
    String[] judete = getResources().getStringArray(R.array.locations);
    return Arrays.asList(judete).contains(location);
  }

  private void validateField(View view, int id) {
    validate.put(id, true);
    view.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
  }

  /**
   * Returns false so callers can return the call directly as their failed result.
   */
  private boolean unvalidateField(View view, int id) {
    validate.put(id, false);
    view.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up closes this screen with the backward slide, and the item is still passed on to the
      // superclass.
      case android.R.id.home:
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Registers the account and logs the user in on success.
   *
   * @param name         Name of the user
   * @param tel          Phone number
   * @param judet        County
   * @param localitate   Town
   */
  private void register(final String name, final String tel, final String judet, final String localitate) {
    // The overlay stays until one of the two listeners hides it.
    showLoading(true);
    // A fresh password is generated on each call and only sent to the server; this code neither
    // shows it nor stores it.
    final String password = Utils.generatePassword();
    final String email = (String) dataPool.getFromPool(Keys.EMAIL);
    StringRequest request = new StringRequest(Request.Method.POST, "https://www.site.example/contnou.php",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                // Any body other than exactly "0" or "-1" is taken as the new user id; a reply of
                // "42", for example, stores user_id "42" and logs in.
                if (!response.equals("0") && !response.equals("-1")) {
                  SharedPreferences.Editor editor = sharedPreferences.edit();
                  editor.putBoolean("loggedIn", true);
                  editor.putString("user_id", response);
                  // On this path registerAccountType is "1", so tip_cont is stored as 1.
                  editor.putInt("tip_cont", Integer.parseInt(registerAccountType));
                  editor.apply();
                  Toast.makeText(context, "\u00cenregistrare cu succes", Toast.LENGTH_SHORT).show();
                  Intent intent = new Intent(context, IndexMainPage.class);
                  startActivity(intent);
                  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                  // Finishing removes the form, so Back from the main page does not return here.
                  finish();
                } else
                  Toast.makeText(context, "\u00cenregistrare nereu\u015fit\u0103", Toast.LENGTH_SHORT).show();
                showLoading(false);
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // The message is chosen from the connection state when the error arrives.
        if (!DataLoader.isConnection((Activity) context))
          Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
        else
          Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
        showLoading(false);
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("tipcont", registerAccountType);
        params.put("nume", name);
        params.put("judet", judet);
        params.put("localitate", localitate);
        params.put("tel", tel);
        params.put("email", email);
        params.put("parola", password);
        return params;
      }
    };
    RomedicApplication.addToRequestQueue(request);
  }

  /**
   * Alternative registration that posts the fields, the pooled email and both account-type flags
   * to a different endpoint and expects a JSON array of user records in reply.
   */
  private void register2(final String name, final String tel, final String judet, final String localitate) {
    final String email = (String) dataPool.getFromPool(Keys.EMAIL);
    // Both pooled account types must be Integers, or these unboxing casts throw.
    final int account_t1 = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
    final int account_t2 = (int) dataPool.getFromPool(Keys.ACCOUNT_SECOND_TYPE);
    Utils.generatePassword();
    // The same fixed text is sent for the address and for every *_cf parameter.
    final String adresa = "Nespecificat";
    final String tip_cf = "Nespecificat",
            tel_cf = "Nespecificat",
            locatie_cf = "Nespecificat",
            judet_cf = "Nespecificat";
    showLoading(true);

    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.site.example/android/app/cont/alternative_index_login.php",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                Logger.d("Response:" + response);
                // Uses the same "0"/"-1" failure rule as register before parsing the body.
                if (!response.equals("0") && !response.equals("-1")) {
                  try {
                    JSONArray jsonArray = new JSONArray(response);
                    String tipcont = "1";
                    JSONObject jsonObject;
                    boolean error = false;
                    String userId = "0";

                    // With several objects the last one's id and tipcont win. An empty array keeps
                    // userId "0" and tipcont "1" and still logs in.
                    for (int i = 0; i < jsonArray.length(); i++) {
                      try {
                        jsonObject = jsonArray.getJSONObject(i);

                        userId = jsonObject.getString("id");
                        tipcont = jsonObject.getString("tipcont");
                      } catch (JSONException e) {
                        Logger.d("Json parsing error");
                        error = true;
                      }
                    }

                    if (!error) {
                      SharedPreferences.Editor editor = sharedPreferences.edit();
                      editor.putBoolean("loggedIn", true);
                      editor.putString("user_id", userId);
                      editor.putInt("tip_cont", Integer.parseInt(tipcont));
                      editor.apply();
                      Toast.makeText(context, "\u00cenregistrare cu succes", Toast.LENGTH_SHORT).show();
                      Intent intent = new Intent(context, IndexMainPage.class);
                      startActivity(intent);
                      overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                      finish();
                    }
                  } catch (JSONException e) {
                    Logger.d("Json transformation error");
                  }
                } else
                  Toast.makeText(context, "\u00cenregistrare nereu\u015fit\u0103", Toast.LENGTH_SHORT).show();
                showLoading(false);
              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (!DataLoader.isConnection((Activity) context))
          Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
        else
          Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
        showLoading(false);
      }
    }) {
      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("nume_complet", name);
        params.put("localitate", localitate);
        params.put("judet", judet);
        params.put("telefon", tel);
        params.put("flag_t1", String.valueOf(account_t1));
        params.put("flag_t2", String.valueOf(account_t2));
        params.put("adresa", adresa);
        params.put("nume_cf", tip_cf);
        params.put("phone_cf", tel_cf);
        params.put("localitate_cf", locatie_cf);
        params.put("judet_cf", judet_cf);
        return params;
      }
    };

    RomedicApplication.addToRequestQueue(stringRequest);
  }

  /**
   * Called with true before a request and with false from every response and error path.
   */
  private void showLoading(boolean flag) {
    mLoading.setVisibility(flag ? View.VISIBLE : View.GONE);
  }

}
