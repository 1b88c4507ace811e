/*
 * Holds one talk message: the uid it belongs to, the raw message text, whether it is a reply, and
 * its parsed form. MsgTransform carries the parsed fields, from the message type and links to the
 * book card, the vote and the comment data.
 */
package com.tormelin.commonlib.db.entry;

import org.json.JSONObject;

import java.util.List;

/**
 * One message of a talk with the user uid. msg holds the raw text or the XML that MsgDataHelper
 * reads into msgTrans.
 */
public class TalkEntry {

    public String uid;
    public String msg;
    public boolean isReply;
    public MsgTransform msgTrans;

    public static class MsgTransform {

        public int messageType;
        public String picture;
        public String content;
        public String linkUrl;
        public String bookPic;
        public String bookName;
        public String author;
        public String title;
        public String bigPicture;
        public String replyLinkUrl;
        public String replyId;
        public String chatGuid;
        public List<JSONObject> evaluateTags;
        public int vote;
        public String voteNote;
        public int comment_tag;
        public String comment_str;
        public String comment_content;

        /**
         * Sets only the seven core fields; the others stay null or 0 until assigned, so
         * evaluateTags is null rather than empty by default.
         */
        public MsgTransform(int messageType, String picture, String content, String linkUrl,
                            String bookPic, String bookName, String author) {
            this.messageType = messageType;
            this.picture = picture;
            this.content = content;
            this.linkUrl = linkUrl;
            this.bookPic = bookPic;
            this.bookName = bookName;
            this.author = author;
        }
    }
}
