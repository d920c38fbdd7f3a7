/*
 * Simple XML binding for a card status reply: an int command id, an int status and five long size
 * or count fields. No element has an explicit name, so each one is matched against its field name
 * exactly as written, capital first letter included. The class only holds the parsed values and
 * has no logic beyond plain getters and setters.
 */
package com.lornenex.app.lib.device.module;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class TFCardInfo {
    /**
     * Every element is optional; an absent one keeps the Java default of 0, so a reported zero
     * cannot be told apart from a missing element.
     */
    @Element(required = false)
    private int Cmd;
    /**
     * The size fields are long, so values above the int limit of 2147483647 do not overflow when
     * parsed.
     */
    @Element(required = false)
    private long DiskSize;
    @Element(required = false)
    private long EmrImage;
    @Element(required = false)
    private long EmrVideo;
    @Element(required = false)
    private long FreeSize;
    @Element(required = false)
    private long Normal;
    @Element(required = false)
    private int Status;

    public int getCmd() {
        return Cmd;
    }

    public long getDiskSize() {
        return DiskSize;
    }

    public long getEmrImage() {
        return EmrImage;
    }

    public long getEmrVideo() {
        return EmrVideo;
    }

    public long getFreeSize() {
        return FreeSize;
    }

    public long getNormal() {
        return Normal;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(int Cmd) {
        this.Cmd = Cmd;
    }

    public void setDiskSize(long DiskSize) {
        this.DiskSize = DiskSize;
    }

    public void setEmrImage(long EmrImage) {
        this.EmrImage = EmrImage;
    }

    public void setEmrVideo(long EmrVideo) {
        this.EmrVideo = EmrVideo;
    }

    public void setFreeSize(long FreeSize) {
        this.FreeSize = FreeSize;
    }

    public void setNormal(long Normal) {
        this.Normal = Normal;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
