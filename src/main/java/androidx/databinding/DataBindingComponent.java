package androidx.databinding;

/**
 * The binding-adapter component interface that a data binding build generates; the app declares
 * no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
