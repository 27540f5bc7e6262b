/*
 * Holds an int message code and an alias string and flattens both into an Android Parcel, so the
 * pair can be passed where a Parcelable is required. writeToParcel and the protected Parcel
 * constructor must use the same field order.
 */
package com.vallelor.mars.common.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AliasSettingBean implements Parcelable{
   /**
    * An int code stored next to the alias; this class only keeps it and parcels it.
    */
   private int msgWhat;
    private String alias;//别名

    public AliasSettingBean(int msgWhat, String alias) {
        this.msgWhat = msgWhat;
        this.alias = alias;
    }

    public int getMsgWhat() {
        return msgWhat;
    }

    public void setMsgWhat(int msgWhat) {
        this.msgWhat = msgWhat;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the int first, then the string. The Parcel constructor reads back in
        // exactly this order, so a new field has to be appended in both places.
        dest.writeInt(this.msgWhat);
        dest.writeString(this.alias);
    }

    protected AliasSettingBean(Parcel in) {
        this.msgWhat = in.readInt();
        this.alias = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<AliasSettingBean> CREATOR = new Creator<AliasSettingBean>() {
        @Override
        public AliasSettingBean createFromParcel(Parcel source) {
            return new AliasSettingBean(source);
        }

        @Override
        public AliasSettingBean[] newArray(int size) {
            return new AliasSettingBean[size];
        }
    };
}
