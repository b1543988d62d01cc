/*
 * Carries a requested dialog's settings across a Parcel. writeToParcel writes the six fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package events;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dialog requested by the "action_show_dialog" broadcast: its texts, and the screen its OK
 * button starts (intent and request code), if any.
 */
public class DialogData implements Parcelable {
    private final String title;
    private final String message;
    private final String negativeText;
    private final boolean cancelable;
    private final Intent intent;
    private final int requestCode;

    public DialogData(String title, String message, String negativeText, boolean cancelable, Intent intent, int requestCode) {
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.cancelable = cancelable;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * breaks every parcel; any non-zero int reads back as cancelable.
     */
    protected DialogData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt() != 0,
                in.readParcelable(Intent.class.getClassLoader()), in.readInt());
    }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public String getNegativeText() { return negativeText; }

    public boolean isCancelable() { return cancelable; }

    public Intent getIntent() { return intent; }

    public int getRequestCode() { return requestCode; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(negativeText);
        // true is written as 1 and false as 0, which matches the != 0 test when reading.
        dest.writeInt(cancelable ? 1 : 0);
        // The Intent goes in as a Parcelable, which is why reading it back needs Intent's class
        // loader.
        dest.writeParcelable(intent, flags);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild a DialogData from a Parcel.
     */
    public static final Creator<DialogData> CREATOR = new Creator<DialogData>() {
        @Override
        public DialogData createFromParcel(Parcel in) {
            return new DialogData(in);
        }

        @Override
        public DialogData[] newArray(int size) {
            return new DialogData[size];
        }
    };
}
