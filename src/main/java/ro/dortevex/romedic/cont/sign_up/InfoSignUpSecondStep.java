/*
 * Second sign-up screen for a practice or a company account, depending on the type chosen in step
 * one. In onCreate, the values saved by step one are read from the shared DataPool: the account
 * type and subtype, the county, the locality and the contact data. From the type and subtype it
 * picks the numeric account code to send and which group of fields to show. Fields are checked
 * when they lose focus and again on submit, and each check updates a map of field codes to
 * validity. A valid submit passes the form fields to register, which posts them with the step-one
 * data through Volley. A successful reply is stored in the default SharedPreferences and opens the
 * main page.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import java.util.List;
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

public class InfoSignUpSecondStep extends AppCompatActivity {
    @BindView(R.id.appBar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * County input whose dropdown is filled from R.array.locations; both the focus check and
     * isValid accept only text that exactly matches one of those entries.
     */
    @BindView(R.id.judet)
    AutoCompleteTextView fieldJudet;

    @BindView(R.id.localitate)
    EditText fieldLocalitate;

    /**
     * Shown only when the county text is non-empty but matches no list entry; an empty county
     * turns the field red without showing this label.
     */
    @BindView(R.id.error_location)
    TextView errorLocation;

    // Cabinet
    @BindView(R.id.extra_cabinet)
    LinearLayout extraLayoutCabinet;

    @BindView(R.id.den_cabinet)
    EditText fieldNumeCabinet;

    @BindView(R.id.adresa_cabinet)
    EditText fieldAdresaCabinet;

    @BindView(R.id.tel_cabinet)
    EditText fieldTelefonCabinet;

    // Firma
    @BindView(R.id.extra_firma)
    LinearLayout extraLayoutFirma;

    @BindView(R.id.den_firma)
    EditText fieldNumeFirma;

    @BindView(R.id.adresa_firma)
    EditText fieldAdresaFirma;

    @BindView(R.id.tel_firma)
    EditText fieldTelefonFirma;

    @BindView(R.id.sign_up_button)
    Button signUpButton;

    @BindView(R.id.des_second_step)
    TextView pageDescription;

    /**
     * Singleton holding what step one collected; it is read in onCreate, setUpInitialValidation,
     * isValid, register and register2, and this screen only reads it.
     */
    private DataPool dataPool;
    /**
     * Account code sent as "tipcont" and later parsed into the "tip_cont" preference. It is
     * assigned in onCreate only when the first type is the practice or the company value.
     */
    private String registerAccountType;

    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * Maps each field code constant below to whether that field last passed its check; isValid's
     * final answer requires that no value in it is false.
     */
    private Map<Integer, Boolean> validate = new HashMap<>();
    /**
     * Notification token read once when the screen is created and sent as the "token" parameter by
     * register.
     */
    private String token;

    /**
     * Overlay toggled by handleLoading while a sign-up request is in flight.
     */
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_sign_up_second_step);

        // Kept as a field so the anonymous listeners and Volley callbacks, where "this" is the
        // listener itself, can reach the activity for toasts, intents and the connection check.
        this.context = this;
        // Must run after setContentView, since every @BindView field stays null until the layout
        // exists and is bound here.
        ButterKnife.bind(this);

        dataPool = DataPool.getInstance();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        token = ContManager.getInstance().getNotificationToken();

        // Both casts unbox, so step one must have stored these two keys as Integer values. A
        // missing or differently typed value would throw here.
        int accountType = (int) dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
        int accountSubType = (int) dataPool.getFromPool(Keys.ACCOUNT_SECOND_TYPE);

        //cabinet
        if(accountType == Values.ACCOUNT_CABINET){
            // Practice codes by subtype: 103 gives "4", 104 gives "3", and 105 or any other
            // subtype gives "2". For example, practice plus 104 is sent as tipcont "3" and stored
            // as tip_cont 3.
            switch(accountSubType){
                case 103:
                    registerAccountType = "4";
                    break;
                case 104:
                    registerAccountType = "3";
                    break;
                case 105:
                    registerAccountType = "2";
                    break;
                default:
                    registerAccountType = "2";
            }
        }

        // Company codes follow the same pattern shifted by three: 103 gives "7", 104 gives "6",
        // and 105 or any other subtype gives "5".
        if(accountType == Values.ACCOUNT_FIRMA){
            switch(accountSubType){
                case 103:
                    registerAccountType = "7";
                    break;
                case 104:
                    registerAccountType = "6";
                    break;
                case 105:
                    registerAccountType = "5";
                    break;
                default:
                    registerAccountType = "5";
            }
        }

        // Any type other than the practice type shows the company group, so exactly one of the two
        // extra layouts is visible.
        if(accountType == Values.ACCOUNT_CABINET){
            pageDescription.setText(getResources().getString(R.string.step2_cabinet));
            extraLayoutCabinet.setVisibility(View.VISIBLE);
            extraLayoutFirma.setVisibility(View.GONE);
        }else {
            pageDescription.setText(getResources().getString(R.string.step2_firma));
            extraLayoutCabinet.setVisibility(View.GONE);
            extraLayoutFirma.setVisibility(View.VISIBLE);
        }

        //Auto complete pentru judet
        final String[] LOCATIONS = getResources().getStringArray(R.array.locations);
        // Uses the same string array that isLocationValid checks against, so picking a dropdown
        // entry always yields an accepted county.
        ArrayAdapter<String> adapter = new ArrayAdapter<>
                (context, R.layout.support_simple_spinner_dropdown_item, LOCATIONS);
        fieldJudet.setAdapter(adapter);

        //setare toolbar
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null, for example if the theme provides no action bar, so the
        // up arrow is enabled only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The title is chosen by the same practice-or-not test as the visible layout above.
        if (accountType == Values.ACCOUNT_CABINET){
            toolbarTitle.setText("Date cabinet");
        }else
            toolbarTitle.setText("Date firmă");

        // validarea ++++++++++++++

        setUpInitialValidation();
        // am completat deja din pasul unu asa ca vreau sa valideze
        fieldJudet.setText((String)dataPool.getFromPool(Keys.JUDET));
        // The prefilled values are not checked here: setText fires no focus events, and the
        // listeners are attached afterwards. Their initial true entries in the map come from
        // setUpInitialValidation.
        fieldLocalitate.setText((String)dataPool.getFromPool(Keys.LOCALITATE));

        // Each listener below acts only when focus leaves the field (b is false). Empty text marks
        // the field red and invalid, any other text marks it green and valid.
        fieldLocalitate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // on focus
                }else {
                    if(fieldLocalitate.getText().toString().isEmpty()){
                        unvalidateField(view, LOCALITATE);
                    }else{
                        validateField(view, LOCALITATE);
                    }
                }
            }
        });

        // County has three outcomes on blur: empty is red with no label, text not in the list is
        // red with the error label, and a listed county is green with the label hidden.
        fieldJudet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // on focus
                }else {
                    if(fieldJudet.getText().toString().isEmpty()){
                        unvalidateField(view, JUDET);
                    }else if(!isLocationValid(fieldJudet.getText().toString())){
                        unvalidateField(view, JUDET);
                        errorLocation.setVisibility(View.VISIBLE);
                    }else{
                        validateField(view, JUDET);
                        errorLocation.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Listeners are attached only to the visible group. Fields of the other group keep no
        // focus handler and have no entry in the map.
        if(accountType == Values.ACCOUNT_CABINET){
            fieldNumeCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldNumeCabinet.getText().toString().isEmpty()){
                            unvalidateField(view, NUME_CABINET);
                        }else{
                            validateField(view, NUME_CABINET);
                        }
                    }
                }
            });

            fieldAdresaCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldAdresaCabinet.getText().toString().isEmpty()){
                            unvalidateField(view, ADRESA_CABINET);
                        }else{
                            validateField(view, ADRESA_CABINET);
                        }
                    }
                }
            });

            fieldTelefonCabinet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldTelefonCabinet.getText().toString().isEmpty()){
                            unvalidateField(view, TELEFON_CABINET);
                        }else{
                            validateField(view, TELEFON_CABINET);
                        }
                    }
                }
            });
        }else if(accountType == Values.ACCOUNT_FIRMA){
            // Passes the field itself instead of the callback's view argument; both refer to the
            // same EditText here.
            fieldNumeFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldNumeFirma.getText().toString().isEmpty()){
                            unvalidateField(fieldNumeFirma, NUME_FIRMA);
                        }else{
                            validateField(fieldNumeFirma, NUME_FIRMA);
                        }
                    }
                }
            });

            fieldAdresaFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldAdresaFirma.getText().toString().isEmpty()){
                            unvalidateField(view, ADRESA_FIRMA);
                        }else{
                            validateField(view, ADRESA_FIRMA);
                        }
                    }
                }
            });

            fieldTelefonFirma.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        // on focus
                    }else {
                        if(fieldTelefonFirma.getText().toString().isEmpty()){
                            unvalidateField(view, TELEFON_FIRMA);
                        }else{
                            validateField(view, TELEFON_FIRMA);
                        }
                    }
                }
            });
        }

        // Copied into a final local so the anonymous click listener can capture it.
        final int accountFinalType = accountType;

        // On a valid form, the visible group's name, address and phone are sent with the shared
        // county and locality. If the first type is neither practice nor company, nothing is sent.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isValid()){
                    if(accountFinalType == Values.ACCOUNT_CABINET){
                        register(fieldLocalitate.getText().toString(), fieldTelefonCabinet.getText().toString(), fieldJudet.getText().toString(),
                                fieldAdresaCabinet.getText().toString(), fieldNumeCabinet.getText().toString());
                    }else if(accountFinalType == Values.ACCOUNT_FIRMA){
                        register(fieldLocalitate.getText().toString(), fieldTelefonFirma.getText().toString(), fieldJudet.getText().toString(),
                                fieldAdresaFirma.getText().toString(), fieldNumeFirma.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Keys into the validate map. As instance fields they are initialized when the object is
     * constructed, before onCreate runs, so the listeners above can use them even though they are
     * declared later.
     */
    private final int LOCALITATE = 3;
    private final int JUDET = 4;

    private final int NUME_CABINET = 5;
    private final int ADRESA_CABINET = 6;
    private final int TELEFON_CABINET = 7;

    private final int NUME_FIRMA = 8;
    private final int ADRESA_FIRMA = 9;
    private final int TELEFON_FIRMA = 10;

    /**
     * County and locality start valid because step one already filled them; the three fields of
     * the chosen group start invalid. For any other type, only the two location keys are added.
     */
    private void setUpInitialValidation(){
        validate.put(LOCALITATE, true);
        validate.put(JUDET, true);
        if((int)dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE) == Values.ACCOUNT_CABINET){
            validate.put(NUME_CABINET, false);
            validate.put(ADRESA_CABINET, false);
            validate.put(TELEFON_CABINET, false);
        }else if((int)dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE) == Values.ACCOUNT_FIRMA){
            validate.put(NUME_FIRMA, false);
            validate.put(ADRESA_FIRMA, false);
            validate.put(TELEFON_FIRMA, false);
        }
    }

    /**
     * Fields are checked top to bottom and the method returns at the first empty one (or a county
     * not in the list, which also shows its error label), so only that field turns red. The fields
     * after it keep whatever state they had.
     */
    private boolean isValid(){
        if(fieldJudet.getText().toString().isEmpty()){
            return unvalidateField(fieldJudet, JUDET);
        }else if(!isLocationValid(fieldJudet.getText().toString())){
            errorLocation.setVisibility(View.VISIBLE);
            return unvalidateField(fieldJudet, JUDET);
        }else {
            validateField(fieldJudet, JUDET);
            errorLocation.setVisibility(View.GONE);
        }

        if(fieldLocalitate.getText().toString().isEmpty()){
            return unvalidateField(fieldLocalitate, LOCALITATE);
        }else
            validateField(fieldLocalitate, LOCALITATE);

        if((int)dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE) == Values.ACCOUNT_CABINET){
            if(fieldNumeCabinet.getText().toString().isEmpty()){
                return unvalidateField(fieldNumeCabinet, NUME_CABINET);
            }else
                validateField(fieldNumeCabinet, NUME_CABINET);

            if(fieldAdresaCabinet.getText().toString().isEmpty()){
                return unvalidateField(fieldAdresaCabinet, ADRESA_CABINET);
            }else
                validateField(fieldAdresaCabinet, ADRESA_CABINET);

            if(fieldTelefonCabinet.getText().toString().isEmpty()){
                return unvalidateField(fieldTelefonCabinet, TELEFON_CABINET);
            }else
                validateField(fieldTelefonCabinet, TELEFON_CABINET);
        }else{
            if(fieldNumeFirma.getText().toString().isEmpty()){
                return unvalidateField(fieldNumeFirma, NUME_FIRMA);
            }else
                validateField(fieldNumeFirma, NUME_FIRMA);

            if(fieldAdresaFirma.getText().toString().isEmpty()){
                return unvalidateField(fieldAdresaFirma, ADRESA_FIRMA);
            }else
                validateField(fieldAdresaFirma, ADRESA_FIRMA);

            if(fieldTelefonFirma.getText().toString().isEmpty()){
                return unvalidateField(fieldTelefonFirma, TELEFON_FIRMA);
            }else
                validateField(fieldTelefonFirma, TELEFON_FIRMA);
        }

        // Reached only when every checked field passed, and each pass wrote true for its key. So
        // this is false only if the map still holds a false for a key outside the checks above.
        return !validate.containsValue(false);
    }

    /**
     * Builds the list from resources on every call and uses an exact, case-sensitive equals match,
     * so text typed in a different case or with extra spaces fails.
     */
    private boolean isLocationValid(String location){
        List<String> LOCATIONS = Arrays.asList(getResources().getStringArray(R.array.locations));

        return LOCATIONS.contains(location);
    }

    // Valideaza
    private void validateField(View view, int codValue){
        // Sets the map entry and swaps the field's background to the green outline; any earlier
        // red outline is replaced.
        validate.put(codValue, true);
        view.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
    }

    // Nu valideaza
    private boolean unvalidateField(View view, int codValue){
        // Invalid value in field
        validate.put(codValue, false);
        // Always returns false so that isValid can mark a field and return its result in one
        // statement.
        view.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
        return false;
    }

    /**
     * The toolbar's up arrow closes the screen with the back-slide animation. The item is still
     * passed on to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the account and company data in one form request. The personal name, phone, email,
     * county and locality come from the pool; the company fields are the parameters.
     */
    private void register(final String localitateSediu, final String contactPhoneSediu, final String judetSediu,
                          final String adresaSediu, final String denumireSediu) {

        // Shown before the request is queued; both the success and the error callbacks hide it
        // again.
        handleLoading(true);
        // Generated once per call and captured in a final local, so the body built later by
        // getParams sends this same value as "parola".
        String parolaGenerata = Utils.generatePassword();
        String email = (String)dataPool.getFromPool(Keys.EMAIL);
        String localitate = (String)dataPool.getFromPool(Keys.LOCALITATE);
        String judet = (String)dataPool.getFromPool(Keys.JUDET);
        String nume = (String)dataPool.getFromPool(Keys.CONTACT_NAME);
        String telefon = (String)dataPool.getFromPool(Keys.CONTACT_PHONE);

        // The body comes from the getParams override below, which Volley calls when it builds the
        // request, not at construction time.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.signup-service.example/contnou.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any reply other than "0" or "-1" is taken as the new user id. For
                        // example, a reply of "152" stores user_id "152", marks the user logged in
                        // and stores the account code.
                        if(!response.equals("0") && !response.equals("-1")){
                            SharedPreferences.Editor editor = sharedPreferences.edit();

                            //Salvez fanion de logat
                            editor.putBoolean("loggedIn", true);

                            //Salvez id-ul
                            editor.putString("user_id", response);

                            // registerAccountType holds one of "2" through "7" for the two known
                            // types, so the parse gives the matching int, for example "5" gives 5.
                            editor.putInt("tip_cont", Integer.parseInt(registerAccountType));
                            editor.apply();

                            // Toast + activitate
                            Toast.makeText(context, "Înregistrare cu succes", Toast.LENGTH_SHORT).show();
                            // Redirectez la MAIN PAGE
                            Intent intent = new Intent(context, IndexMainPage.class);
                            startActivity(intent);

                            // Animatie activitate curenta
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            // Inchid activitatea
                            finish();
                        }else
                            Toast.makeText(context, "Înregistrare nereușită", Toast.LENGTH_SHORT).show();
                        // Runs on both branches; after finish() the activity is still alive until
                        // the system tears it down, so hiding the overlay is allowed.
                        handleLoading(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The cast holds because context is this activity. When
                        // DataLoader.isConnection reports false, the no-internet message is shown;
                        // otherwise a generic error is shown.
                        if(!DataLoader.isConnection((Activity)context)){
                            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                        handleLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The eight account keys are the same for both account kinds. Only the values of
                // the five company keys that follow differ, and they are taken from the visible
                // group.
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("tipcont", registerAccountType);
                params.put("nume", nume);
                params.put("judet", judet);
                params.put("localitate", localitate);
                params.put("tel", telefon);
                params.put("email", email);
                params.put("parola", parolaGenerata);

                // Diferențele sunt aici
                params.put("nume_firma", denumireSediu);
                // The company county and locality come from this form's fields, while "judet" and
                // "localitate" above carry the step-one values, so the two pairs can differ.
                params.put("judet_firma", judetSediu);
                params.put("localitate_firma", localitateSediu);
                params.put("adresa_firma", adresaSediu);
                params.put("tel_firma", contactPhoneSediu);

                return params;
            }
        };
        // Queued on the shared application queue; the callbacks arrive on the main thread, so they
        // may touch views directly.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Alternative sign-up flow that sends the raw type and subtype as flags instead of a derived
     * code, and reads the id and account type from a JSON reply.
     */
    private void register2(final String localitateSediu, final String contactPhoneSediu, final String judetSediu,
                          final String adresaSediu, final String denumireSediu) {

        String email = (String)dataPool.getFromPool(Keys.EMAIL);
        final int tipCont = (int)dataPool.getFromPool(Keys.ACCOUNT_FIRST_TYPE);
        final int subTipCont = (int)dataPool.getFromPool(Keys.ACCOUNT_SECOND_TYPE);
        String localitate = (String)dataPool.getFromPool(Keys.LOCALITATE);
        String judet = (String)dataPool.getFromPool(Keys.JUDET);
        String nume = (String)dataPool.getFromPool(Keys.CONTACT_NAME);
        String telefon = (String)dataPool.getFromPool(Keys.CONTACT_PHONE);

        handleLoading(true);

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                "https://www.signup-service.example/android/app/cont/alternative_index_login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d("Response:"+response);
                        // Default kept when the array is empty, together with tipContString "1".
                        String userId = "0";
                        if(!response.equals("0") && !response.equals("-1")){
                            try {
                                JSONArray users = new JSONArray(response);
                                String tipContString = "1";
                                boolean isError = false;

                                // Each element overwrites userId and tipContString, so with an
                                // array of two objects the values of the second are saved. A
                                // malformed element sets isError but the loop continues.
                                for(int i = 0; i < users.length();i++){
                                    try {
                                        JSONObject user = users.getJSONObject(i);
                                        userId = user.getString("id");
                                        tipContString = user.getString("tipcont");
                                    } catch (JSONException e) {
                                        isError = true;
                                        Logger.d("Json parsing error");

                                    }
                                }

                                // Salvam datele in share preferences
                                if(!isError) {
                                    // Same preference keys as in register, but tip_cont is parsed
                                    // from the server's "tipcont" string, which throws
                                    // NumberFormatException if that string is not an integer.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putBoolean("loggedIn", true);
                                    editor.putString("user_id", userId);
                                    editor.putInt("tip_cont", Integer.parseInt(tipContString));
                                    editor.apply();

                                    Toast.makeText(context, "Înregistrare cu succes", Toast.LENGTH_SHORT).show();

                                    // Redirectez la MAIN PAGE
                                    Intent intent = new Intent(context, IndexMainPage.class);
                                    startActivity(intent);

                                    // Animatie activitate curenta
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                                    // Inchid activitatea
                                    finish();
                                }

                            } catch (JSONException e) {
                                // A reply that is neither "0", "-1" nor a JSON array lands here,
                                // where it is only logged: no toast is shown and the screen stays
                                // open.
                                Logger.d("Json transformation error");
                            }

                        }else{
                            Toast.makeText(context, "Înregistrare nereușită", Toast.LENGTH_SHORT).show();
                        }
                        handleLoading(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(!DataLoader.isConnection((Activity)context)){
                            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                        handleLoading(false);
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("nume_complet", nume);
                params.put("localitate", localitate);
                params.put("judet", judet);
                params.put("telefon", telefon);
                // The two type ints read from the pool are sent unchanged as decimal strings.
                params.put("flag_t1", String.valueOf(tipCont));
                params.put("flag_t2", String.valueOf(subTipCont));

                //info sediu
                params.put("adresa", adresaSediu);
                params.put("nume_cf", denumireSediu);
                params.put("phone_cf", contactPhoneSediu);
                params.put("localitate_cf", localitateSediu);
                params.put("judet_cf", judetSediu);

                return params;
            }
        };
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    // Control mLoading
    private void handleLoading(boolean value){
        // true shows the overlay and false removes it from layout entirely.
        mLoading.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
