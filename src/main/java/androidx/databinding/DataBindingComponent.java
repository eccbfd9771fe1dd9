package androidx.databinding;

/**
 * The component interface the binding classes name (the Android build generates it); this app's
 * layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
