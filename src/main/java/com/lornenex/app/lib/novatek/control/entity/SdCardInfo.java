/*
 * Simple XML binding for a Function reply listing storage volumes: a command id, a status and a
 * List element whose inline Option children each describe one volume. Each Option maps to an
 * OptionBean with an index, a type, driver and name strings, and free and total sizes as longs.
 * OptionBean is also Parcelable, so a parsed entry can be placed in an Android Bundle or Intent
 * and rebuilt on the other side. The Parcel-reading constructor and writeToParcel must keep the
 * same field order.
 */
package com.lornenex.app.lib.novatek.control.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class SdCardInfo {
    /**
     * All three top-level elements are optional; a missing Cmd or Status reads as 0, and a missing
     * List leaves the field null.
     */
    @Element(required = false, name = "Cmd")
    private int Cmd;
    @Element(required = false, name = "List")
    private ListBean List;
    @Element(required = false, name = "Status")
    private int Status;

    public int getCmd() {
        return Cmd;
    }

    public ListBean getList() {
        return List;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(int Cmd) {
        this.Cmd = Cmd;
    }

    public void setList(ListBean List) {
        this.List = List;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public static class ListBean {
        /**
         * Declared as ArrayList rather than List; with required set to false, a List element with
         * no Option children leaves this null, not empty.
         */
        @ElementList(required = false, name = "Option", entry = "Option", inline = true)
        private ArrayList<OptionBean> Option;

        public ArrayList<OptionBean> getOption() {
            return Option;
        }

        public void setOption(ArrayList<OptionBean> Option) {
            this.Option = Option;
        }

        public static class OptionBean implements Parcelable {
            @Element(required = false, name = "Index")
            private int Index;
            @Element(required = false, name = "Type")
            private int Type;
            @Element(required = false, name = "Driver")
            private String Driver;
            @Element(required = false, name = "Name")
            private String Name;
            /**
             * The sizes are longs, so values above the int limit of 2147483647 do not overflow.
             */
            @Element(required = false, name = "FreeSize")
            private long FreeSize;
            @Element(required = false, name = "TotalSize")
            private long TotalSize;

            public OptionBean() {
            }

            /**
             * Reads the fields in the exact order writeToParcel writes them: int, int, string,
             * string, long, long. Swapping any pair would shift every later read and corrupt the
             * rebuilt object.
             */
            public OptionBean(Parcel parcel) {
                this.Index = parcel.readInt();
                this.Type = parcel.readInt();
                this.Driver = parcel.readString();
                this.Name = parcel.readString();
                this.FreeSize = parcel.readLong();
                this.TotalSize = parcel.readLong();
            }

            /**
             * Required by the Parcelable contract; newArray only allocates an array of the given
             * size filled with nulls.
             */
            public static final Parcelable.Creator<OptionBean> CREATOR = new Parcelable.Creator<OptionBean>() {
                @Override
                public OptionBean createFromParcel(Parcel source) {
                    return new OptionBean(source);
                }

                @Override
                public OptionBean[] newArray(int size) {
                    return new OptionBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 means the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                parcel.writeInt(Index);
                parcel.writeInt(Type);
                parcel.writeString(Driver);
                parcel.writeString(Name);
                parcel.writeLong(FreeSize);
                parcel.writeLong(TotalSize);
            }

            public String getDriver() {
                return Driver;
            }

            public long getFreeSize() {
                return FreeSize;
            }

            public int getIndex() {
                return Index;
            }

            public String getName() {
                return Name;
            }

            public long getTotalSize() {
                return TotalSize;
            }

            public int getType() {
                return Type;
            }

            public void setDriver(String Driver) {
                this.Driver = Driver;
            }

            public void setFreeSize(long FreeSize) {
                this.FreeSize = FreeSize;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setTotalSize(long TotalSize) {
                this.TotalSize = TotalSize;
            }

            public void setType(int Type) {
                this.Type = Type;
            }
        }
    }
}
