/*
 * Holds a ChooseOption and overrides c with an empty body, so calls to c(int) do nothing.
 */
package app.blur;

import com.lanvirel.edgeblurapp.ChooseOption;

public class OptionChooser extends b.f.b.a.a.c_2 {
    public final ChooseOption option;

    public OptionChooser(ChooseOption option) {
        this.option = option;
    }

    @Override
    public void c(int errorCode) {
    }
}
