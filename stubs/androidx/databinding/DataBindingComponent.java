// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served by the registries).
// The generated bindings only pass it on; no binding adapters are declared on it.
package androidx.databinding;

public interface DataBindingComponent {
}
