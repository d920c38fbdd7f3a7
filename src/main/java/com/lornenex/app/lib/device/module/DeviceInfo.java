/*
 * Describes a device as read by Simple XML from a Function root element. Each field is an optional
 * child element named exactly like the field, such as CustName or CmdVer, and an absent element
 * leaves the field null. The class also implements Java serialization, so every field, ssId
 * included, is written when an instance is serialized. The all-argument constructor and the
 * setters fill the same fields for code that builds an instance without XML.
 */
package com.lornenex.app.lib.device.module;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class DeviceInfo implements Serializable {
    /**
     * Annotated like the others, so an ssId element in the XML fills it; it can also be set
     * through the constructor or setSsId.
     */
    @Element(required = false)
    private String ssId;
    /**
     * Kept fixed so that stored instances still load after compatible field changes; changing it
     * makes instances serialized before the change fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7552977170732107140L;
    @Element(required = false)
    private String Cmd;
    @Element(required = false)
    private String Status;
    @Element(required = false)
    private String CustName;
    @Element(required = false)
    private String CustCode;
    @Element(required = false)
    private String BrandCode;
    @Element(required = false)
    private String Board;
    @Element(required = false)
    private String Chip;
    @Element(required = false)
    private String SDK;
    @Element(required = false)
    private String LCD;
    @Element(required = false)
    private String Cat;
    /**
     * Public, so it can be read or changed directly as well as through getMAC and setMAC.
     */
    @Element(required = false)
    public String MAC;
    @Element(required = false)
    private String CmdVer;
    @Element(required = false)
    private String Type;
    @Element(required = false)
    private String String;

    /**
     * Used by the XML reader, which creates the object first and then sets the fields.
     */
    public DeviceInfo() {
    }

    /**
     * Takes fifteen strings in field order, starting with ssId; since every parameter is a String,
     * two arguments passed in swapped positions still compile.
     */
    public DeviceInfo(String ssId, String cmd, String status, String custName,
                      String custCode, String brandCode, String board, String chip, String SDK, String LCD,
                      String cat, String MAC, String cmdVer, String type, String string) {
        this.ssId = ssId;
        Cmd = cmd;
        Status = status;
        CustName = custName;
        CustCode = custCode;
        BrandCode = brandCode;
        Board = board;
        Chip = chip;
        this.SDK = SDK;
        this.LCD = LCD;
        Cat = cat;
        this.MAC = MAC;
        CmdVer = cmdVer;
        Type = type;
        String = string;
    }

    public String getBoard() {
        return Board;
    }

    public String getBrandCode() {
        return BrandCode;
    }

    public String getCat() {
        return Cat;
    }

    public String getChip() {
        return Chip;
    }

    public String getCmd() {
        return Cmd;
    }

    public String getCmdVer() {
        return CmdVer;
    }

    public String getCustCode() {
        return CustCode;
    }

    public String getCustName() {
        return CustName;
    }

    public String getLCD() {
        return LCD;
    }

    public String getMAC() {
        return MAC;
    }

    public String getSDK() {
        return SDK;
    }

    public String getSsId() {
        return ssId;
    }

    public String getStatus() {
        return Status;
    }

    public String getString() {
        return String;
    }

    public String getType() {
        return Type;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public void setBrandCode(String brandCode) {
        BrandCode = brandCode;
    }

    public void setCat(String cat) {
        Cat = cat;
    }

    public void setChip(String chip) {
        Chip = chip;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setCmdVer(String cmdVer) {
        CmdVer = cmdVer;
    }

    public void setCustCode(String custCode) {
        CustCode = custCode;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public void setLCD(String LCD) {
        this.LCD = LCD;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setSDK(String SDK) {
        this.SDK = SDK;
    }

    public void setSsId(String ssId) {
        this.ssId = ssId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setString(String string) {
        String = string;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Prints twelve of the fields; ssId, Type and String are left out.
     */
    @Override
    public String toString() {
        return "{" +
                "Cmd='" + Cmd + '\'' +
                ", Status='" + Status + '\'' +
                ", CustName='" + CustName + '\'' +
                ", CustCode='" + CustCode + '\'' +
                ", BrandCode='" + BrandCode + '\'' +
                ", Board='" + Board + '\'' +
                ", Chip='" + Chip + '\'' +
                ", SDK='" + SDK + '\'' +
                ", LCD='" + LCD + '\'' +
                ", Cat='" + Cat + '\'' +
                ", MAC='" + MAC + '\'' +
                ", CmdVer='" + CmdVer + '\'' +
                '}';
    }
}
