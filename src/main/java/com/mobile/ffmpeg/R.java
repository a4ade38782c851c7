package com.mobile.ffmpeg;

/**
 * Resource identifiers
 */
final public class R {

    private R() {
        // not instantiable
    }

    final public static class string {

        public static final int app_name = 2131689505;

        private string() {
            // not instantiable
        }

    }

}
