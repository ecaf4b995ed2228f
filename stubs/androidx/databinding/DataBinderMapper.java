// Stand-in for the androidx data binding runtime's DataBinderMapper (not served here): the app's generated mapper extends it.
package androidx.databinding;

import android.view.View;

/** Turns an inflated binding layout into its binding. */
public abstract class DataBinderMapper {

    /** Returns the binding for a layout whose root is view, or null if it is no binding layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
