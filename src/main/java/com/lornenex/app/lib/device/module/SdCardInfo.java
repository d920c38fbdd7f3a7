/*
 * Binds an XML document rooted at Function to an integer Cmd and Status, plus a List element whose
 * Option children describe storage entries by index, type, driver, name, and free and total size.
 * Every element is optional, so absent numbers read as 0 and absent objects as null. Each storage
 * entry also implements Parcelable, so single entries can pass through Android parcels apart from
 * the XML parse.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class SdCardInfo {

    @Element(name = "Cmd", required = false)
    private int Cmd;

    @Element(name = "Status", required = false)
    private int Status;

    /**
     * Holds the wrapper element named List; its Option children are parsed by the nested class,
     * and this field is null when the List element is absent.
     */
    @Element(name = "List", required = false)
    private ListBean List;

    public int getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public ListBean getList() {
        return List;
    }

    public void setCmd(int Cmd) {
        this.Cmd = Cmd;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setList(ListBean List) {
        this.List = List;
    }

    public static class ListBean {
        /**
         * Options are inline inside List, so the XML is List holding repeated Option elements
         * directly; an empty or missing List leaves this null.
         */
        @ElementList(entry = "Option", name = "Option", inline = true, required = false)
        private ArrayList<OptionBean> Option;

        public ArrayList<OptionBean> getOption() {
            return Option;
        }

        public void setOption(ArrayList<OptionBean> Option) {
            this.Option = Option;
        }

        public static class OptionBean implements Parcelable {

            /**
             * Returns 0 because the entry holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Element(name = "Index", required = false)
            private int Index;

            @Element(name = "Type", required = false)
            private int Type;

            @Element(name = "Driver", required = false)
            private String Driver;

            @Element(name = "Name", required = false)
            private String Name;

            /**
             * Sizes are read as long, so values above 2147483647 do not overflow as they would in
             * an int.
             */
            @Element(name = "FreeSize", required = false)
            private long FreeSize;

            @Element(name = "TotalSize", required = false)
            private long TotalSize;

            public int getIndex() {
                return Index;
            }

            public int getType() {
                return Type;
            }

            public String getDriver() {
                return Driver;
            }

            public String getName() {
                return Name;
            }

            public long getFreeSize() {
                return FreeSize;
            }

            public long getTotalSize() {
                return TotalSize;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public void setDriver(String Driver) {
                this.Driver = Driver;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setFreeSize(long FreeSize) {
                this.FreeSize = FreeSize;
            }

            public void setTotalSize(long TotalSize) {
                this.TotalSize = TotalSize;
            }

            /**
             * Field order here is the wire format: the Parcel constructor below must read the same
             * six values in the same order and types, or later fields are read from the wrong
             * positions.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.Index);
                dest.writeInt(this.Type);
                dest.writeString(this.Driver);
                dest.writeString(this.Name);
                dest.writeLong(this.FreeSize);
                dest.writeLong(this.TotalSize);
            }

            public OptionBean() {
            }

            /**
             * Mirrors writeToParcel exactly: two ints, two strings, then two longs.
             */
            public OptionBean(Parcel in) {
                this.Index = in.readInt();
                this.Type = in.readInt();
                this.Driver = in.readString();
                this.Name = in.readString();
                this.FreeSize = in.readLong();
                this.TotalSize = in.readLong();
            }

            /**
             * Required by the Parcelable contract so Android can rebuild entries, and arrays of
             * them, from a Parcel.
             */
            public static final Creator<OptionBean> CREATOR = new Creator<OptionBean>() {
                @Override
                public OptionBean createFromParcel(Parcel in) {
                    return new OptionBean(in);
                }

                @Override
                public OptionBean[] newArray(int size) {
                    return new OptionBean[size];
                }
            };
        }
    }
}
