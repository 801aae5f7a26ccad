/*
 * Holds a SquareBlur reference and overrides c(int) with an empty body, so that callback does
 * nothing.
 */
package app.blur;

import com.lanvirel.edgeblurapp.SquareBlur;

public class BlurAdListener extends b.f.b.a.a.c_2
{
    public final SquareBlur activity;

    public BlurAdListener(SquareBlur activity)
    {
        this.activity = activity;
    }

    @Override
    public void c(int i)
    {
    }
}
