/*
 * Decodes one third-party payment option by mixing string, int and long reads in a fixed order:
 * image URL, pmId, code, minimum money, tip, dark image URL and payment URL.
 */
package com.tormelin.content.response.parser.elements;

import com.tormelin.beandata.response.ThirdPayInfo;
import com.tormelin.content.response.parser.AbsProtocolParser;
import com.tormelin.netprotocol.ProtocolReader;

public class ThirdPayInfo_Parser extends AbsProtocolParser<ThirdPayInfo>{

	@Override
	public void parse(
			ProtocolReader protocolReader, ThirdPayInfo t) {
		t.imgUrl = protocolReader.readString();
		t.pmId = protocolReader.readString();
		t.code = protocolReader.readInt();
		// minMoney uses readLong rather than readInt. The read width must match the sender's field
		// type, or every string after it is misaligned.
		t.minMoney = protocolReader.readLong();
		t.tip = protocolReader.readString();
		t.imgUrlBlack = protocolReader.readString();
		t.thirdPaymentUrl = protocolReader.readString();
	}
}
