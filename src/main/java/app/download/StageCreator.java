package app.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.download.Stage;

public class StageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        Stage stage = new Stage();
        stage.title = parcel.readString();
        stage.sub_title = parcel.readString();
        stage.operation_request = parcel.readString();
        stage.status = parcel.readInt();
        stage.guide = parcel.readString();
        stage.reward = parcel.readString();
        stage.tomorrow = parcel.readInt();
        return stage;
    }

    @Override
    public Object[] newArray(int size) {
        return new Stage[size];
    }
}
