/*
 * Holds one log entry as a plain bean: an id, the creation time as a long, a formatted date
 * string, a level, a tag and the text, each with a getter and setter. The no-argument constructor
 * leaves id and the strings null and createTime 0, while the six-argument one fills all fields in
 * declaration order.
 */
package com.lordenor.lib.bean;

/** A log line as LogInfoDao stores it (LOG_INFO); written from the DAO's calls. */
public class LogInfo {
    /**
     * id is a boxed Long so it can stay null until a value is assigned, unlike createTime, which
     * defaults to 0.
     */
    private Long id;
    private long createTime;
    private String formatDate;
    private String logLevel;
    private String tag;
    private String log;

    public LogInfo() {
    }

    public LogInfo(Long id, long createTime, String formatDate, String logLevel, String tag, String log) {
        this.id = id;
        this.createTime = createTime;
        this.formatDate = formatDate;
        this.logLevel = logLevel;
        this.tag = tag;
        this.log = log;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
