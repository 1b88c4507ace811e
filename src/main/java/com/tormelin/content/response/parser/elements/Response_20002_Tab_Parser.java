/*
 * Decodes one charge tab: an int type, two icon URL strings, then a nested third-payment block
 * read through the factory's single-object parser.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.Response_20002_Tab;
import com.tormelin.beandata.response.Response_20002_ThirdPayment;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.ProtocolReader;

public class Response_20002_Tab_Parser extends AbsProtocolParser<Response_20002_Tab>{

	@Override
	public void parse(
			ProtocolReader protocolReader, Response_20002_Tab t) {
		t.type = protocolReader.readInt();
		t.iconUrl = protocolReader.readString();
		t.iconBlackUrl = protocolReader.readString();
		// The cast is required because the factory's parse result is not typed. The nested block
		// consumes the rest of this tab's fields.
		t.thirdPaymentInfo = (Response_20002_ThirdPayment) ProtocolParserFactory.createParser(Response_20002_ThirdPayment.class).parse(protocolReader);
	}
}
