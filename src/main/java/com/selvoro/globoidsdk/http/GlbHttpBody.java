/*
 * Holds a request body's content type and text, and serves the text as a stream, as a byte count,
 * or as bytes written to an output stream.
 */
package com.selvoro.globoidsdk.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

class GlbHttpBody {
    private String mContentType;
    private String mContent;
    private InputStream mContentInputStream;

    GlbHttpBody(String contentType, String content) {
        this.mContentType = contentType;
        this.mContent = content;
        if (content != null) {
            this.mContentInputStream = new ByteArrayInputStream(content.getBytes());
        } else {
            this.mContentInputStream = null;
        }
    }

    String getContent() {
        // String.valueOf gives the text "null" when no content was set.
        return String.valueOf(mContent);
    }

    String getContentType() {
        return mContentType;
    }

    InputStream getContentInputStream() {
        return mContentInputStream;
    }

    /**
     * Counts UTF-8 bytes, not characters: "café" gives 5, and no content gives 0.
     */
    long getContentLength() throws UnsupportedEncodingException {
        if (mContent == null) {
            return 0;
        }
        return mContent.getBytes("UTF-8").length;
    }

    /**
     * Writes the content as UTF-8 bytes; a null stream is rejected before anything is written.
     */
    void writeTo(OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        } else {
            out.write(mContent.getBytes("UTF-8"));
        }
    }
}
