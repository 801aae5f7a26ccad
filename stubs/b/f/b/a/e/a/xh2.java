// Stand-in for the ad SDK's ad loader builder: records the native ad listener, the options and the ad listener; a2() gives the loader's source.
package b.f.b.a.e.a;

import android.os.RemoteException;

public class xh2 {
    public z4 nativeListener;
    public e2 options;
    public lg2 adListener;

    public void n2(z4 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void G3(e2 options) throws RemoteException {
        this.options = options;
    }

    public void k6(lg2 listener) throws RemoteException {
        adListener = listener;
    }

    public xh2 a2() throws RemoteException {
        return this;
    }
}
