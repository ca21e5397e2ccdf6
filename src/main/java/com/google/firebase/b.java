package com.google.firebase;

/**
 * Module argument of the data graph. The switch id only tells the instances apart: the
 * application builds b(13), b(14) and b(15) for the data component, which builds b(16) to b(19)
 * for its video mappers; ActivityComponent builds b(12).
 */
public final class b {
    public final int switchId;

    public b(int switchId) {
        this.switchId = switchId;
    }

    /**
     * Maps a comment and, recursively, its replies. Missing strings and lists become empty, a
     * missing reply count 0; only the last-edited date stays null when absent.
     */
    public static com.brilario.domain.video.comments.model.CommentModel toCommentModel(
            com.brilario.data.video.comments.model.gson.CommentResponse from) {
        java.util.List<com.brilario.domain.video.comments.model.CommentModel> replies = new java.util.ArrayList<>();
        if (from.getReplies() != null) {
            for (com.brilario.data.video.comments.model.gson.CommentResponse reply : from.getReplies()) {
                replies.add(toCommentModel(reply));
            }
        }
        com.brilario.data.video.comments.model.gson.CommentAuthorResponse author = from.getAuthor();
        return new com.brilario.domain.video.comments.model.CommentModel(
                orEmpty(from.getUuid()),
                orEmpty(from.getDateCreated()),
                from.getDateLastEdited(),
                orEmpty(from.getText()),
                from.getPermissions() != null ? from.getPermissions() : java.util.Collections.<String>emptyList(),
                from.getReplyCount() != null ? from.getReplyCount() : 0,
                replies,
                new com.brilario.domain.video.comments.model.CommentAuthorModel(
                        author != null ? orEmpty(author.getUuid()) : "",
                        author != null ? orEmpty(author.getProfilePicture()) : "",
                        author != null ? orEmpty(author.getFirstName()) : "",
                        author != null ? orEmpty(author.getLastName()) : "",
                        author != null ? orEmpty(author.getEmail()) : ""));
    }

    /**
     * Maps the uploader or surgeon of a video; missing fields become empty strings.
     */
    public static com.brilario.domain.video.model.VideoPersonDetails toVideoPersonDetails(
            com.brilario.data.video.model.gson.VideoPersonDetailsResponse from) {
        return new com.brilario.domain.video.model.VideoPersonDetails(
                orEmpty(from.getUuid()), orEmpty(from.getName()), orEmpty(from.getPictureUrl()));
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
