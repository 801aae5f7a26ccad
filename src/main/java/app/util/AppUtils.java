/*
 * Static helpers shared by the screens: string building, text and icon colouring from resources,
 * ad loading, and image input and output. Images flow through captureView, savePng and
 * openEffects. A view is drawn into a bitmap, written as a PNG under external storage and scanned
 * into the media store, and its file Uri is passed to EffectsActivity. decodeUri reads such a Uri
 * string back into a bitmap. loadAds returns early unless some network is connected, then builds
 * the loader and passes it to loadAdRequest.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.f.b.a.a.d_2;
import b.f.b.a.a.e_2;
import b.f.b.a.a.t.j;
import b.f.b.a.e.a.gh2;
import b.f.b.a.e.a.k02;
import b.f.b.a.e.a.lg2;
import b.f.b.a.e.a.mh2;
import b.f.b.a.e.a.ta;
import b.f.b.a.e.a.xh2;
import b.f.b.a.e.a.z4;

import com.lanvirel.edgeblurapp.AutoBlur;
import com.lanvirel.edgeblurapp.EffectsActivity;
import com.lanvirel.edgeblurapp.SquareBlur;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

    /**
     * Computes (a - b) * t + c. Example: a 10, b 4, t 0.5, c 2 gives 6 * 0.5 + 2 = 5.
     */
    public static float lerp(float a, float b, float t, float c) {
        return ((a - b) * t) + c;
    }

    /**
     * String.valueOf turns null into the text null, so a null string counts as 4 characters.
     * Example: abc with 2 gives 5.
     */
    public static int lengthWithOffset(String string, int i) {
        return String.valueOf(string).length() + i;
    }

    /**
     * Appends to the caller's builder, so the result also contains anything the builder held
     * before, and the builder keeps the new text.
     */
    public static String appendStoragePath(StringBuilder stringBuilder, String str) {
        stringBuilder.append(Environment.getExternalStorageDirectory());
        stringBuilder.append(str);

        return stringBuilder.toString();
    }

    /**
     * Same pattern: the parser's position text and the suffix are added to the caller's builder,
     * and its whole content is returned.
     */
    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder stringBuilder, String str2) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    /**
     * i only sets the builder's starting capacity; longer text still fits, and a negative i
     * throws.
     */
    public static StringBuilder concatFour(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * The colour is looked up through the screen's resources; an id that names no colour resource
     * throws.
     */
    public static void setTextColorFromResource(AutoBlur autoBlur, int id, TextView txt) {
        txt.setTextColor(autoBlur.getResources().getColor(id));
    }
    public static void setSquareBlurTextColor(SquareBlur squareBlur, int id, TextView txt) {
        txt.setTextColor(squareBlur.getResources().getColor(id));
    }

    public static void setButtonColorFilter(SquareBlur squareBlur, int id, ImageButton imgBtn) {
        imgBtn.setColorFilter(squareBlur.getResources().getColor(id));
    }

    /**
     * Each call builds a new request with the builder's defaults.
     */
    public static void loadAdRequest(d_2 adView) {
        adView.a(new e_2.a_2().b());
    }

    /**
     * Registers a screen's native-ad and ad listeners with a new ad loader, as MainActivity does,
     * when some network reports CONNECTED.
     */
    public static void loadAds(Activity activity, j.a_2 nativeListener, b.f.b.a.a.c_2 adListener) {
        // With no ConnectivityManager or no network list, connected stays false and the method
        // returns without loading.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null && cm.getAllNetworkInfo() != null) {
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                // One connected network is enough; |= keeps the flag true once set.
                connected |= ni.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        if (!connected) {
            return;
        }
        a.b.k.k.i.p0(activity, "YOUR_ADMOB_APP_ID");
        xh2 adLoaderBuilder = (xh2) new gh2(mh2.j.b_4, activity, "YOUR_NATIVE_AD_UNIT_ID", new ta()).b(activity, false);
        // Both listeners are registered before a2() builds the loader. A RemoteException from any
        // of these calls is logged, and no request is sent.
        try {
            adLoaderBuilder.n2(new z4(nativeListener));
            adLoaderBuilder.k6(new lg2(adListener));
            loadAdRequest(new d_2(activity, adLoaderBuilder.a2()));
        } catch (RemoteException e) {
            b.f.b.a.b.l.d_2.q1("Failed to build AdLoader.", e);
        }
    }

    /**
     * Decodes the image that a Uri string names, or gives null when it can't be read.
     */
    public static Bitmap decodeUri(Context context, String uriString) {
        // try-with-resources closes the stream even when decoding fails. An unreadable Uri throws
        // and gives null, and decodeStream gives null for data it can't decode, so callers must
        // handle null either way.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uriString))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the view at its measured size into a new bitmap.
     */
    public static Bitmap captureView(View view) {
        // The view must be measured first: createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves a capture of the view in the temp folder and opens EffectsActivity with it.
     */
    public static void openEffects(Activity activity, View view, String name, String category) {
        // A null Uri means the save failed, and no activity is started.
        Uri uri = savePng(activity, captureView(view), "/Edge Blur App/Temp", name);
        if (uri != null) {
            Intent intent = new Intent(activity, EffectsActivity.class);
            // The Uri goes as a string under image_Uri, and the category under effects_cat.
            intent.putExtra("image_Uri", uri.toString());
            intent.putExtra("effects_cat", category);
            activity.startActivity(intent);
        }
    }

    /**
     * Writes the bitmap as a PNG under external storage, registers it with the media store and
     * returns its file Uri, or null when it could not be written.
     */
    public static Uri savePng(Context context, Bitmap bitmap, String dir, String name) {
        // dir is appended to the storage path as is, so it must begin with a separator, as /Edge
        // Blur App/Temp does. If the folder can't be made, opening the stream below fails and null
        // is returned.
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        folder.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; a false result from compress
            // also gives null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (Exception e) {
            // Any failure while opening, writing or closing the stream gives null, and the file is
            // not scanned.
            return null;
        }
        // The media store refuses a "_data" insert (Android 11+), so the file is scanned in.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        // The scan runs in the background, so this Uri is returned before the media store has
        // finished with the file.
        return Uri.fromFile(file);
    }

    /**
     * The put comes after both e0 calls. A duplicate str3 replaces the earlier value but keeps its
     * original place in the map's insertion order.
     */
    public static void putEntries(String s, String str, k02 checkedValue, String str2, LinkedHashMap linkedHashMap, String str3, k02 entryValue) {
        b.f.b.a.b.l.d_2.e0(s, str);
        b.f.b.a.b.l.d_2.e0(checkedValue, str2);
        linkedHashMap.put(str3, entryValue);
    }

    /**
     * The message and cause go only to q1; the returned RemoteException carries neither and is
     * returned, not thrown.
     */
    public static RemoteException wrapRemoteException(String s, Throwable th) {
        b.f.b.a.b.l.d_2.q1(s, th);
        return new RemoteException();
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not use it afterwards.
     */
    public static b.f.b.a.c.a_2 fromParcel(Parcel parcel) {
        b.f.b.a.c.a_2 objectWrapper = b.f.b.a.c.a_2.a_3.O1(parcel.readStrongBinder());
        parcel.recycle();
        return objectWrapper;
    }

    /**
     * Example: i 16, count= and 3 give count=3; i only sets the starting capacity.
     */
    public static String concatIntString(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }
    /**
     * Example: x, 1, a comma and 2 give x1,2.
     */
    public static String concatMixed(int i, String str, int i2, String str4, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str4).append(i3).toString();
    }

    public static String concatThree(int i, String str, String str4, String str5) {
        return new StringBuilder(i).append(str).append(str4).append(str5).toString();
    }

    /**
     * Adds the RecyclerView's toString text to the caller's builder and returns the builder's
     * whole content.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(recyclerView.toString());
        return stringBuilder.toString();
    }

    /**
     * Null parts appear as the text null.
     */
    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }
}
