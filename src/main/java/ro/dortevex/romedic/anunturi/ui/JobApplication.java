/*
 * A dialog fragment that collects a job application (name, phone, email, birth year, CV file path
 * and an optional message) and passes it to a SenderJobAplication. onCreateView binds the views
 * with ButterKnife, reads the listing title and id from the arguments, fills a 100-entry year
 * picker and installs the listeners. The send button checks every required field, shows or hides
 * the matching error label, and calls onDataSend only when all checks pass. The sender answers
 * through onResponse, which shows a toast and dismisses, or through onError, which shows a toast
 * and keeps the dialog open. onCreate must run first, because it sets the context that every later
 * step uses.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ir.sohreco.androidfilechooser.ExternalStorageNotAvailableException;
import ir.sohreco.androidfilechooser.FileChooserDialog;

import java.io.File;
import java.util.Calendar;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.PresenterJobAplication;
import ro.dortevex.romedic.anunturi.controller.SenderJobAplication;
import ro.dortevex.romedic.anunturi.model.JobAplicationSender;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class JobApplication extends DialogFragment implements PresenterJobAplication {
    /**
     * Set in onCreate. Used for the dialogs, toasts, keyboard hiding and screen size.
     */
    private Context context;

    @BindView(R.id.title_dialog) TextView mTitle;
    @BindView(R.id.send_nume) EditText mName;
    @BindView(R.id.send_telefon) EditText mTelefon;
    @BindView(R.id.send_email) EditText mEmail;
    @BindView(R.id.send_byear) EditText mBirthYear;
    @BindView(R.id.send_cv) EditText mCV;
    @BindView(R.id.send_mesaj) EditText mScrisoareIntentie;
    @BindView(R.id.error_name) TextView mErrorName;
    @BindView(R.id.error_phone) TextView mErrorPhone;
    @BindView(R.id.error_mail) TextView mErrorMail;
    @BindView(R.id.error_byear) TextView mErrorBirthYear;
    @BindView(R.id.error_cv) TextView mErrorCV;
    @BindView(R.id.send_aplication) Button mSendApplication;
    @BindView(R.id.hide_keyboard_msg) ImageView mHideKeyboardMsg;
    @BindView(R.id.hide_keyboard_nume) ImageView mHideKeyboardNume;
    @BindView(R.id.hide_keyboard_tel) ImageView mHideKeyboardTel;
    @BindView(R.id.hide_keyboard_email) ImageView mHideKeyboardMail;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    String titlu;
    /**
     * Listing id read from the "artId" argument and sent as the first value of onDataSend. It
     * stays null when the fragment has no arguments.
     */
    String id;
    /**
     * Assigned only when arguments exist. filePicker shows the chooser through it.
     */
    FragmentManager fm;
    PhoneInfo info;
    SenderJobAplication jobAplication;

    AlertDialog yearDialog;
    /**
     * Index 0 holds the newest year. onCreateView fills the array in descending order.
     */
    String[] years = new String[100];

    File currentRootDirectory = Environment.getExternalStorageDirectory();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Gives the shared PhoneInfo instance this context. onDestroy releases it with the same
        // context.
        info = PhoneInfo.getInstance();
        info.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_application, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // Without arguments, titlu, id and fm all stay null.
        if (args != null) {
            titlu = args.getString("TitluProd");
            id = args.getString("artId");
            fm = getActivity().getSupportFragmentManager();
        }

        mTitle.setText("Aplică pentru jobul: " + titlu);
        // The fragment passes itself as the callback receiver, so the sender's result arrives in
        // onResponse or onError.
        jobAplication = new JobAplicationSender(context, getActivity(), this);

        // With current year Y, the loop runs while initYear > Y-100. That is exactly 100 passes,
        // writing years[0]=Y through years[99]=Y-99, which fills the array to its last slot.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int initYear = currentYear;
        int i = 0;
        while (initYear > currentYear - 100) {
            years[i] = String.valueOf(initYear);
            initYear--;
            i++;
        }
        // This has to come after the loop, because the dialog builder receives the years array
        // here.
        creatYearDialog(mBirthYear);

        setListeners();
        return view;
    }

    /**
     * Builds the picker once. The birth-year listeners show it later. The tapped index i maps
     * directly to years[i], which is written into the birth-year field after the keyboard is
     * hidden.
     */
    private void creatYearDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(years, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utils.hideKeyboard(context, view);
                mBirthYear.setText(years[i].toString());
            }
        });
        yearDialog = builder.create();
    }

    /**
     * ButterKnife's binding routes clicks on all four hide-keyboard icons here.
     */
    @OnClick({R.id.hide_keyboard_msg, R.id.hide_keyboard_nume, R.id.hide_keyboard_email, R.id.hide_keyboard_tel})
    public void setHideKeyboard(ImageView v) {
        Utils.hideKeyboard(context, v);
    }

    public void setListeners() {

        // Touching the message field hides every other input except the phone field, hides all
        // error labels and shows the message's hide icon. It returns false so the touch still
        // reaches the EditText for focus and cursor placement.
        mScrisoareIntentie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEmail.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                mBirthYear.setVisibility(View.GONE);
                mCV.setVisibility(View.GONE);
                mErrorName.setVisibility(View.GONE);
                mErrorPhone.setVisibility(View.GONE);
                mErrorMail.setVisibility(View.GONE);
                mErrorBirthYear.setVisibility(View.GONE);
                mErrorCV.setVisibility(View.GONE);
                mHideKeyboardMsg.setVisibility(View.VISIBLE);

                Utils.hideKeyboard(context, v);
                return false;
            }
        });

        mSendApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check runs even after an earlier one fails, so one tap updates every error
                // label.
                boolean valid = true;
                if (mName.getText().toString().isEmpty()) {
                    mErrorName.setVisibility(View.VISIBLE);
                    valid = false;
                } else mErrorName.setVisibility(View.GONE);
                if (mTelefon.getText().toString().isEmpty()) {
                    mErrorPhone.setText("Nu aţi introdus numărul de telefon");
                    mErrorPhone.setVisibility(View.VISIBLE);
                    valid = false;
                } else if (mTelefon.getText().toString().length() >= 10) {
                    mErrorPhone.setVisibility(View.GONE);
                } else {
                    mErrorPhone.setText("Nu aţi introdus un număr de telefon valid");
                    mErrorPhone.setVisibility(View.VISIBLE);
                    valid = false;
                }
                if (mEmail.getText().toString().isEmpty()) {
                    mErrorMail.setText("Nu aţi introdus adresa de email");
                    mErrorMail.setVisibility(View.VISIBLE);
                    valid = false;
                } else if (Utils.checkEmailAddress(mEmail.getText().toString())) {
                    mErrorMail.setVisibility(View.GONE);
                } else {
                    mErrorMail.setText("Adresa de email nu este validă");
                    mErrorMail.setVisibility(View.VISIBLE);
                    valid = false;
                }
                if (mBirthYear.getText().toString().isEmpty()) {
                    mErrorBirthYear.setText("Nu aţi selectat anul naşterii");
                    mErrorBirthYear.setVisibility(View.VISIBLE);
                    valid = false;
                } else mErrorBirthYear.setVisibility(View.GONE);

                if (mCV.getText().toString().isEmpty()) {
                    mErrorCV.setVisibility(View.VISIBLE);
                    valid = false;
                } else {
                    mErrorCV.setVisibility(View.GONE);
                }
                // The message field is not checked and may be sent empty.
                if (valid) {
                    jobAplication.onDataSend(id, mName.getText().toString(), mTelefon.getText().toString(), mEmail.getText().toString(),
                            mBirthYear.getText().toString(), mCV.getText().toString(), mScrisoareIntentie.getText().toString());
                }
            }
        });

        // Brings back the inputs that the message touch listener hid. The error labels stay hidden
        // until the next send.
        mHideKeyboardMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mName.setVisibility(View.VISIBLE);
                mEmail.setVisibility(View.VISIBLE);
                mBirthYear.setVisibility(View.VISIBLE);
                mCV.setVisibility(View.VISIBLE);
                mHideKeyboardMsg.setVisibility(View.GONE);
                Utils.hideKeyboard(context, view);
            }
        });

        // Each hide-keyboard icon is visible only while its field has focus.
        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    mHideKeyboardNume.setVisibility(View.VISIBLE);
                else
                    mHideKeyboardNume.setVisibility(View.GONE);
            }
        });
        mTelefon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    mHideKeyboardTel.setVisibility(View.VISIBLE);
                else
                    mHideKeyboardTel.setVisibility(View.GONE);
            }
        });
        mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    mHideKeyboardMail.setVisibility(View.VISIBLE);
                else
                    mHideKeyboardMail.setVisibility(View.GONE);
            }
        });

        // The birth year is picked, not typed. Gaining focus opens the picker and the keyboard is
        // hidden either way.
        mBirthYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) yearDialog.show();
                Utils.hideKeyboard(context, view);
            }
        });
        mBirthYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.hideKeyboard(context, view);
                return false;
            }
        });
        // The click also opens the picker when the field already has focus, because the focus
        // listener does not fire again in that case.
        mBirthYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(context, view);
                yearDialog.show();
            }
        });

        // The CV field opens the file chooser both on gaining focus and on a click, for the same
        // reason as the birth-year field.
        mCV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    filePicker();
            }
        });
        mCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filePicker();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resizes the dialog window to the full screen size on every resume.
        getDialog().getWindow().setLayout(Display.getScreenWidth(context), Display.getScreenHeight(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no view field may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the context that onCreate gave to PhoneInfo.
        info.release(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void filePicker() {
        // Only the four listed extensions can be chosen. onSelect writes the selected path string
        // into mCV, and that path is what gets sent as the CV.
        FileChooserDialog.Builder builder = new FileChooserDialog.Builder(FileChooserDialog.ChooserType.FILE_CHOOSER,
                new FileChooserDialog.ChooserListener() {
                    @Override
                    public void onSelect(String selectedFile) {
                        mCV.setText(selectedFile);
                    }
                }).setTitle("Selectaţi CV-ul").setFileFormats(new String[]{".txt", ".pdf", ".doc", ".docx"});
        // If build throws ExternalStorageNotAvailableException, the stack trace is printed, no
        // chooser appears and the CV field keeps its value.
        try {
            FileChooserDialog dialog = builder.build();
            dialog.show(fm, null);
        } catch (ExternalStorageNotAvailableException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(String success) {
        Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}
