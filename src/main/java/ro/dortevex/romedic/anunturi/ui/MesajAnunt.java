/*
 * Runs a full-screen contact dialog for one announcement, whose title and article id arrive in the
 * arguments. On send, the five visible fields are all validated together, and only a fully valid
 * form is passed to ContactSender.onDataSend along with the id. ContactSender answers through the
 * ContactResponse callbacks, which only toast a message. The dialog is closed when a BlankResponse
 * without an error arrives on EventBus; it listens only between onStart and onStop. Touching the
 * message field collapses the other inputs, the message's hide-keyboard icon brings them back, and
 * each other field's icon is visible only while that field has focus.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.anunturi.controller.ContactResponse;
import ro.dortevex.romedic.anunturi.controller.SendContact;
import ro.dortevex.romedic.anunturi.model.ContactSender;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class MesajAnunt extends DialogFragment implements ContactResponse {


    /**
     * Holds the activity from onCreate and is used for toasts, keyboard hiding and screen size; it
     * is null before onCreate runs.
     */
    private Context context;

    @BindView(R.id.send_order) Button mSend;

    @BindView(R.id.titlu_form) TextView formTitle;
    @BindView(R.id.title_dialog) TextView mTitlu;

    @BindView(R.id.send_nume)  EditText mNume;
    @BindView(R.id.send_telefon)   EditText mTelefon;
    @BindView(R.id.send_email)    EditText mEmail;
    @BindView(R.id.send_loc)      EditText mLocalitate;
    @BindView(R.id.send_titlu)    EditText mSubject;
    @BindView(R.id.send_mesaj)    EditText mMesaj;

    @BindView(R.id.hide_keyboard_msg) ImageView mHideKeyboardMsg;
    @BindView(R.id.hide_keyboard_nume) ImageView mHideKeyboardNume;
    @BindView(R.id.hide_keyboard_tel) ImageView mHideKeyboardTel;
    @BindView(R.id.hide_keyboard_email) ImageView mHideKeyboardMail;
    @BindView(R.id.hide_keyboard_localitate) ImageView mHideKeyboardLoc;
    @BindView(R.id.hide_keyboard_titlu_msg) ImageView mHideKeyboardTitluMsg;

    @BindView(R.id.error_name) TextView mErrorName;
    @BindView(R.id.error_phone) TextView mErrorTel;
    @BindView(R.id.error_mail) TextView mErrorMail;
    @BindView(R.id.error_subject) TextView mErrorSubject;
    @BindView(R.id.error_content) TextView mErrorContent;

    SendContact sendContact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onCreateView, which passes this context to ContactSender.
        context = getActivity();

        // The application context is stored as the context of the shared PhoneInfo instance, so
        // every other user of that instance sees a context that outlives this activity.
        info = PhoneInfo.getInstance();
        info.context = context.getApplicationContext();
    }

    Unbinder unbinder;
    /**
     * Filled from the arguments; id is passed unchanged as the first argument of onDataSend.
     */
    String titlu, id;
    PhoneInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.order, container, false);
        unbinder = ButterKnife.bind(this, view);

        Bundle extras = getArguments();
        if (extras != null) {

            titlu = extras.getString("TitluProd");
            id = extras.getString("artId");
        }

        // The locality field is hidden, and it is neither validated nor sent.
        mLocalitate.setVisibility(View.GONE);
        formTitle.setText("Formular de Contact");

        mTitlu.setText("Trimite un mesaj către " + titlu);

        // This dialog is the ContactResponse, so the sender's results come back to onContact and
        // onError.
        sendContact = new ContactSender(context, getActivity(), this);
        // Attaches listeners to the bound views, so it must run after ButterKnife.bind above.
        setListener();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so a BlankResponse posted while the dialog is stopped
        // is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBlankResponse(ContactSender.BlankResponse response) {

        // Only a response without an error closes the dialog; on error, the form stays open with
        // its input intact.
        if (!response.error) {
            dismiss();
        }
    }


    /**
     * One handler serves the listed field icons; the message icon has its own listener in
     * setListener because it must also restore the hidden fields.
     */
    @OnClick({R.id.hide_keyboard_nume, R.id.hide_keyboard_tel, R.id.hide_keyboard_email, R.id.hide_keyboard_localitate, R.id.hide_keyboard_titlu_msg})
    public void setHideKeyboard(ImageView v){
        Utils.hideKeyboard(context, v);
    }

    public void setListener() {

        // Runs on every touch event of the message field. It hides the name, email, subject and
        // phone inputs to leave room for the message; returning false still lets the EditText
        // handle the touch itself.
        mMesaj.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                mNume.setVisibility(View.GONE);
                mEmail.setVisibility(View.GONE);
                mSubject.setVisibility(View.GONE);
                mTelefon.setVisibility(View.GONE);

                mErrorMail.setVisibility(View.GONE);
                mErrorTel.setVisibility(View.GONE);

                mErrorMail.setVisibility(View.GONE);
                mErrorSubject.setVisibility(View.GONE);

                mHideKeyboardMsg.setVisibility(View.VISIBLE);

                Utils.hideKeyboard(context, v);

                return false;
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {

                                     @Override
                                     public void onClick(View v) {

                                         //Check input fields
                                         boolean sendEmail = true;

                                         // Every check runs even after one fails, so all error
                                         // labels are updated in one click; sendEmail stays true
                                         // only if all five checks pass.
                                         if (mNume.getText().toString().isEmpty()) {

                                             sendEmail = false;
                                             mErrorName.setVisibility(View.VISIBLE);
                                         } else {

                                             mErrorName.setVisibility(View.GONE);
                                         }

                                         if (mTelefon.getText().toString().isEmpty()) {

                                             sendEmail = false;
                                             mErrorTel.setText(" *Nu aţi introdus numărul de telefon");
                                             mErrorTel.setVisibility(View.VISIBLE);
                                         } else {

                                             // Only the character count is checked: a 9-character
                                             // entry shows the invalid-number message, and 10 or
                                             // more characters pass.
                                             if (mTelefon.getText().toString().length() < 10) {
                                                 sendEmail = false;
                                                 mErrorTel.setText(" *Nu aţi introdus un număr de telefon valid");
                                                 mErrorTel.setVisibility(View.VISIBLE);
                                             } else {

                                                 mErrorTel.setVisibility(View.GONE);
                                             }
                                         }

                                         if (mEmail.getText().toString().isEmpty()) {

                                             sendEmail = false;
                                             mErrorMail.setText(" *Nu aţi introdus adresa de email");
                                             mErrorMail.setVisibility(View.VISIBLE);
                                         } else {

                                             // Format is checked only for non-empty input, so an
                                             // empty address and a malformed one show different
                                             // messages.
                                             if (!Utils.checkEmailAddress(mEmail.getText().toString())) {

                                                 sendEmail = false;
                                                 mErrorMail.setText(" *Adresa de email nu este validă");
                                                 mErrorMail.setVisibility(View.VISIBLE);
                                             } else {

                                                 mErrorMail.setVisibility(View.GONE);
                                             }
                                         }

                                         if (mSubject.getText().toString().isEmpty()) {

                                             sendEmail = false;
                                             mErrorSubject.setVisibility(View.VISIBLE);
                                         } else {

                                             mErrorSubject.setVisibility(View.GONE);
                                         }

                                         if (mMesaj.getText().toString().isEmpty()) {

                                             sendEmail = false;
                                             mErrorContent.setVisibility(View.VISIBLE);
                                         } else {

                                             mErrorContent.setVisibility(View.GONE);
                                         }

                                         // Sending does not close the dialog; closing waits for a
                                         // BlankResponse without an error.
                                         if (sendEmail) {

                                             sendContact.onDataSend(id, mNume.getText().toString(), mTelefon.getText().toString(),
                                                     mEmail.getText().toString(), mSubject.getText().toString(),
                                                     mMesaj.getText().toString());
                                         }

                                     }
                                 }
        );

        // Restores the four inputs that the message touch listener hid, hides this icon again, and
        // closes the keyboard.
        mHideKeyboardMsg.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {

                                                    mNume.setVisibility(View.VISIBLE);
                                                    mEmail.setVisibility(View.VISIBLE);
                                                    mSubject.setVisibility(View.VISIBLE);
                                                    mTelefon.setVisibility(View.VISIBLE);

                                                    mHideKeyboardMsg.setVisibility(View.GONE);

                                                    Utils.hideKeyboard(context, v);
                                                }
                                            }
        );


        // This and the three listeners below show a field's hide-keyboard icon only while that
        // field has focus.
        mNume.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    mHideKeyboardNume.setVisibility(View.VISIBLE);

                } else {

                    mHideKeyboardNume.setVisibility(View.GONE);
                }
            }
        } );

        mTelefon.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    mHideKeyboardTel.setVisibility(View.VISIBLE);

                } else {

                    mHideKeyboardTel.setVisibility(View.GONE);
                }
            }
        } );

        mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    mHideKeyboardMail.setVisibility(View.VISIBLE);

                } else {

                    mHideKeyboardMail.setVisibility(View.GONE);
                }
            }
        } );

        mSubject.setOnFocusChangeListener(new View.OnFocusChangeListener(){

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    mHideKeyboardTitluMsg.setVisibility(View.VISIBLE);

                } else {

                    mHideKeyboardTitluMsg.setVisibility(View.GONE);
                }
            }
        } );

    }

    @Override
    public void onContact(String msg) {

        // Only reports the message; dismissal is handled separately in onBlankResponse.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on each resume, so the dialog window always spans the screen size reported by
        // Display at that moment.
        this.getDialog().getWindow().setLayout(Display.getScreenWidth(context),
                Display.getScreenHeight(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields and removes the click listeners set on the five field
        // icons.
        unbinder.unbind();
    }
}
