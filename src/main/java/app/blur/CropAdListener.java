/*
 * Holds a CropView reference and overrides c(int) with an empty body, so that callback does
 * nothing.
 */
package app.blur;

import com.lanvirel.edgeblurapp.CropView;

public class CropAdListener extends b.f.b.a.a.c_2
{
    public final CropView cropView;

    public CropAdListener(CropView cropView)
    {
        this.cropView = cropView;
    }

    @Override
    public void c(int i)
    {
    }
}
