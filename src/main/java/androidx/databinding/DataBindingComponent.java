package androidx.databinding;

/** The binding-adapter component (normally generated); this app declares no instance adapters. */
public interface DataBindingComponent {
}
