/*
 * Parcelable creator for UploadScreenshotBean: it rebuilds a bean through the bean's Parcel
 * constructor and supplies typed arrays of the requested size.
 */
package app.core.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

public class UploadScreenshotBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new UploadScreenshotBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new UploadScreenshotBean[size];
    }
}
