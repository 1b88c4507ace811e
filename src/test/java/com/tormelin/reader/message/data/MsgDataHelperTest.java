/*
 * Checks MsgDataHelper's XML tags in a talk message and its reading of stored messages into
 * msgTrans. The tag writers rewrite talk.msg in place, and updateXmlMsgTranform reads it back into
 * msgTrans. For plain text it also wraps links in anchors and sets an original type.
 */
package com.tormelin.reader.message.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.tormelin.commonlib.db.entry.TalkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgDataHelperTest {

    @Test
    public void tagsWrittenIntoAPlainMessageAreReadBack() {
        TalkEntry talk = new TalkEntry();
        talk.msg = "plain text";
        // The plain text is replaced by a root element. The title is URL-encoded inside it, so <
        // and > become %3C and %3E and the space becomes +.
        MsgDataHelper.addOrUpdateTitleTag(talk, "Hello <world>");
        MsgDataHelper.addOrUpdateVoteTag(talk, 1);
        // Writing the vote twice leaves a single Vote tag holding the later 3, and the tags keep
        // the order they were first added.
        MsgDataHelper.addOrUpdateVoteTag(talk, 3);
        MsgDataHelper.addOrUpdateMessageTypeTag(talk, MsgDataHelper.MSG_TYPE_102);

        assertEquals("<root><Title>Hello+%3Cworld%3E</Title><Vote>3</Vote><MessageType>102</MessageType></root>", talk.msg);

        MsgDataHelper.updateXmlMsgTranform(Collections.singletonList(talk));
        assertEquals("Hello <world>", talk.msgTrans.title);
        assertEquals(3, talk.msgTrans.vote);
        assertEquals(MsgDataHelper.MSG_TYPE_102, talk.msgTrans.messageType);
        // No Content tag was written, so content stays null.
        assertNull(talk.msgTrans.content);
    }

    @Test
    public void plainReplyGetsReplyTypeAndItsLinksWrapped() {
        TalkEntry talk = new TalkEntry();
        talk.isReply = true;
        talk.msg = "see http://example.com/a now";
        TalkEntry noMessage = new TalkEntry();
        // The entry without a message still gets a msgTrans, with ORIGINAL_TYPE, while the plain
        // reply gets ORIGINAL_TYPE_REPLY.
        MsgDataHelper.updateXmlMsgTranform(Arrays.asList(talk, noMessage));
        assertEquals(MsgDataHelper.ORIGINAL_TYPE_REPLY, talk.msgTrans.messageType);
        assertEquals("see <a href='http://example.com/a'>http://example.com/a</a> now", talk.msg);
        assertEquals(MsgDataHelper.ORIGINAL_TYPE, noMessage.msgTrans.messageType);
    }

    @Test
    public void aLinkThatAppearsTwiceIsWrappedOnceEachTime() {
        TalkEntry talk = new TalkEntry();
        talk.msg = "http://a.com/x or http://a.com/x";
        MsgDataHelper.updateXmlMsgTranform(Collections.singletonList(talk));
        // Both occurrences of the same link are wrapped, each exactly once, with no anchor inside
        // another.
        assertEquals("<a href='http://a.com/x'>http://a.com/x</a> or <a href='http://a.com/x'>http://a.com/x</a>", talk.msg);
    }
}
