/*
 * Reads one foot-link entry as two consecutive strings, title first and link URL second, and reads
 * nothing more, so the next entry starts right after them.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.netprotocol.ProtocolReader;

public class Response_20002_FootLink_Parser extends AbsProtocolParser<Response_20002_AmountNotEnough.Response_20002_FootLink>{


	@Override
	public void parse(
			ProtocolReader protocolReader, Response_20002_AmountNotEnough.Response_20002_FootLink t) {
		t.title = protocolReader.readString();
		t.linkUrl = protocolReader.readString();
	}
}
