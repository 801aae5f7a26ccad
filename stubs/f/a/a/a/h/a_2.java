// Stand-in for the hint overlay library's dismiss listener (library not served): called with the target view once the hint is dismissed.
package f.a.a.a.h;

import android.view.View;

public interface a_2 {
    void a(View view);
}
