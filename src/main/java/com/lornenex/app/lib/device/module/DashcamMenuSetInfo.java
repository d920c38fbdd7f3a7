package com.lornenex.app.lib.device.module;

/**
 * A menu command's current value (Cmd and Status), the row DashcamMenuSetInfoDao keeps; written from
 * the DAO's calls.
 */
public class DashcamMenuSetInfo {
    private String Cmd;
    private String Status;

    public DashcamMenuSetInfo() {
    }

    public DashcamMenuSetInfo(String cmd, String status) {
        Cmd = cmd;
        Status = status;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
