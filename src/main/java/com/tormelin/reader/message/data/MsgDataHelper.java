/*
 * Stores structured message data inside a TalkEntry's msg string as a flat XML-like text wrapped
 * in <root>...</root>. Each field is a child tag whose text is URL-encoded UTF-8. The addOrUpdate
 * helpers rewrite one tag in that string and copy the new value into the already parsed msgTrans
 * object when it exists, so both stay in step without reparsing. updateXmlMsgTransform reads the
 * whole string back with a pull parser into a fresh TalkEntry.MsgTransform. Messages that are not
 * root-wrapped get a plain type instead, and their bare URLs are turned into HTML anchors.
 */
package com.tormelin.reader.message.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.tormelin.commonlib.common.ActivityUtils;
import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.Serializable;
import java.io.StringBufferInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("serial")
public class MsgDataHelper implements Serializable {
    
    public static final int MSG_TYPE_100 = 100;
    public static final int MSG_TYPE_101 = 101;
    public static final int MSG_TYPE_102 = 102;
    public static final int MSG_TYPE_103 = 103;
	public static final int MSG_TYPE_104 = 104;
    public static final int MSG_TYPE_105 = 105;
    /**
     * These two are the types given to messages that are not root-wrapped, chosen by talk.isReply.
     * The reply type is also assigned whenever parsing fails.
     */
    public static final int ORIGINAL_TYPE = 0;
    public static final int ORIGINAL_TYPE_REPLY = 3;
    public static final int MSG_TYPE_DETAIL_IMG = 1;
    public static final int MSG_TYPE_DETAIL_BOOK = 2;
    
    /**
     * The root markers are matched only as a text prefix or suffix of the trimmed msg, never by
     * parsing.
     */
    public static final String TAG_ROOT_START = "<root>";
    public static final String TAG_ROOT_END = "</root>";
    
    public static final String TAG_VOTE = "Vote";
    public static final String TAG_MESSAGE_TYPE = "MessageType";
    public static final String TAG_CONTENT = "Content";
    public static final String TAG_TITLE = "Title";
    public static final String TAG_VOTE_NOTE="VoteNote";//用于记录填写的评论

    /**
     * Writes the tag first, then updates msgTrans only if the message was already parsed. A null
     * msgTrans stays null and picks up the value on the next parse.
     */
    public static void addOrUpdateVoteTag(TalkEntry talk, int vote) {
        addOrUpdateTag(talk, TAG_VOTE, vote);
        TalkEntry.MsgTransform msg = talk.msgTrans;
        if (msg != null) {
            msg.vote = vote;
        }
    }
    
    public static void addOrUpdateVoteNoteTag(TalkEntry talk, String voteNote) {
        addOrUpdateTag(talk, TAG_VOTE_NOTE, voteNote);
        TalkEntry.MsgTransform msg = talk.msgTrans;
        if (msg != null) {
            msg.voteNote = voteNote;
        }
    }
    
    public static void addOrUpdateContentTag(TalkEntry talk, String content) {
        addOrUpdateTag(talk, TAG_CONTENT, content);
        TalkEntry.MsgTransform msg = talk.msgTrans;
        if (msg != null) {
            msg.content = content;
        }
    }

    public static void addOrUpdateTitleTag(TalkEntry talk, String title) {
        addOrUpdateTag(talk, TAG_TITLE, title);
        TalkEntry.MsgTransform msg = talk.msgTrans;
        if (msg != null) {
            msg.title = title;
        }
    }
    
    /**
     * The int is stored through toString, so 101 is written as <MessageType>101</MessageType>.
     */
    public static void addOrUpdateMessageTypeTag(TalkEntry talk, int messageType) {
        addOrUpdateTag(talk, TAG_MESSAGE_TYPE, messageType);
        TalkEntry.MsgTransform msg = talk.msgTrans;
        if (msg != null) {
            msg.messageType = messageType;
        }
    }
    
    /**
     * Any msg that is empty, or that does not start with <root> after trimming, is replaced
     * wholesale. Text already in msg is dropped, not wrapped.
     */
    public static void createRootTagIfNeeded(TalkEntry talk) {
        if (TextUtils.isEmpty(talk.msg) || !(talk.msg.trim().startsWith(TAG_ROOT_START))) {
            talk.msg = "<root></root>";
        }
    }
    
    public static void addOrUpdateTag(TalkEntry talk, String tagName, Object tagValue) {
        createRootTagIfNeeded(talk);
        
        String msg = talk.msg;
        if (!msg.trim().startsWith(MsgDataHelper.TAG_ROOT_START)) {
            return;
        }
        
        String value = null;
        
        try {
            // URL-encoding keeps markup characters out of the XML-like text; for example "a<b c"
            // becomes "a%3Cb+c". tagValue must not be null, because toString is called on it.
            value = URLEncoder.encode(tagValue.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.printException(e);
        }
        
        // value stays null only if UTF-8 were unsupported, and in that case msg is left unchanged.
        if (value == null) {
            return;
        }
        
        String startTag = "<" + tagName + ">";
        String endTag = "</" + tagName + ">";
        String targetTag = startTag + value + endTag;
        // Only the first start tag and the first end tag are used, and everything between them is
        // replaced. Example: <root><Vote>1</Vote></root> with vote 5 becomes
        // <root><Vote>5</Vote></root>.
        int voteStartPos = msg.indexOf(startTag);
        
        if (voteStartPos > -1) {
            int votEndPos = msg.indexOf(endTag);
            // If the end tag is missing or comes before the start tag, the code falls through and
            // inserts a new tag instead.
            if (votEndPos > voteStartPos) {                
                talk.msg = msg.substring(0, voteStartPos) + targetTag + msg.substring(votEndPos + endTag.length());
                return;
            }
        }

        // New tags go just before the first </root>; for example, <root></root> plus Title "Hi"
        // becomes <root><Title>Hi</Title></root>.
        int index = msg.indexOf(TAG_ROOT_END);
        talk.msg = msg.substring(0, index) + targetTag + msg.substring(index);
    }
    
    /**
     * Builds the same encoded tag text as addOrUpdateTag without touching any TalkEntry; for
     * example, ("Vote", 2) gives <Vote>2</Vote>.
     */
    public final static String getFullTagString(String tagName, Object tagValue) {
        
        String value = null;
        
        try {
            value = URLEncoder.encode(tagValue.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.printException(e);
        }

        String startTag = "<" + tagName + ">";
        String endTag = "</" + tagName + ">";

        return startTag + value + endTag;
    }

    /**
     * 解析talksxml
     * @param talks
     */
    public static void updateXmlMsgTranform(List<TalkEntry> talks) {
        // A null list is ignored. One parser is reused for every entry, which works because
        // setInput resets it for each message.
        if (talks == null) {
            return;
        }

        XmlPullParser xmlPullParser = Xml.newPullParser();
        for (TalkEntry talkEntry:talks) {
            updateXmlMsgTransform(xmlPullParser,talkEntry);
        }
    }

    /**
     * Every path replaces talk.msgTrans with a new object. Values set earlier through the
     * addOrUpdate helpers survive only if they are also in msg.
     */
    public static void updateXmlMsgTransform(XmlPullParser parser, TalkEntry talk) {
        String msgXml = null;
        boolean isRootXml = true;
        
        // Both the prefix and the suffix are required here, which is stricter than
        // createRootTagIfNeeded, where only the prefix is checked.
        if (!TextUtils.isEmpty(talk.msg)
                && talk.msg.trim().startsWith(TAG_ROOT_START)
                && talk.msg.trim().endsWith(TAG_ROOT_END)) {
            msgXml = talk.msg;
        } else {
            isRootXml = false;
        }
        
        if (isRootXml) {
            try {
                // StringBufferInputStream keeps only the low byte of each char. The values written
                // by addOrUpdateTag are URL-encoded and therefore ASCII.
                parser.setInput(new StringBufferInputStream(msgXml), "UTF-8");
                
                int eventType = parser.getEventType();

                // A field missing from the message keeps its default: null for strings, -1 for
                // messageType, 0 for vote and comment_tag, and an empty list of tags.
                String title = null;
                String content = null;
                String picture = null;
                String linkUrl = null;
                String bookPic = null;
                String bookname = null;
                String author = null;
                String bigPicture = null;
                String replyLinkUrl = null;
                String replyId = null;
                int messageType = -1;
                String chatGuid = null;
                List<JSONObject> evaluateTags = new ArrayList<JSONObject>(); //标签列表
                String voteNote = null;// 填写过的评论
                int vote = 0;
                int comment_tag = 0;
                String comment_str = null;
                String comment_content = null;


                // Flat scan: nesting is ignored and only tag names matter, so a known tag is read
                // wherever it appears. When a tag repeats, the last one wins, except EvaluateTags,
                // whose entries accumulate.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            int nameInt = -1;
                            // Maps each known tag name to an index for the second switch. Unknown
                            // names keep -1, match no case, and are skipped.
                            switch (name) {
                                case TAG_TITLE:
                                    nameInt = 0;
                                    break;
                                case "Picture":
                                    nameInt = 1;
                                    break;
                                case "BigPicture":
                                    nameInt = 2;
                                    break;
                                case TAG_CONTENT:
                                    nameInt = 3;
                                    break;
                                case "LinkUrl":
                                    nameInt = 4;
                                    break;
                                case "ChatGuid":
                                    nameInt = 5;
                                    break;
                                case "ReplyLinkUrl":
                                    nameInt = 6;
                                    break;
                                case "ReplyId":
                                    nameInt = 7;
                                    break;
                                case TAG_MESSAGE_TYPE:
                                    nameInt = 8;
                                    break;
                                case "BookPic":
                                    nameInt = 9;
                                    break;
                                case "EvaluateTags":
                                    nameInt = 10;
                                    break;
                                case "BookName":
                                    nameInt = 11;
                                    break;
                                case "AuthorName":
                                    nameInt = 12;
                                    break;
                                case TAG_VOTE:
                                    nameInt = 13;
                                    break;
                                case TAG_VOTE_NOTE:
                                    nameInt = 14;
                                    break;
                                case "comment_tag":
                                    nameInt = 15;
                                    break;
                                case "comment_str":
                                    nameInt = 16;
                                    break;
                                case "comment_content":
                                    nameInt = 17;
                                    break;

                            }

                            switch (nameInt) {

                                case 0:

                                    // Each case steps one event forward to read the tag's text.
                                    // For an empty element such as <Title></Title>, the next event
                                    // is END_TAG, getText returns null, and the field becomes an
                                    // empty string.
                                    eventType = parser.next();
                                    String wk_title = parser.getText();
                                    title = (wk_title != null) ? ActivityUtils.decodeText(wk_title) : "";
                                    break;
                                case 1:
                                    // 小图
                                    eventType = parser.next();
                                    String tempPicture = parser.getText();
                                    picture = (tempPicture != null) ? ActivityUtils.decodeText(tempPicture) : "";
                                    break;
                                case 2:
                                    // 大图
                                    eventType = parser.next();
                                    String tempBigPicture = parser.getText();
                                    bigPicture = (tempBigPicture != null) ? ActivityUtils.decodeText(tempBigPicture) : "";
                                    break;
                                case 3:
                                    eventType = parser.next();
                                    String wk_content = parser.getText();
                                    content = (wk_content != null) ? ActivityUtils.decodeText(wk_content) : "";
                                    break;
                                case 4:
                                    eventType = parser.next();
                                    String wk_linkUrl = parser.getText();
                                    linkUrl = (wk_linkUrl != null) ? ActivityUtils.decodeText(wk_linkUrl) : "";
                                    break;
                                case 5:
                                    eventType = parser.next();
                                    String wk_chatGuid = parser.getText();
                                    chatGuid = (wk_chatGuid != null) ? ActivityUtils.decodeText(wk_chatGuid) : "";
                                    break;
                                case 6:
                                    eventType = parser.next();
                                    String wk_replyLinkUrl = parser.getText();
                                    replyLinkUrl = (wk_replyLinkUrl != null) ? ActivityUtils.decodeText(wk_replyLinkUrl) : "";
                                    break;
                                case 7:
                                    eventType = parser.next();
                                    String wk_replyId = parser.getText();
                                    replyId = (wk_replyId != null) ? ActivityUtils.decodeText(wk_replyId) : "";
                                    break;
                                case 8:
                                    eventType = parser.next();
                                    String wk_messageType = parser.getText();
                                    // The text is decoded twice, first by decodeText and then by
                                    // Uri.decode. Empty or non-numeric text throws
                                    // NumberFormatException, which is not caught here and sends
                                    // the whole parse to the catch block below.
                                    messageType = Integer.parseInt(android.net.Uri.decode(wk_messageType != null ? ActivityUtils.decodeText(wk_messageType) : ""));
                                    break;
                                case 9:
                                    eventType = parser.next();
                                    String tmpBp = parser.getText();
                                    bookPic = (tmpBp != null) ? ActivityUtils.decodeText(tmpBp) : "";
                                    break;
                                case 10:
                                    eventType = parser.next();
                                    String tmpEt = parser.getText();
                                    JSONArray et = null;
                                    tmpEt = (tmpEt != null) ? ActivityUtils.decodeText(tmpEt) : "";
                                    // Empty text leaves the list unchanged. Malformed JSON throws
                                    // and, like a bad message type, sends the whole message to the
                                    // catch block.
                                    if (!TextUtils.isEmpty(tmpEt)) {
                                        et = new JSONArray(tmpEt);
                                    }
                                    if (et != null) {
                                        for (int i = 0; i < et.length(); i++) {
                                            evaluateTags.add(et.getJSONObject(i));
                                        }
                                    }
                                    break;
                                case 11:
                                    eventType = parser.next();
                                    String wk_bookname = parser.getText();
                                    bookname = (wk_bookname != null) ? ActivityUtils.decodeText(wk_bookname) : "";
                                    break;
                                case 12:
                                    eventType = parser.next();
                                    String wk_author = parser.getText();
                                    author = (wk_author != null) ? ActivityUtils.decodeText(wk_author) : "";
                                    break;
                                case 13:
                                    eventType = parser.next();
                                    String str = parser.getText();
                                    try{
                                        // Vote text is used raw, without decodeText. Any parse
                                        // failure is swallowed and keeps the earlier value, 0 by
                                        // default.
                                        vote =  Integer.valueOf(str);
                                    }catch (Throwable t){

                                    }

                                    break;
                                case 14:
                                    eventType = parser.next();
                                    String wk_voteNote = parser.getText();
                                    voteNote = (wk_voteNote != null) ? ActivityUtils.decodeText(wk_voteNote) : "";
                                    break;
                                case 15:
                                    eventType = parser.next();
                                    String comment_tag_s = parser.getText();
                                    try{
                                        // Same handling as Vote, except that failures are logged.
                                        comment_tag =  Integer.valueOf(comment_tag_s);
                                    }catch (Throwable t){
                                        LogUtils.printException(t);
                                    }
                                    break;
                                case 16:
                                    eventType = parser.next();
                                    String comment_tag_str = parser.getText();
                                    comment_str = (comment_tag_str != null) ? ActivityUtils.decodeText(comment_tag_str) : "";
                                    break;

                                case 17:
                                    eventType = parser.next();
                                    String comment_tag_content = parser.getText();
                                    comment_content = (comment_tag_content != null) ? ActivityUtils.decodeText(comment_tag_content) : "";
                                    break;

                            }
                            break;

                        default:
                            break;
                    }

                    // This always steps forward. After a value case it moves past the text to its
                    // END_TAG, which the switch ignores.
                    eventType = parser.next();
                }

                // Reached only when the whole document parsed. The constructor takes the core
                // fields, and the rest are set one by one.
                talk.msgTrans = new TalkEntry.MsgTransform(messageType, picture, content, linkUrl, bookPic, bookname, author);
                talk.msgTrans.title = title;
                talk.msgTrans.bigPicture = bigPicture;
                talk.msgTrans.replyLinkUrl = replyLinkUrl;
                talk.msgTrans.replyId = replyId;
                talk.msgTrans.chatGuid = chatGuid;
                talk.msgTrans.evaluateTags = evaluateTags;
                talk.msgTrans.vote = vote;
                talk.msgTrans.voteNote = voteNote;
                talk.msgTrans.comment_tag = comment_tag;
                talk.msgTrans.comment_str = comment_str;
                talk.msgTrans.comment_content = comment_content;

            } catch (Exception e) {
                LogUtils.printException(e);
                // Any failure discards the values read so far and marks the entry with the reply
                // type, whatever talk.isReply is.
                talk.msgTrans = new TalkEntry.MsgTransform(ORIGINAL_TYPE_REPLY, null, null, null, null, null, null);
            }
        } else {
            int replyType = talk.isReply ? ORIGINAL_TYPE_REPLY : ORIGINAL_TYPE;
            talk.msgTrans = new TalkEntry.MsgTransform(replyType, null, null, null, null, null, null);
        }

        // Links are added only to non-XML text. The step is skipped when the text already holds an
        // anchor or an ndaction: link, so text handled before is not wrapped twice.
        if (!isRootXml //xml模式已被解析过
                && talk.msg != null
                && !talk.msg.contains("<a href='http://") // 已编译过的html不再二次编译
                && !talk.msg.contains("<a href=\"http://")
                && !talk.msg.contains("<a href='https://")
                && !talk.msg.contains("<a href=\"https://")
                && !talk.msg.contains("<a href='www.")
                && !talk.msg.contains("<a href=\"www.")
                && !talk.msg.contains("ndaction:")) {
            // 编译http链接
            String reg = "(http://|https://|www.)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
            // The pattern matches an http, https or www prefix, then either a dotted host ending
            // in two to six letters or a four-number dotted address, then an optional port and an
            // optional path.
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(talk.msg);
            // $0 is the whole match, so each URL becomes both the href and the visible text of its
            // anchor.
            talk.msg = matcher.replaceAll("<a href='$0'>$0</a>");
        }
    }

}
