/*
 * Shows a full-screen dialog where the user writes a contact message about one product and posts
 * it to the server. onCreateView inflates the layout, fills a ViewHolder through init, reads the
 * product title and id from the fragment arguments, then wires listeners with setListeners. The
 * send button reads every field at click time and passes the values to sendOrder, which queues a
 * form POST on the application request queue. Touching the message box hides the title and the
 * five single-line fields to give it room, and a button brings them back. Each single-line field
 * shows its own keyboard-hide icon only while it has focus. The shared PhoneInfo singleton is
 * handed the activity in onCreate and released with it in onDestroy.
 */
package ro.dortevex.romedic.produse;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;

public class Order extends DialogFragment {
	
	/**
	 * The hosting activity, set in onCreate; toasts, screen size and the input method service all
	 * go through it.
	 */
	public Context context;
	PhoneInfo info;
	
	/**
	 * Created anew in each onCreateView; every listener and hideViews/showViews read views from
	 * it, so none of them can run before onCreateView.
	 */
	public ViewHolder holder;
	/**
	 * Taken from the "IdProd" argument and sent to the server as "id_user".
	 */
	String idFirma;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		// The singleton gets this activity here and is released with the same activity in
		// onDestroy, so the two calls go together.
		info = PhoneInfo.getInstance();
		info.context =  context;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.order, container, false);
		// The holder must exist before init stores views in it.
		holder = new ViewHolder();
		init(v);
		
    	// The caller supplies the title under "TitluProd" and the product id under "IdProd"
    	// through setArguments.
    	Bundle bundle = getArguments();
    	holder.mTitlu.setText(bundle.getString("TitluProd"));
    	idFirma = bundle.getString("IdProd");
    	
    	// Runs after init because every listener is attached to a view that init has looked up.
    	setListeners();
		
		return v;
	}
	
	/**
	 * Queues the POST and returns at once; the user is told the outcome when the server replies.
	 * The arguments are final so getParams can read them later.
	 */
	public void sendOrder(final String nume, final String telefon, final String email, final String localitate, final String titluMesaj, final String mesajContent, final String idFirma) {
		// The URL has no query string; all fields travel in the form body that getParams builds.
		RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://www.romedic.ro/contact_frame.php",
				
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Shown for any successful HTTP reply; the response body is not read.
						Toast.makeText(context, "Mesajul a fost trimis cu succes", Toast.LENGTH_SHORT).show();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "Mesajul nu a putut fi trimis", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the body and form-encodes the map. Fields come
				// from getText().toString(), so an empty field is sent as an empty string, for
				// example nume="".
				Map<String, String> params = new HashMap<>();
				params.put("nume", nume);
				params.put("tel", telefon);
				params.put("email", email);
				params.put("localitate", localitate);
				params.put("subiect", titluMesaj);
				params.put("des", mesajContent);
				params.put("id_user", idFirma);
				// Fixed value that marks the message as coming from the Android app.
				params.put("link", "Aplicaţia Android ROmedic");
				return params;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The dialog window exists only once the dialog is shown, so it is sized here, and again
		// on each resume, to the full screen width and height.
		getDialog().getWindow().setLayout(Display.getScreenWidth(context), Display.getScreenHeight(context));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		info.release(context);
	}

	/**
	 * Used while the user types the long message: it hides the title and the five single-line
	 * fields and shows mHideKeyboardMsg as the way back. The send button and the message box stay
	 * visible.
	 */
	public void hideViews() {
		holder.mHideKeyboardMsg.setVisibility(View.VISIBLE);
		holder.mTitlu.setVisibility(View.GONE);
		holder.mNume.setVisibility(View.GONE);
		holder.mTelefon.setVisibility(View.GONE);
		holder.mEmail.setVisibility(View.GONE);
		holder.mLocalitate.setVisibility(View.GONE);
		holder.mTitluMesaj.setVisibility(View.GONE);
	}
	
	/**
	 * Exact inverse of hideViews: the same seven views with their visibilities swapped back.
	 */
	public void showViews() {
		holder.mHideKeyboardMsg.setVisibility(View.GONE);
		holder.mTitlu.setVisibility(View.VISIBLE);
		holder.mNume.setVisibility(View.VISIBLE);
		holder.mTelefon.setVisibility(View.VISIBLE);
		holder.mEmail.setVisibility(View.VISIBLE);
		holder.mLocalitate.setVisibility(View.VISIBLE);
		holder.mTitluMesaj.setVisibility(View.VISIBLE);
	}

	/**
	 * Each lookup is typed by the holder field it is assigned to, so the layout ids must match
	 * those view types.
	 */
	private void init(View v) {
		holder.mTitlu = v.findViewById(R.id.title_dialog);
		holder.mSend = v.findViewById(R.id.send_order);
		holder.mNume = v.findViewById(R.id.send_nume);
		holder.mTelefon = v.findViewById(R.id.send_telefon);
		holder.mEmail = v.findViewById(R.id.send_email);
		holder.mLocalitate = v.findViewById(R.id.send_loc);
		holder.mTitluMesaj = v.findViewById(R.id.send_titlu);
		holder.mMesaj = v.findViewById(R.id.send_mesaj);
		holder.mHideKeyboardMsg = v.findViewById(R.id.hide_keyboard_msg);
		holder.mHideKeyboardNume = v.findViewById(R.id.hide_keyboard_nume);
		holder.mHideKeyboardTel = v.findViewById(R.id.hide_keyboard_tel);
		holder.mHideKeyboardMail = v.findViewById(R.id.hide_keyboard_email);
		holder.mHideKeyboardLoc = v.findViewById(R.id.hide_keyboard_localitate);
		holder.mHideKeyboardTitluMsg = v.findViewById(R.id.hide_keyboard_titlu_msg);
	}

	private void setListeners() {
		// Returning false lets the EditText still handle the touch and take focus. hideViews and
		// hideKeyboard run on every touch event, including down, move and up.
		holder.mMesaj.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideViews();
				hideKeyboard(v);
				return false;
			}
		});

		holder.mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are read when the button is clicked, not when the dialog opens.
				sendOrder(holder.mNume.getText().toString(), holder.mTelefon.getText().toString(),
						holder.mEmail.getText().toString(), holder.mLocalitate.getText().toString(),
						holder.mTitluMesaj.getText().toString(), holder.mMesaj.getText().toString(), idFirma);
			}
		});

		// Restores the full form and closes the keyboard that the message box had opened.
		holder.mHideKeyboardMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showViews();
				hideKeyboard(v);
			}
		});

		// Each of the five single-line fields follows the same pattern: its icon is visible only
		// while that field has focus, so at most one of these icons shows at a time.
		holder.mNume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.mHideKeyboardNume.setVisibility(View.VISIBLE);
				} else {
					holder.mHideKeyboardNume.setVisibility(View.GONE);
				}
			}
		});
		
		holder.mTelefon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.mHideKeyboardTel.setVisibility(View.VISIBLE);
				} else {
					holder.mHideKeyboardTel.setVisibility(View.GONE);
				}
			}
		});
		
		holder.mEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.mHideKeyboardMail.setVisibility(View.VISIBLE);
				} else {
					holder.mHideKeyboardMail.setVisibility(View.GONE);
				}
			}
		});
		
		holder.mLocalitate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.mHideKeyboardLoc.setVisibility(View.VISIBLE);
				} else {
					holder.mHideKeyboardLoc.setVisibility(View.GONE);
				}
			}
		});
		
		holder.mTitluMesaj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.mHideKeyboardTitluMsg.setVisibility(View.VISIBLE);
				} else {
					holder.mHideKeyboardTitluMsg.setVisibility(View.GONE);
				}
			}
		});

		// The icons only close the keyboard; focus stays in the field, so the icon stays visible
		// until focus moves.
		holder.mHideKeyboardNume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});

		holder.mHideKeyboardTel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});

		holder.mHideKeyboardMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});

		holder.mHideKeyboardLoc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});

		holder.mHideKeyboardTitluMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});

		// Tapping the message box also closes the keyboard, in addition to the touch handler
		// above.
		holder.mMesaj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(v);
			}
		});
	}

	/**
	 * Any view in the dialog will do, because only its window token is used to find which window's
	 * keyboard to hide; flags are 0.
	 */
	public void hideKeyboard(View editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Static holder for the view references, so it keeps no link to the fragment. mSend is a
	 * TextView used as a button.
	 */
	private static class ViewHolder {
		TextView mTitlu, mSend;
		EditText mNume, mTelefon, mEmail, mLocalitate, mTitluMesaj, mMesaj;
		ImageView mHideKeyboardMsg, mHideKeyboardNume, mHideKeyboardTel, mHideKeyboardMail, mHideKeyboardLoc, mHideKeyboardTitluMsg;
	}
	
}
