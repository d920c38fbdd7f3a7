/*
 * Process-wide cache of the device's setting menus, their selectable options and their current
 * values, kept in static insertion-ordered maps keyed by command. replaceOptions rebuilds menus
 * and options from a menu list, replaceSetValues rebuilds the values from a catalog, and
 * updateSetValue patches one value. Every method is synchronized on the class, so callers that go
 * through these methods never see a rebuild half done.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class SettingMenuStore {
    public static final SettingMenuStore INSTANCE = new SettingMenuStore();
    public static final LinkedHashMap<String, SetValue> valuesByCmd = new LinkedHashMap<>();
    public static final LinkedHashMap<String, MenuInfo> menusByCmd = new LinkedHashMap<>();
    public static final LinkedHashMap<String, List<DashcamMenuOptionInfo>> optionsByMenu = new LinkedHashMap<>();
    // The device controls' names for the same maps.
    public static final LinkedHashMap<String, MenuInfo> menus = menusByCmd;
    public static final LinkedHashMap<String, SetValue> currentValues = valuesByCmd;
    public static final LinkedHashMap<String, List<DashcamMenuOptionInfo>> options = optionsByMenu;

    public static synchronized void replaceOptions(SettingMenuList src) {
        // Only menus and options are cleared here; stored values stay until replaceSetValues runs.
        menusByCmd.clear();
        optionsByMenu.clear();
        int i = 0;
        int i2 = 0;
        for (SettingMenu settingMenu : (List<SettingMenu>) src.menus) {
            String str = settingMenu.cmd;
            // Menus without a cmd are skipped and are not counted in either tally.
            if (str != null) {
                // A cmd 8212 menu whose trimmed name is "AI Low Framerate Mode" is dropped and
                // counted as a conflict. Other 8212 menus are kept.
                if (str.equals("8212")) {
                    String str2 = settingMenu.name;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(str2 != null ? StringUtils.trim(str2).toString() : null, "AI Low Framerate Mode")) {
                        i2++;
                        Logger2.log(3, "SettingMenuStore", "replaceOptions skip conflict cmd=" + str + " name=" + settingMenu.name);
                        continue;
                    }
                }
                List<MenuItem2> list = (List<MenuItem2>) settingMenu.options;
                ArrayList arrayList = new ArrayList();
                for (MenuItem2 menuItem2 : list) {
                    String str3 = menuItem2.name;
                    // Options whose name starts with option_not_support, in any case, are left
                    // out. Options with a null name are kept.
                    if (str3 == null || !StringUtils.startsWith(str3, "option_not_support", true)) {
                        // Each option records the menu cmd, its index, its name and the menu's
                        // name.
                        arrayList.add(new DashcamMenuOptionInfo(str, menuItem2.index, menuItem2.name, settingMenu.name));
                    }
                }
                // For a duplicate cmd the later menu replaces the earlier one but keeps the first
                // one's position in iteration order. A menu with no options (the plate number's
                // page) is kept as a menu; only optionsByMenu leaves it out.
                menusByCmd.put(str, new MenuInfo(str, settingMenu.name, settingMenu.description, settingMenu.type));
                // Counts menus with no usable option, for example a menu whose every option was
                // unsupported.
                if (arrayList.isEmpty()) {
                    i++;
                } else {
                    // For a duplicate cmd whose later menu has no options, the earlier menu's
                    // option list stays in place.
                    optionsByMenu.put(str, arrayList);
                }
            }
        }
        Logger2.log(3, "SettingMenuStore", "replaceOptions menus=" + menusByCmd.size() + " optionCmds=" + optionsByMenu.size() + " skippedEmpty=" + i + " skippedConflict=" + i2);
    }

    /**
     * A stored value is changed in place: status always, text only when str2 is non-null, so
     * passing null keeps the old text. A new cmd is appended with the given text, which may be
     * null.
     */
    public static synchronized void updateSetValue(String cmd, String str, String str2) {
        LinkedHashMap linkedHashMap = valuesByCmd;
        SetValue setValue = (SetValue) linkedHashMap.get(cmd);
        if (setValue != null) {
            setValue.status = str;
            if (str2 != null) {
                setValue.text = str2;
            }
        } else {
            linkedHashMap.put(cmd, new SetValue(cmd, str, str2));
        }
    }

    /**
     * Returns a new SetValue holding the same fields, so changing it leaves the store unchanged.
     * An unknown cmd gives null.
     */
    public static synchronized SetValue getSetValue(String cmd) {
        SetValue setValue = (SetValue) valuesByCmd.get(cmd);
        if (setValue != null) {
            return new SetValue(setValue.cmd, setValue.status, setValue.text);
        }
        return null;
    }

    public static synchronized void replaceSetValues(CatalogBuilder catalog) {
        LinkedHashMap linkedHashMap = valuesByCmd;
        // Values are rebuilt from scratch. Until this returns, other synchronized callers wait.
        linkedHashMap.clear();
        HashSet hashSet = new HashSet();
        int size = catalog.cmdList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) catalog.cmdList.get(i);
            // Only the first occurrence of a command is used, with the valueList entry at the same
            // index as its status. For example, cmdList [A, B, A] with valueList [1, 2, 3] gives
            // A=1 and B=2, and the index-2 entry is skipped. When the lookup gives null, the
            // status is empty.
            if (hashSet.add(str)) {
                String status = (String) CollectionUtils.getOrNull(i, catalog.valueList);
                linkedHashMap.put(str, new SetValue(str, status == null ? "" : status, null));
            }
        }
        // valueInfos entries then add values or replace them, and they carry text. A later entry
        // for the same command wins but keeps the key's first position. A null status becomes
        // empty, and entries without a command are skipped.
        for (DashcamMenuValueInfo dashcamMenuValueInfo : (List<DashcamMenuValueInfo>) catalog.valueInfos) {
            String str2 = dashcamMenuValueInfo.command;
            if (str2 != null) {
                LinkedHashMap linkedHashMap2 = valuesByCmd;
                String str3 = dashcamMenuValueInfo.status;
                linkedHashMap2.put(str2, new SetValue(str2, str3 == null ? "" : str3, dashcamMenuValueInfo.text));
            }
        }
        Logger2.log(3, "SettingMenuStore", "replaceSetValues size=" + valuesByCmd.size());
    }

    public static synchronized List<DashcamMenuOptionInfo> getOptions(String menuCmd) {
        List copyList;
        // A menu without options, or an unknown one, gives an empty list.
        List list = (List) optionsByMenu.get(menuCmd);
        if (list != null) {
            copyList = (List) CollectionUtils.copyList(list);
        } else {
            copyList = null;
        }
        return copyList == null ? kotlin.collections.CollectionsKt.emptyList() : copyList;
    }

    /**
     * Searches the whole list by option index first, and only when nothing matches does it try the
     * id field. An unknown menu yields null, and a match returns the stored object itself.
     */
    public static synchronized DashcamMenuOptionInfo findOption(String menuCmd, String optionIndex) {
        Object next;
        Object found;
        List list = (List) optionsByMenu.get(menuCmd);
        if (list == null) {
            list = kotlin.collections.CollectionsKt.emptyList();
        }
        Iterator it2 = list.iterator();
        while (true) {
            if (it2.hasNext()) {
                next = it2.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(((DashcamMenuOptionInfo) next).index, optionIndex)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        DashcamMenuOptionInfo dashcamMenuOptionInfo = (DashcamMenuOptionInfo) next;
        if (dashcamMenuOptionInfo != null) {
            return dashcamMenuOptionInfo;
        }
        Iterator it3 = list.iterator();
        while (true) {
            if (!it3.hasNext()) {
                found = null;
                break;
            }
            found = it3.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((DashcamMenuOptionInfo) found).id, optionIndex)) {
                break;
            }
        }
        return (DashcamMenuOptionInfo) found;
    }
}
