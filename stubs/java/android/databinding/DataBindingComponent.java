// Stand-in for DataBindingComponent, which the data-binding compiler generates and no library holds.
// The app sets no component, so the bindings receive null.
package android.databinding;

public interface DataBindingComponent {
}
