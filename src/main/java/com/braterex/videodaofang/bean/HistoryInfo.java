package com.braterex.videodaofang.bean;

import com.braterex.videodaofang.App;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * One saved result in the history table: file path, save date and format (0 video, 1 audio).
 */
@Table(name = "history")
public class HistoryInfo {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "path")
    private String path;
    @Column(name = "date")
    private String date;
    @Column(name = "format")
    private int format;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * Removes this row (by id) from the history table.
     */
    public void delete() {
        try {
            x.getDb(App.getDBConfig()).delete(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
