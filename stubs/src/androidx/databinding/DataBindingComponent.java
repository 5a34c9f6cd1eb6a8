// Stand-in for the data-binding DataBindingComponent (normally generated per app): the app declares
// no binding adapters of its own, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
