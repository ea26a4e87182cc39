package androidx.databinding;

/**
 * What the data-binding compiler would generate for this app: the runtime's type for binding
 * adapter instances. The app has no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
