/*
 * Holds an EditActivity reference and overrides c(int) with an empty body, so that callback does
 * nothing.
 */
package app.blur;

import com.lanvirel.edgeblurapp.EditActivity;

public class EditAdListener extends b.f.b.a.a.c_2
{
    public final EditActivity activity;

    public EditAdListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void c(int i)
    {
    }
}
