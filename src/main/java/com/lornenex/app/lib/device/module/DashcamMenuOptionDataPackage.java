/*
 * Maps a menu-options XML document rooted at LIST into nested beans and lets the result travel
 * between Android components as a Parcelable. The document holds an optional CHK value and
 * repeated Item elements. Each Item becomes an ItemBean holding a command, a name and a
 * MenuListBean. The MenuListBean's Option children become DashcamMenuOptionInfo objects. The
 * top-level and ItemBean parcel methods write fields in a fixed order that their Parcel
 * constructors read back in the same order, so any added field must take the same position on both
 * sides.
 */
package com.lornenex.app.lib.device.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 所有菜单配置项
 */
@Root(name = "LIST")
public class DashcamMenuOptionDataPackage implements Parcelable {

    @Element(name = "CHK", required = false)
    private String CHK;

    /**
     * Inline means the Item elements sit directly under LIST with no wrapping element, and each
     * one becomes one ItemBean.
     */
    @ElementList(entry = "Item", inline = true)
    private List<ItemBean> ItemList;

    public DashcamMenuOptionDataPackage() {
    }

    public String getCHK() {
        return CHK;
    }

    public void setCHK(String CHK) {
        this.CHK = CHK;
    }

    public List<ItemBean> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemBean> Item) {
        this.ItemList = Item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads CHK first and then the typed list, so these two writes must
        // keep this order or the values land in the wrong fields.
        dest.writeString(this.CHK);
        dest.writeTypedList(this.ItemList);
    }

    public DashcamMenuOptionDataPackage(Parcel in) {
        this.CHK = in.readString();
        // createTypedArrayList rebuilds each entry written by writeTypedList through
        // ItemBean.CREATOR, returning a new ArrayList.
        this.ItemList = in.createTypedArrayList(ItemBean.CREATOR);
    }

    /**
     * Android calls this to rebuild a package from a Parcel, delegating to the Parcel constructor
     * above.
     */
    public static final Parcelable.Creator<DashcamMenuOptionDataPackage> CREATOR = new Parcelable.Creator<DashcamMenuOptionDataPackage>() {
        @Override
        public DashcamMenuOptionDataPackage createFromParcel(Parcel source) {
            return new DashcamMenuOptionDataPackage(source);
        }

        @Override
        public DashcamMenuOptionDataPackage[] newArray(int size) {
            return new DashcamMenuOptionDataPackage[size];
        }
    };

    /**
     * One Item element: its command, its display name and its nested option list, all optional in
     * the XML, so any of them may stay null.
     */
    public static class ItemBean implements Parcelable {

        @Element(name = "MenuList", required = false)
        private MenuListBean MenuList;

        @Element(name = "Cmd", required = false)
        private String Cmd;

        @Element(name = "Name", required = false)
        private String Name;

        public ItemBean() {
        }

        public MenuListBean getMenuList() {
            return MenuList;
        }

        public void setMenuList(MenuListBean MenuList) {
            this.MenuList = MenuList;
        }

        public String getCmd() {
            return Cmd;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * Uses getClass rather than instanceof, so a subclass instance never equals an ItemBean.
         * Only Cmd is compared, so Name and MenuList play no part in equality or in hash-based
         * lookups.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ItemBean itemBean = (ItemBean) o;
            return Objects.equals(Cmd, itemBean.Cmd);
        }

        @Override
        public int hashCode() {
            return Cmd != null ? Cmd.hashCode() : 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Cmd);
            dest.writeString(this.Name);
            // writeParcelable records the object's class along with its data, which readParcelable
            // needs, together with a class loader, to find MenuListBean.CREATOR.
            dest.writeParcelable(this.MenuList, flags);
        }

        /**
         * Reads Cmd, Name and MenuList in exactly the order writeToParcel wrote them.
         */
        public ItemBean(Parcel in) {
            this.Cmd = in.readString();
            this.Name = in.readString();
            this.MenuList = in.readParcelable(MenuListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ItemBean> CREATOR = new Parcelable.Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel source) {
                return new ItemBean(source);
            }

            @Override
            public ItemBean[] newArray(int size) {
                return new ItemBean[size];
            }
        };

        /**
         * Wrapper for the MenuList element; its inline Option children map straight onto
         * DashcamMenuOptionInfo entries.
         */
        public static class MenuListBean implements Parcelable {

            /**
             * Because required is false, a MenuList element with no Option children leaves this
             * list null rather than empty.
             */
            @ElementList(name = "Option", entry = "Option", inline = true, required = false)
            private List<DashcamMenuOptionInfo> Option;

            public MenuListBean() {
            }

            public List<DashcamMenuOptionInfo> getOption() {
                return Option;
            }

            public void setOption(List<DashcamMenuOptionInfo> Option) {
                this.Option = Option;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }

            public MenuListBean(Parcel in) {

            }

            /**
             * Used by ItemBean's readParcelable to build the nested list object through the Parcel
             * constructor.
             */
            public static final Parcelable.Creator<MenuListBean> CREATOR = new Parcelable.Creator<MenuListBean>() {
                @Override
                public MenuListBean createFromParcel(Parcel source) {
                    return new MenuListBean(source);
                }

                @Override
                public MenuListBean[] newArray(int size) {
                    return new MenuListBean[size];
                }
            };
        }
    }
}
