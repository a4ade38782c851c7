/*
 * Shares a file in steps: the Builder collects the activity, the MIME type, the file uri and the
 * chooser title, build copies them into a Share2, and shareBySystem sends them as one ACTION_SEND
 * intent through the system chooser.
 */
package com.braterex.videodaofang.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system chooser.
 */
public class Share2 {

    private Activity activity;
    private String contentType;
    private Uri shareFileUri;
    private String title;

    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        shareFileUri = builder.shareFileUri;
        title = builder.title;
    }

    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type set here decides which apps the chooser lists; the file itself travels as the
        // EXTRA_STREAM uri.
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        //让接收的应用能读取FileProvider的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Each setter returns the builder so calls chain; a field left unset stays null in the built
     * Share2.
     */
    public static class Builder {
        private Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
