/*
 * Maps one File element of an XML file listing into a FileBean, whose fields take the child
 * elements NAME, FPATH, SIZE, TIME, ATTR and TIMECODE. DvrFileListInfo holds these wrappers, one
 * per ALLFile entry. All elements are optional, so a missing child leaves null for text and 0 for
 * numbers.
 */
package com.lornenex.app.lib.device.module;

import org.simpleframework.xml.Element;

/**
 * <File>
 * <NAME>20200510_130606_180301_EOA.MOV</NAME>
 * <FPATH>A:\DCIM\MOVIE\20200510_130606_180301_EOA.MOV</FPATH>
 * <SIZE>0</SIZE>
 * <TIME>2020/05/10 13:06:06</TIME>
 * <ATTR>32</ATTR>
 * <TIMECODE>0</TIMECODE>
 * </File>
 */
public class DvrFileInfo {

    /**
     * Stays null when an entry has no File child, so callers must check getFile before reading the
     * bean.
     */
    @Element(name = "File", required = false)
    private FileBean File;

    public FileBean getFile() {
        return File;
    }

    public void setFile(FileBean file) {
        File = file;
    }


    /**
     * Static nested, so the XML reader can create it without an enclosing DvrFileInfo.
     */
    public static class FileBean {
        /**
         * NAME : 20200510_130606_180301_EOA.MOV
         * FPATH : A:\DCIM\MOVIE\20200510_130606_180301_EOA.MOV
         * SIZE : 0
         * TIME : 2020/05/10 13:06:06
         * ATTR : 32
         * TIMECODE : 0
         */
        @Element(name = "NAME", required = false)
        public String NAME;
        @Element(name = "FPATH", required = false)
        public String FPATH;
        /**
         * Parsed as a long from the element text, so sizes beyond the int range still fit.
         */
        @Element(name = "SIZE", required = false)
        public long SIZE;
        @Element(name = "TIME", required = false)
        public String TIME;
        @Element(name = "ATTR", required = false)
        public int ATTR;
        /** 1 when the file is locked (set by the CGI family, whose list says it by type). */
        public int LOCK;
        /**
         * Private, unlike the other mapped fields, so it is reached only through getTIMECODE and
         * setTIMECODE.
         */
        @Element(name = "TIMECODE", required = false)
        private long TIMECODE;

        public int getATTR() {
            return ATTR;
        }

        public String getFPATH() {
            return FPATH;
        }

        public String getNAME() {
            return NAME;
        }

        public long getSIZE() {
            return SIZE;
        }

        public String getTIME() {
            return TIME;
        }

        public long getTIMECODE() {
            return TIMECODE;
        }

        public void setATTR(int ATTR) {
            this.ATTR = ATTR;
        }

        public void setFPATH(String FPATH) {
            this.FPATH = FPATH;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setSIZE(long SIZE) {
            this.SIZE = SIZE;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public void setTIMECODE(long TIMECODE) {
            this.TIMECODE = TIMECODE;
        }
    }
}
