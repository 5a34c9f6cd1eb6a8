/*
 * Declares an empty fragment with no layout or behaviour of its own.
 */
package ro.dortevex.romedic.cont.messages;

import androidx.fragment.app.Fragment;

public class Sent extends Fragment {
}
