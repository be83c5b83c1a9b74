/*
 * Carries one contact's name, numbers by kind, email, photo URI and selection flag, and flattens
 * them into a Parcel so a contact can pass between components. The Parcel constructor reads the
 * values back in the same order that writeToParcel writes them, which is the only link between the
 * two.
 */
package com.cyvelia.contactbackup.datalayers.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One contact as the exports see it. The text fields start as "" because the readers call
 * contains() and isEmpty() on them before any value is set. Several numbers of one kind are kept
 * comma-joined in one field.
 */
public class ContactModel implements Parcelable {
    private String name = "";
    private String mobile = "";
    private String home = "";
    private String work = "";
    private String email = "";
    private Uri photo;
    private boolean selected;

    public ContactModel() {
    }

    /**
     * The read order (name, mobile, home, work, email, photo, selected) must match writeToParcel
     * exactly; changing one without the other shifts every later value.
     */
    protected ContactModel(Parcel in) {
        // A field written as null is read back as null, not as "".
        name = in.readString();
        mobile = in.readString();
        home = in.readString();
        work = in.readString();
        email = in.readString();
        // Uri's class loader is needed to rebuild the photo URI from the Parcel.
        photo = in.readParcelable(Uri.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild contacts and arrays of contacts.
     */
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(home);
        dest.writeString(work);
        dest.writeString(email);
        // A null photo is written as a null marker and read back as null.
        dest.writeParcelable(photo, flags);
        // The flag travels as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters accept null; nothing restores the "" default.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Uri getPhoto() {
        return photo;
    }

    public void setPhoto(Uri photo) {
        this.photo = photo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
