/*
 * Fills a ReadPageInsertAdInfo from the protocol stream by reading three ints in a fixed order,
 * then a list of AdmobAdDto and one DelAdInfo through parsers from ProtocolParserFactory. Each
 * read advances the shared reader, so the order must match the sender's field order.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.content.response.AdmobAdDto;
import com.tormelin.content.response.DelAdInfo;
import com.tormelin.content.response.ReadPageInsertAdInfo;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.ProtocolReader;

public class ReadPageInsertAdInfo_Parser extends AbsProtocolParser<ReadPageInsertAdInfo>
{

	@Override
	public void parse(
			ProtocolReader protocolReader, ReadPageInsertAdInfo t) {
		t.id = protocolReader.readInt();
		t.everyNum = protocolReader.readInt();
		t.chapterType = protocolReader.readInt();
		t.admobAdDList	= ProtocolParserFactory.createArrayParser(AdmobAdDto.class).parse(protocolReader);	
		t.readPageInsertDelAd = (DelAdInfo) ProtocolParserFactory.createParser(DelAdInfo.class).parse(protocolReader);
	}
}
