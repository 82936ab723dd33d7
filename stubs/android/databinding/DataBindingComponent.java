// Stand-in for data binding's app-side android.databinding.DataBindingComponent, which the data
// binding compiler generates for each app (no registry serves it). The app declares no instance
// binding adapters, so the component has no getters.
package android.databinding;

public interface DataBindingComponent {
}
