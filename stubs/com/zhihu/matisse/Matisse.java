// Stand-in for the Matisse media picker (com.zhihu.matisse.Matisse): builds the options and starts
// the stand-in's MatisseActivity, which returns the ticked file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * @return 选中文件的路径,按勾选顺序(ArrayList)
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    /**
     * mediaTypeExclusive is ignored here, while in Matisse it stops images and videos from being
     * picked together.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        SelectionCreator creator = new SelectionCreator(mActivity);
        creator.spec.mimeTypes = mimeTypes;
        return creator;
    }

    public static final class SelectionCreator {

        private final Activity mActivity;
        private final SelectionSpec spec = new SelectionSpec();

        private SelectionCreator(Activity activity) {
            mActivity = activity;
        }

        /**
         * 选择页只列出choose所给的类型,已是单一媒体
         */
        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            spec.countable = countable;
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            spec.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            spec.gridExpectedSize = size;
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            spec.thumbnailScale = scale;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine imageEngine) {
            spec.imageEngine = imageEngine;
            return this;
        }

        /**
         * 打开选择页,结果回到from所给Activity的onActivityResult
         */
        public void forResult(int requestCode) {
            SelectionSpec.setInstance(spec);
            mActivity.startActivityForResult(new Intent(mActivity, MatisseActivity.class), requestCode);
        }
    }
}
