/*
 * Holds the result of parsing an XML document with the Simple XML framework: a LIST root with an
 * optional CHK value and a series of Item entries. Each item may carry a command, a name and a
 * MenuList of Option entries, each with an Index and an Id. All values stay as strings. The only
 * state not taken from the XML is a per-option selection flag.
 */
package com.lornenex.app.lib.device.module;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST")
public class WiFiMenuInfo {
    @Element(required = false, name = "CHK")
    private String CHK;
    /**
     * Inline, so the Item elements sit directly under LIST with no wrapper element; unlike the
     * other fields, this list is not marked optional.
     */
    @ElementList(entry = "Item", inline = true)
    private List<ItemBean> ItemList;

    public String getCHK() {
        return CHK;
    }

    public List<ItemBean> getItemList() {
        return ItemList;
    }

    public void setCHK(String CHK) {
        this.CHK = CHK;
    }

    public void setItemList(List<ItemBean> ItemList) {
        this.ItemList = ItemList;
    }

    public static class ItemBean {
        @Element(required = false, name = "Cmd")
        private String Cmd;
        /**
         * Optional, so getMenuList returns null for an item without a MenuList, and callers must
         * check before reaching the options.
         */
        @Element(required = false, name = "MenuList")
        private MenuListBean MenuList;
        @Element(required = false, name = "Name")
        private String Name;

        public String getCmd() {
            return Cmd;
        }

        public MenuListBean getMenuList() {
            return MenuList;
        }

        public String getName() {
            return Name;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public void setMenuList(MenuListBean MenuList) {
            this.MenuList = MenuList;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public static class MenuListBean {
            /**
             * Inline Option elements sit directly inside MenuList; because the list is optional,
             * getOption can return null when no Option is present.
             */
            @ElementList(required = false, name = "Option", entry = "Option", inline = true)
            private List<OptionBean> Option;

            public List<OptionBean> getOption() {
                return Option;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public static class OptionBean {
                @Element(required = false, name = "Index")
                private String Index;
                @Element(required = false, name = "Id")
                private String Id;
                /**
                 * Carries no Simple XML annotation, so parsing neither reads nor writes it; it
                 * starts false and changes only through setSelected, holding selection state in
                 * memory.
                 */
                private boolean isSelected;

                public String getId() {
                    return Id;
                }

                public String getIndex() {
                    return Index;
                }

                public boolean isSelected() {
                    return isSelected;
                }

                public void setId(String id) {
                    Id = id;
                }

                public void setIndex(String index) {
                    Index = index;
                }

                public void setSelected(boolean selected) {
                    this.isSelected = selected;
                }
            }
        }
    }
}
