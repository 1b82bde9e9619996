/*
 * Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime is an AAR).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
