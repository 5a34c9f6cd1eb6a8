/*
 * Collects registration data for a forum account, validates it, then creates the account in two
 * server round trips. The create button runs createAccount, which checks connectivity and
 * areFieldsValid, shows the loading worker and asks the controller whether the username is free.
 * The answer arrives as a CheckUsernameResponse event, and a free name triggers register with the
 * current field values. The RegisterResponse event then either shows a toast, or stores the login
 * flag and user id in the default SharedPreferences and replaces the host activity with
 * ForumBaseActivity. Separately, one focus listener shows per-field errors when a field loses
 * focus and opens a birth date picker when that field gains it.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.base.SimpleBaseFragment;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.forum.ui.controller.ForumRegisterController;
import ro.dortevex.romedic.utils.Utils;

public class ForumRegisterFragment extends SimpleBaseFragment {

    /**
     * Shared by the focus checks and areFieldsValid: a 5-character password fails, a 6-character
     * one passes.
     */
    private static final int PASS_MIN_LENGTH = 6;

    @BindView(R.id.forum_register_field_email)
    TextInputEditText mFieldEmail;

    @BindView(R.id.forum_register_field_passwd)
    TextInputEditText mFieldPasswd;

    @BindView(R.id.forum_register_layout_passwd)
    TextInputLayout mLayoutPasswd;

    @BindView(R.id.forum_register_field_conf_passwd)
    TextInputEditText mFieldConfPasswd;

    @BindView(R.id.forum_register_layout_conf_passwd)
    TextInputLayout mLayoutConfPasswd;

    @BindView(R.id.forum_register_field_username)
    TextInputEditText mFieldUsername;

    @BindView(R.id.forum_register_layout_username)
    TextInputLayout mLayoutUsername;

    @BindView(R.id.checkbox_anonimity)
    CheckBox mCheckboxAnonimity;

    @BindView(R.id.checkbox_spec)
    CheckBox mCheckboxSpec;

    @BindView(R.id.btn_create_account)
    Button mBtnCreateAccount;

    @BindView(R.id.forum_register_gender)
    AppCompatSpinner mSpinnerGender;

    @BindView(R.id.forum_register_birthdate_field)
    TextInputEditText mBirthdateField;

    @BindView(R.id.forum_register_birthdate_layout)
    TextInputLayout mBirthdateLayout;

    /**
     * Holds only the year picked in the date dialog, for example "1990", and is what register
     * receives; it stays null until a date is picked, and areFieldsValid checks the text field
     * rather than this.
     */
    private String mBirthDate;

    Unbinder unbinder;

    private ForumRegisterController mController;

    public ForumRegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forum_register, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The email is pre-filled from getRegisterEmail and is not checked by areFieldsValid.
        mFieldEmail.setText(getRegisterEmail());
        mController = new ForumRegisterController();

        // One listener serves all four fields and tells them apart by view id.
        mFieldUsername.setOnFocusChangeListener(mFocusChangeListener);
        mFieldPasswd.setOnFocusChangeListener(mFocusChangeListener);
        mFieldConfPasswd.setOnFocusChangeListener(mFocusChangeListener);
        mBirthdateField.setOnFocusChangeListener(mFocusChangeListener);
        mBtnCreateAccount.setOnClickListener(mClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both controller replies are received only while registered, between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Second step of the chain started by createAccount. A taken name shows an error and hides the
     * loader; a free name keeps the loader up and sends the registration, whose reply hides it in
     * getRegisterResult.
     */
    @Subscribe
    public void getCheckUsernameResponse(ForumRegisterController.CheckUsernameResponse response) {
        if (!response.isResult()) {
            mLayoutUsername.setErrorEnabled(true);
            mLayoutUsername.setError(getString(R.string.forum_register_error_username_not_available));
            hideLoadingWorker();
        } else {
            mLayoutUsername.setErrorEnabled(false);
            mLayoutUsername.setError("");

            mBtnCreateAccount.setEnabled(true);

            // Values are read when the username reply arrives, not when the button was pressed, so
            // edits made in between are sent; gender is the selected spinner item's text.
            mController.register(mFieldUsername.getText().toString(),
                    mFieldEmail.getText().toString(),
                    mFieldPasswd.getText().toString(),
                    mBirthDate,
                    mSpinnerGender.getSelectedItem().toString(),
                    mCheckboxAnonimity.isChecked(),
                    mCheckboxSpec.isChecked());
        }
    }

    @Subscribe
    public void getRegisterResult(ForumRegisterController.RegisterResponse response) {
        if (getActivity() == null) return;

        hideLoadingWorker();

        if (response.isError()) {
            Toast.makeText(getActivity(),
                    getString(R.string.forum_register_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Marks the user as logged in; the numeric id is stored as text, so id 42 becomes
            // "42", and apply writes to disk asynchronously.
            SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            preferences.putBoolean("LogInForumActivity", true);
            preferences.putString("fuid", String.valueOf(response.getUserId()));
            preferences.apply();

            // Finishing the host after starting ForumBaseActivity keeps the back button from
            // returning to the registration form.
            Intent intent = new Intent(getActivity(), ForumBaseActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            getActivity().finish();
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the create button is wired to this listener.
            switch (view.getId()) {
                case R.id.btn_create_account:
                    createAccount();
                    break;
            }
        }
    };

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (getActivity() == null) return;

            // Losing focus validates the field just left; gaining focus matters only for the birth
            // date field, which opens the picker.
            if (!hasFocus) {
                int id = v.getId();
                switch (id) {
                    case R.id.forum_register_field_passwd:
                        // The null checks skip validation once unbind has cleared the view fields.
                        if (mFieldPasswd != null && mLayoutPasswd != null) {
                            if (mFieldPasswd.getText().length() < PASS_MIN_LENGTH) {
                                mLayoutPasswd.setErrorEnabled(true);
                                mLayoutPasswd.setError(getString(R.string.forum_register_error_password_too_short));
                            } else {
                                mLayoutPasswd.setErrorEnabled(false);
                                mLayoutPasswd.setError("");
                            }
                        }
                        break;

                    case R.id.forum_register_field_conf_passwd:
                        if (mFieldConfPasswd != null && mLayoutConfPasswd != null) {
                            if (mFieldConfPasswd.getText().length() < PASS_MIN_LENGTH) {
                                mLayoutConfPasswd.setErrorEnabled(true);
                                mLayoutConfPasswd.setError(getString(R.string.forum_register_error_password_too_short));
                            } else {
                                mLayoutConfPasswd.setErrorEnabled(false);
                                mLayoutConfPasswd.setError("");
                            }

                            // This check runs after the length check and overwrites its error
                            // state, so whether the two passwords match decides what the layout
                            // finally shows.
                            if (!mFieldConfPasswd.getText().toString().equals(mFieldPasswd.getText().toString())) {
                                mLayoutConfPasswd.setErrorEnabled(true);
                                mLayoutConfPasswd.setError(getString(R.string.forum_register_error_password_not_match));
                            } else {
                                mLayoutConfPasswd.setErrorEnabled(false);
                                mLayoutConfPasswd.setError("");
                            }
                        }
                        break;

                    case R.id.forum_register_birthdate_field:
                        if (mBirthdateField != null && mBirthdateLayout != null) {
                            if (TextUtils.isEmpty(mBirthdateField.getText().toString())) {
                                mBirthdateLayout.setErrorEnabled(true);
                                mBirthdateLayout.setError(getString(R.string.forum_register_error_data_nasterii));
                            } else {
                                mBirthdateLayout.setErrorEnabled(false);
                                mBirthdateLayout.setError("");
                            }
                        }
                        break;
                }
            } else {
                // The picker opens on every focus gain of this field.
                if (v.getId() == R.id.forum_register_birthdate_field) {
                    showDatePicker();
                }
            }
        }
    };

    /**
     * Opens a date picker that starts and ends at today's day and month sixteen years back: on day
     * d, month index m of year Y, it opens at d, m, Y-16 and no later date can be picked.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        int birthDay = cal.get(Calendar.DAY_OF_MONTH);
        int birthMonth = cal.get(Calendar.MONTH);
        String getActualYear = String.valueOf(cal.get(Calendar.YEAR));
        DatePickerDialog.OnDateSetListener tempDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Only the year is kept for the request while the field shows the full date:
                // picking day 5, month index 0 of year Y shows 5/1/Y and stores Y.
                mBirthDate = String.valueOf(year);
                // DatePicker months are zero-based
                mBirthdateField.setText(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mBaseActivity, tempDate, (Integer.parseInt(getActualYear) - 16), birthMonth, birthDay);
        // Latest selectable birth date is today minus 16 years
        Calendar tempCal = Calendar.getInstance();
        // tempCal keeps the current time of day, so the limit falls on that instant of the cutoff
        // day.
        tempCal.set(Calendar.DAY_OF_MONTH, birthDay);
        tempCal.set(Calendar.MONTH, birthMonth);
        tempCal.set(Calendar.YEAR, (Integer.parseInt(getActualYear) - 16));

        datePickerDialog.getDatePicker().setMaxDate(tempCal.getTimeInMillis());
        datePickerDialog.show();
    }

    private void clearErrors() {
        mLayoutPasswd.setErrorEnabled(false);
        mLayoutConfPasswd.setErrorEnabled(false);
        mLayoutUsername.setErrorEnabled(false);
        mBirthdateLayout.setErrorEnabled(false);

        mLayoutPasswd.setError("");
        mLayoutConfPasswd.setError("");
        mLayoutUsername.setError("");
        mBirthdateLayout.setError("");
    }

    /**
     * Entry point of the create button; offline, a toast is shown and nothing is sent.
     */
    private void createAccount() {
        if (getActivity() == null) return;
        if (!Utils.checkInternetConnection(getActivity())) {
            Toast.makeText(getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        // Invalid input returns quietly: this path shows no field errors, only the focus checks
        // do.
        if (areFieldsValid()) {
            showLoadingWorker();
            // The reply continues in getCheckUsernameResponse.
            mController.checkUsername(mFieldUsername.getText().toString());
        }
    }

    /**
     * The only gate before the request. It requires a password of at least PASS_MIN_LENGTH
     * characters equal to its confirmation, plus a non-empty username and birth date. Errors set
     * by the focus listener are not consulted.
     */
    private boolean areFieldsValid() {
        return mFieldPasswd.getText().toString().length() >= PASS_MIN_LENGTH &&
                mFieldPasswd.getText().toString().equals(mFieldConfPasswd.getText().toString()) &&
                !TextUtils.isEmpty(mFieldUsername.getText().toString())&&
                !TextUtils.isEmpty(mBirthdateField.getText().toString());
    }
}
