/*
 * Plain entity holding one row of the download cache table; DBDownloadCacheDao reads and writes it
 * field by field. Its id stays null until the row is first inserted, when the DAO sets it from the
 * row id.
 */
package cn.obtelio.greenhomelib.db.entry;

/**
 * How far a resumable download has come: the bytes written to its temp file, and its full length.
 */
public class DBDownloadCache {
    private Long id;
    private String url;
    private String filePath;
    /**
     * position and total are primitives, so a new entity holds 0 for both, matching their NOT NULL
     * columns.
     */
    private long position;
    private long total;

    public DBDownloadCache() {
    }

    public DBDownloadCache(Long id, String url, String filePath, long position, long total) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.position = position;
        this.total = total;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
