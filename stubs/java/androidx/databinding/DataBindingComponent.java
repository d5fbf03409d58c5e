// Stands in for the interface the data-binding compiler generates for the app (androidx.databinding.DataBindingComponent).
// The app's only data-binding layout (com.selvoro.feed ui_participante) uses no binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
