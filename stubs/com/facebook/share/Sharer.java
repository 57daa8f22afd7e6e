package com.facebook.share;

/**
 * STAND-IN (see com.facebook.share.widget.ShareDialog): what a share gives back.
 */
public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
