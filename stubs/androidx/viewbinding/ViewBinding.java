/*
 * Stand-in for AndroidX View Binding's runtime (androidx.databinding:viewbinding), which no
 * registry here serves: the two types the generated binding classes use.
 */
package androidx.viewbinding;

import android.view.View;

/** A layout's binding: its root view. */
public interface ViewBinding {
    View getRoot();
}
