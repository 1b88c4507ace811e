/*
 * Reads a chapter-list response into pandanotes with ProtocolReader, taking fields in the fixed
 * order the protocol sends them.
 */
package com.tormelin.content.response;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolReader;

import java.util.ArrayList;

/**
 * A page of a book's chapter list (1007), in the binary protocol: result, message, then each
 * chapter's id, name and text URL.
 */
public class ContentResponse extends BaseNdData {

    /**
     * Starts empty; parseData appends one entry per chapter read.
     */
    public ArrayList<PandaChapterInfoForBinary> pandanotes = new ArrayList<>();

    public static class PandaChapterInfoForBinary {
        public String chapterId;
        public String name;
        public String url;
    }

    @Override
    public void parseData(byte[] aBuf) {
        ProtocolReader reader = new ProtocolReader(aBuf);
        resultState = reader.readInt();
        errMsg = reader.readString();
        // The chapter count comes first, and a count of zero or less reads no chapters. Each
        // chapter is three strings, in id, name, URL order.
        for (int count = reader.readInt(); count > 0; count--) {
            PandaChapterInfoForBinary chapter = new PandaChapterInfoForBinary();
            chapter.chapterId = reader.readString();
            chapter.name = reader.readString();
            chapter.url = reader.readString();
            pandanotes.add(chapter);
        }
    }
}
