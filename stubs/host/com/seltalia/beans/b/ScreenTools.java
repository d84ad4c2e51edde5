/* Test side: helpers of the StartApp host stand-in (visible texts, screenshot). */
package com.seltalia.beans.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the tests and the StartApp launcher. */
public final class ScreenTools {
    private ScreenTools() {}

    /** Texts (as drawn, e.g. all-caps) of the TextViews, Buttons and Toolbar title that are on screen, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // hidden or scrolled/clipped away
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();
            if (tv.getTransformationMethod() != null) t = tv.getTransformationMethod().getTransformation(t, tv);
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Software-draws the view into a bitmap and writes a PNG (needs @GraphicsMode(NATIVE)). */
    public static Bitmap writePng(View view, File file) throws IOException {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return bmp;
    }
}
