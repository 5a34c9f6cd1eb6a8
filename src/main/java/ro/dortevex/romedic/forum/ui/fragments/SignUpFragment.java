/*
 * An empty dialog fragment that adds nothing to what DialogFragment provides.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import androidx.fragment.app.DialogFragment;

public class SignUpFragment extends DialogFragment {
}
