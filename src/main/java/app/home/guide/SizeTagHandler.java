package app.home.guide;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Handles &lt;size&gt; tags in the entry titles: the enclosed text is drawn larger.
 */
public class SizeTagHandler implements Html.TagHandler {
    public final Context context;
    /**
     * A single offset: with nested size tags the inner opening overwrites the outer one's start.
     */
    public int start;

    public SizeTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"size".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
        } else if (output.length() > start) {
            // 20 dip (true means the size is in dip); an empty enclosed text gets no span.
            output.setSpan(new AbsoluteSizeSpan(20, true), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
