/*
 * Reads a third-payment block as five strings in a fixed order, followed by a foot-link list. It
 * repeats the charge string sequence that the amount-not-enough parser reads, but there the foot
 * links come before these strings and here they come last, so the two orders must not be mixed up.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.beandata.response.Response_20002_ThirdPayment;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.ProtocolReader;

public class Response_20002_ThirdPayment_Parser extends AbsProtocolParser<Response_20002_ThirdPayment>{

	@Override
	public void parse(
			ProtocolReader protocolReader, Response_20002_ThirdPayment t) {
		t.chargeUrl = protocolReader.readString();
		t.chargeDesc = protocolReader.readString();
		t.chargeTip = protocolReader.readString();
		t.charageMoneyTip = protocolReader.readString();
		t.chargeTip2 = protocolReader.readString();
		t.footLinks = ProtocolParserFactory.createArrayParser(Response_20002_AmountNotEnough.Response_20002_FootLink.class).parse(protocolReader);
	}
}
