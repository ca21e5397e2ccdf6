// Stands in for androidx.databinding:viewbinding's ViewBinding (served only from Google's Maven
// repository, which this build can't reach): the interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
