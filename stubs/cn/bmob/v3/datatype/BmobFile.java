// Stand-in for Bmob's file reference (cn.bmob.v3.datatype.BmobFile): only the url where the file
// is served is kept.
package cn.bmob.v3.datatype;

public class BmobFile {

    private final String url;

    public BmobFile(String fileName, String group, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
