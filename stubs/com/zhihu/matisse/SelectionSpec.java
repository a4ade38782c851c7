// Stand-in for Matisse's selection options (an Activity can't receive these objects in an Intent,
// so the picker started last reads them from here).
package com.zhihu.matisse;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec current = new SelectionSpec();

    public Set<MimeType> mimeTypes = MimeType.ofVideo();
    public boolean countable;
    public int maxSelectable = 1;
    public int gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;

    public static SelectionSpec getInstance() {
        return current;
    }

    static void setInstance(SelectionSpec spec) {
        current = spec;
    }
}
